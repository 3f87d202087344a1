/*
 * Holds one visit chat line as Gson-mapped fields: sender name parts and gender, a nullable
 * localized gender name, the message in both message and decodedMessage forms as received, its
 * type, a userType, an ordinal, a timestamp and an isSelf flag. Nothing is derived here; strings
 * default to "" and numbers to 0.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.ChatItem
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class ChatItemImpl : AbsIdEntity(), ChatItem {
    @Expose
    override var decodedMessage: String = ""

    @Expose
    override var firstName: String = ""

    @Expose
    override var fullName: String = ""

    @Expose
    override var gender: String = ""

    @Expose
    override var lastName: String = ""

    @Expose
    override var localizedGenderName: String? = null

    @Expose
    override var message: String = ""

    @Expose
    override var messageType: String = ""

    @Expose
    override var ordinal: Long = 0

    @Expose
    override var timeStamp: Long = 0

    @Expose
    override var userType: String = ""

    @Expose
    override var isSelf: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ChatItemImpl::class.java)
    }
}
