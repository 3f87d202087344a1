package com.taldavo.sdk.entity.visit

import android.text.Spanned
import com.taldavo.sdk.entity.SDKEntity

/**
 * Represents the additional data elements, entered by a provider during a web visit.
 */
interface ProviderEntries : SDKEntity {

    /**
     * The set of diagnoses added by the [Provider] during the visit.
     */
    val diagnoses: Set<VisitDiagnosis>?

    /**
     * The set of [VisitRx] items representing medications the [Provider] has prescribed during the visit.
     */
    val prescriptions: Set<VisitRx>?

    /**
     * The list of lab orders added by the [Provider] during the visit.
     */
    val labOrders: List<LabOrder>?

    /**
     * The set of [VisitProcedure] items added by the [Provider] during the visit.
     */
    val procedures: Set<VisitProcedure>?

    /**
     * The list of [PostVisitFollowUpItem] items added by the [Provider] for after the visit.
     */
    val postVisitFollowUpItems: List<PostVisitFollowUpItem>?

    /**
     * The list of [AgendaItemFollowUp] items for follow up.
     */
    val agendaItemFollowUps: List<AgendaItemFollowUp>?

    /**
     * The provider's notes for the visit, if any, in plaintext.
     */
    val notes: String?

    /**
     * The rendered provider's notes.
     * @see MessageDetail.getBodySpanned
     */
    val notesSpanned: Spanned?
}
