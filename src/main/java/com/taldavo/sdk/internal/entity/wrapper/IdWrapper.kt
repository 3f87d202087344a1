/*
 * Gson reads the "id" key into an Id, and getEntity returns it, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.Id
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class IdWrapper : ValueWrapper<Id>() {
    @SerializedName("id")
    @Expose
    private var id: Id? = null
    override fun getEntity() = id
}
