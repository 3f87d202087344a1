/*
 * Holds the single practice that Gson reads from the "practice" key and returns it from getEntity,
 * or null when the key is missing.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.practice.PracticeImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PracticeWrapper : ValueWrapper<PracticeImpl>() {
    @SerializedName("practice")
    @Expose
    private var practice: PracticeImpl? = null
    override fun getEntity() = practice
}
