/*
 * Forwards the app's tracking callbacks to the Braze SDK as custom events, one purchase and user
 * attributes. initializeTracking must run first: it stores the application context, reads the
 * on/off flag from a boolean resource and, when on, installs an endpoint provider that swaps the
 * API host. destroyTracking clears both, and after that no method reaches Braze. Each tracking
 * method checks the flag, gets the Braze instance for the stored context, puts its arguments into
 * a BrazeProperties under short keys, logs one event and writes a log line built by
 * getLogForCustomEvent. Screen events come only from a fixed map of class names, and practice
 * names are sent Base64-encoded.
 */
package com.taldavo.android.member.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.engagement.PaymentInfoActivity;
import com.taldavo.android.member.activity.engagement.ReviewInsuranceFragment;
import com.taldavo.android.member.activity.setup.ForgotEmailActivity;
import com.taldavo.android.member.activity.setup.ForgotPasswordActivity;
import com.taldavo.android.member.entities.AnalyticsEventData;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.IBrazeEndpointProvider;
import com.braze.enums.Gender;
import com.braze.models.outgoing.BrazeProperties;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Event tracker that reports events to Braze
 */
public class AppBoyTracker extends BaseEventTracker {

    public static final String BRAZE_DEEP_LINK_SEGMENT_LOGIN = "login";
    public static final String BRAZE_DEEP_LINK_SEGMENT_ENROLLMENT = "enrollment";

    private static final String LOG_TAG = AppBoyTracker.class.getName();

    /**
     * Keys are fully qualified class names, looked up with getClass().getName(), so only the exact
     * listed class matches and a subclass does not. Values are AppEvents names. It is built once
     * by createMap and read by trackScreen and trackAppLaunchFromBase.
     */
    private static final Map<String, String> SCREEN_NAME_MAP = createMap();

    /**
     * Keys for custom attributes on the Braze user, written by setUserData.
     */
    private static final String ENROLLED_TYPE = "Enrolled Type";
    private static final String HEALTH_PLAN = "Health Plan";
    private static final String ZIP_CODE = "Zip Code";
    private static final String STATE = "State";
    private static final String STATE_OF_LOCATION = "State of Location";
    private static final String AGE = "Age";

    /**
     * Short property keys for event payloads. The same key carries the same kind of value across
     * events: for example, PROPERTY_PRACTICE_ID always holds the Base64 form from
     * getEncodedPracticeName.
     */
    private static final String PROPERTY_RATING_ENGAGEMENT = "rat_e";
    private static final String PROPERTY_RATING_PROVIDER = "rat_p";
    private static final String PROPERTY_BUTTON_TEXT = "b_tx";
    private static final String PROPERTY_PRACTICE_ID = "pr_id";
    private static final String PROPERTY_TYPE = "type";
    private static final String PROPERTY_WAIT_DURATION = "w_dur";
    private static final String PROPERTY_DISPOSITION_AND_END_REASON = "disp_end";
    private static final String PROPERTY_COST = "cst";
    private static final String PROPERTY_ENROLLED_STATUS = "enr";

    /**
     * Action values searched for in EngagementStartedData analytics entries by trackVisit,
     * compared ignoring case.
     */
    private static final String ACTION_PRACTICE = "practice";
    private static final String ACTION_COUPON_APPLIED = "coupon applied";

    /**
     * Positional property keys used by trackMessageSent (specialty, topic) and trackVisit
     * (specialty, practice, coupon, modality).
     */
    private static final String PROPERTY_1 = "attribute1";
    private static final String PROPERTY_2 = "attribute2";
    private static final String PROPERTY_3 = "attribute3";
    private static final String PROPERTY_4 = "attribute4";

    private static final String PROVIDER_TYPE_PREFIX = "Specialty_";

    /**
     * Used as a property key exactly as written, trailing colon and space included.
     */
    private static final String ACCESSIBILITY_MODE = "Accessibility Mode: ";
    /**
     * The cost key used only by trackVisit; the other visit events put cost under PROPERTY_COST
     * ("cst").
     */
    private static final String COST = "cost";

    /**
     * Application context set by initializeTracking and passed to every Braze.getInstance call;
     * destroyTracking sets it back to null.
     */
    private Context context;

    /**
     * Gate checked by every method that talks to Braze. It stays false until initializeTracking
     * reads the resource, and destroyTracking sets it false again.
     */
    private boolean enabled = false;


    private static Map<String, String> createMap() {
        Map<String, String> result = new HashMap<>();

        result.put(ForgotPasswordActivity.class.getName(), AppEvents.FORGOT_PASSWORD_VIEW);
        result.put(ForgotEmailActivity.class.getName(), AppEvents.FORGOT_EMAIL_VIEW);
        result.put(ReviewInsuranceFragment.class.getName(), AppEvents.START_VISIT_INSURANCE);
        result.put(PaymentInfoActivity.class.getName(), AppEvents.START_VISIT_PAYMENT);

        // Wrapped as unmodifiable, so the shared static map cannot be changed after class load.
        return Collections.unmodifiableMap(result);
    }

    /**
     * Returns whole years from dob to now, using the default-zone Calendar. It subtracts the
     * years, then takes one off if this year's birthday has not come yet, comparing month and then
     * day of month. Example: born in June and checked in March 24 years later gives 24 - 1 = 23;
     * checked on the birthday itself gives 24.
     */
    private int getAge(Date dob) {
        final Calendar utilCalendarDob;
        final Calendar currentCalendar;
        utilCalendarDob = Calendar.getInstance();
        currentCalendar = Calendar.getInstance();
        utilCalendarDob.setTime(dob);

        int age = currentCalendar.get(Calendar.YEAR) - utilCalendarDob.get(Calendar.YEAR);
        if (currentCalendar.get(Calendar.MONTH) < utilCalendarDob.get(Calendar.MONTH)
                || (currentCalendar.get(Calendar.MONTH) == utilCalendarDob.get(Calendar.MONTH)
                && currentCalendar.get(Calendar.DAY_OF_MONTH) < utilCalendarDob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return age;
    }

    /**
     * Returns null for null or empty input, otherwise Base64 of the string's bytes in the platform
     * default charset. NO_WRAP keeps the output on one line with no trailing newline. Example: a
     * 2-byte name gives 4 characters, padding included.
     */
    private String getEncodedPracticeName(String practiceName) {
        String encodedText = null;
        if (practiceName != null  &&  practiceName.length() > 0) {
            encodedText = Base64.encodeToString(practiceName.getBytes(), Base64.NO_WRAP);
        }
        return encodedText;
    }

    /**
     * Empty: this tracker does nothing when a tracking session starts.
     */
    @Override
    public void startTrackingSession() {
    }

    @Override
    public void initializeTracking(Application application) {
        // Keeps the application context, not a caller's activity, so it stays valid across
        // screens.
        context = application.getApplicationContext();
        // When this resource is false, no endpoint provider is installed and every guarded method
        // below returns without calling Braze.
        enabled = context.getResources().getBoolean(R.bool.appboy_enabled);

        if(enabled) {
            // route Braze API requests to the host that R.string.braze_endpoint_authority names
            Braze.setEndpointProvider(new IBrazeEndpointProvider() {
                @Override
                public Uri getApiEndpoint(Uri currentApiEndpoint) {
                    // Only the authority is replaced. The scheme, path and query of the SDK's own
                    // URI are kept. The host string is read from resources through the stored
                    // context each time the SDK asks for an endpoint.
                    Uri newEndpoint = currentApiEndpoint.buildUpon().authority(context.getString(R.string.braze_endpoint_authority)).build();
                    return newEndpoint;
                }
            });
        }
    }

    @Override
    public void destroyTracking() {
        // After this, initializeTracking must run again before any event is sent.
        enabled = false;
        context = null;
    }

    @Override
    public void setUserData(Member user) {
        // Runs only when tracking is on and the member has a marketing id. The attributes go to
        // Braze's current user, which setUserId sets through changeUser, so call that first for
        // them to land on this member.
        if(enabled && user != null && user.getId() != null && user.getId().getMarketingId() != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeUser appboyUser = appboy.getCurrentUser();
            LogUtil.i(LOG_TAG, "tracking appboy data for user " + appboyUser.getUserId());
            if(user.getDob() != null) {
                // Age is sent only when the dob string parses to a Date through
                // Utils.convertDateString; otherwise the AGE attribute is left as it was.
                Date dobDate = Utils.convertDateString(context, user.getDob());
                if (dobDate != null) {
                    appboyUser.setCustomUserAttribute(AGE, getAge(dobDate));
                }
            }
            // Gender is matched ignoring case: "m" or "Male" gives MALE, "f" or "FEMALE" gives
            // FEMALE, and any other value gives UNKNOWN.
            if(user.getGender().equalsIgnoreCase("M") || user.getGender().equalsIgnoreCase("MALE")) {
                appboyUser.setGender(Gender.MALE);
            }
            else if(user.getGender().equalsIgnoreCase("F") || user.getGender().equalsIgnoreCase("FEMALE")) {
                appboyUser.setGender(Gender.FEMALE);
            }
            else {
                appboyUser.setGender(Gender.UNKNOWN);
            }
            // Unlike the attributes after it, this one is set without a null check on the
            // membership level.
            appboyUser.setCustomUserAttribute(ENROLLED_TYPE, user.getMembershipLevel());
            if(user.getSubscription() != null && user.getSubscription().getHealthPlan() != null) {
                appboyUser.setCustomUserAttribute(HEALTH_PLAN, user.getSubscription().getHealthPlan().getName());
            }
            if(user.getCity() != null) {
                appboyUser.setHomeCity(user.getCity());
            }
            if(user.getZipCode() != null) {
                appboyUser.setCustomUserAttribute(ZIP_CODE, user.getZipCode());
            }
            if(user.getAddressState() != null) {
                // Two different state attributes: STATE takes the code of the member's address
                // state, and STATE_OF_LOCATION takes the code from getState().
                appboyUser.setCustomUserAttribute(STATE, user.getAddressState().getCode());
            }
            if(user.getState() != null) {
                appboyUser.setCustomUserAttribute(STATE_OF_LOCATION, user.getState().getCode());
            }
        }
    }

    @Override
    public void setUserId(Identity identity) {
        // Switches Braze to the member's marketing id. If tracking is off or there is no identity
        // or marketing id, it only logs. That log prints the flag even when the real cause is a
        // missing id.
        if(enabled && identity != null && identity.getMarketingId() != null) {
            LogUtil.i(LOG_TAG, "setting tracking user id=" + identity.getMarketingId());
            Braze.getInstance(context).changeUser(identity.getMarketingId());
        }
        else {
            LogUtil.i(LOG_TAG, "not setting tracking user id enabled=" + enabled);
        }
    }

    @Override
    public void triggerEmergencyMessage() {
        if (enabled) {
            Braze appboy = Braze.getInstance(context);
            // A plain event with no properties.
            appboy.logCustomEvent(AppEvents.EMERGENCY_DIALOG_EVENT);
            LogUtil.i(LOG_TAG, "display emergency dialog event ");
        }
    }

    @Override
    public void trackScreen(Fragment fragment) {
        // The fragment must be non-null: its class name is read before the enabled check.
        String fragmentScreenName = fragment.getClass().getName();
        // Any class not in SCREEN_NAME_MAP is ignored and logs nothing.
        if(enabled  &&  SCREEN_NAME_MAP.containsKey(fragmentScreenName)) {
            String eventName = SCREEN_NAME_MAP.get(fragmentScreenName);
            LogUtil.i(LOG_TAG, "tracking screen in fragment " + fragmentScreenName + " with event: " + eventName);
            Braze appboy = Braze.getInstance(context);
            appboy.logCustomEvent(eventName);
        }
    }

    @Override
    public void trackAppLaunchFromBase(Activity activity) {
        // The same map lookup as trackScreen, keyed by the activity's class. For example, a
        // ForgotPasswordActivity instance logs FORGOT_PASSWORD_VIEW, and an unmapped activity logs
        // nothing.
        String activityScreenName = activity.getClass().getName();
        if(enabled  &&  SCREEN_NAME_MAP.containsKey(activityScreenName)) {
            String eventName = SCREEN_NAME_MAP.get(activityScreenName);
            LogUtil.i(LOG_TAG, "tracking screen " + activityScreenName + " with event: " + eventName);
            Braze appboy = Braze.getInstance(context);
            appboy.logCustomEvent(eventName);
        }
    }

    @Override
    public void trackMainEnrollment(@NonNull Identity identity) {
        if(enabled) {
            LogUtil.i(LOG_TAG, "tracking registration");
            // Changes the Braze user before the event is logged, so the enrollment counts toward
            // the new identity. If the identity has no marketing id, the event goes to whichever
            // user Braze already holds.
            setUserId(identity);

            Braze appboy = Braze.getInstance(context);
            appboy.logCustomEvent(AppEvents.ADULT_ENROLLMENT);
        }
    }

    @Override
    public void trackSuccessfulLogin() {
        if (enabled) {
            Braze appboy = Braze.getInstance(context);
            // The log line adds the "| event:" text from getLogForCustomEvent after the
            // description.
            appboy.logCustomEvent(AppEvents.LOGIN_SUCCESS);
            LogUtil.i(LOG_TAG, "tracking login success" + getLogForCustomEvent(AppEvents.LOGIN_SUCCESS));
        }
    }

    @Override
    public void trackLoginFail() {
        if (enabled) {
            Braze appboy = Braze.getInstance(context);
            // Same shape as the login-success method, with the fail event.
            appboy.logCustomEvent(AppEvents.LOGIN_FAIL);
            LogUtil.i(LOG_TAG, "tracking login fail" + getLogForCustomEvent(AppEvents.LOGIN_FAIL));
        }
    }

    @Override
    public void trackForgotPasswordButtonClick() {
        if (enabled) {
            Braze appboy = Braze.getInstance(context);
            // Logs a click event. It is distinct from the FORGOT_PASSWORD_VIEW screen event that
            // trackAppLaunchFromBase sends for ForgotPasswordActivity.
            appboy.logCustomEvent(AppEvents.FORGOT_PASSWORD_BUTTON_CLICK);
            LogUtil.i(LOG_TAG, "tracking forgot password button click" + getLogForCustomEvent(AppEvents.FORGOT_PASSWORD_BUTTON_CLICK));
        }
    }

    @Override
    public void trackForgotEmailButtonClick() {
        if (enabled) {
            Braze appboy = Braze.getInstance(context);
            appboy.logCustomEvent(AppEvents.FORGOT_EMAIL_BUTTON_CLICK);
            LogUtil.i(LOG_TAG, "tracking forgot email button click" + getLogForCustomEvent(AppEvents.FORGOT_EMAIL_BUTTON_CLICK));
        }
    }

    @Override
    public void trackMessageSent(Provider provider, SecureMessage secureMessage) {
        if(enabled) {
            LogUtil.i(LOG_TAG, "tracking message sent");
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();
            // Stays empty when no provider is given; otherwise it becomes the prefix plus the
            // specialty key as changed by the Utils helper. A given provider must have a non-null
            // specialty.
            String obfuscatedSpecialty = "";
            if (provider != null) {
                obfuscatedSpecialty = PROVIDER_TYPE_PREFIX + Utils.obfuscateSpecialtyKey(provider.getSpecialty().getKey());
            }
            properties.addProperty(PROPERTY_1,
                    obfuscatedSpecialty);
            // secureMessage must be non-null; only its topic type is sent.
            properties.addProperty(PROPERTY_2,
                    secureMessage.getTopicType());
            appboy.logCustomEvent(AppEvents.MESSAGE_SENT, properties);

        }
    }

    @Override
    public void trackStartVisitBookOrStart(String buttonText) {
        // A null button text sends nothing.
        if (enabled  &&  buttonText != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();
            properties.addProperty(PROPERTY_BUTTON_TEXT,
                    buttonText);
            appboy.logCustomEvent(AppEvents.START_VISIT_BOOK_OR_START, properties);
            LogUtil.i(LOG_TAG, "tracking start visit book or start" + getLogForCustomEvent(AppEvents.START_VISIT_BOOK_OR_START, properties));
        }
    }

    @Override
    public void trackStartVisitVideoLaunch(EngagementInfo engagementInfo, String practiceName) {
        // engagementInfo must be non-null. practiceName may be null or empty, in which case the
        // practice id value is null.
        if (enabled  &&  engagementInfo != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();

            properties.addProperty(PROPERTY_TYPE,
                    engagementInfo.getVisitType());
            properties.addProperty(PROPERTY_PRACTICE_ID,
                    getEncodedPracticeName(practiceName));

            appboy.logCustomEvent(AppEvents.START_VISIT_VIDEO_LAUNCH, properties);
            LogUtil.i(LOG_TAG, "tracking start visit video launch" + getLogForCustomEvent(AppEvents.START_VISIT_VIDEO_LAUNCH, properties));
        }
    }

    @Override
    public void trackStartVisitWaitingRoomExit(EngagementInfo engagementInfo, String practiceName) {
        // Unlike trackVisitCanceled, this also needs a non-null practiceName. The property set is
        // otherwise the same: wait time, visit type, end reason, cost and encoded practice.
        if (enabled  &&  engagementInfo != null  &&  practiceName != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();

            properties.addProperty(PROPERTY_WAIT_DURATION,
                    engagementInfo.getWaitTime());
            properties.addProperty(PROPERTY_TYPE,
                    engagementInfo.getVisitType());
            properties.addProperty(PROPERTY_DISPOSITION_AND_END_REASON,
                    engagementInfo.getEndReasonString());
            properties.addProperty(PROPERTY_COST,
                    engagementInfo.getEngagementCost());
            properties.addProperty(PROPERTY_PRACTICE_ID,
                    getEncodedPracticeName(practiceName));

            appboy.logCustomEvent(AppEvents.START_VISIT_WAITING_ROOM_EXIT, properties);
            LogUtil.i(LOG_TAG, "tracking start visit waiting room exit" + getLogForCustomEvent(AppEvents.START_VISIT_WAITING_ROOM_EXIT, properties));
        }
    }

    @Override
    public void trackVisit(EngagementInfo engagementInfo, EngagementStartedData engagementStartedData) {
        // Needs non-null engagementInfo and engagementStartedData, an analytics array, a provider
        // and a specialty: each is dereferenced after this check.
        if (enabled) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();

            Provider provider = engagementInfo.getProvider();
            String modality = engagementInfo.getModality();
            AnalyticsEventData[] analyticsEventDatas = engagementStartedData.getAnalyticsData();
            String practiceName = "";
            String couponName = "";
            String obfuscatedSpecialty = "";
            // Scans every analytics entry. When two entries share an action, the later label wins,
            // and matching ignores case, so "Practice" and "PRACTICE" both count. A missing action
            // leaves its property as "".
            for (AnalyticsEventData event : analyticsEventDatas) {
                if (event.getAction().equalsIgnoreCase(ACTION_PRACTICE)) {
                    practiceName = event.getLabel();
                } else if (event.getAction().equalsIgnoreCase(ACTION_COUPON_APPLIED)) {
                    couponName = event.getLabel();
                }
            }
            // Unlike trackMessageSent, there is no empty fallback here: the provider is required.
            obfuscatedSpecialty = PROVIDER_TYPE_PREFIX + Utils.obfuscateSpecialtyKey(provider.getSpecialty().getKey());
            properties.addProperty(PROPERTY_1, obfuscatedSpecialty);
            properties.addProperty(PROPERTY_2, practiceName);
            properties.addProperty(PROPERTY_3, couponName);
            // A null modality is sent as "", anything else in lower case, e.g. "Video" becomes
            // "video".
            properties.addProperty(PROPERTY_4, modality != null ? modality.toLowerCase() : "");
            double visitCost = engagementInfo.getEngagementCost();
            properties.addProperty(COST, visitCost);

            // The event name depends only on whether the visit has a dependent id: null gives
            // ADULT_VISIT, non-null gives CHILD_VISIT.
            String visitType = engagementInfo.getDependentId() == null ? AppEvents.ADULT_VISIT : AppEvents.CHILD_VISIT;
            LogUtil.i(LOG_TAG, "tracking " + visitType);
            appboy.logCustomEvent(visitType, properties);
        }
    }

    @Override
    public void trackAppointmentScheduled(Dependent dependent) {
        if (enabled) {
            Braze appboy = Braze.getInstance(context);
            // A non-null dependent marks the appointment as a child's; null means the member's
            // own.
            if (dependent != null) {
                LogUtil.i(LOG_TAG, "tracking child appointment scheduled");
                appboy.logCustomEvent(AppEvents.CHILD_APPOINTMENT_SCHEDULED);
            } else {
                LogUtil.i(LOG_TAG, "tracking adult appointment scheduled");
                appboy.logCustomEvent(AppEvents.ADULT_APPOINTMENT_SCHEDULED);
            }
        }
    }

    @Override
    public void trackChildEnrollment() {
        if (enabled) {
            LogUtil.i(LOG_TAG, "tracking child enrollment");
            Braze appboy = Braze.getInstance(context);
            appboy.logCustomEvent(AppEvents.CHILD_ENROLLMENT);
        }
    }

    @Override
    public void trackVisitStarted(@NonNull EngagementInfo engagementInfo, @NonNull String practiceName) {
        trackStartVisitVideoLaunch(engagementInfo, practiceName);
        trackStartVisitWaitingRoomExit(engagementInfo, practiceName);
    }

    @Override
    public void trackVisitCanceled(EngagementInfo engagementInfo, String practiceName) {
        // Same properties as the waiting-room-exit event, but practiceName may be null here.
        if (enabled  &&  engagementInfo != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();

            properties.addProperty(PROPERTY_WAIT_DURATION,
                    engagementInfo.getWaitTime());
            properties.addProperty(PROPERTY_TYPE,
                    engagementInfo.getVisitType());
            properties.addProperty(PROPERTY_DISPOSITION_AND_END_REASON,
                    engagementInfo.getEndReasonString());
            properties.addProperty(PROPERTY_COST,
                    engagementInfo.getEngagementCost());
            properties.addProperty(PROPERTY_PRACTICE_ID,
                    getEncodedPracticeName(practiceName));

            appboy.logCustomEvent(AppEvents.VISIT_CANCELED, properties);
            LogUtil.i(LOG_TAG, "tracking start visit canceled" + getLogForCustomEvent(AppEvents.VISIT_CANCELED, properties));
        }
    }

    @Override
    public void trackVisitDone(EngagementInfo engagementInfo, WrapUp wrapUp, String practiceName, long sessionLength) {
        if (enabled) {
            LogUtil.i(LOG_TAG, "tracking visit complete");
            // Currency comes from the shared installation configuration, which must be present
            // when this runs.
            InstallationConfiguration installationConfiguration = MemberAppData.getInstance().getInstallationConfiguration();
            Braze appboy = Braze.getInstance(context);
            String visitCurrency = installationConfiguration.getCurrencyCode();
            double visitCost = engagementInfo.getEngagementCost();
            String postVisitDiposition = engagementInfo.getEndReasonString();
            BrazeProperties properties = new BrazeProperties();
            properties.addProperty(PROPERTY_DISPOSITION_AND_END_REASON, postVisitDiposition);
            properties.addProperty(PROPERTY_PRACTICE_ID, getEncodedPracticeName(practiceName));

            // The purchase is recorded under the VISIT_COMPLETE product id. BigDecimal.valueOf
            // uses the double's shortest decimal string, so a cost of 12.5 becomes exactly 12.5
            // rather than the binary expansion that new BigDecimal(double) would give.
            appboy.logPurchase(AppEvents.VISIT_COMPLETE,
                    visitCurrency,
                    BigDecimal.valueOf(visitCost),
                    properties);

            // The cost property is added after logPurchase, and the same properties object then
            // goes to a separate custom event.
            properties.addProperty(PROPERTY_COST, engagementInfo.getEngagementCost());

            appboy.logCustomEvent(AppEvents.VISIT_PURCHASE_EVENT,
                    properties);
            // The log names VISIT_COMPLETE even though the custom event just sent is
            // VISIT_PURCHASE_EVENT.
            LogUtil.i(LOG_TAG, "tracking visit complete --> " + getLogForCustomEvent(AppEvents.VISIT_COMPLETE, properties));
        }
    }

    @Override
    public void trackVisitRating(int providerRating, int engagementRating) {
        if (enabled) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();
            // A zero rating is treated as "not given" and left out. For example, (4, 0) sends only
            // rat_p=4, while (0, 0) still sends the event, with no properties.
            if (providerRating != 0) {
                properties.addProperty(PROPERTY_RATING_PROVIDER,
                        providerRating);
            }
            if (engagementRating != 0) {
                properties.addProperty(PROPERTY_RATING_ENGAGEMENT,
                        engagementRating);
            }
            appboy.logCustomEvent(AppEvents.POST_VISIT_STAR_RATINGS, properties);

            LogUtil.i(LOG_TAG, "tracking post visit star ratings" + getLogForCustomEvent(AppEvents.POST_VISIT_STAR_RATINGS, properties));
        }
    }

    @Override
    public void trackStartVisitCancelModalSelected() {
        if (enabled) {

            Braze appboy = Braze.getInstance(context);
            appboy.logCustomEvent(AppEvents.START_VISIT_CANCEL_MODAL);
            LogUtil.i(LOG_TAG, "tracking start visit cancel modal selected" + getLogForCustomEvent(AppEvents.START_VISIT_CANCEL_MODAL));
        }
    }

    @Override
    public void trackStartVisitInsuranceSelect(String status) {
        // The insurance status is sent under the button-text key; a null status sends nothing.
        if (enabled  &&  status != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();
            properties.addProperty(PROPERTY_BUTTON_TEXT,
                    status);
            appboy.logCustomEvent(AppEvents.START_VISIT_INSURANCE_ADDED, properties);
            LogUtil.i(LOG_TAG, "tracking start visit insurance select" + getLogForCustomEvent(AppEvents.START_VISIT_INSURANCE_ADDED, properties));
        }
    }

    @Override
    public void trackStartVisitPharmacyAdd(String type) {
        // A null type sends nothing.
        if (enabled  &&  type != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();
            properties.addProperty(PROPERTY_TYPE,
                    type);
            appboy.logCustomEvent(AppEvents.START_VISIT_PHARMACY_ADDED, properties);
            LogUtil.i(LOG_TAG, "tracking start visit add pharmacy" + getLogForCustomEvent(AppEvents.START_VISIT_PHARMACY_ADDED, properties));
        }
    }

    @Override
    public void trackStartVisitPaymentAdded() {
        if (enabled) {
            Braze appboy = Braze.getInstance(context);
            appboy.logCustomEvent(AppEvents.START_VISIT_PAYMENT_ADDED);
            LogUtil.i(LOG_TAG, "tracking start visit payment added" + getLogForCustomEvent(AppEvents.START_VISIT_PAYMENT_ADDED));
        }
    }

    @Override
    public void trackSelectPractice(String practiceName) {
        // A null name sends nothing. An empty name passes this check but is encoded as null.
        if (enabled  &&  practiceName != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();
            properties.addProperty(PROPERTY_PRACTICE_ID,
                    getEncodedPracticeName(practiceName));
            appboy.logCustomEvent(AppEvents.SELECT_PRACTICE, properties);
            LogUtil.i(LOG_TAG, "tracking select practice" + getLogForCustomEvent(AppEvents.SELECT_PRACTICE, properties));
        }
    }

    @Override
    public void trackSessionStart(String enrollmentStatus) {
        // A null status sends nothing; otherwise the status goes under the "enr" key.
        if (enabled  &&  enrollmentStatus != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();
            properties.addProperty(PROPERTY_ENROLLED_STATUS,
                    enrollmentStatus);
            appboy.logCustomEvent(AppEvents.SESSION_START_USER_STATUS, properties);
            LogUtil.i(LOG_TAG, "tracking session start" + getLogForCustomEvent(AppEvents.SESSION_START_USER_STATUS, properties));
        }
    }

    @Override
    public void trackTelehealthInvite() {
        if (enabled) {
            LogUtil.i(LOG_TAG, "tracking telehealth invite");
            Braze appboy = Braze.getInstance(context);
            appboy.logCustomEvent(AppEvents.TELEHEALTH_INVITE);
        }
    }

    @Override
    public void trackAccessibilitySupport(boolean enabled) {
        // The parameter shadows the field, so the gate must read this.enabled. The parameter's
        // value is what gets sent.
        if(this.enabled) {
            LogUtil.i(LOG_TAG, "tracking accessibility mode");
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();
            properties.addProperty(ACCESSIBILITY_MODE, enabled);
            appboy.logCustomEvent(AppEvents.EVENT_NAME_ENABLE_ACCESSIBILITY_MODE, properties);
        }
    }

    @Override
    public void trackStartVisitButtonPress(String type, String practiceName) {
        // Both arguments are required; the type goes under the button-text key alongside the
        // encoded practice name.
        if (enabled  &&  type != null  &&  practiceName != null) {
            Braze appboy = Braze.getInstance(context);
            BrazeProperties properties = new BrazeProperties();
            properties.addProperty(PROPERTY_BUTTON_TEXT,
                    type);
            properties.addProperty(PROPERTY_PRACTICE_ID,
                    getEncodedPracticeName(practiceName));
            appboy.logCustomEvent(AppEvents.START_VISIT, properties);
            LogUtil.i(LOG_TAG, "tracking start visit select button " + getLogForCustomEvent(AppEvents.START_VISIT, properties));
        }
    }

    private String getLogForCustomEvent(String eventName) {
        // Delegates with null properties, so only the event part is produced.
        return getLogForCustomEvent(eventName, null);
    }

    private String getLogForCustomEvent(String eventName, BrazeProperties properties) {
        // Builds "| event:NAME" and, when properties are given, appends "| properties: " and their
        // JSON text. For example, the login-success log gets "| event:Event_LN".
        String logString = "| event:" + eventName;
        if (properties != null) {
            logString += "| properties: " + properties.forJsonPut().toString();
        }
        return logString;
    }
}
