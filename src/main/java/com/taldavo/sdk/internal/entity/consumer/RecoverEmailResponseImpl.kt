/*
 * Carries the answer to an email recovery request: a status string and a redacted email. Both
 * default to empty strings rather than null when the JSON omits them.
 */
package com.taldavo.sdk.internal.entity.consumer

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.consumer.RecoverEmailResponse
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class RecoverEmailResponseImpl : AbsIdEntity(), RecoverEmailResponse {
    @Expose
    override var status: String = ""

    @Expose
    override var redactedEmail: String = ""

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(RecoverEmailResponseImpl::class.java)
    }
}
