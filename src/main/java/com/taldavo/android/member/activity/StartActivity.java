/*
 * Waits until the Play services security provider install succeeds or fails, then opens
 * SplashActivity as the root of a new task with the deep link URI and all extras copied over. In
 * an internal build, a referrer query parameter on the link is saved as the base URL override. A
 * failure the user can fix shows the Play services error dialog. After the dialog returns, the
 * install is retried when the activity resumes.
 */
package com.taldavo.android.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.security.ProviderInstaller;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.LogUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Entry activity that installs the security provider and then forwards the
 * launch, including any deep link data and extras, to the splash screen.
 */
public class StartActivity extends Activity implements ProviderInstaller.ProviderInstallListener {
    /**
     * Log Information
     */
    private static final String LOG_TAG = StartActivity.class.getName();

    /**
     * Request code for the Play services error dialog; onActivityResult matches it to flag a
     * retry.
     */
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 1972;

    /**
     * Set by onActivityResult and read and cleared by onPostResume.
     */
    private boolean mRetryProviderInstall;

    /**
     * NEW_TASK with CLEAR_TASK makes the splash the root of a fresh task; finishing here means
     * back never returns to this screen.
     */
    private void continueToSplash() {
        Intent intent = getIntent();
        LogUtil.d(LOG_TAG, "incoming data: " + intent.getDataString());

        Intent result = new Intent(StartActivity.this, SplashActivity.class);
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (intent.getData() != null) {
            if (getResources().getBoolean(R.bool.internal_build)) {
                String onlyAppParam = intent.getData().getQueryParameter("referrer");
                if (onlyAppParam != null) {
                    // One trailing slash is dropped, so a value ending in "base/" is stored as
                    // "base".
                    if (onlyAppParam.endsWith("/")) {
                        onlyAppParam = onlyAppParam.substring(0, onlyAppParam.length() - 1);
                    }
                    LogUtil.d(LOG_TAG, "SETTING CARETALKS URL TO " + onlyAppParam);

                    SharedPreferences myPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                    Editor editor = myPrefs.edit();
                    editor.putString("online_care_base_url", onlyAppParam);
                    // commit writes synchronously, so the override is saved before the splash
                    // starts.
                    editor.commit();
                }
            }

            Uri appLaunchUrl = intent.getData();
            result.setData(appLaunchUrl);

            // set the app launch url
            MemberAppData memberAppData = MemberAppData.getInstance();
            // The launch URI is also kept on MemberAppData, not only passed in the intent data.
            memberAppData.setAppLaunchUrl(appLaunchUrl);
        }
        if (intent.getExtras() != null) {
            // copy all the extras into the intent for passing through
            result.putExtras(intent.getExtras());
        }
        startActivity(result);
        finish();
    }

    private void onProviderInstallerNotAvailable() {
        LogUtil.e(LOG_TAG, "onProviderInstaller - not available");
        continueToSplash();
    }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // The result code is not checked, so any return from the error dialog leads to one retry.
         if (requestCode == REQUEST_GOOGLE_PLAY_SERVICES) {
             // retry the provider install once the activity has resumed
             mRetryProviderInstall = true;
         }
     }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(LOG_TAG, "onCreate called");

        // The async install answers through onProviderInstalled or onProviderInstallFailed, and
        // either answer leads to the splash, possibly after a retry.
        ProviderInstaller.installIfNeededAsync(StartActivity.this, this);
    }

     @Override
     protected void onPostResume() {
         super.onPostResume();
         if (mRetryProviderInstall) {
            LogUtil.e(LOG_TAG, "ProviderInstaller - retry install");
             ProviderInstaller.installIfNeededAsync(StartActivity.this, this);
         }
         // Cleared after the check, so one dialog result gives at most one retry.
         mRetryProviderInstall = false;
     }

     /**
      * If Play services itself is available, the provider cannot be installed and launch goes on
      * without it. If the error is user-resolvable and the dialog is shown, nothing more happens
      * here and onActivityResult arranges the retry. Otherwise launch continues.
      */
     @Override
     public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        LogUtil.e(LOG_TAG, "onProviderInstallFailed");

         GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
         int playServicesStatus = availability.isGooglePlayServicesAvailable(this);
         if (playServicesStatus == ConnectionResult.SUCCESS) {
             onProviderInstallerNotAvailable();
         } else if (!availability.isUserResolvableError(playServicesStatus)
                    || !availability.showErrorDialogFragment(this, playServicesStatus, REQUEST_GOOGLE_PLAY_SERVICES)) {
             // Google Play services cannot be fixed by the user, so continue on
             continueToSplash();
         }
     }

     @Override
     public void onProviderInstalled() {
         LogUtil.i(LOG_TAG, "onProviderInstalled");
         continueToSplash();
     }
}
