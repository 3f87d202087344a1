package com.taldavo.sdk.entity.visit

/**
 * The values for the consumer-initiated IVR status of a visit.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ConsumerInitiatedIVRStatus {
    companion object {
        /**
         * The provider and consumer are connected. (all done)
         */
        const val IVR_CONNECTED = "IVR_CONNECTED"

        /**
         * Consumer call failure.
         */
        const val IVR_CONSUMER_FAILED = "IVR_MEMBER_FAILED"

        /**
         * Cannot reach consumer.
         */
        const val IVR_CONSUMER_UNREACHABLE = "IVR_MEMBER_UNREACHABLE"

        /**
         * The server is calling the consumer.
         */
        const val IVR_DIALING_CONSUMER = "IVR_DIALING_MEMBER"

        /**
         * The server is calling the provider.
         */
        const val IVR_DIALING_PROVIDER = "IVR_DIALING_PROVIDER"

        /**
         * The provider call failure.
         */
        const val IVR_PROVIDER_FAILED = "IVR_PROVIDER_FAILED"

        /**
         * Cannot reach provider.
         */
        const val IVR_PROVIDER_UNREACHABLE = "IVR_PROVIDER_UNREACHABLE"

        /**
         * The system will initiate the IVR call where both provider and consumer will be conferenced. The consumer is online and
         * available. Next step will be for the system to call the provider.
         */
        const val IVR_QUEUED = "IVR_QUEUED"

        /**
         * The system has been requested to conference the provider and consumer using the IVR process. The request is queued for
         * processing. Next step will be for the system to call the consumer.
         */
        const val IVR_REQUESTED = "IVR_REQUESTED"

        /**
         * The IVR call has timed out.
         */
        const val IVR_TIMEOUT = "IVR_TIMEOUT"
    }
}
