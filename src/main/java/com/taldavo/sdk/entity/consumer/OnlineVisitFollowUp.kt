package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.provider.Provider
import com.taldavo.sdk.entity.provider.ProviderType
import com.taldavo.sdk.entity.visit.AgendaItemFollowUp

/**
 * Represents an action item in a consumer's follow-up care, which should be, but is not
 * necessarily, the recommended course of treatment prescribed by a provider while viewing
 * provider notes. An example of a consumer's follow-up care would be a doctor's catalog that
 * contains an appointment for an annual physical and lab work to be performed at a local lab.
 */
interface OnlineVisitFollowUp : AgendaItemFollowUp {

    /**
     * Gets the specific provider assigned to the follow up care. This should typically be the
     * [Provider] most recently assigned to the consumer due to some other clinical interaction
     * when the next steps are obtained.
     *
     * @return The specific provider to whom the consumer should being directed.
     */
    val assignedProvider: Provider?

    /**
     * Gets the specialty of the provider assigned to the consumer when the advice, ordering,
     * prescriptions, or whatever services they performed to which this action item corresponds
     * is assigned. This should represent the area of care in which to seek follow-up care; for
     * example specialties may include types of doctors, therapists, or other professionals
     * supported by the ecosystem definition file. If not `null`, should match the legacy
     * `requestedSpecialty` field obtained from
     * action items in legacy provider notes.
     *
     * @return The requested specialty.
     */
    val assignedSpecialty: ProviderType?

    /**
     * Gets the provider who referred the consumer to this care. If not `null`, should
     * match the legacy `providerName` field obtained from action items in legacy provider
     * notes.
     *
     * @return The referring provider.
     */
    val referringProvider: Provider?
}
