/*
 * Holds the mobile phone number for a video callback as a nullable Gson-mapped string on top of
 * AbsIdEntity.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.visit.VideoCallback
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class VideoCallbackImpl : AbsIdEntity(), VideoCallback {
    @Expose
    override var mobilePhoneNumber: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VideoCallbackImpl::class.java)
    }
}
