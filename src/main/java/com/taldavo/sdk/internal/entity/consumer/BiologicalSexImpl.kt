/*
 * Describes one biological-sex option with its code, text and symbol. It is parcelable and
 * id-bearing, filled either from JSON or through the three-argument constructor.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.consumer.BiologicalSex
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class BiologicalSexImpl() : AbsIdEntity(), BiologicalSex {

    /**
     * Sets name to the display text, so a value built by hand shows its text as its name, not its
     * code.
     */
    constructor(gender: String, genderText: String, genderSymbol: String) : this() {
        this.gender = gender
        this.genderText = genderText
        this.genderSymbol = genderSymbol
        this.name = genderText
    }

    @Expose
    override var name: String? = null

    @Expose
    override var gender: String? = null

    @Expose
    override var genderSymbol: String? = null

    @Expose
    override var genderText: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(BiologicalSexImpl::class.java)
    }
}
