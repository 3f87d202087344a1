/*
 * Prepares process-wide services at startup and keeps a few device settings. onCreate registers
 * Braze's activity lifecycle listener. Then init adds the AppBoy and Matomo trackers to the shared
 * EventTrackerCollection held by MemberAppData, starts tracking, obtains the AWSDK and subscribes
 * to Braze in-app messages. Each save method writes one value to the private "MyPrefsFile"
 * preferences and mirrors it into MemberAppData. Each no-argument set method reads a stored value
 * back into MemberAppData, which serves as the in-memory copy for the rest of the app.
 */
package com.taldavo.android.member.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.tracking.AppBoyTracker;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.tracking.MatomoTracker;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.AWSDKFactory;
import com.taldavo.sdk.exception.AWSDKInstantiationException;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

/**
 * Application class: sets up tracking and the AWSDK, and stores device settings.
 */
public class MyApplication extends Application {

    private static String TAG = MyApplication.class.getSimpleName();
    private AWSDK awsdk = null;
    /**
     * Held only in memory and never written to preferences, so it resets to false whenever the
     * process restarts.
     */
    private boolean suppressNotifications = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

    /**
     * Null if AWSDKFactory threw during init, so callers need a null check.
     */
    public AWSDK getAWSDK() { return awsdk; }

    protected void init() {

        // Enable tracking
        final EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        eventTrackerCollection.addEventTracker(new AppBoyTracker());
        eventTrackerCollection.addEventTracker(new MatomoTracker());
        eventTrackerCollection.initializeTracking(this);

        try {
            // On AWSDKInstantiationException the error is only logged; startup continues with
            // awsdk left null.
            awsdk = AWSDKFactory.getAWSDK(getApplicationContext());
        } catch (AWSDKInstantiationException e) {
            LogUtil.e(TAG, "Unable to instantiate AWSDK instance", e);
        }

        BrazeInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(this);
    }

    public boolean isSuppressNotifications() {
        return suppressNotifications;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener(true, true));
        init();
    }

    public void removeDeviceId() {
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously and its boolean result is ignored. The in-memory device id
        // is then set to null so MemberAppData matches the removed entry.
        editor.remove("my_device_id");
        editor.commit();
        MemberAppData.getInstance().setDeviceId(null);
    }

    public void saveDeviceToken(final String deviceToken) {
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString("my_device_token", deviceToken);
        editor.commit();
        MemberAppData.getInstance().setDeviceToken(deviceToken);
    }

    public void saveEnrollmentStatus(final String enrollmentStatus) {
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString("my_enrollment_status", enrollmentStatus);
        editor.commit();
        MemberAppData.getInstance().setEnrollmentStatus(enrollmentStatus);
    }

    public void saveLanguageKey(final String languageKey) {
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString("language_key", languageKey);
        editor.commit();
        MemberAppData.getInstance().setLanguageKey(languageKey);
    }

    public void setDeviceId() {
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        final String deviceId = settings.getString("my_device_id", "");
        MemberAppData.getInstance().setDeviceId(deviceId);
    }

    public void setDeviceToken() {
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        final String deviceToken = settings.getString("my_device_token", "");
        MemberAppData.getInstance().setDeviceToken(deviceToken);
    }

    public void setEnrollmentStatus() {
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Defaults to "N" when no status has been saved; on a fresh install, for example,
        // MemberAppData receives "N".
        final String enrollmentStatus = settings.getString("my_enrollment_status", "N");
        MemberAppData.getInstance().setEnrollmentStatus(enrollmentStatus);
    }

    public void setSuppressNotifications(boolean suppressNotifications) {
        this.suppressNotifications = suppressNotifications;
    }

    /**
     * Message codes with distinct values that are not declared in ascending order (1028 sits
     * between 1013 and 1019). Any new code must be checked against the whole list to avoid a
     * duplicate.
     */
    public static final int MSG_BOX = 1001;
    public static final int CALL_RECEIVED = 1002;
    public static final int GET_ENGAGEMENT_STATUS = 1003;
    public static final int CONNECTED = 1004;
    public static final int END_ENGAGEMENT = 1005;
    public static final int JOIN_CONFERENCE = 1007;
    public static final int CONFERENCE_ERROR = 1010;
    public static final int REFRESH_VIDYO = 1013;
    public static final int GET_WAITING_ROOM_STATUS = 1028;
    public static final int UPDATE_VIDEO_METRICS = 1019;
    public static final int PICTURE_SAVED = 1020;
    public static final int PICTURE_PREVIEW = 1021;
    public static final int NETWORK_INTERFACE_CHANGED = 1022;
    public static final int CONFIRM_CANCEL = 1017;
    public static final int CONFIRM_END = 1018;

    /**
     * Static, so one handler is shared process-wide and each setHandler call replaces the previous
     * one.
     */
    static Handler hdlr;
    public void setHandler(Handler newHandler) {
        hdlr = newHandler;
    }

}
