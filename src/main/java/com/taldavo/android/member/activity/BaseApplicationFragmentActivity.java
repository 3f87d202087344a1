package com.taldavo.android.member.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.CustomIndeterminate;
import com.taldavo.android.member.util.LogUtil;

import java.util.List;

/**
 * Base for the app's activities. Handles the background timeout and provides a mechanism to logout
 * the user via "kill" intents.
 */
public abstract class BaseApplicationFragmentActivity extends AppCompatActivity {
    protected static final String LOG_TAG = BaseApplicationFragmentActivity.class.getName();
    /**
     * The background timeout in milliseconds. Currently set to two min
     */
    protected static int timeout = 120000;
    /**
     * The time the application was sent to the background.
     */
    protected static long timestamp;
    /**
     * Flag to denote if the application is in the background
     */
    protected static boolean appInBackground;

    protected static final String KILL_APP = "kill";
    /**
     * Flag to denote if reauth required
     */
    protected static boolean isReauthenticationRequired;
    /**
     * Flag to denote if the timeout has been reached
     */
    protected static boolean isTimeoutReached = false;
    /**
     * BroadcastReceiver to watch for something to send the kill intent. This is to get all of the activities
     * in the app to kill themselves. Used when logging out of the main menu.
     */
    private final BroadcastReceiver mKillReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(LOG_TAG, "killing activity");
            finish();
        }
    };
    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {

            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                LogUtil.i("[BroadcastReceiver]", "Screen OFF");
                appToBackground();
            }
        }
    };

    /**
     * Method controlling what to do if the user exceeds the timeout limit. For the base, request login.
     */
    protected void handleTimeout() {
        LogUtil.d(LOG_TAG, "in handleTimeoutfor " + getClass().getSimpleName());
        requestLogin();
    }

    /**
     * Method being called when the application is sent to the background
     */
    private void appToBackground() {
        LogUtil.d(LOG_TAG, "The application has been sent to the background");
        appInBackground = true;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Method being called when the user brings back the application
     */
    private void appToForeground() {
        LogUtil.d(LOG_TAG, "The application has been sent to the foreground");
        appInBackground = false;
        timestamp = 0;
        LogUtil.d(LOG_TAG, "reset background timeout flags");
    }

    /**
     * Apply which orientation the activity should follow.
     * <p>
     * Phones (small screens) will force portrait.
     * Tablets (>= 600dp screens) will follow the sensor.
     */
    private void applyScreenOrientation() {
        Configuration config = getResources().getConfiguration();

        try {
            int screenLayout;
            if (config.smallestScreenWidthDp >= 600) {
                // User is using a tablet. Let the sensor decide the orientation
                screenLayout = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            } else {
                // User is using a phone. Set the screen orientation to portrait
                screenLayout = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

            //noinspection ResourceType
            setRequestedOrientation(screenLayout);
        } catch (IllegalStateException exception) {

            /*
             * If an IllegalStateException is caught, continue execution, but log a warning.
             */
            LogUtil.w(LOG_TAG, "Unable to setRequestedOrientation. Error: " + exception.toString());
        }


    }

    /**
     * Check to see if the timeout has occured
     */
    private void checkTimeout() {
        LogUtil.d(LOG_TAG, "checking timeout");
        boolean timeout = false;

        long currentTime = System.currentTimeMillis();

        LogUtil.d(LOG_TAG, "current time = " + currentTime + ". timeout = " + BaseApplicationFragmentActivity.timeout);
        // see if the timeout has passed while in the background
        if (timestamp > 0 && BaseApplicationFragmentActivity.timeout > 0 && (currentTime - timestamp) > BaseApplicationFragmentActivity.timeout
                && appInBackground) {
            timeout = true;
        }
        if (timeout) {
            LogUtil.i(LOG_TAG, "timed out - handling.");
            handleTimeout();
        }
    }

    /**
     * Get the stack history of activities
     */
    private void logStack() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(2);
        LogUtil.d(LOG_TAG, "There are " + taskList.size() + " tasks");
        for (ActivityManager.RunningTaskInfo task : taskList) {

            int numActivities = task.numActivities;
            int running = task.numRunning;
            LogUtil.d(LOG_TAG, "Task with base activity " + task.baseActivity.getShortClassName() + " top activity "
                    + task.topActivity.getShortClassName() + " has " + numActivities + " activities " + running + " are running");
        }

    }

    /**
     * {@link FragmentActivity#onActivityResult(int, int, Intent)}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101
                && resultCode != RESULT_OK) {
            requestLogin(false);
        }
    }

    /**
     * {@link FragmentActivity#onCreate(Bundle)}. Applies the screen orientation and registers the kill and
     * screen off listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate called for " + getClass().getSimpleName());

        applyScreenOrientation();

        // register our receiver to watch for kill intents.
        IntentFilter killFilter = new IntentFilter(KILL_APP);
        registerReceiver(mKillReceiver, killFilter);

        // register our receiver to watch for screen off intents.
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, screenOffFilter);

        logStack();

        setFinishOnTouchOutside(false);

    }

    /**
     * {@link FragmentActivity#onDestroy()}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(LOG_TAG, "onDestroy called for " + getClass().getSimpleName());

        // unregister our receivers.
        unregisterReceiver(mKillReceiver);
        unregisterReceiver(mScreenOffReceiver);

        logStack();
    }

    /**
     * {@link FragmentActivity#onPause()}
     */
    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.d(LOG_TAG, "onPause called  for " + getClass().getSimpleName());

        CustomIndeterminate.destroyInstance("activity onPause");
    }


    /**
     * {@link FragmentActivity#onResume()}
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(LOG_TAG, "onResume called for " + getClass().getSimpleName());

        MemberAppData memberData = MemberAppData.getInstance();

        // we can get to a version of this from outside the application (eg. notification)
        // so, check to make sure they are AUTHORIZED
        String authkey = memberData.getDeviceId();
        // if they haven't been authorized (eg. using notification...)
        if (authkey == null) {
            LogUtil.e(LOG_TAG, "activity " + getClass().getSimpleName() + " started from outside the app");

            finish();
            return;
        }

        EventTrackerCollection eventTrackerCollection = memberData.getEventTrackerCollection();
        if (eventTrackerCollection != null) {
            eventTrackerCollection.trackAppLaunchFromBase(this);
        }

        // also, check for account key being there, if not, then request restart
        if ((isReauthenticationRequired && memberData.getAccountKey() == null)) {
            requestLogin();
        }

        // check for timeout
        checkTimeout();

        // remove the background
        appToForeground();


    }

    /**
     * {@link FragmentActivity#onTrimMemory(int)}
     */
    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            appToBackground();
        }
    }

    /**
     * Kill app and go to login screen
     */
    public void requestLogin() {
        requestLogin(true, null);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * Kill app and go to login screen
     */
    public void requestLogin(boolean resetPasswordDisabled) {
        requestLogin(resetPasswordDisabled, null);
    }

    /**
     * Helper to clear the account and then go back to the {@link SplashActivity} and
     * clear the actual activity stack.
     *
     * @param resetPasswordEnabled flag passed on to the {@link SplashActivity}
     * @param data                 {@link Bundle} to pass to the next activity
     */
    protected void requestLogin(boolean resetPasswordEnabled, Bundle data) {
        LogUtil.d(LOG_TAG, "in requestLogin " + getClass().getSimpleName());

        // clear out the account.
        LogUtil.d(LOG_TAG, "Clearing MemberAppData");
        MemberAppData memberAppData = MemberAppData.getInstance();
        memberAppData.clearAccount();

        Intent intent = SplashActivity.makeIntent(this, resetPasswordEnabled);
        if (data != null && !data.isEmpty()) {
            intent.putExtras(data);
        }
        startActivity(intent);
        finish();

    }

    public void logoutAndClearAccount() {
        LogUtil.d(LOG_TAG, "Clearing MemberAppData");
        MemberAppData memberAppData = MemberAppData.getInstance();
        memberAppData.clearAccount();
        LogUtil.d(LOG_TAG, "Calling finishAffinity");
        finishAffinity();
    }

    public void logoutClearAccountAndGoToSplashScreen() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LogUtil.d(LOG_TAG, "Clearing MemberAppData");
        MemberAppData memberAppData = MemberAppData.getInstance();
        memberAppData.clearAccount();
        startActivity(intent);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }
}
