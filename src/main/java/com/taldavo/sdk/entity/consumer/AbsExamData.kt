package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity
import java.util.Date

/**
 * Represents an exam data entity associated with a TytoCare visit
 */
interface AbsExamData : SDKEntity {

    /** Gets the id associated with this exam data object, possibly a complex encrypted structure. */
    val id: String?

    /** Gets the date and time the exam data was taken. */
    val dateTime: Date

    /** The type of exam data. */
    val type: String?
}
