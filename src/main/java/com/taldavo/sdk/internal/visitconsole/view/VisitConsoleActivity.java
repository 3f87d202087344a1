/*
 * Base activity for a video visit console. onCreate reads a VideoConfig from the launching intent,
 * applies its locale and lets the subclass configure itself. It then wires the view-model
 * observers, the bottom-sheet drawer, the permission manager and the ConferenceView. Visit actions
 * and saved state flow from the subclass's view model into handleAction and finishVisit.
 * Permission results and dialog clicks flow back through PermissionManager and onDialogResult into
 * the view model, keyed by the integer operation codes 550 to 553 passed to
 * ConfirmationDialogBuilder. Lifecycle callbacks pause, resume and destroy the ConferenceView and
 * switch bandwidth limiting on and off.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.logging.LogListener;
import com.taldavo.sdk.internal.util.DeviceUtils;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visit.dialog.confirmation.ConfirmationDialogBuilder;
import com.taldavo.sdk.internal.visit.dialog.confirmation.DialogResultListener;
import com.taldavo.sdk.internal.visit.manager.PermissionManager;
import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Locale;

/**
 * Base class for the internal video console.
 *
 * @param <VM> ViewModel for Video Console
 */
public abstract class VisitConsoleActivity<VM extends ConferenceViewModel<?, ?>> extends AppCompatActivity implements DialogResultListener {

    private static final String TAG = VisitConsoleActivity.class.getName();

    /**
     * Looked up at the end of onCreate; onResume uses it to turn fading off while a screen reader
     * is active.
     */
    private FadeOutCoordinatorLayout fadeOutLayout;
    protected ConferenceView conferenceView;
    /**
     * Package-visible drawer behavior whose state changes are forwarded to the view model's
     * setSheetState.
     */
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * Created in onCreate before onResume first runs, because onResume calls checkPermissions on
     * it every time; it also receives results for request code 10.
     */
    private PermissionManager permissionManager;

    /**
     * Set once in onCreate from the config's high-contrast flag and never cleared.
     */
    private boolean highContrast;

    public boolean getHighContrast() {
        return highContrast;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Logger.debug("VISIT", TAG, "onCreate");
        setTitle(R.string.awsdk_console_title);

        // A launch that is both for a result and carries a visit-finished intent is rejected.
        // finishVisit would start the finished intent and never set a result, so the caller
        // waiting for one would get only the default.
        if (null != getCallingActivity() && null != getIntent().getExtras() &&
                getIntent().getExtras().containsKey("awsdkVisitFinishedIntent")) {
            throw new IllegalArgumentException("video console cannot be called for result and also contain VISIT_FINISHED_INTENT");
        }

        Intent callingIntent = getIntent();

        // The config extra is required, since it is used without a null check on the next line.
        VideoConfig config = callingIntent.getParcelableExtra("awsdkVideoVisitConfig");

        // The config receives the application context, which outlives this activity.
        config.setContext(this.getApplicationContext());

        // Updating the resource configuration before configure means strings and layouts loaded
        // afterwards use the preferred locale.
        applyLocale(config.getPreferredLocale());

        // The steps below look up views by id and call getViewModel(), so they depend on what the
        // subclass sets up here.
        configure(config);

        observeViewModel();

        // Runs after observeViewModel, so the saved-state observer is already registered when
        // endVisitNow is called.
        resumeVisitIfNeeded(bundle);

        View videoDrawer = findViewById(R.id.awsdk_video_console_drawer);
        // BottomSheetBehavior.from throws unless the drawer's parent is a CoordinatorLayout and
        // the drawer has a bottom-sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(videoDrawer);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                getViewModel().setSheetState(newState);
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {/*do nothing*/}
        });
        initPermissionManager();

        conferenceView = findViewById(R.id.awsdk_visit_console_video_frame);
        conferenceView.setConfig(config);
        // Log lines from the conference view are sent through the view model's sendRemoteLog.
        conferenceView.setRemoteLogger(new LogListener() {
            @Override
            public void log(String msg) {
                getViewModel().sendRemoteLog(msg);
            }
        });
        // High-contrast resources are applied only after the views exist, because
        // applyHighContrastResources finds each one by id.
        if (config.isHighContrastMode()) {
            highContrast = true;
            applyHighContrastResources();
        }

        fadeOutLayout = findViewById(R.id.awsdk_consumer_video_console);
    }

    protected abstract void configure(@NonNull VideoConfig config);

    /**
     * Subclasses that override this must call super. Otherwise visit actions and the saved-state
     * signal that finishes the activity are never observed.
     */
    @CallSuper
    protected void observeViewModel() {
        getViewModel().getVisitActions().observe(this, this::handleAction);
        getViewModel().getSavedState().observe(this, this::finishVisit);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reloads the end button's end margin from its dimension resource, which can differ per
        // configuration such as orientation. The same LayoutParams object is edited and then set
        // back, so that the layout is requested again.
        Button buttonEnd = findViewById(R.id.awsdk_button_end);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) buttonEnd.getLayoutParams();
        layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.awsdk_visit_button_bar_margin_end));
        buttonEnd.setLayoutParams(buttonEnd.getLayoutParams());
    }

    @Override
    public void onBackPressed() {
        //back navigation is disabled on the console
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes the null checks in onPause, onResume, reloadConference and
        // flipCamera skip the destroyed view.
        if (null != conferenceView) {
            conferenceView.destroy();
            conferenceView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("VISIT", TAG, "onPause");
        if (null != conferenceView) {
            Logger.debug("VISIT", TAG, "pausing conference view");
            conferenceView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.debug("PERMISSIONS", TAG, "onRequestPermissionsResult");
        switch (requestCode) {
            // Only request code 10 belongs to the PermissionManager; any other code goes to the
            // default handling.
            case 10: // permission request code
                permissionManager.onRequestPermissionsResult(permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("VISIT", TAG, "onResume");
        // Permissions are checked on every resume, so a permission revoked while the app was in
        // the background is requested again.
        permissionManager.checkPermissions(this);
        // Undoes the backgrounded flag that onTrimMemory sets when the UI is hidden.
        getViewModel().setApplicationBackgrounded(false);
        if (null != conferenceView) {
            Logger.debug("VISIT", TAG, "resuming conference view");
            conferenceView.resume();
        }
        if (null != fadeOutLayout && DeviceUtils.isScreenReaderEnabled(this)) {
            fadeOutLayout.applyFade(false);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the UI-hidden level marks the app backgrounded; other trim levels are ignored.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            getViewModel().setApplicationBackgrounded(true);
        }
    }

    /**
     * Codes come from the view model's visit actions. Code 3 opens the end-visit confirmation with
     * operation 551, and its answer returns through onDialogResult; unknown codes are only logged.
     */
    protected void handleAction(Integer action) {
        switch (action) {
            case 3: // confirm end
                showConfirmEndDialog(551);
                break;
            case 2: // reload
                reloadConference();
                break;
            case 1: // flip camera
                flipCamera();
                break;
            default:
                Logger.warn("VISIT", TAG, "Unknown action change reported");
                break;
        }
    }

    private void reloadConference() {
        Logger.debug("VISIT", TAG, "reloadConference");
        if (null != conferenceView) {
            conferenceView.reload();
        }
    }

    private void flipCamera() {
        Logger.debug("VISIT", TAG, "flipCamera");
        if (null != conferenceView) {
            conferenceView.switchCamera();
        }
    }

    @StringRes
    protected abstract int getEndPositiveRes();

    @StringRes
    protected abstract int getEndNegativeRes();

    @StringRes
    protected abstract int getEndTitleRes();

    @StringRes
    protected abstract int getPermissionRationaleRes();

    protected abstract VM getViewModel();

    /**
     * Receives the saved-state bundle from the view model. The isFinishing check turns a second
     * emission into a no-op. A visit-finished intent is started with the bundle attached.
     * Otherwise, only for a launch for result, awsdkVisitResultCode becomes the result code, which
     * is 0 (RESULT_CANCELED) if the key is missing. The activity finishes in every case, including
     * when neither path applies.
     */
    private void finishVisit(@NonNull Bundle savedState) {
        Logger.info("VISIT", TAG, "visitFinished");
        if (!isFinishing()) {
            Logger.info("VISIT", TAG, "start visitFinished");
            Intent extraIntent = getIntent().getExtras().getParcelable("awsdkVisitFinishedIntent");
            if (extraIntent != null) {
                Logger.debug("VISIT", TAG, "Found a 'visit finished intent' - adding extras and starting it");
                extraIntent.putExtra("awsdkVisitFinishedExtras", savedState);
                startActivity(extraIntent);
            } else if (getCallingActivity() != null) {
                Logger.debug("VISIT", TAG, "No 'visit finished intent' found. Returning result code.");
                Intent intent = new Intent();
                intent.putExtra("awsdkVisitFinishedExtras", savedState);
                int resultCode = savedState.getInt("awsdkVisitResultCode");
                setResult(resultCode, intent);
            }
            finish();
            Logger.info("VISIT", TAG, "end visitFinished");
        }
    }

    /**
     * Changes the shared Resources configuration in place. The locale must be non-null, since its
     * display name is read for the log line first.
     */
    private void applyLocale(Locale locale) {
        Logger.debug("DEFAULT", TAG, "Locale found. Attaching " + locale.getDisplayName() + " to res config.");
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.setLocale(locale);
        resources.updateConfiguration(config, dm);
    }

    /**
     * Every id used here must exist in the layout that configure sets, because each lookup result
     * is used without a null check.
     */
    private void applyHighContrastResources() {
        //hide the label gradient
        findViewById(R.id.awsdk_visit_console_conference_label_gradient).setVisibility(View.GONE);
        //change the background of the label
        findViewById(R.id.awsdk_visit_console_conference_label_layout).setBackgroundResource(R.drawable.awsdk_bg_visit_console_label);

        //update the end button
        int endColor = ContextCompat.getColor(this, R.color.awsdk_visit_high_contrast_button_end);
        AppCompatButton endButton = findViewById(R.id.awsdk_button_end);
        endButton.setBackgroundTintList(ColorStateList.valueOf(endColor));

        //update the drawer buttons
        findViewById(R.id.awsdk_bottom_sheet_invite_guest).setBackgroundResource(R.drawable.awsdk_high_contrast_invite_guest);
        findViewById(R.id.awsdk_bottom_sheet_reload).setBackgroundResource(R.drawable.awsdk_high_contrast_reload);
        findViewById(R.id.awsdk_button_switch_camera).setBackgroundResource(R.drawable.awsdk_high_contrast_switch_camera);
        findViewById(R.id.awsdk_button_toggle_camera).setBackgroundResource(R.drawable.awsdk_high_contrast_camera);
        findViewById(R.id.awsdk_button_toggle_mic).setBackgroundResource(R.drawable.awsdk_high_contrast_mic);
        findViewById(R.id.awsdk_button_toggle_speaker).setBackgroundResource(R.drawable.awsdk_high_contrast_speaker);

        //update the connecting button(s)
        int connectingColor = ContextCompat.getColor(this, R.color.awsdk_video_visit_high_contrast_connecting_button);
        findViewById(R.id.awsdk_button_refresh_video).setBackgroundTintList(ColorStateList.valueOf(connectingColor));
        findViewById(R.id.awsdk_button_call_back).setBackgroundTintList(ColorStateList.valueOf(connectingColor));
    }

    /**
     * Builds the launch intent for the console. A null finished intent adds no extra, so
     * finishVisit falls back to the result path; combining this extra with a launch for result
     * makes onCreate throw.
     */
    protected static void putVisitFinishedIntent(Intent target, Intent finishedIntent) {
        if (null != finishedIntent) {
            target.putExtra("awsdkVisitFinishedIntent", finishedIntent);
        }
    }

    private void initPermissionManager() {
        permissionManager = new PermissionManager();
        // The manager reports each permission outcome as a Bundle to handlePermissionStatus.
        permissionManager.observe(this, this::handlePermissionStatus);
    }

    /**
     * Reads two keys from the bundle: permission_status picks the branch, and
     * permission_alert_string is a string resource naming the permission. A granted status
     * proceeds only once every permission is granted, so granting one of several does nothing yet.
     * A null bundle is ignored.
     */
    private void handlePermissionStatus(final Bundle permissionStatus) {
        if (null == permissionStatus) {
            return;
        }

        int status = permissionStatus.getInt("permission_status");
        int permission = permissionStatus.getInt("permission_alert_string");
        switch (status) {
            case 100: // granted
                if (permissionManager.allGranted()) {
                    handlePermissionsGranted();
                }
                break;
            case 101: // denied
                showPermissionDeniedDialog(permission);
                break;
            case 102: // error
                showErrorDialog(permission);
                break;
            default:
                Logger.warn("VISIT", TAG, "Unknown permission status reported");
                break;
        }
    }

    private void handlePermissionsGranted() {
        Logger.debug("VISIT", TAG, "onPermissionsGranted");
        this.getViewModel().onPermissionGranted();
    }

    /**
     * Uses operation 553, so pressing OK makes onDialogResult check the permissions again.
     */
    void showErrorDialog(@StringRes int message) {
        String title = getString(message).trim();
        String okButton = getString(R.string.awsdk_video_error_ok);
        ConfirmationDialogBuilder dialogBuilder = new ConfirmationDialogBuilder(553)
                .setTitle(title)
                .setNeutralButton(okButton);
        DialogFragment dialog = dialogBuilder.build();
        dialog.show(getSupportFragmentManager(), null);
    }

    void showPermissionDeniedDialog(@StringRes int permission) {
        // The rationale resource is used as a format string and filled with the permission's name.
        String title = String.format(getString(getPermissionRationaleRes()), getString(permission)).trim();
        String okButton = getString(R.string.awsdk_permissions_denied_button);
        // The dialog cannot be cancelled, so it closes only through its button, which reports 552
        // and calls onPermissionsDenied.
        ConfirmationDialogBuilder dialogBuilder = new ConfirmationDialogBuilder(552)
                .setNeutralButton(okButton)
                .setCancelable(false)
                .setTitle(title);
        DialogFragment dialog = dialogBuilder.build();
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Only the confirm-end result reads the button: the positive button confirms ending the visit,
     * and any other button declines. Operation 550 is accepted and ignored.
     */
    @Override
    public void onDialogResult(int operation, int result) {
        switch (operation) {
            case 551: // end visit
                getViewModel().onEndVisitDialogResult(result == Dialog.BUTTON_POSITIVE);
                break;
            case 552: // permissions denied
                Logger.info("VISIT", TAG, "clicked deny permissions - ending");
                getViewModel().onPermissionsDenied();
                break;
            case 550:
                break;
            case 553: // ask for permissions again
                Logger.info("PERMISSIONS", TAG, "Ask Permission");
                permissionManager.checkPermissions(this);
                break;
            default:
                Logger.warn("DEFAULT", TAG, "Unhandled dialog result.");
                break;
        }
    }

    /**
     * The dialog is not cancellable, so the user must pick a button and the given operation code
     * always comes back through onDialogResult.
     */
    protected void showConfirmEndDialog(int operation) {
        Logger.debug("VISIT", TAG, "confirmEnd");
        DialogFragment confirmDialog = new ConfirmationDialogBuilder(operation)
                .setTitle(getString(getEndTitleRes()))
                .setNegativeButton(getString(getEndNegativeRes()))
                .setPositiveButton(getString(getEndPositiveRes()))
                .setCancelable(false)
                .build();
        confirmDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Ends the visit when the activity is re-created or resumed from a notification.
     *
     * @param savedInstanceState when activity is re-created
     */
    private void resumeVisitIfNeeded(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle counts as not resumed from the notification.
        boolean resumeCallback = extras != null && extras.getBoolean("extraVisitResumedNotification");
        // A non-null saved state means the activity was recreated rather than freshly launched. In
        // that case, or when the resume-notification flag is set, the visit is ended at once
        // instead of starting the conference again.
        if(savedInstanceState != null || resumeCallback) {
            getViewModel().endVisitNow();
        }
    }

}
