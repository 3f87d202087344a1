package com.taldavo.sdk.entity.visit

/**
 * A Anonymous/Unregistered Triage [TriageQuestion]
 */
interface TriageQuestion {
    /**
     * The answer to the question.
     */
    var answer: String?

    /**
     * The question text.
     */
    val question: String?
}
