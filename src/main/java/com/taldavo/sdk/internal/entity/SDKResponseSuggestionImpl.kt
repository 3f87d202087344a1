/*
 * A suggestion with a description, title, suggestion text and an SDKSuggestion value, each null
 * until the JSON sets it. Identity comes from its id through AbsIdEntity.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKResponseSuggestion

class SDKResponseSuggestionImpl : AbsIdEntity(), SDKResponseSuggestion {
    @Expose
    override var description: String? = null

    @Expose
    override var SDKSuggestion: String? = null

    @Expose
    override var title: String? = null

    @Expose
    override var suggestion: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SDKResponseSuggestionImpl::class.java)
    }
}
