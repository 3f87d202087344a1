/*
 * Runs the visit console for a guest participant. makeIntent stores a GuestVideoConfig built from
 * the SDK and the VideoParticipantImpl under "awsdkVideoVisitConfig", configure inflates the
 * shared awsdk_visit_console layout and binds a VideoVisitViewModel, and the overrides supply
 * guest wording for the end dialog and the permission rationale. It adds no observers, actions or
 * dialog-result handling of its own, so all of those come from VisitConsoleActivity.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.taldavo.sdk.R;
import com.taldavo.sdk.binding.VisitConsoleLayoutBinding;
import com.taldavo.sdk.internal.AWSDKImpl;
import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;
import com.taldavo.sdk.internal.visit.viewmodel.VideoVisitViewModel;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visitconsole.config.GuestVideoConfig;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;

/**
 * Video visit console for a guest participant.
 */
public class GuestVideoActivity extends VisitConsoleActivity<VideoVisitViewModel> {

    private static final String TAG = GuestVideoActivity.class.getName();

    /**
     * Returns an Intent that starts the guest video console.
     *
     * @param context the calling activity's context
     * @param videoVisit the guest's video participant this activity will configure
     * @param awsdk an instance of AWSDK
     * @param visitFinishedIntent the {@link Intent} to launch when the visit has finished
     * @return the {@link Intent} to launch
     */
    public static Intent createIntent(final Context context, final VideoParticipantImpl videoVisit, AWSDKImpl awsdk, Intent visitFinishedIntent) {
        Logger.debug("VISIT", TAG, "makeIntent");
        final Intent activityIntent = new Intent(context, GuestVideoActivity.class);
        putVisitFinishedIntent(activityIntent, visitFinishedIntent);
        activityIntent.putExtra("awsdkVideoVisitConfig", new GuestVideoConfig(awsdk, videoVisit));
        return activityIntent;
    }

    /**
     * Assigned only in configure; getViewModel returns null before that.
     */
    private VideoVisitViewModel viewModel = null;

    @Override
    @StringRes
    protected int getEndNegativeRes() {
        Logger.debug("VISIT", TAG, "getConfirmEndNegButtonMessage");
        return R.string.awsdk_console_cancel;
    }

    /**
     * Confirm-button label reads as leaving the conference, where the consumer console uses
     * awsdk_console_end.
     */
    @Override
    @StringRes
    protected int getEndPositiveRes() {
        Logger.debug("VISIT", TAG, "getConfirmEndPosButtonMessage");
        return R.string.awsdk_video_conference_leave;
    }

    @Override
    public int getPermissionRationaleRes() {
        Logger.debug("PERMISSIONS", TAG, "getPermissionsMessageResource");
        return R.string.awsdk_ending_visit_permissions_guest;
    }

    @Override
    public VideoVisitViewModel getViewModel() {
        return viewModel;
    }

    /**
     * A ViewModelProvider tied to this activity hands back the existing model after a
     * configuration change, and the factory passes videoConfig into a newly created one. The
     * lifecycle owner lets LiveData bound in the layout update the views.
     */
    @Override
    protected void configure(@NonNull VideoConfig videoConfig) {
        VisitConsoleLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.awsdk_visit_console);
        VideoVisitViewModel.Factory factory = new VideoVisitViewModel.Factory(getApplication(), videoConfig);
        viewModel = new ViewModelProvider(this, factory).get(VideoVisitViewModel.class);
        binding.setViewState(viewModel);
        binding.setLifecycleOwner(this);
    }

    @Override
    @StringRes
    protected int getEndTitleRes() {
        Logger.debug("VISIT", TAG, "getConfirmEndMessage");
        return R.string.awsdk_video_conference_leave_confirm;
    }
}
