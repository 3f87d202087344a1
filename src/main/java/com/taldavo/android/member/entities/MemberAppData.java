/*
 * Keeps app-wide member and device state in one shared object: device identity and push tokens,
 * the signed-in member, location codes, unread and appointment counters, poll timestamps,
 * trackers, the installation configuration and launch details. Callers reach it through
 * getInstance, which creates it on first use. invalidate discards it so the next call builds a
 * fresh one with defaults, while clearAccount resets only account-bound fields in place.
 * setLocation and getLanguageKey look values up in the installation configuration, and the
 * reminder methods check a handled list before adding.
 */
package com.taldavo.android.member.entities;

import android.location.Address;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.AppointmentReminder;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.provider.info.Language;
import com.taldavo.android.member.entities.states.State;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.tracking.OptimizelyTracker;
import com.taldavo.android.member.util.LaunchUrlParamsHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.sdk.AWSDKAmWell;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * This class contains data that are maintained for the duration of the application.
 */
@SuppressWarnings("unused")
public class MemberAppData {

    private static final String LOG_TAG = MemberAppData.class.getName();

    /**
     * The prefix is joined to the device locale's language code to form a spoken-language key. The
     * systemSettings value, when stored as the language key, means the device language should be
     * used.
     */
    public static String LANGUAGE_KEY_PREFIX = "enum.lang.";
    public static String LANGUAGE_SYSTEM_SETTINGS = "systemSettings";

    /**
     * Null until the first getInstance call, and null again after invalidate.
     */
    private static MemberAppData instance = null;

    // The unique device ID for this device
    private String deviceId;
    // The FCM device token for the receiving pushes
    private String deviceToken;
    // The Firebase registration id
    private String fcmRegistrationId;
    // The notify on link setting state
    private boolean notifyLinkDependent;
    // The device phone height
    private int deviceHeight;
    // The device phone width
    private int deviceWidth;
    // The key for a member account
    private String accountKey;
    // The member's membership enrollment status
    private String enrollmentStatus;
    // The specific number that uniquely identifies a caller for the member app
    private UUID callerId;
    // Current member info stored for the duration of the application
    private Member memberInfo;
    /**
     * Stored by setLocation and used there to look up the member's country and state; clearAccount
     * clears stateCode but keeps countryCode.
     */
    private String countryCode;
    private String stateCode;
    // The geo location of the device - also known as the address of the device
    private Address geoLocationAddress;
    // Counter identifying the number of unread messages the user holds
    private Integer unreadMsgTotal = null;
    // Has multiple practices
    private boolean hasMultiplePractices = false;

    /**
     * Created with each instance, so the getters return an object unless a setter has put null in
     * its place.
     */
    private EventTrackerCollection eventTrackerCollection = new EventTrackerCollection();
    private OptimizelyTracker optimizelyTracker = new OptimizelyTracker();

    /**
     * Installation configuration
     */
    private InstallationConfiguration installationConfiguration = new InstallationConfiguration();

    /**
     * Reminders already handled. Entries are added only after the duplicate check, and nothing in
     * this class removes them, so the list survives clearAccount.
     */
    private List<AppointmentReminder> appointmentReminderHandledList = new ArrayList<>();

    // Flag indicating when and how the app was launched or resumed
    private UriType launchedUriType = new UriType();

    /**
     * Either a spoken-language key or LANGUAGE_SYSTEM_SETTINGS; read it through getLanguageKey.
     */
    private String languageKey;

    // The timestamp for the last poll request
    private long lastPollResponseTimeStamp;
    /**
     * Unlike lastPollResponseTimeStamp, this one is not reset by clearAccount.
     */
    private long lastMatchmakerPollResponseTimeStamp;

    // Appointment count
    private Integer appointmentCount;

    /**
     * Reset to 0 by clearAccount together with appointmentCount.
     */
    private long appointmentsTimestamp;

    /**
     * Builds the instance lazily without locking. After invalidate it returns a new object whose
     * fields are back at their defaults, with a newly constructed installation configuration and
     * an empty handled list.
     */
    public static MemberAppData getInstance() {
        if (instance == null) {
            instance = new MemberAppData();
        }
        return instance;
    }

    /**
     * Only drops the shared reference; code that kept the old object still sees its data.
     */
    public static void invalidate() {
        instance = null;
    }

    private String parseHost(@NonNull String urlString) {
        Uri uri = Uri.parse(urlString);
        return uri.getHost().toLowerCase();
    }

    /**
     * Duplicates are judged by scheduled start time and engagement persistent id, not by object
     * identity.
     */
    public void addAppointmentReminderToHandledList(AppointmentReminder appointmentReminder) {
        if (!hasAppointmentReminderBeenHandled(appointmentReminder)) {
            appointmentReminderHandledList.add(appointmentReminder);
        }
    }

    /**
     * Clears SDK auth tokens and account-bound fields. Device id, device token, country code,
     * language, caller id, installation configuration and handled reminders are kept. Afterwards
     * getCurrentResidence returns null and logs an error until a member is set again.
     */
    public void clearAccount() {
        AWSDKAmWell.clearAuthTokens();
        accountKey = null;
        memberInfo = null;
        stateCode = null;
        unreadMsgTotal = null;
        lastPollResponseTimeStamp = 0;
        appointmentsTimestamp = 0;
        appointmentCount = null;
        hasMultiplePractices = false;
        fcmRegistrationId = null;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public Integer getAppointmentCount() {
        return appointmentCount;
    }

    public long getAppointmentsTimestamp() {
        return appointmentsTimestamp;
    }

    /**
     * Generated once per instance on first request, and synchronized so two first calls cannot
     * create different ids. It survives clearAccount but not invalidate.
     */
    public synchronized UUID getCallerId() {
        if (callerId == null) {
            callerId = UUID.randomUUID();
        }
        return callerId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns null, with an error logged, when no member is set.
     */
    public State getCurrentResidence() {
        State currentResidence = null;
        if (memberInfo != null) {
            currentResidence = memberInfo.getState();
        } else {
            LogUtil.e(LOG_TAG, "Member info is null");
        }
        return currentResidence;
    }

    public int getDeviceHeight() {
        return deviceHeight;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public @NonNull
    EventTrackerCollection getEventTrackerCollection() {
        return this.eventTrackerCollection;
    }

    public String getFcmRegistrationId() {
        return fcmRegistrationId;
    }

    public Address getGeoLocationAddress() {
        return geoLocationAddress;
    }

    public InstallationConfiguration getInstallationConfiguration() {
        return installationConfiguration;
    }

    public String getLanguageKey(boolean useSystemLanguageIfPossible) {


        // The device locale is tried only when the caller asks for it and the stored key is
        // LANGUAGE_SYSTEM_SETTINGS. Its language code gets the prefix and is matched, ignoring
        // case, against the configured spoken languages, and the list's own key is returned. For
        // language "es" the candidate is "enum.lang.es". With a configured key "ENUM.LANG.ES" that
        // key is returned, and with no match the stored "systemSettings" comes back.
        if (useSystemLanguageIfPossible && LANGUAGE_SYSTEM_SETTINGS.equals(languageKey)) {

            List<Language> languages = this.installationConfiguration.getSpokenLanguages();

            Locale current = Locale.getDefault();
            String languageCode = LANGUAGE_KEY_PREFIX + current.getLanguage();

            for (Language l : languages) {
                if (languageCode.equalsIgnoreCase(l.getKey())) {
                    return l.getKey();
                }
            }
        }

        return languageKey;
    }

    public long getLastMatchmakerPollResponseTimeStamp() {
        return lastMatchmakerPollResponseTimeStamp;
    }

    public long getLastPollResponseTimeStamp() {
        return lastPollResponseTimeStamp;
    }

    public UriType getLaunchedUriType() {
        return this.launchedUriType;
    }

    public Member getMemberInfo() {
        return memberInfo;
    }

    public OptimizelyTracker getOptimizely() {
        return optimizelyTracker;
    }

    public String getStateCode() {
        return stateCode;
    }

    public Integer getUnreadMsgTotal() {
        return unreadMsgTotal;
    }

    public boolean hasAppointmentReminderBeenHandled(AppointmentReminder appointmentReminder) {

        // Scans the whole list without stopping early. A reminder counts as handled when any entry
        // has the same scheduled start timestamp and an engagement with the same persistent id.
        Identity engagementId = appointmentReminder.getEngagementId();
        boolean flag = false;
        for (AppointmentReminder handledReminder : appointmentReminderHandledList) {
            Identity handledEngagementId = handledReminder.getEngagementId();
            if ((handledReminder.getScheduledStartTimestamp() == appointmentReminder.getScheduledStartTimestamp())
                    && handledEngagementId.getPersistentId().equals(engagementId.getPersistentId())) {
                flag = true;
            }
        }

        return flag;
    }

    public boolean hasMultiplePractices() {
        return hasMultiplePractices;
    }

    /**
     * First use is inferred only from the device id: null or empty means true.
     */
    public boolean isFirstTimeUse() {
        if (TextUtils.isEmpty(this.deviceId)) return true;
        else return false;
    }

    public boolean isNotifyLinkDependent() {
        return notifyLinkDependent;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    /**
     * Delegates to LaunchUrlParamsHelper; no field of this instance holds the URL.
     */
    public void setAppLaunchUrl(Uri appLaunchUrl) {
        LaunchUrlParamsHelper.setAppLaunchUrl(appLaunchUrl);
    }

    public void setAppointmentCount(Integer appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    public void setAppointmentsTimestamp(long timestamp) {
        appointmentsTimestamp = timestamp;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceHeight(int deviceHeight) {
        this.deviceHeight = deviceHeight;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceWidth(int deviceWidth) {
        this.deviceWidth = deviceWidth;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public void setEventTrackerCollection(EventTrackerCollection collection) {
        this.eventTrackerCollection = collection;
    }

    public void setFcmRegistrationId(String fcmRegistrationId) {
        this.fcmRegistrationId = fcmRegistrationId;
    }

    public void setGeoLocationAddress(Address address) {
        this.geoLocationAddress = address;
    }

    public void setHasMultiplePractices(boolean hasMultiplePractices) {
        this.hasMultiplePractices = hasMultiplePractices;
    }

    public void setInstallationConfiguration(InstallationConfiguration installationConfiguration) {
        this.installationConfiguration = installationConfiguration;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public void setLastMatchmakerPollResponseTimeStamp(long timeStamp) {
        this.lastMatchmakerPollResponseTimeStamp = timeStamp;
    }

    /**
     * Sets the timestamp for the last poll request
     *
     * @param lastPollResponseTimeStamp value of the timestamp
     */
    public void setLastPollResponseTimeStamp(long lastPollResponseTimeStamp) {
        this.lastPollResponseTimeStamp = lastPollResponseTimeStamp;
    }

    public void setLaunchedUriType(UriType type) {
        this.launchedUriType = type;
    }

    /**
     * Sets the country and state key for member
     */
    public void setLocation(String countryCode, String stateCode) {
        setCountryCode(countryCode);
        setStateCode(stateCode);

        // Member country and state are refreshed only when a member is set, using lookups in the
        // installation configuration held at the time of the call. The codes above are stored
        // either way.
        if (memberInfo != null) {
            memberInfo.setCountry(installationConfiguration.getCountry(countryCode));
            memberInfo.setState(installationConfiguration.getState(countryCode, stateCode));
        }
    }

    public void setMemberInfo(Member memberInfo) {
        LogUtil.d(LOG_TAG, "Is member info null: " + (memberInfo == null));
        this.memberInfo = memberInfo;
    }

    public void setNotifyLinkDependent(boolean notifyLinkDependent) {
        this.notifyLinkDependent = notifyLinkDependent;
    }


    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * Sets the count from an int, while setUnreadMsgTotal parses text.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadMsgTotal = unreadCount;
    }

    public void setUnreadMsgTotal(String totalInString) {

        // Null or non-numeric text such as "3a" leaves the previous count unchanged; "07" sets 7.
        if (totalInString != null) {
            try {
                unreadMsgTotal = Integer.valueOf(totalInString);
            } catch (NumberFormatException nfe) {
                /* value missing */
            }
        }
    }

    public void setUnsupportedRxForPhoneVisits(boolean unsupportedRxForPhoneVisits) {
        // Does nothing unless both the member and its state object are present.
        if (memberInfo != null && memberInfo.getState() != null) {
            memberInfo.getState().setUnsupportedRxForPhoneVisits(unsupportedRxForPhoneVisits);
        }
    }

}
