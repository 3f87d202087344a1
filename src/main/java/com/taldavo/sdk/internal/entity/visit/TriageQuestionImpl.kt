/*
 * Implements a triage question as a question text and an optional answer; only the question counts
 * as hashable content.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.entity.visit.TriageQuestion
import com.taldavo.sdk.internal.entity.AbsHashableEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

/**
 * The impl class of the [TriageQuestion] interface
 */
class TriageQuestionImpl : AbsHashableEntity(), TriageQuestion {
    /**
     * Starts empty rather than null, so it is never null unless reflection assigns one.
     */
    override var question: String = ""
    override var answer: String? = null

    /**
     * Leaves out the answer, so two questions with the same text have the same hashable content
     * whatever their answers.
     */
    override fun getHashable(): Array<Any?> {
        return arrayOf<Any?>(question)
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(TriageQuestionImpl::class.java)
    }
}
