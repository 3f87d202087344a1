/*
 * Base class for the device-setup screens. It fetches the activity-scoped VisitViewModel, lays a
 * loading overlay over each screen and wires the close and back buttons. It also offers helpers to
 * push another setup screen or to show an error. A status string parked in the view model as the
 * pairing token is passed to onStatus on resume in every subclass except ErrorFragment. onStatus
 * then clears the token, so each token is consumed once. Close goes through clearBackStack, which
 * a subclass may override to do something else.
 */
package com.taldavo.sdk.internal.device.pairing;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.visit.dialog.confirmation.ConfirmationDialogBuilder;
import com.taldavo.sdk.internal.visit.viewmodel.VisitViewModel;

public abstract class AbstractSetupFragment extends Fragment {

    private FrameLayout loadingOverlay;
    /**
     * Scoped to the activity, so every setup fragment in the same activity shares this one
     * instance; it stays null until onCreate runs.
     */
    protected VisitViewModel viewModel;

    protected void clearBackStack() {
        // Navigation is handed to the view model as a command string instead of popping fragments
        // here.
        viewModel.navigate("CLEAR_BACK_STACK");
    }

    public void setLoadingVisible(final Boolean loadingVisible) {
        // The overlay exists only after onViewCreated has added it, so calls made before that are
        // ignored.
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When this returns true, onViewCreated gives the toolbar a back arrow that pops one
     * back-stack entry.
     */
    public abstract boolean showsToolbar();

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(VisitViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        final String status = viewModel.getPairingToken();
        // ErrorFragment is excluded because it writes the token itself in onCreateView, and
        // handling it there would clear it before another screen could react.
        if (!(this instanceof ErrorFragment) && status != null) {
            onStatus(status);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The layout is inflated without attaching and then added with addView, so it becomes the
        // root's last child and draws above the rest. This requires the root view to be a
        // ViewGroup.
        loadingOverlay = (FrameLayout) layoutInflater.inflate(R.layout.awsdk_custom_loading_layout, (ViewGroup) view, false);
        ((ViewGroup) view).addView(loadingOverlay);
        // The close button is used without a null check, so every subclass layout needs a view
        // with this id.
        final ImageButton closeButton = view.findViewById(R.id.appBarCloseButton);
        closeButton.setOnClickListener(this::onCloseClicked);
        // The toolbar id only has to exist in layouts whose fragment returns true from
        // showsToolbar.
        if (showsToolbar()) {
            final Toolbar toolbar = view.findViewById(R.id.appBarToolbar);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
            toolbar.setNavigationOnClickListener(this::onBackClicked);
        }
    }

    /**
     * Overrides must call super so the token is cleared and not delivered again on the next
     * resume.
     */
    @CallSuper
    protected void onStatus(final String status) {
        viewModel.setPairingToken(null);
    }

    private void onCloseClicked(final View view) {
        // clear the back stack
        clearBackStack();
    }

    private void onBackClicked(final View view) {
        // go back one level
        getParentFragmentManager().popBackStack();
    }

    /**
     * add rather than replace stacks the new screen over android.R.id.content and keeps the
     * current one underneath. The back-stack entry named by tag lets popBackStack undo exactly
     * this step.
     */
    void showFragment(@NonNull final AbstractSetupFragment fragment, final String tag) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(android.R.id.content, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    @SuppressLint("SwitchIntDef")
    void showErrorDialog(int serviceError) {
        String closeBtnTxt = "";
        String title = "";
        String message = "";
        String secondaryBtnTxt = "";

        // Code 556 fills in a title, a message and a single go-back button. Code 557 also sets a
        // secondary button. Any other code leaves all four strings empty.
        switch (serviceError) {
            case 556: // network error
                title = getString(R.string.awsdk_tyto_setup_title);
                message = getString(R.string.awsdk_tyto_network_error_headline);
                closeBtnTxt = getString(R.string.awsdk_tyto_go_back);
                break;

            case 557: // closing the setup
                title = getString(R.string.awsdk_tyto_dialog_header);
                message = getString(R.string.awsdk_tyto_dialog_content);
                closeBtnTxt = getString(R.string.awsdk_visit_invite_guest_navigation_close_wcag);
                secondaryBtnTxt = getString(R.string.awsdk_tyto_go_back);
                break;
            default:
        }

        DialogFragment confirmationDialog = new ConfirmationDialogBuilder(serviceError)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(closeBtnTxt)
                .setNegativeButton(secondaryBtnTxt)
                .setCancelable(false)
                .build();
        confirmationDialog.setCancelable(false);
        confirmationDialog.show(getParentFragmentManager(), null);
    }

    public void showNetworkError(final Boolean showError) {
        if (showError) {
            final ErrorFragment errorFragment = ErrorFragment.newInstance();
            final Bundle bundle = new Bundle();
            // For example, an already paired device gets RECURRING_NETWORK_ERROR, which
            // ErrorFragment shows with its action button hidden.
            final String status = viewModel.isDevicePaired() ? "RECURRING_NETWORK_ERROR" : "NETWORK_ERROR";
            bundle.putString("EXTRA_ERROR_STATUS", status);
            viewModel.enableDeviceWizard();
            errorFragment.setArguments(bundle);
            showFragment(errorFragment, "ERROR_MESSAGE");
        } else {
            // When false, the network error appears as the 556 dialog instead of a full screen.
            showErrorDialog(556);
        }
    }
}
