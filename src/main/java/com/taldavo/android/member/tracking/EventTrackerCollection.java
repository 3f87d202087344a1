/*
 * Sends each tracking call on to every EventTracker registered through addEventTracker, so one
 * object can stand wherever the app expects a single tracker. The trackers sit in an ArrayList and
 * are called one after another in the order they were added, and each receives the very same
 * argument objects. Most methods wrap each delegate call in its own try block, so a
 * RuntimeException from one tracker is logged and the loop moves on to the next. setUserData,
 * setUserId and trackScreen have no such guard, so there the first exception ends the loop and
 * reaches the caller. The list is the only state, so a tracker must be added before the events it
 * should see are sent.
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
import com.taldavo.android.member.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collection of event trackers, to allow us to send events to multiple tracking systems.
 * <p/>
 * NOTE: if you add a new method to EventTracker, it is necessary to add the corresponding method here.
 */
public class EventTrackerCollection implements EventTracker {

    /**
     * Fully qualified name of this class. It is the tag for every log call here except those that
     * use the failing tracker's own class name as the tag instead.
     */
    protected static final String LOG_TAG = EventTrackerCollection.class.getName();

    /**
     * Registration order is dispatch order. Only addEventTracker grows this list, and nothing here
     * ever removes or replaces an entry, so a tracker stays registered for the life of this
     * collection. Duplicates and null are stored as given.
     */
    private List<EventTracker> eventTrackerList = new ArrayList<>();

    /**
     * There is no duplicate check, so a tracker added twice receives every event twice. A null
     * entry is stored too: guarded methods then catch and log a NullPointerException for it on
     * every call, while setUserData, setUserId and trackScreen throw it to their caller.
     */
    public void addEventTracker(EventTracker eventTracker) {
        eventTrackerList.add(eventTracker);
    }

    /**
     * Every tracker is torn down even if an earlier one fails. With trackers A, B and C, where B
     * throws IllegalStateException, A and C are still destroyed and only B's failure is logged.
     * The list is not cleared afterwards, so the same trackers keep receiving any later calls.
     */
    @Override
    public void destroyTracking() {
        // The loop walks the live list, not a copy. If a tracker callback calls addEventTracker
        // during dispatch, the iterator's next step throws ConcurrentModificationException outside
        // the try block. ArrayList also does nothing to coordinate additions made from another
        // thread.
        for (EventTracker e : eventTrackerList) {
            // Only RuntimeException is caught. An Error thrown by a tracker ends the loop and
            // propagates to the caller, and trackers later in the list are skipped.
            try {
                e.destroyTracking();
            } catch (RuntimeException re) {
                // The exception is logged and swallowed, so the caller has no way to learn that a
                // tracker failed.
                LogUtil.e(LOG_TAG, "Exception calling destroyTracking", re);
            }
        }
    }

    /**
     * Returns a read-only view of the live list, not a snapshot: trackers added later appear in
     * it, and add or remove on it throws UnsupportedOperationException. The tracker objects
     * themselves are returned as they are, so a caller can still invoke them directly.
     */
    public List<EventTracker> getEventTrackerList() {
        return Collections.unmodifiableList(eventTrackerList);
    }

    /**
     * The same Application instance goes to every tracker in turn. A tracker whose initialization
     * throws is logged but stays registered, so its other methods are still called for later
     * events even though its setup failed.
     */
    @Override
    public void initializeTracking(Application application) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.initializeTracking(application);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling initializeTracking", re);
            }
        }
    }

    /**
     * Each tracker starts its session independently. If the first of two trackers throws, the
     * second still starts, and the failure is visible only in the log.
     */
    @Override
    public void startTrackingSession() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.startTrackingSession();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling startTrackingSession", re);
            }
        }
    }

    /**
     * Unlike most methods here, this one has no try block around the delegate call. If the second
     * of three trackers throws, the first already holds the member data, the third never receives
     * it, and the exception reaches the caller.
     */
    @Override
    public void setUserData(Member member) {
        // The tracker count is logged before dispatch, so a logged count of zero shows that no
        // tracker received the member.
        LogUtil.d(LOG_TAG, "setUserData trackers=" + eventTrackerList.size());
        for (EventTracker et : eventTrackerList) {
            et.setUserData(member);
        }
    }

    /**
     * This uses the same unguarded loop as setUserData. Any RuntimeException, including the
     * NullPointerException from a null entry, stops delivery to the remaining trackers and
     * propagates to the code that set the identity.
     */
    @Override
    public void setUserId(Identity id) {
        LogUtil.d(LOG_TAG, "setUserId trackers=" + eventTrackerList.size());
        for (EventTracker e : eventTrackerList) {
            e.setUserId(id);
        }
    }

    /**
     * The flag is forwarded unchanged. With enabled=true and three trackers where the first
     * throws, the second and third still record true.
     */
    @Override
    public void trackAccessibilitySupport(boolean enabled) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackAccessibilitySupport(enabled);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackAccessibilitySupport", re);
            }
        }
    }

    /**
     * All trackers receive the same Activity reference in turn, so any change one tracker makes to
     * that activity is visible to the trackers after it.
     */
    @Override
    public void trackAppLaunchFromBase(Activity activity) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackAppLaunchFromBase(activity);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackAppLaunchFromBase", re);
            }
        }
    }

    /**
     * activity and intent are handed to each tracker as the same objects, not copies. A tracker
     * that changes the intent's extras therefore changes what the trackers after it read.
     */
    @Override
    public void trackAppLaunchFromSplash(Activity activity, Intent intent) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackAppLaunchFromSplash(activity, intent);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackAppLaunchFromSplash", re);
            }
        }
    }

    /**
     * Dependent carries no nullability annotation, and nothing here checks it. Whatever is passed,
     * null included, reaches each tracker, and a tracker that fails on it is logged and skipped.
     */
    @Override
    public void trackAppointmentScheduled(Dependent dependent) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackAppointmentScheduled(dependent);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackAppointmentScheduled", re);
            }
        }
    }

    /**
     * This and the next three auto-transfer methods take no arguments. They differ only in which
     * delegate method they call, and each is guarded like the rest.
     */
    @Override
    public void trackAutoTransferAccepted() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackAutoTransferAccepted();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackAutoTransferAccepted", re);
            }
        }
    }

    @Override
    public void trackAutoTransferDeclined() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackAutoTransferDeclined();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackAutoTransferDeclined", re);
            }
        }
    }

    @Override
    public void trackAutoTransferDontAsk() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackAutoTransferDontAsk();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackAutoTransferDontAsk", re);
            }
        }
    }

    @Override
    public void trackAutoTransferSuggested() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackAutoTransferSuggested();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackAutoTransferSuggested", re);
            }
        }
    }

    @Override
    public void trackButtonClick(@NonNull String label) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackButtonClick(label);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackButtonClick", re);
            }
        }
    }

    @Override
    public void trackChildEnrollment() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackChildEnrollment();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackChildEnrollment", re);
            }
        }
    }

    @Override
    public void trackCouponApplied(@NonNull String couponCode) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackCouponApplied(couponCode);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackCouponCode", re);
            }
        }
    }

    @Override
    public void trackDeclineAndTransfer() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackDeclineAndTransfer();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackDeclineAndTransfer", re);
            }
        }
    }

    /**
     * Failures here are logged through LogUtil.d under this class's tag, rather than through
     * LogUtil.e as most failures tagged with LOG_TAG are.
     */
    @Override
    public void trackDocumentAttached() {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackDocumentAttached();
            } catch (RuntimeException re) {
                LogUtil.d(LOG_TAG, "Exception calling trackDocumentAttached", re);
            }
        }
    }

    @Override
    public void trackEnrollmentFailure() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackEnrollmentFailure();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackEnrollmentFailure", re);
            }
        }
    }

    /**
     * No copy is made, so every tracker reads the same EngagementInfo object, and changes made by
     * one tracker are seen by the ones after it.
     */
    @Override
    public void trackEnterWaitingRoom(EngagementInfo engagementInfo) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackEnterWaitingRoom(engagementInfo);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackEnterWaitingRoom", re);
            }
        }
    }

    /**
     * Overload that takes a Practice. The no-argument overload below calls the trackers'
     * no-argument variant, so the overload a caller picks decides which delegate method each
     * tracker receives. Both overloads log the same text, so only the logged stack trace shows
     * which one failed.
     */
    @Override
    public void trackFirstAvailableButtonClick(@NonNull Practice practice) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackFirstAvailableButtonClick(practice);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackFirstAvailableButtonClick", re);
            }
        }
    }

    @Override
    public void trackFirstAvailableButtonClick() {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackFirstAvailableButtonClick();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackFirstAvailableButtonClick", re);
            }
        }
    }

    @Override
    public void trackFirstAvailableSearch(@NonNull EngagementInfo engagementInfo) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackFirstAvailableSearch(engagementInfo);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackFirstAvailableSearch", re);
            }
        }
    }

    /**
     * Failures here are logged with the same text as trackFirstAvailableSearch, so only the logged
     * exception's stack trace tells the two apart.
     */
    @Override
    public void trackFirstAvailableSearchCancelled() {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackFirstAvailableSearchCancelled();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackFirstAvailableSearch", re);
            }
        }
    }

    /**
     * This and the password variant below are argument-free dispatches that behave the same way:
     * one tracker failing does not keep the others from recording the click.
     */
    @Override
    public void trackForgotEmailButtonClick() {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackForgotEmailButtonClick();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackForgotEmailButtonClick", re);
            }
        }
    }

    @Override
    public void trackForgotPasswordButtonClick() {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackForgotPasswordButtonClick();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackForgotPasswordButtonClick", re);
            }
        }
    }

    @Override
    public void trackInfoButtonClick(@NonNull String label) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackInfoButtonClick(label);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackInfoButtonClick", re);
            }
        }
    }

    @Override
    public void trackInsuranceAdded() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackInsuranceAdded();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackInsuranceAdded", re);
            }
        }
    }

    /**
     * A failure here is logged through LogUtil.d with the failing tracker's class name as the tag,
     * so the log shows which tracker threw. The provider-filter and two-factor methods further
     * down follow the same pattern.
     */
    @Override
    public void trackInsuranceModalShown(Activity activity) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackInsuranceModalShown(activity);

            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackInsuranceModalShown", re);
            }
        }
    }

    @Override
    public void trackInvitationEmailAdded() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackInvitationEmailAdded();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackInvitationEmailAdded", re);
            }
        }
    }

    @Override
    public void trackInvitationEmailSent() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackInvitationEmailSent();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackInvitationEmailSent", re);
            }
        }
    }

    @Override
    public void trackLinkClick(@NonNull String label) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackLinkClick(label);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackLinkClick", re);
            }
        }
    }

    @Override
    public void trackLoginFail() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackLoginFail();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackLoginFail", re);
            }
        }
    }

    /**
     * The boolean passes through untouched, so false and true reach every tracker exactly as
     * given.
     */
    @Override
    public void trackLoginRememberMe(boolean rememberMeValue) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackLoginRememberMe(rememberMeValue);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackLoginRememberMe", re);
            }
        }
    }

    @Override
    public void trackLogoutComplete() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackLogoutComplete();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackLogoutComplete", re);
            }
        }
    }

    /**
     * The same Identity instance is passed to each tracker. This call does not go through
     * setUserId, so trackers receive the identity here only through this enrollment event.
     */
    @Override
    public void trackMainEnrollment(@NonNull Identity identity) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackMainEnrollment(identity);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackMainEnrollment", re);
            }
        }
    }

    @Override
    public void trackMainNavInteraction(@NonNull String label) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackMainNavInteraction(label);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackMainNavInteraction", re);
            }
        }
    }

    @Override
    public void trackMedicationAdded() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackMedicationAdded();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackMedicationAdded", re);
            }
        }
    }

    @Override
    public void trackMedicationRemoved() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackMedicationRemoved();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackMedicationRemoved", re);
            }
        }
    }

    @Override
    public void trackMedicationSearch() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackMedicationSearch();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackMedicationSearch", re);
            }
        }
    }

    /**
     * Both arguments keep their order and identity, provider first and then message. Neither is
     * annotated or checked here, so null values are passed along as they are.
     */
    @Override
    public void trackMessageSent(Provider provider, SecureMessage message) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackMessageSent(provider, message);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackMessageSent", re);
            }
        }
    }

    @Override
    public void trackPaymentAdded(@NonNull String paymentType) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackPaymentAdded(paymentType);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackPaymentAdded", re);
            }
        }
    }

    @Override
    public void trackPharmacyInitiation(String pharmacy) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackPharmacyInitiation(pharmacy);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackPharmacyInitiation", re);
            }
        }
    }

    @Override
    public void trackPharmacySelection(String pharmacy) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackPharmacySelection(pharmacy);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackPharmacySelection", re);
            }
        }
    }

    @Override
    public void trackPracticeClick(@NonNull String label) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackPracticeClick(label);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackPracticeClick", re);
            }
        }
    }

    @Override
    public void trackPreferenceToggleClick(@NonNull String label) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackPreferenceToggleClick(label);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackPreferenceToggleClick", re);
            }
        }
    }

    @Override
    public void trackProviderClick(@NonNull String providerName) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackProviderClick(providerName);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackProviderClick", re);
            }
        }
    }

    /**
     * Neither count is checked or related to the other here. count 12 with availableCount 5
     * reaches each tracker as 12 and 5, and so would count 3 with availableCount 20.
     */
    @Override
    public void trackProviderCount(Fragment fragment, int count, int availableCount) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackProviderCount(fragment, count, availableCount);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackProviderCount", re);
            }
        }
    }

    /**
     * The same ArrayList instance goes to each tracker in turn. If the first tracker clears it,
     * every tracker after it receives an empty list.
     */
    @Override
    public void trackProviderFilterAllSelections(@NonNull ArrayList<String> selections) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackProviderFilterAllSelections(selections);
            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackProviderFilterAllSelections", re);
            }
        }
    }

    @Override
    public void trackProviderFilterClick() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackProviderFilterClick();
            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackProviderFilterClick", re);
            }
        }
    }

    @Override
    public void trackProviderFilterClosedWithoutSelection() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackProviderFilterClosedWithoutSelection();
            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackProviderFilterClosedWithoutSelection", re);
            }
        }
    }

    /**
     * No try block here: a RuntimeException from any tracker ends the loop and propagates to the
     * calling code, so trackers later in the list miss that screen.
     */
    @Override
    public void trackScreen(Fragment fragment) {
        for (EventTracker e : eventTrackerList) {
            e.trackScreen(fragment);
        }
    }

    @Override
    public void trackSelectPractice(String practiceName) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackSelectPractice(practiceName);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackSelectPractice", re);
            }
        }
    }

    @Override
    public void trackServiceClick(@NonNull String label) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackServiceClick(label);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackServiceClick", re);
            }
        }
    }

    @Override
    public void trackServiceKeyAdded(@NonNull String label) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackServiceKeyAdded(label);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackServiceKeyAdded", re);
            }
        }
    }

    /**
     * The status string is forwarded as given, with no validation or mapping, so each tracker must
     * handle any value the caller passes, null included.
     */
    @Override
    public void trackSessionStart(String enrollmentStatus) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackSessionStart(enrollmentStatus);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackSessionStart", re);
            }
        }
    }

    /**
     * This and trackShareTwitter below take no arguments and are guarded per tracker like the
     * other simple event methods.
     */
    @Override
    public void trackShareFacebook() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackShareFacebook();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackShareFacebook", re);
            }
        }
    }

    @Override
    public void trackShareTwitter() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackShareTwitter();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackShareTwitter", re);
            }
        }
    }

    @Override
    public void trackSpeedpass(@NonNull String selection) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackSpeedpass(selection);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackSpeedpass", re);
            }
        }
    }

    @Override
    public void trackStartVisitBookOrStart(String bookOrStart) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackStartVisitBookOrStart(bookOrStart);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackStartVisitBookOrStart", re);
            }
        }
    }

    /**
     * startType and practiceName are forwarded in that order. Because both are Strings, swapping
     * them at a call site would compile without error and reach every tracker swapped.
     */
    @Override
    public void trackStartVisitButtonPress(String startType, String practiceName) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackStartVisitButtonPress(startType, practiceName);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackStartVisitButtonPress", re);
            }
        }
    }

    @Override
    public void trackStartVisitCancelModalSelected() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackStartVisitCancelModalSelected();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackStartVisitCancelModalSelected", re);
            }
        }
    }

    @Override
    public void trackStartVisitInsuranceSelect(String selection) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackStartVisitInsuranceSelect(selection);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackStartVisitInsuranceSelect", re);
            }
        }
    }

    @Override
    public void trackStartVisitPaymentAdded() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackStartVisitPaymentAdded();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackStartVisitPaymentAdded", re);
            }
        }
    }

    @Override
    public void trackStartVisitPharmacyAdd(String pharmacyType) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackStartVisitPharmacyAdd(pharmacyType);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackStartVisitPharmacyAdd", re);
            }
        }
    }

    /**
     * The engagement and practice name are passed together so that each tracker receives both in a
     * single call. trackStartVisitWaitingRoomExit below uses the same argument pair.
     */
    @Override
    public void trackStartVisitVideoLaunch(EngagementInfo engagementInfo, String practiceName) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackStartVisitVideoLaunch(engagementInfo, practiceName);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackStartVisitVideoLaunch", re);
            }
        }
    }

    @Override
    public void trackStartVisitWaitingRoomExit(EngagementInfo engagementInfo, String practiceName) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackStartVisitWaitingRoomExit(engagementInfo, practiceName);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackStartVisitWaitingRoomExit", re);
            }
        }
    }

    @Override
    public void trackSuccessfulLogin() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackSuccessfulLogin();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling setUserId", re);
            }
        }
    }

    @Override
    public void trackTelehealthInvite() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackTelehealthInvite();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackTelehealthInvite", re);
            }
        }
    }

    /**
     * The two-factor methods pass userType and their flags through unchanged. Like the insurance
     * modal handler, they log failures through LogUtil.d tagged with the failing tracker's class
     * name.
     */
    @Override
    public void trackTwoFactorOptionalSetupSkip(String userType, boolean phoneEntryDisplayed) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackTwoFactorOptionalSetupSkip(userType, phoneEntryDisplayed);

            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackTwoFactorOptionalSetupSkip", re);
            }
        }
    }

    @Override
    public void trackTwoFactorPhoneEntryDisplayed(String userType) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackTwoFactorPhoneEntryDisplayed(userType);
            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackTwoFactorPhoneEntryDisplayed", re);
            }
        }
    }

    @Override
    public void trackTwoFactorPhoneEntryError() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackTwoFactorPhoneEntryError();
            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackTwoFactorPhoneEntryError", re);
            }
        }
    }

    @Override
    public void trackTwoFactorSetup(String userType, boolean optional) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackTwoFactorSetup(userType, optional);

            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackTwoFactorSetup", re);
            }
        }
    }

    @Override
    public void trackTwoFactorVerificationCodeError(String userType, String errorType) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackTwoFactorVerificationCodeError(userType, errorType);

            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackTwoFactorVerificationCodeError", re);
            }
        }
    }

    @Override
    public void trackTwoFactorVerificationCodeResend(String userType) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackTwoFactorVerificationCodeResend(userType);

            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackTwoFactorVerificationCodeResend", re);
            }
        }
    }

    @Override
    public void trackTwoFactorVerificationCodeSend(String userType) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackTwoFactorVerificationCodeSend(userType);

            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackTwoFactorVerificationCodeSend", re);
            }
        }
    }

    @Override
    public void trackTwoFactorVerificationCodeSubmitted(String userType) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackTwoFactorVerificationCodeSubmitted(userType);

            } catch (RuntimeException re) {
                LogUtil.d(e.getClass().getName(), "Exception calling trackTwoFactorVerificationCodeSubmitted", re);
            }
        }
    }

    /**
     * Both engagement objects are forwarded as the same instances to each tracker in registration
     * order, and no data is merged or derived here.
     */
    @Override
    public void trackVisit(EngagementInfo engagementInfo, EngagementStartedData engagementStartedData) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackVisit(engagementInfo, engagementStartedData);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackVisit", re);
            }
        }
    }

    @Override
    public void trackVisitCanceled(EngagementInfo engagementInfo, String practiceName) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackVisitCanceled(engagementInfo, practiceName);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackVisitCanceled", re);
            }
        }
    }

    /**
     * duration is passed on as received, with no unit conversion or range check. Each tracker gets
     * the identical long value, negative or zero included.
     */
    @Override
    public void trackVisitDone(EngagementInfo engagementInfo, WrapUp wrapUp,
                               String practiceName, long duration) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackVisitDone(engagementInfo, wrapUp, practiceName, duration);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackVisitDone", re);
            }
        }
    }

    /**
     * The ratings are not range-checked: values such as 0 and 6 reach every tracker unchanged, so
     * any bounds must be enforced by the caller or by the trackers.
     */
    @Override
    public void trackVisitRating(int providerRating, int engagementRating) {
        for (EventTracker e : eventTrackerList) {
            try {
                e.trackVisitRating(providerRating, engagementRating);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackVisitRating", re);
            }
        }
    }

    @Override
    public void trackVisitStarted(@NonNull EngagementInfo engagementInfo, @NonNull String practiceName) {
        for (EventTracker eventTracker : eventTrackerList) {
            try {
                eventTracker.trackVisitStarted(engagementInfo, practiceName);
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling trackVisitSarted", re);
            }
        }
    }

    /**
     * Guarded like the other events, so every tracker is still asked to trigger the message even
     * if the ones before it threw.
     */
    @Override
    public void triggerEmergencyMessage() {
        for (EventTracker e : eventTrackerList) {
            try {
                e.triggerEmergencyMessage();
            } catch (RuntimeException re) {
                LogUtil.e(LOG_TAG, "Exception calling triggerEmergencyMessage", re);
            }
        }
    }
}
