/*
 * Setup screen that shows either a paired or an unpaired view of the device, driven by the view
 * model's connected LiveData. Everything starts hidden and stays hidden until the first value
 * arrives. Each value then shows one group and hides the other. onStart asks the view model to
 * check the connection, and a NETWORK_ERROR token left by the error screen triggers another check.
 * Both the change-Wi-Fi link and the continue button open the network input screen.
 */
package com.taldavo.sdk.internal.device.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.R;

public class PairedStatusFragment extends AbstractSetupFragment implements View.OnClickListener {

    private TextView pairedHeadline;
    private TextView pairedDescription;
    private ImageView pairedLogo;
    private TextView changeWifiLink;

    private TextView unpairedHeadline;
    private TextView unpairedDescription;
    private ImageView unpairedLogo;
    private Button continueButton;
    public PairedStatusFragment() {
    }

    /**
     * The paired group is the headline, description, logo and change-Wi-Fi link. The unpaired
     * group is the headline, description, logo and continue button. After each call exactly one
     * group is visible.
     */
    private void setPairedVisible(final boolean visible) {
        pairedHeadline.setVisibility(visible ? View.VISIBLE : View.GONE);
        pairedDescription.setVisibility(visible ? View.VISIBLE : View.GONE);
        pairedLogo.setVisibility(visible ? View.VISIBLE : View.GONE);
        changeWifiLink.setVisibility(visible ? View.VISIBLE : View.GONE);

        unpairedHeadline.setVisibility(visible ? View.GONE : View.VISIBLE);
        unpairedDescription.setVisibility(visible ? View.GONE : View.VISIBLE);
        unpairedLogo.setVisibility(visible ? View.GONE : View.VISIBLE);
        continueButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Called before the first connected value arrives, so neither state shows until the state is
     * known.
     */
    private void hideAll() {
        pairedHeadline.setVisibility(View.GONE);
        pairedDescription.setVisibility(View.GONE);
        pairedLogo.setVisibility(View.GONE);
        changeWifiLink.setVisibility(View.GONE);

        unpairedHeadline.setVisibility(View.GONE);
        unpairedDescription.setVisibility(View.GONE);
        unpairedLogo.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);

    }

    public static PairedStatusFragment newInstance() {
        return new PairedStatusFragment();
    }

    private void observePairedState() {
        // Using the view lifecycle owner removes the observer when the view is destroyed, and each
        // onCreateView adds a new one.
        viewModel.getConnected().observe(getViewLifecycleOwner(), this::onPairedChanged);
    }

    @Override
    protected void onStatus(final String status) {
        super.onStatus(status);
        // Other statuses are only cleared by super and cause no new check.
        if ("NETWORK_ERROR".equals(status)) {
            viewModel.checkDeviceConnection();
        }
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        // The link and the continue button lead to the same network input screen.
        if (id == R.id.changeWifiNetworkTV || id == R.id.tyto_init_continue_button) {
            showFragment(NetworkInputFragment.newInstance(), "NETWORK_INPUT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.awsdk_device_status_layout, container, false);

        pairedHeadline = root.findViewById(R.id.tyto_paired_headline);
        pairedDescription = root.findViewById(R.id.tyto_paired_description);
        pairedLogo = root.findViewById(R.id.tyto_paired_logo);
        changeWifiLink = root.findViewById(R.id.changeWifiNetworkTV);

        unpairedHeadline = root.findViewById(R.id.tyto_unpaired_headline);
        unpairedDescription = root.findViewById(R.id.tyto_unpaired_description);
        unpairedLogo = root.findViewById(R.id.tyto_unpaired_logo);
        changeWifiLink.setOnClickListener(this);
        continueButton = root.findViewById(R.id.tyto_init_continue_button);
        continueButton.setOnClickListener(this);

        // Hiding runs before observing. A value the LiveData already holds is delivered once the
        // view is started and replaces this hidden state.
        hideAll();
        observePairedState();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check runs on every start, and its result comes back through the connected LiveData
        // observed above.
        viewModel.checkDeviceConnection();
    }

    @Override
    public boolean showsToolbar() {
        return false;
    }


    private void onPairedChanged(final boolean paired) {
        setPairedVisible(paired);
    }
}
