/*
 * Drives the consumer's side of a video visit console on top of VisitConsoleActivity. makeIntent
 * packs a ConsumerVideoConfig into the launch intent, configure inflates the data-bound
 * awsdk_visit_console layout and creates the VisitViewModel, and observeViewModel turns
 * that model's LiveData into dialogs, toasts, layout changes and fragment back-stack moves. User
 * choices flow back to the view model through handleAction codes and onDialogResult request codes
 * 554 to 557. Pairing setup fragments live in android.R.id.content, and several methods act only
 * when the top fragment there is an AbstractSetupFragment.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.taldavo.sdk.R;
import com.taldavo.sdk.binding.VisitConsoleLayoutBinding;
import com.taldavo.sdk.internal.AWSDKImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visit.result2.ExtensionOffer;
import com.taldavo.sdk.internal.visit.invite.InvitesInfo;
import com.taldavo.sdk.internal.invite.InviteGuestDialog;
import com.taldavo.sdk.internal.visit.dialog.confirmation.ConfirmationDialogBuilder;
import com.taldavo.sdk.internal.device.pairing.AbstractSetupFragment;
import com.taldavo.sdk.internal.device.pairing.PairedStatusFragment;
import com.taldavo.sdk.internal.visit.viewmodel.VisitViewModel;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visitconsole.config.ConsumerVideoConfig;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ConsumerVideoActivity extends VisitConsoleActivity<VisitViewModel> implements InviteGuestDialog.InviteGuestDialogListener {
    private static final String TAG = ConsumerVideoActivity.class.getName();

    /**
     * Builds the launch intent. The caller's visit-finished intent is stored by
     * putVisitFinishedIntent, and a ConsumerVideoConfig wrapping the SDK and visit goes under the
     * extra "awsdkVideoVisitConfig", the same key GuestVideoActivity uses for its config.
     */
    public static Intent createIntent(final Context context, final VisitImpl visit, AWSDKImpl awsdk, Intent intent) {
        final Intent activityIntent = new Intent(context, ConsumerVideoActivity.class);
        putVisitFinishedIntent(activityIntent, intent);
        activityIntent.putExtra("awsdkVideoVisitConfig", new ConsumerVideoConfig(awsdk, visit));

        return activityIntent;
    }

    /**
     * Assigned only in configure. getViewModel and every observer callback read it, so they need
     * configure to have run first.
     */
    private VisitViewModel viewModel = null;
    /**
     * Formats extension costs in the default locale's currency, for example 25 as "$25.00" on a
     * US-locale device.
     */
    protected NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    /**
     * Opens the invite dialog whenever the guest-invites LiveData emits a non-null InvitesInfo;
     * null emissions are ignored.
     */
    private void onInviteGuestChanged(InvitesInfo invites) {
        if (invites != null) {
            inviteGuest(invites);
        }
    }

    /**
     * Forwards the loading flag to the setup fragment on top of the content container. Any other
     * top fragment, or none, is left alone.
     */
    private void onFragmentLoadingChanged(Boolean loading) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof AbstractSetupFragment) {
            ((AbstractSetupFragment) fragment).setLoadingVisible(loading);
        }
    }

    /**
     * Passes the pairing-error flag unchanged to the top setup fragment's showNetworkError.
     * Nothing happens when another kind of fragment is on top.
     */
    private void onFragmentReadyChanged(Boolean ready) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof AbstractSetupFragment) {
            ((AbstractSetupFragment) fragment).showNetworkError(ready);
        }
    }

    /**
     * Runs on every back-stack change and calls onResume directly on whichever setup fragment is
     * now on top, including one uncovered by a pop.
     */
    private void resumeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof AbstractSetupFragment) {
            fragment.onResume();
        }
    }

    /**
     * Adds a new PairedStatusFragment over the content container under both tag and back-stack
     * name "STATUS". onNavigate's CLEAR_BACK_STACK pops back to and including that entry, and the
     * non-null tag is one of the conditions onBackPressed checks.
     */
    private void showStatusFragment() {
        PairedStatusFragment statusFragment = PairedStatusFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, statusFragment, "STATUS").
            addToBackStack("STATUS").commit();
    }

    /**
     * Adds this activity's observers to those of the base class, all bound to the activity
     * lifecycle so callbacks stop when it is destroyed.
     */
    @Override
    public void observeViewModel() {
        super.observeViewModel();
        //Setup Fragment Live Data Observers
        viewModel.getGuestInvites().observe(this, (Observer<InvitesInfo>) this::onInviteGuestChanged);
        // Call-me-back visibility goes to onStatusChanged, which only ever adds the status
        // fragment and never removes it.
        viewModel.getCallMeBackVisible().observe(this, (Observer<Boolean>) this::onStatusChanged);
        viewModel.getInviteCount().observe(this, (Observer<Integer>) this::onInviteGuestResponse);
        viewModel.getPaidExtensionOffer().observe(this, (Observer<ExtensionOffer>) this::onExtensionOfferedChanged);
        // The exit-requested flag drives the awsdk_tyto control and the bottom drawer layout
        // through onTytoVisibilityChanged.
        viewModel.getExitRequested().observe(this, (Observer<Boolean>) this::onTytoVisibilityChanged);
        viewModel.getNavigationEvent().observe(this, (Observer<String>) this::onNavigate);

        viewModel.getLoading().observe(this, (Observer<Boolean>) this::onFragmentLoadingChanged);
        viewModel.getPairingError().observe(this, (Observer<Boolean>) this::onFragmentReadyChanged);

        getSupportFragmentManager().addOnBackStackChangedListener(this::resumeFragment);
    }

    @Override
    public VisitViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Shows the non-cancelable end-is-near dialog only when none tagged awsdkVisitEndFragment is
     * attached, and setVisitEnded(true) runs only when a new dialog is shown. Request code 550 is
     * not handled in onDialogResult here, so its result goes to the superclass.
     */
    public void showVisitNearEnd() {
        Logger.debug("VISIT", TAG, "show end near");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("awsdkVisitNearEndFragment");
        if (fragment == null) {
            new ConfirmationDialogBuilder(550)
                .setMessage(getString(R.string.awsdk_console_the_end_is_near_message))
                .setNeutralButton(getString(R.string.awsdk_console_the_end_is_near_neutral_button))
                .setCancelable(false)
                .build()
                .show(getSupportFragmentManager(), "awsdkVisitNearEndFragment");
            viewModel.setVisitEnded(true);
        }
    }

    /**
     * Back pops one entry only when the top fragment in the content container is a visible, tagged
     * setup fragment that shows a toolbar. Otherwise the superclass handles it.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof AbstractSetupFragment && fragment.getTag() != null &&
                ((AbstractSetupFragment) fragment).showsToolbar() && fragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * notifyExit is reached through getViewModel, so configure must have assigned viewModel before
     * this line runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().notifyExit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Show patient extension error message
     */
    public void showExtensionError() {
        Logger.debug("VISIT", TAG, "show extension error");
        Toast.makeText(getApplicationContext(), R.string.awsdk_visit_error_confirmextend,Toast.LENGTH_LONG).show();
    }

    /**
     * Non-cancelable error dialog for a failed call-back request. It has no tag, and its request
     * code 550 falls through to the superclass result handling.
     */
    public void showInitiateIvrError() {
        Logger.debug("VISIT", TAG, "show initiate IVR error");
        new ConfirmationDialogBuilder(550)
                .setNeutralButton(getString(R.string.awsdk_video_error_ok))
                .setCancelable(false)
                .setMessage(getString(R.string.awsdk_call_back_error))
                .build()
                .show(getSupportFragmentManager(), null);
    }

    /**
     * Shows a toast for the response of the guest invite call: 0 shows the invites sent toast,
     * 1 and 2 show the invites not sent toast. Any other response is only logged.
     *
     * @param inviteResponse Response from server if the invite was successful
     */
    private void onInviteGuestResponse(Integer inviteResponse) {
        // The switch unboxes the Integer, so the inviteCount LiveData must not emit null here.
        switch (inviteResponse) {
            case 0:
                showToast(getString(R.string.awsdk_custom_toast_invites_sent));
                break;
            case 1:
            case 2:
                showToast(getString(R.string.awsdk_custom_toast_invites_not_sent));
                break;
            default:
                Logger.warn("DEFAULT", TAG, "Unhandled invite guest response.");
        }
    }

    /**
     * Confirm-button label for the end-visit dialog: awsdk_console_end here, where the guest
     * console uses awsdk_video_conference_leave.
     */
    @Override
    @StringRes
    protected int getEndPositiveRes() {
        Logger.debug("VISIT", TAG, "getConfirmEndPosButtonMessage");
        return R.string.awsdk_console_end;
    }

    @Override
    public int getPermissionRationaleRes() {
        Logger.debug("PERMISSIONS", TAG, "getPermissionsMessageResource");
        return R.string.awsdk_ending_visit_permissions_consumer;
    }

    /**
     * Sets the data-bound layout as the content view and builds the VisitViewModel through
     * its factory so that videoConfig reaches the model. A ViewModelProvider tied to this activity
     * returns the existing model after a configuration change. The lifecycle owner lets LiveData
     * bound in the layout update the views.
     */
    @Override
    protected void configure(@NonNull VideoConfig videoConfig) {
        VisitConsoleLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.awsdk_visit_console);
        VisitViewModel.VisitViewModelFactory factory = new VisitViewModel.VisitViewModelFactory(getApplication(), videoConfig);
        viewModel = new ViewModelProvider(this, factory).get(VisitViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setViewState(viewModel);
    }

    /**
     * Ignores null. True shows and enables the awsdk_tyto view; false sets it to GONE and disables
     * it. In both cases the bottom drawer is rearranged to match.
     */
    private void onTytoVisibilityChanged(Boolean visible) {
        if (visible != null) {
            View tytoItem = findViewById(R.id.awsdk_tyto);
            tytoItem.setVisibility(visible ? View.VISIBLE : View.GONE);
            tytoItem.setEnabled(visible);
            setBottomDrawerExpanded(visible);
        }
    }

    @Override
    @StringRes
    protected int getEndNegativeRes() {
        Logger.debug("VISIT", TAG, "getConfirmEndPosButtonMessage");
        return R.string.awsdk_console_cancel;
    }

    /**
     * Only a true value acts; false or null leave any status fragment in place. Each true emission
     * adds another status fragment and back-stack entry.
     */
    private void onStatusChanged(Boolean callMeBackVisible) {
        if (callMeBackVisible != null) {
            if (callMeBackVisible) {
                showStatusFragment();
            }
        }
    }

    /**
     * Builds a custom toast from awsdk_custom_toast_layout with the message in its text view. It
     * is centered vertically, stretched to full width and shown for the short duration.
     */
    private void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.awsdk_custom_toast_layout, findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(getBaseContext());
        toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Casts the paid-extension emission and hands it to setExtensionOffered, which ignores null.
     */
    private void onExtensionOfferedChanged(Object offer) {
        ExtensionOffer paidExtensionOffer = (ExtensionOffer) offer;
        setExtensionOffered(paidExtensionOffer);
    }

    /**
     * Directs the user to the selected navigation event
     *
     * @param eventType the intended navigation event type
     */
    private void onNavigate(String eventType) {
        // CLEAR_BACK_STACK pops everything down to and including the "STATUS" entry, and
        // POP_BACK_STACK removes only the top entry. Any other non-null value is treated as a
        // back-stack name and popped down to, but not including, that entry (flag 0); null does
        // nothing. Example: a positive answer to dialog 556 calls navigate("CLEAR_BACK_STACK"),
        // which removes the status fragment and everything above it.
        if ("CLEAR_BACK_STACK".equals(eventType)) {
            getSupportFragmentManager().popBackStack("STATUS",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if ("POP_BACK_STACK".equals(eventType)) {
            getSupportFragmentManager().popBackStack();
        } else if (eventType != null) {
            getSupportFragmentManager().popBackStack(eventType, 0);
        }
    }

    /**
     * Edits a copy of the drawer's current constraints and clears awsdk_tyto's start and top
     * anchors. When expanded, the speaker toggle is placed under the invite-guest button and
     * aligned to its start; when collapsed, it sits after the reload button, level with the
     * invite-guest button's top. Nothing changes on screen until applyTo.
     */
    public void setBottomDrawerExpanded(boolean expanded) {
        ConstraintLayout layout = findViewById(R.id.awsdk_bottom_drawer_container);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        constraintSet.clear(R.id.awsdk_tyto, ConstraintSet.START);
        constraintSet.clear(R.id.awsdk_tyto, ConstraintSet.TOP);

        constraintSet.connect(R.id.awsdk_button_toggle_speaker,ConstraintSet.START, R.id.awsdk_bottom_sheet_reload ,ConstraintSet.END);
        constraintSet.connect(R.id.awsdk_button_toggle_speaker,ConstraintSet.TOP, R.id.awsdk_bottom_sheet_invite_guest, ConstraintSet.TOP);
        if (expanded) {
            constraintSet.clear(R.id.awsdk_button_toggle_speaker, ConstraintSet.START);
            constraintSet.clear(R.id.awsdk_button_toggle_speaker, ConstraintSet.TOP);
            constraintSet.connect(R.id.awsdk_button_toggle_speaker, ConstraintSet.START, R.id.awsdk_bottom_sheet_invite_guest, ConstraintSet.START);
            constraintSet.connect(R.id.awsdk_button_toggle_speaker, ConstraintSet.TOP , R.id.awsdk_bottom_sheet_invite_guest, ConstraintSet.BOTTOM);
        } else {
            constraintSet.clear(R.id.awsdk_button_toggle_speaker, ConstraintSet.START);
            constraintSet.clear(R.id.awsdk_button_toggle_speaker, ConstraintSet.TOP);
            constraintSet.connect(R.id.awsdk_button_toggle_speaker, ConstraintSet.START, R.id.awsdk_bottom_sheet_reload, ConstraintSet.END);
            constraintSet.connect(R.id.awsdk_button_toggle_speaker, ConstraintSet.TOP, R.id.awsdk_bottom_sheet_invite_guest, ConstraintSet.TOP);
        }
        constraintSet.applyTo(layout);
    }

    /**
     * Maps console action codes: 4 shows the extension error toast, 5 the end-is-near dialog, 6
     * the call-back error dialog, and 7 the end-visit confirmation with request code 554, which
     * onDialogResult answers. Code 8 shows the guest-invite fetch error toast, and every other
     * code goes to the superclass. The Integer is unboxed, so it must not be null.
     */
    @Override
    protected void handleAction(Integer navAction) {
        switch (navAction) {
            case 4:
                showExtensionError();
                break;
            case 5:
                showVisitNearEnd();
                break;
            case 6:
                showInitiateIvrError();
                break;
            case 7:
                showConfirmEndDialog(554);
                break;
            case 8:
                showToast(getString(R.string.awsdk_custom_toast_get_guest_invites_error));
                break;
            default:
                super.handleAction(navAction);
        }
    }

    @Override
    @StringRes
    protected int getEndTitleRes() {
        Logger.debug("VISIT", TAG, "getConfirmEndMessage");
        return R.string.awsdk_console_end_visit_message;
    }

    /**
     * Creates the invite dialog with the maximum guest count and a copy of the current guest
     * emails. Any earlier dialog under the same tag is removed with commitNow, which completes
     * synchronously, so it is gone before showNow adds the new one and only one invite dialog
     * stays attached.
     */
    protected void inviteGuest(InvitesInfo invitesInfo) {
        Logger.debug("VISIT", TAG, "inviteGuest");
        DialogFragment fragment = InviteGuestDialog.newInstance(getHighContrast(), invitesInfo.getMaxInvites(), new ArrayList<String>(invitesInfo.getInvites()));
        FragmentManager manager = getSupportFragmentManager();
        Fragment prev = manager.findFragmentByTag(InviteGuestDialog.TAG);
        if (prev != null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(prev);
            fragmentTransaction.commitNow();
        }
        fragment.showNow(manager, InviteGuestDialog.TAG);
    }

    @Override
    public void onInviteGuests(DialogFragment fragment, ArrayList<String> guestEmailsList) {
        Logger.debug("VISIT", TAG, "onSendInviteClicked");
        viewModel.setGuestEmails(guestEmailsList);
        fragment.dismiss();
    }

    /**
     * Null offers are ignored, and no second dialog appears while one tagged
     * awsdkVisitExtensionFragment is attached. The message receives the provider name, the
     * locale-formatted cost and the rank as format arguments, and the answer comes back to
     * onDialogResult under request code 555. setPaidExtensionAccepted(true) is called as soon as
     * the dialog is shown, before the user answers.
     */
    protected void setExtensionOffered(final ExtensionOffer extensionOffer) {
        Logger.debug("VISIT", TAG, "setExtensionOffered");
        if (extensionOffer != null) {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag("awsdkVisitExtensionFragment");
            if (fragment == null) {
                final String providerDisplayName = extensionOffer.getProviderName();
                final String extensionCostString = currencyFormat.format(extensionOffer.getExtensionCost());
                new ConfirmationDialogBuilder(555)
                    .setMessage(getString(R.string.awsdk_console_extension_message, providerDisplayName, extensionCostString, extensionOffer.getRank()))
                    .setPositiveButton(getString(R.string.awsdk_console_extension_positive))
                    .setNegativeButton(getString(R.string.awsdk_console_extension_negative))
                    .setCancelable(false)
                    .build()
                    .show(getSupportFragmentManager(), "awsdkVisitExtensionFragment");

                viewModel.setPaidExtensionAccepted(true);
            }
        }
    }

    /**
     * Routes dialog answers. 555 passes whether the extension was accepted (RESULT_OK) to
     * setCallActive; 556 clears the back stack on RESULT_OK; 554 passes whether the end-visit
     * confirmation was accepted to onCancelVisitResult. 557 clears the back stack only when the
     * result equals Dialog.BUTTON_NEGATIVE, and all other codes, including 550, go to the
     * superclass.
     */
    @Override
    public void onDialogResult(int requestCode, int resultCode) {
        switch (requestCode) {
            case 555:
                final boolean extensionAccepted = Activity.RESULT_OK == resultCode;
                Logger.info("VISIT", TAG, "clicked " + (extensionAccepted ? "YES" : "NO") + " to confirm visit extension");
                getViewModel().confirmPaidExtension(extensionAccepted);
                break;
            case 556:
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.navigate("CLEAR_BACK_STACK");
                }
                break;
            case 554:
                getViewModel().onCancelVisitResult(resultCode == Activity.RESULT_OK);
                break;
            case 557:
                if (resultCode == Dialog.BUTTON_NEGATIVE) {
                    viewModel.navigate("CLEAR_BACK_STACK");
                }
                break;
            default:
                super.onDialogResult(requestCode, resultCode);
        }
    }
}
