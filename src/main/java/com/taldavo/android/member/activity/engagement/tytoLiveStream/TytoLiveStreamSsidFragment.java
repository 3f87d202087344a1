/*
 * Collects a network name and password, checks that the name is not blank, and opens the QR screen
 * with both values in its arguments. It also passes on the setup listener and whether the flow
 * came from an error screen. A reveal button switches masking of the password field. The toolbar's
 * navigation ends setup by reporting null to the listener.
 */
package com.taldavo.android.member.activity.engagement.tytoLiveStream;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;

/**
 * This Class is used for Setup Tyto Device for Use.
 */
public class TytoLiveStreamSsidFragment extends TrackingFragment implements View.OnClickListener{

    public static String LOG_TAG = TytoLiveStreamSsidFragment.class.getName();
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public Button continueButton;
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public EditText ssidEditText;
    private EditText passwordEditText;
    private Button revealPassword;
    private TytoSetupListener tytoSetupListener;
    /**
     * Forwarded to the QR screen, where it chooses between the permanent and the retryable network
     * error.
     */
    private boolean cameFromErrorScreen = false;

    public static TytoLiveStreamSsidFragment getInstance() {
        return new TytoLiveStreamSsidFragment();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public boolean isSSIDLegal(String ssid) {
        // Blank names are rejected. For example, "   " trims to length 0 and fails, while " Home "
        // passes. A null ssid throws here.
        return ssid.trim().length() > 0;
    }

    public void onBackPressed() {
        if (this.getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v == continueButton) {
            if (!isSSIDLegal(String.valueOf(ssidEditText.getText()))) {
                // An invalid name returns silently, with no message to the user.
                return;
            }
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Passes the listener in directly, and the QR screen falls back to its activity if
            // that listener is null.
            TytoLiveStreamQrCodeFragment tytoLiveStreamQrCodeFragment = TytoLiveStreamQrCodeFragment.newInstance(tytoSetupListener);
            tytoLiveStreamQrCodeFragment.setCameFromErrorScreen(cameFromErrorScreen);
            Bundle arguments = new Bundle();
            // The untrimmed text is sent, and both keys must match the ones the QR screen reads in
            // its onCreateView.
            arguments.putString("ssid", String.valueOf(ssidEditText.getText()));
            arguments.putString(getString(R.string.tyto_password_tag), String.valueOf(passwordEditText.getText()));
            tytoLiveStreamQrCodeFragment.setArguments(arguments);
            ft.add(android.R.id.content, tytoLiveStreamQrCodeFragment, TytoLiveStreamQrCodeFragment.LOG_TAG);
            ft.addToBackStack(TytoLiveStreamQrCodeFragment.LOG_TAG);
            ft.commit();
        } else if (v == revealPassword) {
            // The button's own label holds the state: while it reads "hide" the password is
            // visible, so clicking masks it and relabels the button "show", and the reverse on the
            // next click.
            if (revealPassword.getText().equals(getString(R.string.login_hide))) {
                revealPassword.setText(getString(R.string.login_show));
                passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                revealPassword.setText(getString(R.string.login_hide));
                passwordEditText.setTransformationMethod(null);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tyto_ssid_layout, container, false);
        // Falls back to the host activity as the listener when none was set, for example after
        // recreation.
        if (tytoSetupListener == null && getActivity() instanceof TytoSetupListener) {
            tytoSetupListener = (TytoSetupListener) getActivity();
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Adjust-pan moves the window so the focused field stays visible above the soft keyboard.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        continueButton =  v.findViewById(R.id.continue_button);
        ssidEditText =  v.findViewById(R.id.ssid_edit_text);
        passwordEditText =  v.findViewById(R.id.password_edit_text);
        revealPassword =  v.findViewById(R.id.tyto_reveal_password);
        Toolbar toolbar = v.findViewById(R.id.tytoSsiddToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Navigating up ends the whole setup and reports a null result, rather than
                // popping the back stack.
                tytoSetupListener.onTytoDevicePaired(null);
            }
        });
        continueButton.setOnClickListener(this);
        revealPassword.setOnClickListener(this);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return v;
    }

    public void setCameFromErrorScreen(boolean cameFromErrorScreen) {
        this.cameFromErrorScreen = cameFromErrorScreen;
    }

    public void setListener(TytoSetupListener tytoSetupListener) {
        this.tytoSetupListener = tytoSetupListener;
    }

    /**
     * Both setup screens call this to end the flow, passing null when the user leaves without
     * pairing.
     */
    public interface TytoSetupListener {
        void onTytoDevicePaired(String result);
    }
}
