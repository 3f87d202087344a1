/*
 * Shows the outcome screen of a Tyto scan or pairing attempt. onCreateView reads a status enum
 * plus the SSID and password from the arguments, and one of four show methods rewrites the same
 * image, texts and buttons for that status. Continue returns to the QR code screen after a
 * timeout, or to the SSID screen otherwise, and passes the listener on. Skip, and continue on a
 * permanent network error, report a null device to the listener. A PAIRED status received while
 * connected pushes the connected screen. Each new screen is added over android.R.id.content and
 * put on the back stack.
 */
package com.taldavo.android.member.activity.engagement.tytoLiveStream;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.tyto.TytoLiveStreamQrStatusEnum;
import com.taldavo.android.member.fragment.TytoGetPairingStatusResponderFragment;
import com.taldavo.android.member.util.LogUtil;

/**
 * Fragment used to handle scanning of the Tyto brand QR code and after successful scan, determining
 * the connection status of the Tyto to establish a connected device.
 */
public class TytoLiveStreamQRStatusFragment extends TrackingFragment
        implements View.OnClickListener, TytoGetPairingStatusResponderFragment.PairingStatusListener {

    /**Variable used for logging, designates which fragment is being currently logged**/
    public static String LOG_TAG = TytoLiveStreamQrCodeFragment.class.getName();

    /**Flag to access data in arguments of fragment**/
    private static final String STATUS_FLAG = "status";

    /**Initial state of the status enum flag**/
    private TytoLiveStreamQrStatusEnum status = TytoLiveStreamQrStatusEnum.NOT_ONLINE;

    //the various user-facing elements in our layout
    /**User-facing image**/
    private ImageView mainImage;

    /**User-facing main text**/
    private TextView mainText;

    /**User-facing secondary text**/
    private TextView secondaryText;

    /**User-facing button for continuing through setup**/
    private Button continueButton;

    /**User-facing button for giving up with setup**/
    private Button skipButton;

    /**Progress bar while connecting to device**/
    private ProgressBar progressBar;

    /**Background styling to accompany the progress bar**/
    private View progressBarView;

    /**SSID for the connecting device**/
    private String ssid;

    /**Password for the connecting device**/
    private String password;

    /**Listener to return to the parent after pairing**/
    private TytoLiveStreamSsidFragment.TytoSetupListener tytoSetupListener;

    /**
     * Move to the TytoLiveStream connected fragment once pairing is complete
     */
    private void moveToConnectedFragment(){
        // Uses the manager this fragment was added through, so the connected screen lands in the
        // same back stack as this one.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The listener is handed on so the connected screen's done button can still reach the
        // host. Because the screen is added, this status screen stays underneath and back returns
        // to it.
        ft.add(android.R.id.content, TytoLiveStreamConnectedFragment.getInstance(tytoSetupListener), TytoLiveStreamConnectedFragment.LOG_TAG);
        ft.addToBackStack(TytoLiveStreamConnectedFragment.LOG_TAG);
        ft.commit();
    }

    /**
     * Get an instance of this fragment
     * @param listener to put in the fragment
     * @return a TytoLiveStreamQRStatusFragment
     */
    public static TytoLiveStreamQRStatusFragment newInstance(TytoLiveStreamSsidFragment.TytoSetupListener listener) {
        TytoLiveStreamQRStatusFragment fragment = new TytoLiveStreamQRStatusFragment();
        // The listener is held only in a field, not in the arguments. When it is null,
        // onCreateView falls back to the hosting activity if that activity implements the
        // listener.
        fragment.setListener(listener);

        return fragment;
    }

    /**
     * Shows a layout that indicates there was a network error
     */
    private void showConnectionFailed(){
        // Used for NETWORK_ERROR. Skip stays as it is, and continue later opens the SSID screen
        // flagged as coming from the error screen.
        mainText.setText(getString(R.string.tyto_status_main_text_general_error));
        secondaryText.setText(getString(R.string.tyto_status_network_error_text));
        continueButton.setText(getString(R.string.tyto_status_main_button_general_error));
        skipButton.setText(getString(R.string.tyto_status_connection_button));
        mainImage.setImageDrawable(getActivity().getDrawable(R.drawable.device_failed));
    }

    /**
     * Shows a layout that indicates that there was a permanent network error
     */
    private void showConnectionFailedPersistent(){
        // Used for NETWORK_ERROR_PERMANENT. Only continue remains visible, and onClick treats it
        // like skip, reporting a null device instead of retrying.
        mainImage.setImageDrawable(getActivity().getDrawable(R.drawable.device_failed));
        mainText.setText(getString(R.string.tyto_status_main_text_connection));
        secondaryText.setText(getString(R.string.tyto_status_secondary_text_connection));
        skipButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setText(getString(R.string.tyto_status_connection_button));
    }

    /**
     * Layout shown to show the pairing has failed.
     */
    private void showPairingFailed(){
        mainText.setText(getString(R.string.tyto_status_main_text_general_error));

        String fullText = getString(R.string.tyto_status_secondary_text_general_error);
        String preString = getString(R.string.tyto_status_secondary_text_general_error_link);

        SpannableString spannable = new SpannableString(fullText);

        // Creating a clickable span and send user to TytoCare Support Webpage
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(@NonNull View v) {
                // Builds an ACTION_VIEW intent from the support address in resources, and the
                // system hands it to an app that can open the link.
                String urlGoogle = getString(R.string.tyto_live_stream_support_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlGoogle));
                startActivity(intent);
            }

            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Context.getColor exists only from API 23, and the fragment may be detached, so
                // plain blue is the fallback. The underline is turned off in both cases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext() != null) {
                    ds.setColor(getContext().getColor(R.color.tyto_hyperlink_color));
                }else{
                    ds.setColor(Color.BLUE);
                }
                ds.setUnderlineText(false);
            }
        };

        // The span starts where the link phrase last occurs, and the end index is exclusive. For a
        // 40-character text with the phrase at 30, it covers indices 30 to 38. If the phrase is
        // absent, the text is shown without a link.
        int secondaryTextStartIndex = fullText.lastIndexOf(preString);
        int secondaryTextEndIndex = fullText.length() - 1;

        if(secondaryTextStartIndex > -1){
            spannable.setSpan(clickableSpan, secondaryTextStartIndex, secondaryTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        secondaryText.setText(spannable);
        // Without LinkMovementMethod, the ClickableSpan would be drawn but would never receive
        // taps.
        secondaryText.setMovementMethod(LinkMovementMethod.getInstance());

        continueButton.setText(getString(R.string.tyto_status_main_button_general_error));

        // Makes skip visible again, since the timeout and permanent error layouts hide it.
        skipButton.setVisibility(View.VISIBLE);
    }

    /**
     * Show that the timeout period for the screen has been reached
     */
    private void showTimeoutReached(){
        // Used for TIMEOUT_REACHED. With skip hidden, continue is the only way forward, and it
        // returns to the QR code screen with the stored SSID and password.
        mainText.setText(getString(R.string.tyto_status_main_text_timeout));
        secondaryText.setText(getString(R.string.tyto_status_secondary_text_timeout));
        continueButton.setText(getString(R.string.tyto_status_main_button_timeout));
        skipButton.setVisibility(View.GONE);
    }

    public void onBackPressed() {
        // Pops an entry only when the parent manager has one, and nothing here finishes the
        // activity.
        FragmentManager fm = getParentFragmentManager();
        // check if there are fragments in our back-stack
        if (fm.getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        }
    }

    public void onClick(View v){
        int id = v.getId();

        // Continue on a permanent error, and every tap on skip, falls through to the else branch
        // at the end.
        if(id == R.id.tyto_status_continue_button && !status.equals(TytoLiveStreamQrStatusEnum.NETWORK_ERROR_PERMANENT)){
            if(status.equals(TytoLiveStreamQrStatusEnum.TIMEOUT_REACHED)){
                //If timeout was reached, move to QR Fragment
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = TytoLiveStreamQrCodeFragment.newInstance(tytoSetupListener);

                // The SSID is keyed by the literal "ssid" and the password by a string resource,
                // which are the same keys this fragment reads back in onCreateView.
                Bundle args = new Bundle();
                args.putString("ssid", ssid);
                args.putString(this.getString(R.string.tyto_password_tag), password);
                fragment.setArguments(args);

                ft.add(android.R.id.content, fragment, TytoLiveStreamQrCodeFragment.LOG_TAG);
                ft.addToBackStack(TytoLiveStreamQrCodeFragment.LOG_TAG);
                ft.commit();
            }else{
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                TytoLiveStreamSsidFragment tytoLiveStreamSsidFragment = TytoLiveStreamSsidFragment.getInstance();

                tytoLiveStreamSsidFragment.setListener(tytoSetupListener);
                // Only NETWORK_ERROR marks the SSID screen as reached from an error, so
                // PAIRING_FAILED and NOT_ONLINE pass false.
                if(status.equals(TytoLiveStreamQrStatusEnum.NETWORK_ERROR)){
                    tytoLiveStreamSsidFragment.setCameFromErrorScreen(true);
                }else{
                    tytoLiveStreamSsidFragment.setCameFromErrorScreen(false);
                }

                ft.add(android.R.id.content, tytoLiveStreamSsidFragment, TytoLiveStreamSsidFragment.LOG_TAG);
                ft.addToBackStack(TytoLiveStreamSsidFragment.LOG_TAG);
                ft.commit();
            }
        }else{
            // A null device id makes TytoLiveStreamActivity finish without setting RESULT_OK.
            tytoSetupListener.onTytoDevicePaired(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tyto_qr_status_fragment, container, false);
        // Recovers the listener from the host activity when none was passed in, so clicks still
        // reach any activity that implements it.
        if(tytoSetupListener == null && getActivity() instanceof TytoLiveStreamSsidFragment.TytoSetupListener){
            tytoSetupListener = (TytoLiveStreamSsidFragment.TytoSetupListener) getActivity();
        }
        // Orientation is unlocked while the view is built and locked to portrait just before
        // returning.
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // If getArguments returns null, the exception is logged and status keeps its NOT_ONLINE
        // default, which the switch below shows as pairing failed.
        try{
            Bundle args = getArguments();
            status = (TytoLiveStreamQrStatusEnum) args.get(STATUS_FLAG);
            ssid = args.getString("ssid");
            password = args.getString(this.getString(R.string.tyto_password_tag));
        }catch(Exception e){
            LogUtil.e(LOG_TAG, e.getMessage());
        }

        mainImage = view.findViewById(R.id.tyto_status_main_image);
        mainText = view.findViewById(R.id.tyto_status_main_headline);
        secondaryText = view.findViewById(R.id.tyto_status_secondary_headline);
        continueButton = view.findViewById(R.id.tyto_status_continue_button);
        skipButton = view.findViewById(R.id.tyto_status_skip_button);
        progressBar = view.findViewById(R.id.awsdk_tyto_qr_spinner);
        progressBarView = view.findViewById(R.id.awsdk_tyto_qr_spinnerBg);
        Toolbar toolbar = view.findViewById(R.id.tytoQrStatusToolbar);

        continueButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // The spinner and its background start hidden, and onPairingStatusReceived hides them
        // again when a status arrives.
        progressBar.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);

        // NOT_ONLINE, and any other value without its own case, falls to the default pairing
        // failed layout.
        switch(status){
            case NETWORK_ERROR:
                showConnectionFailed();
                break;
            case TIMEOUT_REACHED:
                showTimeoutReached();
                break;
            case PAIRING_FAILED:
                showPairingFailed();
                break;
            case NETWORK_ERROR_PERMANENT:
                showConnectionFailedPersistent();
                break;
            default:
                showPairingFailed();
        }
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return view;
    }

    @Override
    public void onPairingStatusReceived(String pairingStatus, int status, boolean connectedToNetwork) {
        // The spinner is hidden before the result is inspected, so it disappears even for a null
        // or unpaired status.
        progressBar.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);
        if (pairingStatus == null) {
            LogUtil.e(LOG_TAG, "Pairing Status Failed");
        } else {
            // Only "PAIRED" together with connectedToNetwork moves on. Any other status, or PAIRED
            // while offline, leaves this screen unchanged.
            if (pairingStatus.equals("PAIRED") && connectedToNetwork) {
                moveToConnectedFragment();
            }
        }
    }

    /**
     * Associate this fragment with the TytoCare parent.
     * @param listener to set to the fragment
     */
    public void setListener(TytoLiveStreamSsidFragment.TytoSetupListener listener){
        this.tytoSetupListener = listener;
    }
}
