/*
 * Reads the "relationships" JSON array into a list of RelationshipImpl; getEntity returns that
 * list, or null when the response lacks the key.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.insurance.RelationshipImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class RelationshipsWrapper : ValueWrapper<List<RelationshipImpl>>() {
    @SerializedName("relationships")
    @Expose
    private var relationships: List<RelationshipImpl>? = null
    override fun getEntity() = relationships
}
