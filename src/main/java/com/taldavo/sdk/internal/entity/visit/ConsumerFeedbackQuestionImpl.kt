/*
 * Holds one feedback question as Gson-mapped fields: question text defaulting to "", a nullable
 * list of response options, a nullable answer and an isShow flag. Nothing here checks that the
 * answer is one of the options.
 */
package com.taldavo.sdk.internal.entity.visit

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class ConsumerFeedbackQuestionImpl : AbsIdEntity(), ConsumerFeedbackQuestion {
    @Expose
    override var questionAnswer: String? = null

    @Expose
    override var questionText: String = ""

    @Expose
    override var responseOptions: List<String>? = null

    @Expose
    override var isShow: Boolean = false

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ConsumerFeedbackQuestionImpl::class.java)
    }
}
