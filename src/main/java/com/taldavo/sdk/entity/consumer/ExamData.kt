package com.taldavo.sdk.entity.consumer

/**
 * Represents an exam data entity associated with a TytoCare visit
 */
interface ExamData : AbsExamData {
    /**
     * Temporary URL which contains exam data media
     */
    val url: String?
}
