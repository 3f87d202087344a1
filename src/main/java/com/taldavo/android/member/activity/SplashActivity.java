/*
 * Shows a splash screen, then loads the installation configuration, initializes the SDK and sends
 * the member to the right first screen for how the app was launched. onCreate parses the launch
 * intent into a UriType stored on the MemberAppData singleton. Unless the delay is bypassed,
 * onResume posts splashRunnable after _splashTime. That runnable adds a headless responder, which
 * calls onInstallationConfigUpdated, and a successful SDK init then calls startApp to route on the
 * stored type. An engagement deep link takes a longer chain: authentication responder, then
 * account info responder, then onAccountInfoRetrieved. The handler field, posted to by onResume
 * and the retry dialog and cancelled by onPause, is the one timer these paths share.
 */
package com.taldavo.android.member.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.appointments.StartAppointmentActivity;
import com.taldavo.android.member.activity.messages.InboxActivity;
import com.taldavo.android.member.activity.participant.StartVideoParticipantActivity;
import com.taldavo.android.member.activity.settings.ConfigurationActivity;
import com.taldavo.android.member.activity.setup.TellUsAboutYourselfActivity;
import com.taldavo.android.member.activity.setup.TutorialActivity;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.UriType;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.AuthenticateForEngagementResponderFragment;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.fragment.InstallationConfigurationResponderFragment;
import com.taldavo.android.member.tracking.EventTracker;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.ShakeEventHelper;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.util.VersionUtils;
import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.exception.AWSDKInitializationException;
import com.taldavo.sdk.manager.SDKCallback;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity
    extends BaseApplicationFragmentActivity
    implements InstallationConfigurationResponderFragment.OnInstallationConfigUpdatedListener,
               AuthenticateForEngagementResponderFragment.AuthenticateMemberForEngagementListener,
               GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener {

    private static final String LOG_TAG =
        SplashActivity.class.getName();

    /**
     * Tags let a retry find and remove an earlier headless responder before adding a new one, so
     * only the newest stays registered under the tag.
     */
    private static final String INSTALLATION_CONFIG_RESPONDER_TAG =
        "InstallationConfigResponderFragment";

    private static final String AUTHENTICATE_FOR_ENGAGEMENT_RESPONDER_TAG =
        "AuthenticateForEngagementResponderFragment";

    private static final String ACCOUNT_INFO_RESPONDER_TAG =
        "AccountInfoResponder";

    private static final String UPDATE_APP_DIALOG_TAG =
        "UpdateAppDialog";

    private static final String INTERNET_REQUIRED_DIALOG_TAG =
        "InternetRequiredDialog";

    private static final String THN_ENGAGEMENT_ERROR_TAG =
        "THNEngagementErrorDialog";

    private static final String THN_PAIRING_CODE_ERROR_TAG =
        "THNPairingCodeErrorDialog";

    /**
     * Deep link query parameter holding the minimum version set that the installed app version is
     * checked against.
     */
    private static final String ANDROID_VERSION =
        "androidVersion";
    /**
     * Boolean extra written by makeIntent and read in onCreate.
     */
    private static final String BYPASS_SPLASH_TIME = "bypassSplashTime";

    /**
     * Used as the deep link query parameter name and as the key in UriType params, so
     * setAppLaunchedUriType stores the value where startApp and onAccountInfoRetrieved read it
     * back.
     */
    private static final String ENGAGEMENT_ID =
        "engagementId";

    /**
     * Serves as both the query parameter name and the UriType param key, like ENGAGEMENT_ID.
     */
    private static final String VIDEO_INVITE_ID =
        "videoInviteId";

    /**
     * Created in onCreate only on the delay path, or on demand by the no-connection retry; while
     * null, onResume and onPause skip posting and cancelling splashRunnable.
     */
    private Handler handler;

    /**
     * Delay in milliseconds before splashRunnable fires; each onResume restarts it from the full
     * value.
     */
    private int _splashTime = 5000; // change to
                                    // alter the amount
                                    // of time that the
                                    // splash screen is
                                    // displayed.

    private boolean bypassSplashTime = false;

    /**
     * Refreshes device id, device token and enrollment status on the application before any
     * routing reads them from MemberAppData. Runs on every onCreate, including recreation with
     * saved state.
     */
    private void configMemberAppData() {

        LogUtil.d(LOG_TAG, "Configure MemberAppData ");

        // notify the application to determine if the device id needs to be set
        MyApplication myApplication = (MyApplication) getApplication();
        myApplication.setDeviceId();
        myApplication.setDeviceToken();
        myApplication.setEnrollmentStatus();

        MemberAppData memberAppData = MemberAppData.getInstance();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                          .getMetrics(displaymetrics);
        // Sizes are in pixels of the current orientation, e.g. a 1080 by 1920 portrait screen
        // stores height 1920 and width 1080.
        int deviceHeight = displaymetrics.heightPixels;
        int deviceWidth = displaymetrics.widthPixels;

        memberAppData.setDeviceHeight(deviceHeight);
        memberAppData.setDeviceWidth(deviceWidth);

    }

    /**
     * Starts the config fetch by adding a headless responder that reports through
     * onInstallationConfigUpdated. With no connection it shows a dialog instead; its positive
     * button re-posts splashRunnable, so the check runs again after another _splashTime.
     */
    private void getInstallationConfig() {

        if (Utils.isInternetConnected(SplashActivity.this)) {

            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            InstallationConfigurationResponderFragment installationConfigResponder = (InstallationConfigurationResponderFragment) fm
                .findFragmentByTag(INSTALLATION_CONFIG_RESPONDER_TAG);

            // The old responder is removed in the same transaction as the new one is added, so a
            // retry leaves one responder under the tag.
            if (installationConfigResponder != null) {
                fragmentTransaction.remove(installationConfigResponder);
            }
            LogUtil.d(LOG_TAG, "Retrieving installation config");

            installationConfigResponder = InstallationConfigurationResponderFragment.newInstance();
            fragmentTransaction.add(installationConfigResponder,
                INSTALLATION_CONFIG_RESPONDER_TAG);
            // commitAllowingStateLoss lets this run from the delayed runnable or a dialog callback
            // after state has been saved; the transaction is then not kept if the activity is
            // restored.
            fragmentTransaction.commitAllowingStateLoss();

        } else {
            // The no-connection message has the app name filled into it.
            CustomAlertDialogFragment
                .showSimpleDialog(
                    this,
                    INTERNET_REQUIRED_DIALOG_TAG,
                    Utils
                        .formatMessage(this, getString(R.string.error_no_connection), getString(R.string.app_name)),
                    new CustomAlertDialogFragment.CustomAlertDialogListener() {

                        // No retry is scheduled here; the next onResume re-posts the delay when a
                        // handler exists.
                        @Override
                        public void onNegativeClick(int which) {

                        }

                        @Override
                        public void onPositiveClick(int which) {
                            // no handler exists when the splash time was bypassed
                            if (handler == null) {
                                handler = new Handler();
                            }
                            // Retries after a full splash delay rather than immediately.
                            handler.postDelayed(splashRunnable, _splashTime);

                        }
                    });
        }
    }

    /**
     * CLEAR_TOP brings back an existing splash instance and removes the activities above it. A
     * null flag leaves the extra out, which onCreate reads as false because getBoolean defaults to
     * false; makeIntent(c, true) skips the delay when a config is already loaded.
     */
    public static Intent makeIntent(Context c, Boolean bypassSplashTime) {
        Intent startSplashIntent = new Intent(c, SplashActivity.class);
        startSplashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                   Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (bypassSplashTime != null) {
            startSplashIntent.putExtra(BYPASS_SPLASH_TIME,
                bypassSplashTime);
        }
        return startSplashIntent;
    }

    /**
     * Picks the first screen when no special launch type applies. A stored device id goes to
     * passcode entry; failing that, a device token goes to login. Failing both, the tutorial is
     * shown if the config asks for welcome screens, and login otherwise. A device id wins even
     * when a token is also stored.
     */
    private void processNormalLaunch() {

        LogUtil.d(LOG_TAG, "Process normal launch");

        MemberAppData memberAppData = MemberAppData.getInstance();

        Intent difIntent = null;

        // track the session start only when the splash time was not bypassed
        if (!bypassSplashTime) {
            EventTracker tracker = memberAppData.getEventTrackerCollection();
            if (tracker != null) {
                tracker.trackSessionStart(memberAppData.getEnrollmentStatus());
            }
        }

        // If there is a device ID
        if (!TextUtils.isEmpty(memberAppData.getDeviceId())) {

            difIntent = new Intent(SplashActivity.this, EnterPasscodeActivity.class);

        } // If there is a device Token
        else if (!TextUtils.isEmpty(memberAppData.getDeviceToken())) {

            difIntent = new Intent(SplashActivity.this, LoginActivity.class);

        } // show the welcome screens if configured
        else if (MemberAppData.getInstance()
                              .getInstallationConfiguration()
                              .isshowWelcomeScreens()) {
            difIntent = new Intent(SplashActivity.this, TutorialActivity.class);
        } else {
            difIntent = new Intent(SplashActivity.this, LoginActivity.class);
        }

        startActivity(difIntent);
    }

    /**
     * Logs the error and, unless finishing, shows a one-button, untagged dialog whose OK closes
     * this activity.
     */
    private void showSDKErrorDialog(final String error) {

        LogUtil.e(LOG_TAG,
            "SDK Initialization failed - " + "Check the SDK consumer app configuration on the server. Error: "
                      + new Throwable(error));

        // The SDK callback can arrive while the activity is already finishing, when no dialog
        // should be shown.
        if (!isFinishing()) {
            CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildOneButtonDialog(R.string.error_system_unstable, R.string.misc_ok, true);

            CustomAlertDialogFragment.CustomAlertDialogListener customAlertDialogListener =
                new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onNegativeClick(int which) {
                    // not-used
                }

                @Override
                public void onPositiveClick(int which) {
                    finish();
                }
            };
            CustomAlertDialogFragment.showDialog(this, null,
                params, customAlertDialogListener);
        }
    }

    /**
     * Posted by onResume and by the no-connection retry; firing begins the chain of config fetch,
     * SDK initialization and startApp.
     */
    private final Runnable splashRunnable = new Runnable() {
        @Override
        public void run() {

            getInstallationConfig();
        }
    };

    /**
     * StartApp will verify if the user is already authenticated or if the app
     * needs to do re-authentication or enrollment.
     */
    private void startApp() {

        // Branches are tried in order against the type stored by setAppLaunchedUriType; a null
        // type or no match falls through to processNormalLaunch. E.g. a notification launch with
        // no account key fails the inbox branch, matches none of the later ones and takes the
        // normal path.
        LogUtil.d(LOG_TAG, "Start app");

        final MemberAppData memberAppData = MemberAppData.getInstance();

        final UriType appLaunchUriType = memberAppData.getLaunchedUriType();

        // launched with a video invite
        if (appLaunchUriType != null
            && appLaunchUriType.getLaunchedURI() == UriType.APP_START_FROM_VIDEO_PARTICIPANT) {

            // The invite id from the deep link is passed straight to the participant screen; no
            // login state is checked for this branch.
            Intent intent =
                StartVideoParticipantActivity.makeIntent(this,
                    appLaunchUriType.getParams().get(VIDEO_INVITE_ID));
            startActivity(intent);

        } // this is a deep link to an engagement so authenticate the member for it
        else if (appLaunchUriType != null
            && appLaunchUriType.getLaunchedURI() == UriType.APP_START_FROM_APPOINTMENT) {

            // retrieve the engagementId from the uri
            String engagementId = appLaunchUriType.getParams().get(ENGAGEMENT_ID);

            FragmentManager fm = getSupportFragmentManager();

            // Add a headless fragment to authenticate the member
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            // The responder authenticates for this engagement and answers through the three
            // onMemberAuthenticationForEngagement callbacks below.
            AuthenticateForEngagementResponderFragment authenticateForEngResponder =
                AuthenticateForEngagementResponderFragment.newInstance(engagementId);
            fragmentTransaction.add(authenticateForEngResponder,
                AUTHENTICATE_FOR_ENGAGEMENT_RESPONDER_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        } // This is a force upgrade requirement
        else if (appLaunchUriType != null
            && appLaunchUriType.getLaunchedURI() == 99) {

            // Type 99 is what setAppLaunchedUriType stores when the deep link's minimum version
            // set does not accept this app version.
            String updateMessage = getString(R.string.update_for_feature);

            CustomAlertDialogBuilderParams builderParams = new CustomAlertDialogBuilderParams();
            builderParams.buildTwoButtonDialog(updateMessage,
                R.string.misc_ok, R.string.misc_cancel, false);

            CustomAlertDialogFragment.CustomAlertDialogListener alertListener =
                new CustomAlertDialogFragment.CustomAlertDialogListener() {
                @Override
                public void onNegativeClick(int which) {
                    // Cancel resets the stored type to a regular start, so later routing no longer
                    // shows this prompt, then continues with the normal launch.
                    appLaunchUriType.setLaunchedURI(UriType.APP_START_REGULAR);

                    processNormalLaunch();
                }

                @Override
                public void onPositiveClick(int which) {
                    // OK opens the store listing for this package name; no other screen is started
                    // from this branch.
                    String aptURL = getString(R.string.google_play_market_uri, getPackageName());
                    Intent goToWebsiteIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(aptURL));
                    startActivity(goToWebsiteIntent);
                }
            };

            CustomAlertDialogFragment.showDialog(this, UPDATE_APP_DIALOG_TAG,
                builderParams, alertListener);

        } // if this is being started from new message notification and the
          // member is logged in, start the inbox
        else if (appLaunchUriType != null
            && appLaunchUriType.getLaunchedURI() == UriType.APP_START_FROM_NEW_MESSAGE_NOTIFICATION
            && memberAppData.getAccountKey() != null) {

            LogUtil.d(LOG_TAG, "Starting from new message notification");

            Intent intent = InboxActivity.makeIntent(this);
            startActivity(intent);

        } // the user is already logged in
        else if (appLaunchUriType != null
            && appLaunchUriType.getLaunchedURI() == UriType.APP_START_REGULAR
            && memberAppData.getAccountKey() != null) {

            LogUtil.d(LOG_TAG, "Starting already authenticated");

            // A logged-in regular start goes straight to the home screen built by
            // ConsumerHomeHelper.
            startActivity(ConsumerHomeHelper.buildIntentForConsumerHome(this));

        } // The user is requesting an enrollment
        else if (appLaunchUriType != null
            && appLaunchUriType.getLaunchedURI() == UriType.APP_START_ENROLLMENT) {

            // Enrollment starts only with no account key; a logged-in member finishes the splash
            // and returns to the activity beneath it.
            if (memberAppData.getAccountKey() == null) {

                LogUtil.d(LOG_TAG, "Start enrollment");

                // Reset so that a later startApp in this process treats it as a regular start
                // instead of enrollment again.
                appLaunchUriType.setLaunchedURI(UriType.APP_START_REGULAR);

                Intent setupIntent = new Intent(SplashActivity.this, TellUsAboutYourselfActivity.class);
                // SINGLE_TOP reuses the setup screen when it is already at the top instead of
                // stacking a copy.
                setupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(setupIntent);
            } else {

                LogUtil.d(LOG_TAG, "Logged in so finish to return to existing activity");

                finish();
            }
        } // The user is requesting a login
        else if (appLaunchUriType != null
            && appLaunchUriType.getLaunchedURI() == UriType.APP_START_LOGIN) {

            // Same account key rule as enrollment, but the stored type is left as a login request.
            if (memberAppData.getAccountKey() == null) {

                LogUtil.d(LOG_TAG, "Start login");

                Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);

                startActivity(loginIntent);
            } else {

                LogUtil.d(LOG_TAG, "Logged in so finish to return to existing activity");

                finish();
            }

        } else {

            processNormalLaunch();
        }

    }

    /**
     * Last step of the engagement chain. An appointment launch opens that engagement directly, and
     * any other launch type goes to the appointment check screen.
     */
    @Override
    public void onAccountInfoRetrieved(Member member) {
        Log.d(LOG_TAG, "onAccountInfoRetrieved Called");

        final MemberAppData memberAppData = MemberAppData.getInstance();
        final UriType appLaunchUriType = memberAppData.getLaunchedUriType();

        if (appLaunchUriType.getLaunchedURI() == UriType.APP_START_FROM_APPOINTMENT) {
            String engagementId = appLaunchUriType.getParams().get(ENGAGEMENT_ID);
            Intent startAppointment =
                StartAppointmentActivity.makeIntent(this, engagementId, true);
            startActivity(startAppointment);
        } else {
            Intent intent = new Intent(this, CheckForAppointmentActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Tracking, launch type parsing and adding the splash fragment only happen on a fresh start;
     * with saved state the fragment manager restores the fragment and MemberAppData keeps the
     * earlier launch type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate called");

        LogUtil.logAppInformation(LOG_TAG, getApplicationContext());

        // turn off reauthentication required if needed.
        BaseApplicationFragmentActivity.isReauthenticationRequired = false;

        Bundle bundle = getIntent().getExtras();
        // Without extras the bypass flag stays false and the delayed path is used.
        if (bundle != null) {
            bypassSplashTime = bundle.getBoolean(BYPASS_SPLASH_TIME);
        }

        configMemberAppData();

        if (savedInstanceState == null) {

            final MemberAppData memberAppData = MemberAppData.getInstance();

            EventTracker eventTracker = memberAppData.getEventTrackerCollection();
            eventTracker.startTrackingSession();
            eventTracker.trackAppLaunchFromSplash(this, getIntent());

            // Must run before startApp, which reads the type this stores.
            setAppLaunchedUriType(getIntent());

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Added without a tag; skipping this when there is saved state keeps a second copy
            // from being added.
            fragmentTransaction.add(android.R.id.content, SplashFragment.newInstance());
            fragmentTransaction.commit();

            // Bypass routes at once only when a config with an app name is already loaded;
            // otherwise it fetches the config now, skipping the delay.
            if (bypassSplashTime) {
                if (memberAppData.getInstallationConfiguration() != null
                    && memberAppData.getInstallationConfiguration().getAppName() != null) {
                    LogUtil.d(LOG_TAG, "bypassing the splash time");
                    startApp();
                    if (handler != null) {
                        handler.removeCallbacks(splashRunnable);
                        handler = null;
                    }
                } else {
                    LogUtil.d(LOG_TAG, "Need to get installation config");
                    getInstallationConfig();
                }
            }
        }

        // On the delay path the handler is made here, and onResume, which follows onCreate, posts
        // splashRunnable. With bypass the handler stays null unless the no-connection retry
        // creates one.
        if (!bypassSplashTime && handler == null) {

            LogUtil.d(LOG_TAG, "handler created");

            handler = new Handler();
        }

    }

    /**
     * Called by the config responder. It builds SDK init parameters from the base URL, the
     * config's client key and the caller id, then initializes asynchronously. Success goes to
     * startApp. A thrown init exception, onFailure or a non-null SDKError each show the error
     * dialog.
     */
    @Override
    public void onInstallationConfigUpdated() {

        LogUtil.d(LOG_TAG, "Installation config received. Starting app");

        AWSDK sdk = ((MyApplication) getApplication()).getAWSDK();

        Map<Integer, Object> props = null;

        props = new HashMap<>();
        String onlineCareBaseUrl = Utils.getOnlineCareBaseUrl(this);

        MemberAppData memberAppData = MemberAppData.getInstance();

        // Without a config there is no client key to initialize with.
        if(memberAppData.getInstallationConfiguration() != null) {
            String clientKey = memberAppData.getInstallationConfiguration().getClientKey();
            props.put(AWSDK.InitParam.BaseServiceUrl, onlineCareBaseUrl);
            props.put(AWSDK.InitParam.ApiKey, clientKey);
            props.put(AWSDK.InitParam.CallerId, memberAppData.getCallerId());

            try {
                // set the SDK logging priority
                sdk.getDefaultLogger().setPriority(Log.DEBUG);
                sdk.initialize(props, new SDKCallback<Void, SDKError>() {
                  @Override
                  public void onFailure(@NonNull Throwable e) {
                      LogUtil.e(LOG_TAG, "sdk initialized failure", e);
                      showSDKErrorDialog(e.toString());
                  }

                  @Override
                  public void onResponse(@Nullable Void aVoid, @Nullable SDKError sdkError) {

                      // onResponse covers both outcomes; only a null SDKError counts as success.
                      if (sdkError != null) {
                          LogUtil.e(LOG_TAG, "sdk initialized error=" + sdkError.toString());
                          showSDKErrorDialog(sdkError.toString());
                      } else {
                          LogUtil.i(LOG_TAG, "sdk initialized ok");
                          startApp();
                      }
                  }
                });
            } catch (AWSDKInitializationException e) {
                LogUtil.e(LOG_TAG, "sdk initialized exception", e);
                showSDKErrorDialog(e.toString());
            }

        } else {
            LogUtil.e(LOG_TAG, "Missing client key for SDK initialization");
            showSDKErrorDialog("InstallationConfiguration is null.");
        }

    }

    /**
     * Shows the engagement-not-found dialog; no next screen is started from this callback.
     */
    @Override
    public void onMemberAuthenticationForEngagementError() {

        // display the error dialog
        CustomAlertDialogFragment.showSimpleDialog(this, THN_ENGAGEMENT_ERROR_TAG,
            R.string.telehealth_now_engagement_not_found);
    }

    /**
     * Falls back to normal sign-in: passcode entry when a device id is stored, login otherwise.
     * Unlike processNormalLaunch, the token and tutorial cases are not checked.
     */
    @Override
    public void onMemberAuthenticationForEngagementFailed() {

        Intent difIntent = null;

        final MemberAppData memberAppData = MemberAppData.getInstance();

        // If there is a device ID
        if (!TextUtils.isEmpty(memberAppData.getDeviceId())) {

            difIntent = new Intent(SplashActivity.this, EnterPasscodeActivity.class);

        } else {
            difIntent = new Intent(SplashActivity.this, LoginActivity.class);
        }

        startActivity(difIntent);
    }

    /**
     * Reads the account key from MemberAppData and starts the account info responder, which
     * answers through onAccountInfoRetrieved. An earlier responder under the same tag is removed
     * in the same transaction.
     */
    @Override
    public void onMemberAuthenticationForEngagementSuccessful() {

        final MemberAppData memberAppData = MemberAppData.getInstance();

        String accountKey = memberAppData.getAccountKey();

        // now let us retrieve the necessary account information.
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        Fragment accountInfoResponder = fm
            .findFragmentByTag(ACCOUNT_INFO_RESPONDER_TAG);

        if (accountInfoResponder != null) {
            fragmentTransaction.remove(accountInfoResponder);
        }

        accountInfoResponder = GetAccountInfoResponderFragment.newInstance(accountKey);

        fragmentTransaction.add(accountInfoResponder, ACCOUNT_INFO_RESPONDER_TAG);

        fragmentTransaction.commit();

    }

    /**
     * Cancels a pending splash delay so the config fetch does not start while paused; onResume
     * posts it again from the full delay.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (handler != null) {
            LogUtil.d(LOG_TAG, "removing splashRunnable callback");
            handler.removeCallbacks(splashRunnable);
        }

        // Paired with registerListener in onResume.
        ShakeEventHelper.unregisterListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.d(LOG_TAG, "onResume called");

        if (handler != null) {
            LogUtil.d(LOG_TAG, "starting splash delay");
            // Removing first keeps at most one pending run, so repeated resumes restart the delay
            // instead of queuing several fetches.
            handler.removeCallbacks(splashRunnable);
            handler.postDelayed(splashRunnable, _splashTime);
        }

        ShakeEventHelper.registerListener(this);
        ConfigurationActivity.attachUrlOverrideButton(this);
    }

    /**
     * Each time fragments resume, any no-connection dialog is removed, including one shown before
     * a pause; the delay posted by onResume then repeats the connection check.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        FragmentManager fm = getSupportFragmentManager();

        Fragment internetRequiredDialog = fm.findFragmentByTag(INTERNET_REQUIRED_DIALOG_TAG);

        if (internetRequiredDialog != null) {

            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(internetRequiredDialog);
            fragmentTransaction.commit();
        }
    }

    /**
     * Parses the launch intent into a UriType stored on MemberAppData for startApp. For a deep
     * link, query parameters are checked in order: videoInviteId, then engagementId, then
     * androidVersion; after those, a last path segment of enrollment or login decides. Without a
     * deep link, a non-empty new_message extra marks a notification launch and anything else a
     * regular start. E.g. a link ending in login with an engagementId parameter becomes an
     * appointment launch, because engagementId is checked first.
     */
    public void setAppLaunchedUriType(Intent intent) {

        LogUtil.d(LOG_TAG, "Setting launch uri type");

        final MemberAppData memberAppData = MemberAppData.getInstance();

        EventTrackerCollection eventTrackerCollection =
            memberAppData.getEventTrackerCollection();

        UriType result = new UriType();

        Uri data = intent.getData();

        // first we check the URI (this could be a deep link)
        if (data != null) {

            // A pairing code shows an error dialog and returns before storing, so MemberAppData
            // keeps whatever launch type it already held.
            String pairingCode = data.getQueryParameter("pairingCode");

            if (!TextUtils.isEmpty(pairingCode)) {
                // display the pairing code error dialog
                CustomAlertDialogFragment.showSimpleDialog(this, THN_PAIRING_CODE_ERROR_TAG,
                    R.string.telehealth_now_pairing_code_error);

                return;
            }

            String engagementId = data.getQueryParameter(ENGAGEMENT_ID);
            String videoInviteId = data.getQueryParameter(VIDEO_INVITE_ID);
            String minimumAndroidVersion = data.getQueryParameter(ANDROID_VERSION);
            // getLastPathSegment gives null for a URI with no path, hence the null checks below.
            String appMode = data.getLastPathSegment();

            if (videoInviteId != null) {

                result.setLaunchedURI(UriType.APP_START_FROM_VIDEO_PARTICIPANT);
                result.addParam(VIDEO_INVITE_ID, videoInviteId);

            } else if (engagementId != null) {

                result.setLaunchedURI(UriType.APP_START_FROM_APPOINTMENT);
                result.addParam(ENGAGEMENT_ID, engagementId);

                if (eventTrackerCollection != null) {
                    eventTrackerCollection.trackTelehealthInvite();
                }

            } else if (minimumAndroidVersion != null) {

                // Only an unsupported version sets a type (99, shown by startApp as the update
                // prompt); a supported version leaves result with no launched type set.
                boolean validMinVersion =
                    VersionUtils.isVersionSupportedBySet(Utils.getDefaultAppVersion(this),
                        minimumAndroidVersion);

                if (!validMinVersion) {
                    result.setLaunchedURI(99);
                }

            } else if (appMode != null && appMode.equals("enrollment")) {
                result.setLaunchedURI(UriType.APP_START_ENROLLMENT);
            } else if (appMode != null && appMode.equals("login")) {
                result.setLaunchedURI(UriType.APP_START_LOGIN);
            }

        } else {

            // we do not have a deep link to worry about so lets make sure we
            // set our flag for if the notification launched this activity or if
            // the app was just started normally.
            String newMessage =
                intent.getStringExtra("new_message");

            if (!TextUtils.isEmpty(newMessage)) {

                LogUtil
                    .d(LOG_TAG, "Setting launch uri type APP_START_FROM_NEW_MESSAGE_NOTIFICATION");

                result.setLaunchedURI(UriType.APP_START_FROM_NEW_MESSAGE_NOTIFICATION);
            } else {
                LogUtil.d(LOG_TAG, "Setting launch uri type APP_START_REGULAR");

                result.setLaunchedURI(UriType.APP_START_REGULAR);
            }

        }

        // Replaces any launch type stored by an earlier launch in this process.
        memberAppData.setLaunchedUriType(result);

    }

    /**
     * Inflates the splash layout over the activity content. It hides the splash logo background
     * when paused and shows it again on resume.
     */
    public static class SplashFragment
        extends TrackingFragment {

        static SplashFragment newInstance() {

            SplashFragment splashFragment = new SplashFragment();
            return splashFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

            // setRetainInstance keeps this fragment object across configuration changes instead of
            // recreating it.
            this.setRetainInstance(true);
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

            return inflater.inflate(R.layout.splash, parent, false);
        }

        @Override
        public void onPause() {
            super.onPause();

            LogUtil.d(LOG_TAG, "onPause called");

            // The background is looked up in the whole activity's view hierarchy, not only in this
            // fragment's view.
            View splashBackground = getActivity().findViewById(R.id.splash_logo_background);
            splashBackground.setVisibility(View.GONE);
        }

        @Override
        public void onResume() {
            super.onResume();

            LogUtil.d(LOG_TAG, "onResume called");

            // make sure the splash background is shown
            View splashBackground = getActivity().findViewById(R.id.splash_logo_background);
            splashBackground.setVisibility(View.VISIBLE);
        }
    }
}
