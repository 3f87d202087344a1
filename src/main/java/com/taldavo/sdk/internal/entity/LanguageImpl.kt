package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Language
import com.taldavo.sdk.entity.NamedSDKEntity

class LanguageImpl : AbsIdEntity(), Language {
    @Expose
    override var name: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(LanguageImpl::class.java)
    }
}
