package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity

/**
 * A feedback question to be answered by a consumer.
 */
interface ConsumerFeedbackQuestion : SDKEntity {

    /**
     * The feedback answer for this question.
     */
    var questionAnswer: String?

    /**
     * The feedback question.
     */
    val questionText: String

    /**
     * The potential response options for this feedback question.
     */
    val responseOptions: List<String>?

    /**
     * Whether to show this question.
     */
    val isShow: Boolean
}
