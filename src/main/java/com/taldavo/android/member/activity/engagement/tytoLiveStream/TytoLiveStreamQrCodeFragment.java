/*
 * Shows a QR code holding Wi-Fi details and a server pairing code, then checks whether a device
 * has paired. Each resume adds a headless responder fragment that fetches a pairing code. Its
 * callback arms a 300-second timeout and builds the QR payload from the ssid and password read
 * from this fragment's arguments. Pressing continue adds a second responder that asks for the
 * pairing status. Its callback cancels the timeout, releases the bitmap and opens either the
 * connected screen or a status screen showing an error kind. The QR bitmap and the timeout handler
 * are shared state, released on a status result, on cancel and on destroy.
 */
package com.taldavo.android.member.activity.engagement.tytoLiveStream;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.tyto.TytoLiveStreamQrStatusEnum;
import com.taldavo.android.member.fragment.TytoGetPairingCodeResponderFragment;
import com.taldavo.android.member.fragment.TytoGetPairingStatusResponderFragment;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * This class display QRCode to that user can pair their authorised device and get ready to connect with HealthCare Professional
 */
public class TytoLiveStreamQrCodeFragment extends TrackingFragment implements View.OnClickListener, TytoGetPairingCodeResponderFragment.PairingCodeListener, TytoGetPairingStatusResponderFragment.PairingStatusListener {

    public static String LOG_TAG = TytoLiveStreamQrCodeFragment.class.getName();
    /**
     * Both the pairing-code and pairing-status responders are added under this one tag.
     */
    private final static String TYTO_PAIRING_TAG = "TytoGetPairingCodeResponderFragment";
    /**
     * Bundle key under which the status enum is put into the status screen's arguments.
     */
    private final static String TYTO_STATUS_TAG = "status";
    private Button continueButton, cancelPairingButton;
    private TytoLiveStreamSsidFragment.TytoSetupListener tytoSetupListener;
    private ImageView qrCodeImage;
    private String ssid, password;
    private Bitmap qrImageToSet;
    /**
     * Holds only the pending timeout runnable, so clearing all of its callbacks cancels the
     * timeout.
     */
    private Handler pairingTimeOutHandler = new Handler();
    /**
     * 3 * 100000 = 300000, which postDelayed reads as milliseconds, so the timeout is 300 seconds.
     */
    private int PAIRING_TIMEOUT_STATUS = 3 * 100000;//300 seconds.
    private ProgressBar progressBar;
    private View progressBarView;
    /**
     * When true, network failures report NETWORK_ERROR_PERMANENT instead of NETWORK_ERROR. The
     * SSID screen sets it before adding this fragment.
     */
    private boolean cameFromErrorScreen = false;

    /**
     * Create a new instance
     *
     * @param tytoSetupListener Interface
     * @return TytoLiveStreamQrCodeFragment instance
     */
    public static TytoLiveStreamQrCodeFragment newInstance(TytoLiveStreamSsidFragment.TytoSetupListener tytoSetupListener) {
        TytoLiveStreamQrCodeFragment instance = new TytoLiveStreamQrCodeFragment();
        // The listener is stored only in a field, so it is not kept across recreation;
        // onCreateView then falls back to the activity if it implements the interface.
        instance.setListener(tytoSetupListener);
        return instance;
    }

    /**
     * Build QR Code content and display it
     */
    private void buildQrCodeString(@NonNull String encodedPairingCode) {
        // The arguments follow generateQrCode's parameter order: password, ssid, timestamp, Base64
        // ssid, then pairing code. The timestamp is taken at build time, so each new pairing code
        // gets a fresh one.
        showQRCode(generateQrCode(password, ssid, getUtcTime(), encodeBase(ssid), encodedPairingCode));
    }

    private Bitmap encodeAsBitmap(String contents) throws WriterException {
        BitMatrix result;
        try {
            // Requests a 650 by 650 matrix with no hints. An IllegalArgumentException makes this
            // method return null, and showQRCode then sets a null bitmap on the image view.
            result = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, 650, 650, null);
        } catch (IllegalArgumentException iae) {
            LogUtil.e(LOG_TAG, "Error error encoding + $iae");
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        // One ARGB value per module in row-major order, so module (x, y) lands at y * w + x. For
        // example, with w = 650, module (3, 2) goes to index 1303.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ?
                        Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride of 650 equals the row width as long as encode returns the 650-wide matrix
        // that was requested.
        bitmap.setPixels(pixels, 0, 650, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Encode to Base64
     *
     * @param s string
     * @return base string
     */
    private String encodeBase(String s) {
        // Base64.DEFAULT wraps lines and ends the output with a newline. For example, "Home"
        // becomes "SG9tZQ==\n", which is 9 characters.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * Get Pairing Code for QR Code generation
     */
    private void getPairingCode() {
        // The responder is added without a container, so it has no view. Its result comes back
        // through onPairingCodeRecieved because this fragment is set as its listener.
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        final TytoGetPairingCodeResponderFragment tytoGetPairingCodeResponderFragment = TytoGetPairingCodeResponderFragment.newInstance();
        tytoGetPairingCodeResponderFragment.setListener(this);
        ft.add(tytoGetPairingCodeResponderFragment, TYTO_PAIRING_TAG);
        ft.commit();
    }

    /**
     * Request the pairing status
     */
    private void getPairingStatus() {
        try {
            // Any exception while building or committing the transaction is only logged.
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            final TytoGetPairingStatusResponderFragment tytoGetPairingStatusResponderFragment = TytoGetPairingStatusResponderFragment.newInstance();
            tytoGetPairingStatusResponderFragment.setListener(this);
            ft.add(tytoGetPairingStatusResponderFragment, TYTO_PAIRING_TAG);
            ft.commit();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e.getMessage());
        }
    }


    /**
     * Get Current Time in UTC
     *
     * @return current time in UTC as string
     */
    private String getUtcTime() {
        // Epoch milliseconds do not depend on the calendar's time zone, so the result is the same
        // in any zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long milliSeconds = calendar.getTimeInMillis();
        // Integer division gives whole seconds, for example 12,345,678 ms becomes 12345.
        long seconds = milliSeconds / 1000;
        long roundOffSeconds = Math.round((double) seconds);
        return String.valueOf(roundOffSeconds);
    }

    private void moveToConnectedFragment() {
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Added over the activity content with a back-stack entry, so back navigation returns to
        // this QR screen.
        ft.add(android.R.id.content, TytoLiveStreamConnectedFragment.getInstance(tytoSetupListener), TytoLiveStreamConnectedFragment.LOG_TAG);
        ft.addToBackStack(TytoLiveStreamConnectedFragment.LOG_TAG);
        ft.commit();
    }

    /**
     * Move to QR status Screen
     */
    private void moveToErrorScreen(TytoLiveStreamQrStatusEnum status) { //Send Status code to the Screen
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment tytoLiveStreamQRStatusFragment = TytoLiveStreamQRStatusFragment.newInstance(tytoSetupListener);
        Bundle arguments = new Bundle();
        // The status screen receives the error kind plus the same ssid and password this screen
        // was given.
        arguments.putSerializable(TYTO_STATUS_TAG, status);
        arguments.putString("ssid", ssid);
        arguments.putString(getString(R.string.tyto_password_tag), password);

        tytoLiveStreamQRStatusFragment.setArguments(arguments);
        ft.add(android.R.id.content, tytoLiveStreamQRStatusFragment, TytoLiveStreamQRStatusFragment.LOG_TAG);
        ft.addToBackStack(TytoLiveStreamQRStatusFragment.LOG_TAG);
        // This can run from the timeout runnable after the activity has saved its state. A plain
        // commit would throw IllegalStateException in that case.
        ft.commitAllowingStateLoss();
    }

    /**
     * Call Back after 5 Min TimeOut
     */
    private void onTimeOutRecived() { //this will post status to display
        moveToErrorScreen(TytoLiveStreamQrStatusEnum.TIMEOUT_REACHED);
    }

    /**
     * Remove pending timeout callbacks
     */
    private void removePollingCallback() {
        try {
            // A null token removes every pending callback and message, including the timeout
            // runnable.
            pairingTimeOutHandler.removeCallbacksAndMessages(null);
            pairingTimeOutHandler.removeMessages(0);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e.getMessage());
        }
    }

    private void showClosePopupDialog() {
        CustomAlertDialogBuilderParams customAlertDialogBuilderParams = new CustomAlertDialogBuilderParams();
        customAlertDialogBuilderParams.buildTwoButtonDialog(
                getString(R.string.tyto_dialog_content),
                R.string.misc_close,
                R.string.matchmaker_search_goback_button, false);
        // The positive button takes no action and only dismisses.
        CustomAlertDialogFragment.showDialog(this, "tyto_error_dialog_content", customAlertDialogBuilderParams, new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onPositiveClick(final int requestId) {

            }

            @Override
            public void onNegativeClick(final int requestId) {
                // If no code has been received yet, qrImageToSet is null. The resulting exception
                // is logged and the listener is still notified.
                try {
                    qrCodeImage.setImageDrawable(null);
                    qrImageToSet.recycle();
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, e.getMessage());
                }
                // A null result tells the setup listener that setup ended without a paired device.
                tytoSetupListener.onTytoDevicePaired(null);
            }
        });
    }

    /**
     * Display QR Code
     *
     * @param expectedQRCode QR code content
     */
    private void showQRCode(@NonNull String expectedQRCode) {
        try {
            // The old bitmap is recycled only after the view shows the new one, so the view never
            // draws a recycled bitmap.
            Bitmap oldImage = qrImageToSet;
            qrImageToSet = encodeAsBitmap(expectedQRCode);
            qrCodeImage.setImageBitmap(qrImageToSet);
            if (oldImage != null) {
                oldImage.recycle();
            }
        } catch (WriterException e) {
            LogUtil.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Generate QR code
     *
     * @param password
     * @param ssid
     * @param timestamp
     * @param ssidBase64
     * @param pairingCode
     * @return QR code content
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public String generateQrCode(@NonNull String password, @NonNull String ssid, @NonNull String
            timestamp, @NonNull String ssidBase64, @NonNull String pairingCode) {

        // Fields are joined by commas after a fixed prefix. Example: password "pw12", ssid "Home",
        // timestamp T, Base64 "SG9tZQ==\n" and code C give
        // ":V4:4::0:,,,4,Homepw12,T,8,SG9tZQ==\n,C,vExternal".
        StringBuilder qrCode = new StringBuilder(":V4:");
        // Writes the password length, or "0" when the password is null.
        if (password != null) {
            qrCode.append(String.valueOf(password.length()));
        } else {
            qrCode.append("0");
        }
        qrCode.append("::0:");
        qrCode.append(",");
        qrCode.append(",");
        qrCode.append(",");
        qrCode.append(ssid.length());
        qrCode.append(",");
        // Ssid and password are written with no separator. The readers of the payload split them
        // using the two lengths written earlier.
        qrCode.append(ssid + password);
        qrCode.append(",");
        qrCode.append(timestamp);
        qrCode.append(",");
        // Subtracting one leaves the trailing newline that Base64.DEFAULT adds out of the count,
        // for example 9 - 1 = 8 for "Home".
        qrCode.append(ssidBase64.length() - 1);
        qrCode.append(",");
        qrCode.append(ssidBase64);
        qrCode.append(",");
        qrCode.append(pairingCode);
        qrCode.append(",");
        qrCode.append("vExternal");
        return qrCode.toString();
    }

    public void onBackPressed() {
        // Pops only when the parent manager has an entry, so pressing back with an empty stack
        // does nothing here.
        if (this.getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tyto_cancel_pairing_button) {
            showClosePopupDialog();
        } else if (id == R.id.tyto_qr_continue_button) {
            // The spinner stays visible until onPairingStatusReceived hides it.
            progressBar.setVisibility(View.VISIBLE);
            progressBarView.setVisibility(View.VISIBLE);
            //Request the pairing status
            getPairingStatus();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.tyto_qrcode_fragment, viewGroup, false);
        // Falls back to the host activity when no listener was passed in, for example after the
        // fragment is recreated.
        if (tytoSetupListener == null && getActivity() instanceof TytoLiveStreamSsidFragment.TytoSetupListener) {
            tytoSetupListener = (TytoLiveStreamSsidFragment.TytoSetupListener) getActivity();
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        qrCodeImage = v.findViewById(R.id.tyto_qr_code_image);
        continueButton =  v.findViewById(R.id.tyto_qr_continue_button);
        cancelPairingButton = v.findViewById(R.id.tyto_cancel_pairing_button);
        cancelPairingButton.setOnClickListener(this);
        progressBar = v.findViewById(R.id.awsdk_tyto_qr_spinner);
        progressBarView = v.findViewById(R.id.awsdk_tyto_qr_spinnerBg);
        continueButton.setOnClickListener(this);
        final Bundle arguments = getArguments();
        // Arguments must be set before the view is created, using the same keys the SSID screen
        // writes; without them getArguments returns null and this line throws.
        ssid = arguments.getString("ssid");
        password = arguments.getString(getString(R.string.tyto_password_tag));
        Toolbar toolbar = v.findViewById(R.id.tytoQrToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The toolbar pops the activity's back stack, which removes this screen if it was
                // added with a back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        // The orientation is set to unspecified first and then locked to portrait before the view
        // is returned.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The timeout is removed before the bitmap is touched, so a missing bitmap cannot
            // leave the timeout pending.
            removePollingCallback();
            //release QR Code Image
            qrCodeImage.setImageDrawable(null);
            qrImageToSet.recycle();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Callback of get pairing code responder fragment.
     *
     * @param pairingCode   Pairing code from server in case of success
     * @param errorResponse Error response from server in case of failure (if unknown or network failure, this
     *                      will be set to null)
     */
    @Override
    public void onPairingCodeRecieved(final String pairingCode, final String errorResponse) {
        progressBar.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);

        if (pairingCode != null) {

            // Clearing any earlier timeout before posting keeps only one timeout pending, and its
            // 300 seconds restart with each new code.
            removePollingCallback();
            pairingTimeOutHandler.postDelayed(() -> onTimeOutRecived(), PAIRING_TIMEOUT_STATUS);
            buildQrCodeString(pairingCode);

        } else {
            // A null code means the request failed. The error kind depends on whether this flow
            // came from an error screen.
            moveToErrorScreen(cameFromErrorScreen ? TytoLiveStreamQrStatusEnum.NETWORK_ERROR_PERMANENT : TytoLiveStreamQrStatusEnum.NETWORK_ERROR);
        }
    }

    @Override
    public void onPairingStatusReceived(String pairingStatusResponse, int status, boolean isLiveStreamDeviceOnline) {
        progressBar.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);

        //Remove Polling
        removePollingCallback();

        //Remove QR Code
        qrCodeImage.setImageDrawable(null);
        // The bitmap is recycled but the field keeps its reference.
        if (qrImageToSet != null) {
            qrImageToSet.recycle();
        }

        if (pairingStatusResponse == null) {
            moveToErrorScreen(cameFromErrorScreen ? TytoLiveStreamQrStatusEnum.NETWORK_ERROR_PERMANENT : TytoLiveStreamQrStatusEnum.NETWORK_ERROR);
        } else {
            // Only "PAIRED" with the device online reaches the connected screen. A paired but
            // offline device, or any other status, gives PAIRING_FAILED.
            if ("PAIRED".equals(pairingStatusResponse)) {
                //Happy Path
                if (isLiveStreamDeviceOnline) {
                    moveToConnectedFragment();
                } else {
                    moveToErrorScreen(TytoLiveStreamQrStatusEnum.PAIRING_FAILED);
                }
            } else { //Failed to pair device
                moveToErrorScreen(TytoLiveStreamQrStatusEnum.PAIRING_FAILED);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests a fresh pairing code, which rebuilds the QR code and restarts the
        // timeout.
        getPairingCode();
    }

    public void setCameFromErrorScreen(boolean cameFromErrorScreen) {
        this.cameFromErrorScreen = cameFromErrorScreen;
    }

    public void setListener(TytoLiveStreamSsidFragment.TytoSetupListener tytoSetupListener) {
        this.tytoSetupListener = tytoSetupListener;
    }

}
