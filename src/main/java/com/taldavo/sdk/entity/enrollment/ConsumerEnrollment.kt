package com.taldavo.sdk.entity.enrollment

import com.taldavo.sdk.entity.consumer.AbsConsumerUpdate

/**
 * Class used to create a new Consumer account. <br></br>
 *
 * Depending on the consumer services requested at enrollment, some of the fields defined on the
 * concrete `ConsumerEnrollment` object are required and some are optional.
 */
interface ConsumerEnrollment : AbsConsumerUpdate {

    /**
     * Whether a welcome email should be sent to the consumer.
     *
     * `true` if a welcome email should be sent, `false` if not.
     */
    var sendWelcomeEmail: Boolean

    /**
     * Use this to indicate whether the Consumer has accepted the medical disclaimer. If a Consumer chooses not to accept the medical
     * disclaimer, they will be unable to enroll with the API.
     *
     * `true` if the consumer accepted the disclaimer or `false` if they did not.
     */
    var isAcceptedDisclaimer: Boolean
}
