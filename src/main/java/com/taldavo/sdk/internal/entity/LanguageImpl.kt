/*
 * Language with a display name and a code, plus a comparator for sorting by name.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Language
import com.taldavo.sdk.entity.NamedSDKEntity

class LanguageImpl : AbsIdEntity(), Language {
    @Expose
    override var name: String? = null

    @Expose
    var languageCode: String? = null

    /**
     * Orders languages by name.
     */
    class LanguageComparator : Comparator<LanguageImpl> {
        /**
         * The comparison ignores case, and a null name counts as empty, so it sorts first: a
         * nameless language, then english, then French.
         */
        override fun compare(a: LanguageImpl, b: LanguageImpl): Int = (a.name ?: "").compareTo(b.name ?: "", ignoreCase = true)
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(LanguageImpl::class.java)
    }
}
