/*
 * Setup screen that shows a pairing QR code from the view model and reacts to pairing status
 * updates. Each QR bitmap received starts a five-minute timer on a handler. Any status update
 * cancels the timer, and if it fires it is handled as TIMEOUT_REACHED. Success opens the summary
 * screen. Failure, timeout and network errors open ErrorFragment, and a network error is shown as
 * recurring once the device is paired. Close asks for confirmation through dialog 557 instead of
 * leaving at once.
 */
package com.taldavo.sdk.internal.device.pairing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.util.Logger;

public class QrCodeFragment extends AbstractSetupFragment implements View.OnClickListener {

    private ImageView qrImageView;
    /**
     * Created with the fragment on its thread, so the timeout callback runs on that same thread.
     */
    private Handler handler = new Handler();

    public QrCodeFragment() {
    }

    private void showErrorFragment(@NonNull final String error) {
        final ErrorFragment errorFragment = ErrorFragment.newInstance();
        final Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ERROR_STATUS", error);
        errorFragment.setArguments(bundle);
        showFragment(errorFragment, "ERROR_MESSAGE");
    }

    public static QrCodeFragment newInstance() {
        return new QrCodeFragment();
    }

    private void observeViewModel() {
        viewModel.getQrCodeImage().observe(getViewLifecycleOwner(), this::setQrCodeImage);
        viewModel.getPairingStatus().observe(getViewLifecycleOwner(), this::onStatusUpdate);
    }

    private void onTimeout() {
        // A timeout goes through the same path as a status coming from the view model.
        onStatusUpdate("TIMEOUT_REACHED");
    }

    private void cancelTimeout() {
        handler.removeCallbacks(this::onTimeout);
        // A null token clears every pending callback and message on this handler, which includes
        // the timer posted in setQrCodeImage.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
    }

    @Override
    protected void clearBackStack() {
        // The close button shows the closing-setup confirmation dialog instead of navigating away.
        showErrorDialog(557);
    }

    @Override
    public boolean showsToolbar() {
        return true;
    }


    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.tyto_qr_continue_button) {
            // The pairing result comes back through the pairing status LiveData and is handled in
            // onStatusUpdate.
            viewModel.pairDevice();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.awsdk_device_qr_code_layout,
                container, false);
        qrImageView = root.findViewById(R.id.tyto_qr_code_image);
        Button continueButton = root.findViewById(R.id.tyto_qr_continue_button);
        continueButton.setOnClickListener(this);
        observeViewModel();
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer from opening an error screen after the fragment is
        // destroyed.
        cancelTimeout();
        // A failure here, for example when the view was never created, is logged rather than
        // thrown.
        try {
            qrImageView.setImageDrawable(null);
        } catch (Exception error) {
            Logger.error("deviceLogs", "an Error has accord removing Device fragment" + error.toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh code is requested on every start and arrives through the QR image LiveData.
        viewModel.generateQrCode();
    }

    private void onStatusUpdate(@NonNull final String status) {
        // Every update stops the timer first, including an unknown status, which then does nothing
        // else.
        cancelTimeout();
        switch (status) {
            case "NETWORK_ERROR":
                // For example, NETWORK_ERROR for a device that is already paired becomes
                // RECURRING_NETWORK_ERROR.
                final String actualStatus = viewModel.isDevicePaired() ? "RECURRING_NETWORK_ERROR" : "NETWORK_ERROR";
                showErrorFragment(actualStatus);
                break;
            case "PAIRING_SUCCEED":
                showFragment(SummaryFragment.newInstance(), "SUMMARY");
                break;
            case "PAIRING_FAILED":
            case "TIMEOUT_REACHED":
                showErrorFragment(status);
            default:
                break;
        }
    }

    @Override
    protected void onStatus(final String status) {
        super.onStatus(status);
        // A new code is requested only when no QR image is shown, for instance when the error came
        // before any bitmap arrived.
        if ("NETWORK_ERROR".equals(status) && qrImageView.getDrawable() == null) {
            viewModel.generateQrCode();
        }
    }

    private void setQrCodeImage(final Bitmap qrCodeImage) {
        // A null bitmap is ignored and does not start a timer.
        if (qrCodeImage != null) {
            qrImageView.setImageBitmap(qrCodeImage);
            cancelTimeout();
            // 300000 ms is five minutes. Cancelling first keeps at most one timer pending, so each
            // new code restarts the countdown.
            handler.postDelayed(this::onTimeout, 300000); // 5 min
        }
    }
}
