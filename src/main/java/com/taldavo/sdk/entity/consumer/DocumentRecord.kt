package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.NamedSDKEntity
import java.util.Date

/**
 * The med doc uploaded by the consumer.
 */
interface DocumentRecord : NamedSDKEntity {

    /**
     * Upload request index number.
     */
    val sourceId: String?

    /**
     * Upload document date
     */
    val uploadDate: Date

    /**
     * Upload document description
     */
    val description: String?
}
