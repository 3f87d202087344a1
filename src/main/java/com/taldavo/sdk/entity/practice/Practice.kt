/*
 * Describes a full practice on top of PracticeInfo by adding contact details, address, hours, an
 * external launch link and scheduling and payment flags. externalNotification and externalURL are
 * mutable, as is the inherited isExternal, so callers can change them after loading. Every other
 * member is read-only and non-null, so an implementation must always supply a value.
 */
package com.taldavo.sdk.entity.practice

import android.net.Uri

import com.taldavo.sdk.entity.Address

/**
 * Specific practices that a user can access the information and services offered by the [Practice]. A practice can have
 * various [com.taldavo.sdk.entity.provider.Provider]s that are a part of it or not - depending on the
 * configuration set up at the backend.
 *
 */
interface Practice : PracticeInfo {

    /**
     * Get the text preceding the phone number for this practice.
     */
    var externalNotification: String

    /**
     * Get the web url to be seeked at when launching this practice in a web browser.
     */
    var externalURL: Uri

    /**
     * Get the web-based welcome message for this practice.
     */
    val welcomeMessage: String

    /**
     * Get the formatted phone number for this practice.
     */
    val formattedPhone: String

    /**
     * Get the fax number for this practice;
     */
    val fax: String

    /**
     * Get the [Address] for this practice.
     */
    val address: Address

    /**
     * Get the hours of operation for this practice.
     */
    val hours: String

    /**
     * Get the phone number for this practice.
     */
    val phone: String

    /**
     * Query whether first available is supported for this practice.
     */
    val hasFirstAvailableConfigurations: Boolean

    val rank: Int

    val paymentRequiredForScheduledVisitsText: String

    /**
     * Nothing in the interface ties this flag to paymentRequiredForScheduledVisitsText, so an
     * implementation decides what that text holds when the flag is false.
     */
    val isPaymentRequiredForScheduledVisits: Boolean

    /**
     * This flag and isShowAvailableNow are separate Booleans, and nothing here stops both from
     * being false.
     */
    val isShowScheduling: Boolean

    val isShowAvailableNow: Boolean

    /**
     * Non-null like ProviderInfo.sourceId, so an implementation must always return a string.
     */
    val sourceId: String
}
