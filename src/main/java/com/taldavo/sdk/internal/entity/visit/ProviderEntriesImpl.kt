/*
 * Collects a provider's entries for a visit: diagnoses, prescriptions, lab orders, procedures,
 * follow-up items, agenda follow-ups and notes, each null when absent.
 */
package com.taldavo.sdk.internal.entity.visit

import android.text.Spanned
import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.visit.AgendaItemFollowUp
import com.taldavo.sdk.entity.visit.LabOrder
import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem
import com.taldavo.sdk.entity.visit.ProviderEntries
import com.taldavo.sdk.entity.visit.VisitDiagnosis
import com.taldavo.sdk.entity.visit.VisitProcedure
import com.taldavo.sdk.entity.visit.VisitRx
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class ProviderEntriesImpl : AbsIdEntity(), ProviderEntries {
    /**
     * Diagnoses, prescriptions and procedures are declared as Sets, so Gson builds a set and keeps
     * entries that are equal under the element's equals only once. The List fields keep duplicates
     * and order.
     */
    @Expose
    override val diagnoses: Set<VisitDiagnosisImpl>? = null

    @Expose
    override val prescriptions: Set<VisitRxImpl>? = null

    @Expose
    override val labOrders: List<LabOrderImpl>? = null

    @Expose
    override val procedures: Set<VisitProcedureImpl>? = null

    @Expose
    override val postVisitFollowUpItems: List<PostVisitFollowUpItemImpl>? = null

    @Expose
    override val agendaItemFollowUps: List<AgendaItemFollowUpImpl>? = null

    @Expose
    override var notes: String? = null

    /**
     * Separate from notes; nothing here builds one from the other.
     */
    @Expose
    override var notesSpanned: Spanned? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ProviderEntriesImpl::class.java)
    }
}
