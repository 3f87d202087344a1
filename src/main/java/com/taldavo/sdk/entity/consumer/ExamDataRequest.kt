package com.taldavo.sdk.entity.consumer

/**
 * Represent a request for an exam data if one been associated with the visit.
 */
interface ExamDataRequest : AbsExamData
