/*
 * Declares the contract for reporting app events to tracking: setup and teardown, user identity,
 * screen views and many user-action events. Implementations receive domain objects such as
 * EngagementInfo, Member or Practice and choose what to extract from them. BaseEventTracker gives
 * every method here an empty body except initializeTracking and destroyTracking.
 */
package com.taldavo.android.member.tracking;

import android.app.Activity;
import android.app.Application;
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

public interface EventTracker {

    /**
     * Takes the Application rather than an Activity; BaseEventTracker provides no default, so
     * every subclass of it must implement this.
     */
    void initializeTracking(Application application);

    /**
     * Identity is set apart from setUserData(Member), and the interface itself requires neither
     * before other events.
     */
    void setUserId(Identity memberIdentity);

    void trackLogoutComplete();

    void trackLoginFail();

    void trackChildEnrollment();

    void trackSessionStart(String enrollmentStatus);

    /**
     * Uses the androidx Fragment, so implementations receive support fragments, not the framework
     * class.
     */
    void trackScreen(Fragment screen);

    void trackAppLaunchFromSplash(Activity activity, Intent referrerIntent);

    void trackAppLaunchFromBase(Activity activity);

    /**
     * Takes a boolean; DimensionRememberMeState holds Checked and Unchecked strings an
     * implementation can map it to.
     */
    void trackLoginRememberMe(boolean checked);

    void trackForgotPasswordButtonClick();

    void trackForgotEmailButtonClick();

    void trackPaymentAdded(@NonNull String paymentServiceKey);

    void trackInsuranceModalShown(Activity activity);

    void trackInsuranceAdded();

    void trackMedicationSearch();

    void trackMedicationAdded();

    void trackMedicationRemoved();

    void trackPharmacyInitiation(String pharmacyType);

    void trackPharmacySelection(String pharmacyType);

    void trackDocumentAttached();

    void trackTelehealthInvite();

    void trackInvitationEmailAdded();

    void trackInvitationEmailSent();

    void trackSuccessfulLogin();

    void trackEnrollmentFailure();

    void trackAppointmentScheduled(Dependent dependent);

    void trackSelectPractice(String practiceName);

    void trackVisitCanceled(EngagementInfo engagementInfo, String practiceName);

    void trackVisitDone(EngagementInfo engagementInfo, WrapUp wrapUp, String practiceName, long duration);

    void trackVisitRating(int providerRating, int engagementRating);

    void trackVisitStarted(@NonNull EngagementInfo engagementInfo, @NonNull String practiceName);

    void trackPracticeClick(@NonNull String practiceName);

    /**
     * Overloaded: one form receives the Practice and the other takes no argument, so an
     * implementation must handle both.
     */
    void trackFirstAvailableButtonClick(@NonNull Practice practice);

    void trackFirstAvailableButtonClick();

    void trackFirstAvailableSearch(@NonNull EngagementInfo engagementInfo);

    void trackFirstAvailableSearchCancelled();

    void trackProviderClick(@NonNull String providerName);

    void trackProviderCount(Fragment fragment, int count, int availableCount);

    void trackProviderFilterClick();

    void trackProviderFilterClosedWithoutSelection();

    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type.
     */
    void trackProviderFilterAllSelections(@NonNull ArrayList<String> selections);

    void setUserData(Member member);

    void trackStartVisitBookOrStart(String bookOrStart);

    /**
     * startType is an unannotated String; DimensionVisitStartType defines four labels, but nothing
     * here ties them to this parameter.
     */
    void trackStartVisitButtonPress(String startType, String practiceName);

    void trackInfoButtonClick(@NonNull String infoTopic);

    void trackCouponApplied(@NonNull String couponCode);

    void trackStartVisitInsuranceSelect(String selection);

    void trackStartVisitPharmacyAdd(String pharmacyType);

    void trackStartVisitPaymentAdded();

    void trackStartVisitCancelModalSelected();

    void trackDeclineAndTransfer();

    /**
     * Takes a boolean, while DimensionAccessibilityMode offers Enabled and Disabled strings an
     * implementation can map it to.
     */
    void trackAccessibilitySupport(boolean talkbackEnabled);

    void trackMessageSent(Provider provider, SecureMessage message);

    void trackLinkClick(@NonNull String linkText);

    void trackShareFacebook();

    void trackShareTwitter();

    void trackButtonClick(@NonNull String buttonText);

    void trackPreferenceToggleClick(@NonNull String preferenceText);

    void trackServiceClick(@NonNull String serviceName);

    void trackServiceKeyAdded(@NonNull String serviceKey);

    void trackMainEnrollment(@NonNull Identity memberIdentity);

    void trackMainNavInteraction(@NonNull String tappedItem);

    void trackStartVisitWaitingRoomExit(EngagementInfo engagementInfo, String practiceName);

    void trackTwoFactorSetup(String userType, boolean optional);

    void trackTwoFactorOptionalSetupSkip(String userType, boolean phoneEntryDisplayed);

    void trackTwoFactorPhoneEntryDisplayed(String userType);

    void trackTwoFactorVerificationCodeSubmitted(String userType);

    void trackTwoFactorPhoneEntryError();

    void trackTwoFactorVerificationCodeError(String userType, String errorType);

    void trackTwoFactorVerificationCodeSend(String userType);

    void trackTwoFactorVerificationCodeResend(String userType);

    void trackSpeedpass(@NonNull String selection);

    /**
     * Separate from initializeTracking; BaseEventTracker makes it a no-op, so only overriding
     * classes act on it.
     */
    void startTrackingSession();

    void triggerEmergencyMessage();

    void trackAutoTransferSuggested();

    void trackAutoTransferAccepted();

    void trackAutoTransferDeclined();

    void trackAutoTransferDontAsk();

    void trackEnterWaitingRoom(EngagementInfo engagementInfo);

    /**
     * The parameter names differ from BaseEventTracker's; overrides match by type, so only the
     * types matter.
     */
    void trackVisit(EngagementInfo info, EngagementStartedData data);

    void trackStartVisitVideoLaunch(EngagementInfo engagementInfo, String practiceName);

    /**
     * The second method BaseEventTracker leaves abstract, so each subclass must supply its own
     * teardown.
     */
    void destroyTracking();

}
