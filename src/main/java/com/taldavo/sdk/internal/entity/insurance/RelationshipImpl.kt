/*
 * Describes one subscriber relationship option as parsed from JSON, stored in private underscored
 * fields and read through the Relationship getters.
 */
package com.taldavo.sdk.internal.entity.insurance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.insurance.Relationship
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class RelationshipImpl : AbsIdEntity(), Relationship {
    @Expose
    override var name: String? = null

    @Expose
    @SerializedName("localizedDisplayName")
    private var _localizedDisplayName: String = ""

    /**
     * Numeric code from the JSON key value. It stays 0 when the key is missing, so a sent 0 can't
     * be told apart from an absent value.
     */
    @Expose
    @SerializedName("value")
    private var _value: Int = 0

    @Expose
    @SerializedName("primarySubscriber")
    private var _primarySubscriber: Boolean = false

    /**
     * Defaults to false, so isValidForMinor reports false when the key is absent.
     */
    @Expose
    @SerializedName("validForMinor")
    private var _validForMinor: Boolean = false

    override fun getLocalizedDisplayName(): String = _localizedDisplayName

    override fun getValue(): Int = _value

    override fun isPrimarySubscriber(): Boolean = _primarySubscriber

    override fun isValidForMinor(): Boolean = _validForMinor

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(RelationshipImpl::class.java)
    }
}
