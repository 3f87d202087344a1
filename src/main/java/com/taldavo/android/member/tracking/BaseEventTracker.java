/*
 * Supplies an empty body for every EventTracker event method, so a concrete tracker can extend it
 * and override only the events it reports while the rest do nothing. It leaves exactly two
 * interface methods without bodies, initializeTracking(Application) and destroyTracking(), which
 * is why the class is abstract: each subclass must write its own setup and teardown. None of the
 * bodies read or change any state, so calls can arrive in any order and any number of times with
 * no effect here.
 */
package com.taldavo.android.member.tracking;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

import java.util.ArrayList;

/**
 * Abstract only because of the two lifecycle methods it leaves unimplemented; it declares no
 * fields, so subclasses inherit no shared state from it.
 */
public abstract class BaseEventTracker implements EventTracker {

    /**
     * The four auto-transfer callbacks are separate no-ops; a subclass that wants them reported
     * must override each one on its own.
     */
    @Override
    public void trackAutoTransferSuggested() {

    }

    @Override
    public void trackAutoTransferAccepted() {

    }

    @Override
    public void trackAutoTransferDeclined() {

    }

    @Override
    public void trackAutoTransferDontAsk() {

    }

    /**
     * The engagement info is never read, so a null argument is harmless in this body, though an
     * override may dereference it.
     */
    @Override
    public void trackEnterWaitingRoom(EngagementInfo engagementInfo) {

    }

    @Override
    public void trackVisit(EngagementInfo engagementInfo, EngagementStartedData engagementStartedData) {

    }

    @Override
    public void trackStartVisitVideoLaunch(EngagementInfo engagementInfo, String practiceName) {

    }

    /**
     * Does nothing with the identity; a subclass that attaches a user to its events must override
     * this and setUserData itself.
     */
    @Override
    public void setUserId(Identity memberIdentity) {

    }

    @Override
    public void trackLogoutComplete() {

    }

    @Override
    public void trackLoginFail() {

    }

    @Override
    public void trackChildEnrollment() {

    }

    @Override
    public void trackSessionStart(String enrollmentStatus) {

    }

    /**
     * The parameter is named fragment here and screen in the interface; Java matches overrides by
     * signature only, so the name difference changes nothing.
     */
    @Override
    public void trackScreen(final Fragment fragment) {

    }

    @Override
    public void trackAppLaunchFromSplash(Activity activity, Intent referrerIntent) {

    }

    @Override
    public void trackAppLaunchFromBase(Activity activity) {

    }

    @Override
    public void trackLoginRememberMe(boolean checked) {

    }

    @Override
    public void trackForgotPasswordButtonClick() {

    }

    @Override
    public void trackForgotEmailButtonClick() {

    }

    @Override
    public void trackPaymentAdded(@NonNull String paymentType) {

    }

    @Override
    public void trackInsuranceModalShown(Activity activity) {

    }

    @Override
    public void trackInsuranceAdded() {

    }

    @Override
    public void trackMedicationSearch() {

    }

    @Override
    public void trackMedicationAdded() {

    }

    @Override
    public void trackMedicationRemoved() {

    }

    @Override
    public void trackPharmacyInitiation(String pharmacyType) {

    }

    @Override
    public void trackPharmacySelection(String pharmacyType) {

    }

    @Override
    public void trackDocumentAttached() {

    }

    @Override
    public void trackTelehealthInvite() {

    }

    @Override
    public void trackInvitationEmailAdded() {

    }

    @Override
    public void trackInvitationEmailSent() {

    }

    @Override
    public void trackSuccessfulLogin() {

    }

    @Override
    public void trackEnrollmentFailure() {

    }

    @Override
    public void trackAppointmentScheduled(Dependent dependent) {

    }

    @Override
    public void trackSelectPractice(String practiceName) {

    }

    @Override
    public void trackVisitCanceled(EngagementInfo engagementInfo, String practiceName) {

    }

    /**
     * All four arguments, including the long duration, are ignored until a subclass overrides
     * this.
     */
    @Override
    public void trackVisitDone(EngagementInfo engagementInfo, WrapUp wrapUp, String practiceName, long duration) {

    }

    @Override
    public void trackVisitRating(int providerRating, int engagementRating) {

    }

    @Override
    public void trackVisitStarted(@NonNull EngagementInfo engagementInfo, @NonNull String practiceName) {

    }

    @Override
    public void trackPracticeClick(@NonNull String practiceName) {

    }

    /**
     * Two overloads exist, with and without a Practice; each is its own no-op, so overriding one
     * leaves calls to the other unreported.
     */
    @Override
    public void trackFirstAvailableButtonClick(@NonNull Practice practice) {

    }

    @Override
    public void trackFirstAvailableButtonClick() {

    }

    @Override
    public void trackFirstAvailableSearch(@NonNull EngagementInfo engagementInfo) {

    }

    @Override
    public void trackFirstAvailableSearchCancelled() {

    }

    @Override
    public void trackProviderClick(@NonNull String providerName) {

    }

    @Override
    public void trackProviderCount(Fragment fragment, int count, int availableCount) {

    }

    @Override
    public void trackProviderFilterClick() {

    }

    @Override
    public void trackProviderFilterClosedWithoutSelection() {

    }

    /**
     * The list is not read, so empty, null or duplicate entries make no difference in this base.
     */
    @Override
    public void trackProviderFilterAllSelections(@NonNull ArrayList<String> providerFilters) {

    }

    @Override
    public void setUserData(Member member) {

    }

    @Override
    public void trackStartVisitBookOrStart(String bookOrStart) {

    }

    @Override
    public void trackStartVisitButtonPress(String startType, String practiceName) {

    }

    @Override
    public void trackInfoButtonClick(@NonNull String infoTopic) {

    }

    @Override
    public void trackCouponApplied(@NonNull String couponCode) {

    }

    @Override
    public void trackStartVisitInsuranceSelect(String selection) {

    }

    @Override
    public void trackStartVisitPharmacyAdd(String pharmacyType) {

    }

    @Override
    public void trackStartVisitPaymentAdded() {

    }

    @Override
    public void trackStartVisitCancelModalSelected() {

    }

    @Override
    public void trackDeclineAndTransfer() {

    }

    @Override
    public void trackAccessibilitySupport(boolean talkbackEnabled) {

    }

    /**
     * Provider and message are ignored; nothing from the message is stored or passed on here.
     */
    @Override
    public void trackMessageSent(Provider provider, SecureMessage message) {

    }

    @Override
    public void trackLinkClick(@NonNull String linkText) {

    }

    @Override
    public void trackShareFacebook() {

    }

    @Override
    public void trackShareTwitter() {

    }

    @Override
    public void trackButtonClick(@NonNull String buttonText) {

    }

    @Override
    public void trackPreferenceToggleClick(@NonNull String preferenceText) {

    }

    @Override
    public void trackServiceClick(@NonNull String serviceName) {

    }

    @Override
    public void trackServiceKeyAdded(@NonNull String serviceKey) {

    }

    @Override
    public void trackMainEnrollment(@NonNull Identity memberIdentity) {

    }

    @Override
    public void trackMainNavInteraction(@NonNull String tappedItem) {

    }

    @Override
    public void trackStartVisitWaitingRoomExit(EngagementInfo engagementInfo, String practiceName) {

    }

    /**
     * The eight two-factor callbacks from here on are independent no-ops, and their userType
     * strings are not checked against any set of values.
     */
    @Override
    public void trackTwoFactorSetup(String userType, boolean optional) {

    }

    @Override
    public void trackTwoFactorOptionalSetupSkip(String userType, boolean phoneEntryDisplayed) {

    }

    @Override
    public void trackTwoFactorPhoneEntryDisplayed(String userType) {

    }

    @Override
    public void trackTwoFactorVerificationCodeSubmitted(String userType) {

    }

    @Override
    public void trackTwoFactorPhoneEntryError() {

    }

    @Override
    public void trackTwoFactorVerificationCodeError(String userType, String errorType) {

    }

    @Override
    public void trackTwoFactorVerificationCodeSend(String userType) {

    }

    @Override
    public void trackTwoFactorVerificationCodeResend(String userType) {

    }

    @Override
    public void trackSpeedpass(@NonNull String selection) {

    }

    /**
     * Empty, so starting a session has no effect unless a subclass overrides it; it does not call
     * initializeTracking.
     */
    @Override
    public void startTrackingSession() {

    }

    /**
     * The last inherited no-op; whatever an override sends is entirely up to that subclass.
     */
    @Override
    public void triggerEmergencyMessage() {

    }
}
