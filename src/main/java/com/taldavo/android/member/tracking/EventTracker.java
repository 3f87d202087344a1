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

    void initializeTracking(Application application);

    void setUserId(Identity memberIdentity);

    void trackLogoutComplete();

    void trackLoginFail();

    void trackChildEnrollment();

    void trackSessionStart(String sessionType);

    void trackScreen(Fragment screen);

    void trackAppLaunchFromSplash(Activity activity, Intent referrerIntent);

    void trackAppLaunchFromBase(Activity activity);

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

    void trackVisitCanceled(EngagementInfo engagementInfo, String reason);

    void trackVisitDone(EngagementInfo engagementInfo, WrapUp practiceError, String responseJson, long secondsSinceEpoch);

    void trackVisitRating(int stars, int index);

    void trackVisitStarted(@NonNull EngagementInfo engagementInfo, @NonNull String triggeredBy);

    void trackPracticeClick(@NonNull String practiceName);

    void trackFirstAvailableButtonClick(@NonNull Practice practice);

    void trackFirstAvailableButtonClick();

    void trackFirstAvailableSearch(@NonNull EngagementInfo engagementInfo);

    void trackFirstAvailableSearchCancelled();

    void trackProviderClick(@NonNull String providerID);

    void trackProviderCount(Fragment screen, int startIndex, int count);

    void trackProviderFilterClick();

    void trackProviderFilterClosedWithoutSelection();

    void trackProviderFilterAllSelections(@NonNull ArrayList<String> selections);

    void setUserData(Member member);

    void trackStartVisitBookOrStart(String bookOrStart);

    void trackStartVisitButtonPress(String startType, String label);

    void trackInfoButtonClick(@NonNull String infoTopic);

    void trackCouponApplied(@NonNull String couponCode);

    void trackStartVisitInsuranceSelect(String id);

    void trackStartVisitPharmacyAdd(String id);

    void trackStartVisitPaymentAdded();

    void trackStartVisitCancelModalSelected();

    void trackDeclineAndTransfer();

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

    void trackStartVisitWaitingRoomExit(EngagementInfo engagementInfo, String triggeredBy);

    void trackTwoFactorSetup(String completeEventLabel, boolean biometricProvided);

    void trackTwoFactorOptionalSetupSkip(String completeEventLabel, boolean biometricProvided);

    void trackTwoFactorPhoneEntryDisplayed(String eventLabel);

    void trackTwoFactorVerificationCodeSubmitted(String completeEventLabel);

    void trackTwoFactorPhoneEntryError();

    void trackTwoFactorVerificationCodeError(String completeEventLabel, String errorText);

    void trackTwoFactorVerificationCodeSend(String completeEventLabel);

    void trackTwoFactorVerificationCodeResend(String trim);

    void trackSpeedpass(@NonNull String enabled);

    void startTrackingSession();

    void triggerEmergencyMessage();

    void trackAutoTransferSuggested();

    void trackAutoTransferAccepted();

    void trackAutoTransferDeclined();

    void trackAutoTransferDontAsk();

    void trackEnterWaitingRoom(EngagementInfo engagementInfo);

    void trackVisit(EngagementInfo info, EngagementStartedData data);

    void trackStartVisitVideoLaunch(EngagementInfo engagementInfo, String triggeredBy);

    void destroyTracking();

}
