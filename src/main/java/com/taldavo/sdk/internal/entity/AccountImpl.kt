/*
 * Account names as the server sends them, each null until the JSON sets it. Equality comes from
 * the id through AbsIdEntity, and CREATOR rebuilds an instance from its parcelled JSON.
 */
package com.taldavo.sdk.internal.entity

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Account

open class AccountImpl : AbsIdEntity(), Account {
    @Expose
    override var firstName: String? = null

    @Expose
    override var fullName: String? = null

    @Expose
    override var middleInitial: String? = null

    @Expose
    override var middleName: String? = null

    @Expose
    override var lastName: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(AccountImpl::class.java)
    }
}
