/*
 * Setup step that reads the network name and password, stores them on the shared view model, and
 * then shows the QR code step.
 */
package com.taldavo.sdk.internal.device.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.R;

/**
 * Asks for the wifi network the exam device is to join, then shows the QR code that carries it.
 */
public class NetworkInputFragment extends AbstractSetupFragment {

    public static NetworkInputFragment newInstance() {
        return new NetworkInputFragment();
    }

    /**
     * Keeps the toolbar visible on this step, unlike SummaryFragment.
     */
    @Override
    public boolean showsToolbar() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.console_device_network_input, container, false);
        final EditText ssid = root.findViewById(R.id.console_network_ssid);
        final EditText password = root.findViewById(R.id.console_network_password);
        // The fields are read when continue is pressed, empty ones included. The credentials are
        // on viewModel before QrCodeFragment is shown under the tag QR_CODE.
        root.findViewById(R.id.console_network_continue).setOnClickListener(view -> {
            viewModel.setNetworkCredentials(ssid.getText().toString(), password.getText().toString());
            showFragment(QrCodeFragment.newInstance(), "QR_CODE");
        });
        return root;
    }
}
