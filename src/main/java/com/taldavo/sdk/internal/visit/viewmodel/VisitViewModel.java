/*
 * Runs the patient side of a video visit: it reacts to conference lifecycle callbacks, drives a
 * device-pairing wizard and turns visit-server responses into LiveData values and visit results.
 * Server traffic flows one way: applyConfig creates the repository, initVisitStates subscribes to
 * its stream, and each item passes through onDataChanged and dispatchResponse to a per-code
 * handler. Those handlers and the conference callbacks share the flags visitEnded,
 * providerTimedOut and permissionsDenied, which later decide which result createVisitNavigator
 * reports. Pairing calls go through devicePairing; each request sets loading to true and every
 * callback path sets it back to false. devicePairing and videoInvites are created only in
 * applyConfig, so the pairing and invite methods depend on it having run.
 */
package com.taldavo.sdk.internal.visit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.internal.entity.device.QRRequestData;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DevicePairingResponse;
import com.taldavo.sdk.internal.entity.visit.ConferenceParticipant;
import com.taldavo.sdk.internal.entity.visit.VideoInvitationImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.util.APIUtil;
import com.taldavo.sdk.internal.util.QrPayloadBuilder;
import com.taldavo.sdk.internal.visit.manager.ConferenceController;
import com.taldavo.sdk.internal.visitmodel.DevicePairingViewModel;
import com.taldavo.sdk.internal.visit.invite.InvitesInfo;
import com.taldavo.sdk.internal.livedata.ExtensionState;
import com.taldavo.sdk.internal.livedata.SingleLiveEvent;
import com.taldavo.sdk.internal.visit.result2.ExtensionOffer;
import com.taldavo.sdk.internal.visit.result2.VisitResponse;
import com.taldavo.sdk.internal.visit.result.VisitProviderResult;
import com.taldavo.sdk.internal.visit.state.UserConsoleState;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;
import com.taldavo.sdk.manager.SDKCallback;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.RendererCommon;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * View model for the visit screen, built on the generic conference view model with VisitImpl as
 * its visit entity.
 */
@SuppressWarnings("PMD.ExcessivePublicCount")
public class VisitViewModel extends ConferenceViewModel<com.taldavo.sdk.internal.visitmodel.ConferenceViewModel, VisitImpl> {

    /**
     * Returned by getLogTag, so it labels every log line written through the base class helpers.
     */
    private static final String TAG = "com.taldavo.sdk.internal.d.q.d";

    /**
     * Holds the pairing credentials, token, status text and connected flag used by the wizard
     * methods; assigned in applyConfig.
     */
    private DevicePairingViewModel devicePairing;
    /**
     * Created only when the config enables multiple video participants; otherwise it stays null
     * and getVideoInvites returns null.
     */
    private InvitesInfo videoInvites;
    /**
     * Set to null when emails are submitted and set to videoInvites once a guest-invite list
     * loads, so observers can tell the two moments apart.
     */
    private MutableLiveData<InvitesInfo> guestInvitesLiveData = new MutableLiveData<>();
    /**
     * Receives the getRetries value of each invite-guests response, whether or not that response
     * passed checkResponse.
     */
    private MutableLiveData<Integer> inviteCount = new SingleLiveEvent<>();
    /**
     * Only onHideTapped writes this, and it always writes true.
     */
    private MutableLiveData<Boolean> callMeBackVisible = new MutableLiveData<>();
    private MutableLiveData<Boolean> exitRequested = new SingleLiveEvent<>();
    private MutableLiveData<String> navigationEvent = new SingleLiveEvent<>();
    /**
     * Each pairing request sets this to true, and every branch of its callback, including
     * onFailure, sets it back to false.
     */
    private MutableLiveData<Boolean> loading = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> connected = new SingleLiveEvent<>();
    private MutableLiveData<Bitmap> qrCodeImage = new SingleLiveEvent<>();
    private MutableLiveData<String> pairingStatus = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> pairingError = new SingleLiveEvent<>();

    /**
     * Holds the current paid-extension offer and tracks whether it is visible, available or
     * confirmed.
     */
    private ExtensionState paidExtensionOffer = new ExtensionState();

    private boolean visitEnded = false;
    /**
     * Set by onProviderConferenceTimeout and exposed through isProviderTimedOut.
     */
    private boolean providerTimedOut = false;
    /**
     * Once set, onFinishVisit reports an IVR-requested result instead of a summary for member
     * cancel or disconnect reasons.
     */
    private boolean permissionsDenied = false;
    /**
     * Read from a boolean resource in initNetwork; startWrapUp uses it to choose between the IVR
     * and the plain callback prompt.
     */
    private boolean ivrCallbackEnabled;

    /**
     * Factory for ViewModelProvider that passes the application and config to the constructor.
     */
    public static class VisitViewModelFactory implements ViewModelProvider.Factory {

        private Application application;
        private VideoConfig config;

        public VisitViewModelFactory(Application application, VideoConfig config) {
            this.application = application;
            this.config = config;
        }

        @Override
        public VisitViewModel create(Class modelClass) {
            // The requested modelClass is ignored; every call builds a new VisitViewModel.
            return new VisitViewModel(application, config);
        }
    }

    public VisitViewModel(Application application, VideoConfig config) {
        super(application, config);
    }

    /**
     * Chooses the message by history: if the required participants ever connected, the provider is
     * shown as dropped; otherwise no provider is shown.
     */
    @Override
    public void onProviderConferenceTimeout() {
        logError("on provider conference timeout");
        providerTimedOut = true;
        requiredParticipantLeft.set(false);
        if (playerMetrics.hasRequiredParticipantsEverConnected()) {
            conferenceSession.showProviderDropped(getProviderName());
        } else {
            conferenceSession.showNoProvider(getProviderName());
        }
    }

    /**
     * Clears the paired flag and sends the wizard back to the network input step.
     */
    public void resetDevicePairing() {
        devicePairing.setConnected(false);
        navigate("NETWORK_INPUT");
    }

    /**
     * Sends the emails to the repository and clears the invites LiveData; the refreshed list
     * arrives later as a code 11 response.
     */
    public void setGuestEmails(final List<String> emails) {
        visitRepository.inviteGuests(emails);
        guestInvitesLiveData.setValue(null);
    }

    /**
     * Stores the values on devicePairing; generateQrCode later reads getDeviceName back as the
     * SSID and getDeviceId as the password.
     */
    public void setNetworkCredentials(String networkSsid, String networkPassword) {
        devicePairing.setDeviceName(networkSsid);
        devicePairing.setDeviceId(networkPassword);
    }

    /**
     * Publishes PAIRING_SUCCEED only when the response says the device is online and its status is
     * PAIRED; any other non-null response gives PAIRING_FAILED.
     */
    public void pairDevice() {
        setLoading(true);

        devicePairing.pairDevice(getVisit(), new SDKCallback<DevicePairingResponse, SDKError>() {
            @Override
            public void onResponse(@Nullable DevicePairingResponse response, @Nullable SDKError error) {

                if (response != null) {
                    if (!response.isDeviceOnline()) {
                        setPairingStatus("PAIRING_FAILED");
                    } else {
                        if ("PAIRED".equals(response.getDevicePairingStatus())) {
                            setPairingStatus("PAIRING_SUCCEED");
                        } else {
                            setPairingStatus("PAIRING_FAILED");
                        }
                    }

                } else { // response is null
                    // With no response, pairingError is true only for the
                    // DEVICE_LIVE_STREAM_NETWORK_ERROR reason; a null error or any other reason
                    // gives false.
                    setPairingError(error != null
                            && "DEVICE_LIVE_STREAM_NETWORK_ERROR".equals(error.getSDKErrorReason()));
                }

                setLoading(false);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // A thrown failure is reported as false, the same as an error with a different
                // reason.
                setPairingError(false);
                setLoading(false);
            }
        });
    }

    /**
     * Asks for the pairing code of a previously paired device and turns it, together with the
     * stored network values, into a QR bitmap.
     */
    public void generateQrCode() {
        setLoading(true);

        devicePairing.pairPreviouslyPairedDevice(getVisit(), new SDKCallback<DevicePairingResponse, SDKError>() {
            @Override
            public void onResponse(@Nullable DevicePairingResponse response, @Nullable SDKError error) {
                // All three values must be present; if any is missing, this takes the pairingError
                // path instead.
                if (response != null && response.getPairingCode() != null && response.getApplicationServerUrl() != null) {
                    // With pairing code X and server URL Y this gives
                    // {"pairingCode":"X","applicationServerUrl":"Y"}, which is stored as the
                    // device URL field of the QR request.
                    String jsonPayload = "{" +
                            "\"pairingCode\":\"" + response.getPairingCode() +
                            "\",\"applicationServerUrl\":\"" + response.getApplicationServerUrl() +
                            "\"}";
                    final APIUtil apiUtil = new APIUtil();
                    final QrPayloadBuilder qrPayload = new QrPayloadBuilder();
                    final QRRequestData qrRequestData = new QRRequestData();
                    qrRequestData.setNetworkPassword(devicePairing.getDeviceId());
                    qrRequestData.setNetworkSsid(devicePairing.getDeviceName());
                    qrRequestData.setNetworkEncryption(apiUtil.getUtcTime());
                    qrRequestData.setPairingCode(apiUtil.encodeBitCode(devicePairing.getDeviceName()));
                    qrRequestData.setDeviceUrl(jsonPayload);
                    // QrPayloadBuilder turns the filled request into the text that the QR image
                    // encodes.
                    final String qrCodeData = qrPayload.buildPayload(qrRequestData);
                    try {
                        setQrCodeImage(apiUtil.generateQRImage(qrCodeData));
                    } catch (WriterException e) {
                        // Publishing null on an encoding failure still delivers a value, so
                        // observers are notified even when no image exists.
                        setQrCodeImage(null);
                    }

                } else {
                    setPairingError(error != null
                            && "DEVICE_LIVE_STREAM_NETWORK_ERROR".equals(error.getSDKErrorReason()));
                }
                setLoading(false);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                setPairingError(false);
                setLoading(false);
            }
        });
    }

    public void setPairingToken(String pairingToken) {
        devicePairing.setPairingToken(pairingToken);
    }

    public String getPairingToken() {
        return devicePairing.getPairingToken();
    }

    public void enableDeviceWizard() {
        devicePairing.setConnected(true);
    }

    /**
     * Runs after the base handling; only a confirmed dialog shows ending, ends the visit in the
     * repository, turns off controls and conference activity, and records final metrics.
     */
    @Override
    public void onEndVisitDialogResult(boolean validated) {
        super.onEndVisitDialogResult(validated);
        if (validated) {
            logInfo("user ended visit");
            runCompletable(() -> endVisitAfterUserEnd());
            stopVisitService();
            conferenceControls.setActive(false);
            playerMetrics.setConferenceActive(false);
            sendMetrics();
        } else {
            logInfo("visit not ended");
        }
    }

    /**
     * Sends the base class started flag, so observers can tell an exit before the conference
     * started from one after it.
     */
    public void notifyExit() {
        exitRequested.setValue(started);
    }

    public void setVisitEnded(boolean ended) {
        visitEnded = ended;
    }

    /**
     * Ends the visit through the repository; the flag set here changes the result chosen later in
     * onFinishVisit.
     */
    @Override
    public void onPermissionsDenied() {
        permissionsDenied = true;
        sendRemoteLog("permissions denied - ending visit");
        stopVisitService();
    }

    @Override
    public void onApplicationBackgroundedTimeout() {
        logError("on background time out - handling.");
        sendRemoteLog("background time out - ending visit");
        stopVisitService();
    }

    public boolean isDevicePaired() {
        return devicePairing.isConnected();
    }

    public boolean isVisitEnded() {
        return visitEnded;
    }

    public LiveData<String> getNavigationEvent() {
        return navigationEvent;
    }

    /**
     * CLEAR_BACK_STACK also clears the paired flag before the event is sent; all other
     * destinations are forwarded unchanged.
     */
    public void navigate(@NonNull final String fragment) {
        if ("CLEAR_BACK_STACK".equals(fragment)) {
            devicePairing.setConnected(false);
        }
        navigationEvent.setValue(fragment);
    }

    public LiveData<Integer> getInviteCount() {
        return inviteCount;
    }

    public LiveData<InvitesInfo> getGuestInvites() {
        return guestInvitesLiveData;
    }

    public LiveData<ExtensionOffer> getPaidExtensionOffer() {
        return paidExtensionOffer;
    }

    /**
     * Sets the offer's visibility to the given value.
     */
    public void setPaidExtensionAccepted(boolean accepted) {
        paidExtensionOffer.setVisible(accepted);
    }

    /**
     * Hides the offer before sending the answer; the outcome comes back as a code 4 response
     * handled by onConfirmExtensionResponse.
     */
    public void confirmPaidExtension(boolean accepted) {
        paidExtensionOffer.setVisible(false);
        visitRepository.confirmExtension(accepted);
    }

    public LiveData<Boolean> getExitRequested() {
        return exitRequested;
    }

    @Override
    protected UserConsoleState getConsoleState() {
        return UserConsoleState.create(this);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Falls back to the providerName field when the repository has no visit yet.
     */
    protected String getProviderName() {
        final VisitImpl visit = visitRepository.getEntity();
        return visit != null ? visit.getAssignedProvider().getFullName() : providerName;
    }

    public boolean isProviderTimedOut() {
        return providerTimedOut;
    }

    /**
     * True while the paid-extension offer is visible.
     */
    public boolean isExtensionOfferPending() {
        return paidExtensionOffer.isVisible();
    }

    @Override
    protected VisitProviderResult createVisitNavigator() {
        return VisitProviderResult.create(this);
    }

    /**
     * Returns an empty string when the repository has no visit.
     */
    protected String getProviderSpecialty() {
        final VisitImpl visit = visitRepository.getEntity();
        return visit != null ? visit.getAssignedProvider().getSpecialty().getName() : "";
    }

    @Override
    public void onInviteGuestTapped(View v) {
        logInfo("onInviteGuestTapped");
        inviteGuests();
    }

    private void inviteGuests() {
        visitRepository.loadGuestInvites();
    }

    /**
     * Disables the call-me-back button before the request so it cannot be sent twice;
     * onIvrInitiated turns it back on if a code 8 response fails.
     */
    @Override
    public void onCallMeBackTapped(View v) {
        logInfo("onCallMeBackTapped");
        conferenceSession.setCallMeBackEnabled(false);
        visitRepository.requestCallMeBack();
    }

    public LiveData<Boolean> getCallMeBackVisible() {
        return callMeBackVisible;
    }

    @Override
    public void onHideTapped(View v) {
        callMeBackVisible.setValue(true);
    }

    /**
     * Every pairing request and each of its callback branches goes through this method to set the
     * loading value.
     */
    public void setLoading(boolean isLoading) {
        loading.setValue(isLoading);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    private void setQrCodeImage(Bitmap qrCodeImage) {
        this.qrCodeImage.setValue(qrCodeImage);
    }

    private void setPairingStatus(String status) {
        pairingStatus.setValue(status);
    }

    private void setPairingError(boolean error) {
        pairingError.setValue(error);
    }

    /**
     * Maps a pairing outcome string to a wizard destination; PAIRING_FAILED, which pairDevice also
     * publishes, leads to the QR code step, and unknown strings do nothing.
     */
    public void onPairingResult(String result) {
        switch (result) {
            case "NETWORK_ERROR":
                navigate("POP_BACK_STACK");
                break;
            case "TIMEOUT_REACHED":
                navigate("NETWORK_INPUT");
                break;
            case "PAIRING_FAILED":
                navigate("QR_CODE");
                break;
            case "RECURRING_NETWORK_ERROR":
                navigate("CLEAR_BACK_STACK");
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same pairing request as pairDevice but only checks status: a PAIRED status sets
     * connected true, and any other non-null status sets it false.
     */
    public void checkDeviceConnection() {
        setLoading(true);

        devicePairing.pairDevice(getVisit(), new SDKCallback<DevicePairingResponse, SDKError>() {
            @Override
            public void onResponse(@Nullable DevicePairingResponse response, @Nullable SDKError error) {

                if (response != null && response.getDevicePairingStatus() != null) {
                    if ("PAIRED".equals(response.getDevicePairingStatus())) {
                        devicePairing.setStatus("connected");
                        setConnected(true);
                    } else {
                        devicePairing.setStatus("not Connected");
                        setConnected(false);
                    }
                } else {
                    // With no usable status the connected LiveData is left as it was; only the
                    // status text and pairingError change.
                    devicePairing.setStatus("not Connected");
                    setPairingError(error != null
                            && "DEVICE_LIVE_STREAM_NETWORK_ERROR".equals(error.getSDKErrorReason()));
                }

                setLoading(false);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // Unlike pairDevice and generateQrCode, a thrown failure here is reported as a
                // pairing error of true.
                setPairingError(true);
                setLoading(false);
            }
        });
    }

    private void setConnected(boolean connected) {
        this.connected.setValue(connected);
    }

    /**
     * After the base handling, reports the connection to the server, records metrics, resets state
     * and sets the provider name and specialty on errorEvents.
     */
    @Override
    public void onConferenceStarted(String conferenceId, ConferencePlayerMetrics playerMetrics) {
        super.onConferenceStarted(conferenceId, playerMetrics);
        sendConnected(true, conferenceId);
        sendMetrics();
        resetState();
        errorEvents.setError(getProviderName(), getProviderSpecialty());
        final VisitImpl visit = visitRepository.getEntity();
        // The timer is shown only when the visit does not disable it; with no visit its visibility
        // is left unchanged.
        if (visit != null) {
            timerState.setVisible(!visit.isTimerDisabled());
        }
    }

    @Override
    public void onJoinedConference(String conferenceId, ConferencePlayerMetrics playerMetrics) {
        super.onJoinedConference(conferenceId, playerMetrics);
        sendMetrics();
    }

    @Override
    protected int getEndButtonTextRes() {
        return R.string.awsdk_button_bar_end;
    }

    /**
     * Once all required participants are present, metrics are recorded, state is reset and alerts
     * are cleared.
     */
    @Override
    public void onConferenceAllRequiredParticipantsJoined(ConferencePlayerMetrics playerMetrics) {
        super.onConferenceAllRequiredParticipantsJoined(playerMetrics);
        sendMetrics();
        resetState();
        clearAlerts();
    }

    /**
     * If the new speaker's id matches the provider's vendor id, errorEvents gets the provider name
     * and specialty; otherwise it gets the speaker's name and null.
     */
    @Override
    public void onConferenceSpeakerChanged(String id, String name) {
        super.onConferenceSpeakerChanged(id, name);
        if (id != null) {
            final VisitImpl visit = visitRepository.getEntity();
            if (visit != null) {
                final ConferenceParticipant provider =
                        visit.getConference() != null ? visit.getConference().getProviderParticipant() : null;
                // With no conference or provider the compared value is null, so a non-null id
                // never matches and the speaker's own name is used.
                if (id.equals(provider != null ? provider.getVendorId() : null)) {
                    errorEvents.setError(getProviderName(), getProviderSpecialty());
                } else {
                    errorEvents.setError(name, null);
                }
            }
        }
    }

    /**
     * Marks the conference finished; if the user had connected before, wrap-up starts, otherwise
     * the unable-to-connect message is shown.
     */
    @Override
    public void onUserConferenceTimeout() {
        logError("on user conference timeout");
        finished = true;
        alertShown.set(false);
        if (playerMetrics.hasUserEverConnected()) {
            startWrapUp();
        } else {
            conferenceSession.showUnableToConnect();
        }
    }

    @Override
    public void onConferenceDisconnected(ConferencePlayerMetrics playerMetrics) {
        super.onConferenceDisconnected(playerMetrics);
        sendMetrics();
    }

    /**
     * Shows reconnecting with the provider's name, records metrics and then sets the
     * required-participant-left flag.
     */
    @Override
    public void onConferenceRequiredParticipantLeft(ConferencePlayerMetrics playerMetrics) {
        super.onConferenceRequiredParticipantLeft(playerMetrics);
        runCompletable(() -> notifyParticipantLeft());
        sendMetrics();
        requiredParticipantLeft.set(true);
    }

    /**
     * Both sides connected means the visit is live, so the end-visit path runs; for example, a
     * cancel confirmed before the provider joined hides the visit status, records metrics and asks
     * the repository to cancel.
     */
    public void onCancelVisitResult(boolean ended) {
        logVerbose(ended
                ? "clicked 'end' from cancel visit dialog - canceling"
                : "clicked 'cancel' from cancel visit dialog - not canceling");
        conferenceSession.setButtonsActive(! ended);
        if (playerMetrics.hasRequiredParticipantsEverConnected() && playerMetrics.hasUserEverConnected()) {
            onEndVisitDialogResult(ended);
        } else {
            visitStatus.setVisible(! ended);
            if (ended) {
                sendMetrics();
                visitRepository.cancelVisit(playerMetrics);
            }
        }
    }

    public LiveData<Boolean> getConnected() {
        return connected;
    }

    public LiveData<Bitmap> getQrCodeImage() {
        return qrCodeImage;
    }

    public LiveData<Boolean> getPairingError() {
        return pairingError;
    }

    public LiveData<String> getPairingStatus() {
        return pairingStatus;
    }

    public InvitesInfo getVideoInvites() {
        return videoInvites;
    }

    /**
     * Each call sends the current playerMetrics; the server reply comes back as a code 3 response.
     */
    private void sendMetrics() {
        logInfo("send metrics");
        visitRepository.recordMetrics(playerMetrics);
    }

    /**
     * Passes the connection flag and conference id to the repository; the reply comes back as a
     * code 2 response.
     */
    private void sendConnected(boolean connected, String activeParticipant) {
        logInfo("send connected: " + connected + ", vendorId: " + activeParticipant);
        visitRepository.setConnectionError(connected, activeParticipant);
    }

    /**
     * Only the MOBILE layout changes the scaling; a null or other layout leaves it as it was, and
     * the equals call handles null.
     */
    private void applyMobileScaling(String layout) {
        if ("MOBILE".equals(layout)) {
            conferenceControls.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        }
    }

    private void stopVisitService() {
        visitRepository.endVisit();
    }

    /**
     * Puts a new ConferenceController in place with this view model as its listener, then reads
     * the IVR callback flag from resources.
     */
    @Override
    protected void initNetwork(Context context) {
        super.initNetwork(context);
        conferenceController =
                new ConferenceController(context, true);
        conferenceController.setListener(this);
        ivrCallbackEnabled = context.getResources().getBoolean(R.bool.awsdk_enable_ivr_callback);
    }

    /**
     * Turns a server end reason into a visit result; any reason not listed here gets the
     * failed-or-failed-to-end result.
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    private void onFinishVisit(String endReason) {
        logDebug("Finish Visit Called. EndReason: " + endReason);
        switch (endReason) {
            case "MEMBER_END":
            case "MEMBER_DISCONNECT_POST_THRESHOLD":
            case "PROVIDER_END":
            case "ENGAGEMENT_EXPIRED":
                logInfo("consumer or provider ended or expired - go to wrap up");
                sendMetrics();
                if (applicationBackgrounded.get()) {
                    createVisitNavigator().setResultProviderGone();
                } else {
                    createVisitNavigator().setResultProviderGone();
                }
                break;
            case "MEMBER_CANCEL":
            case "MEMBER_DISCONNECT_PRE_THRESHOLD":
            case "MEMBER_FORCED_DISCONNECT":
                logInfo("consumer canceled or disconnected");
                // Set by onPermissionsDenied; it turns a member cancel or disconnect into an
                // IVR-requested result.
                if (permissionsDenied) {
                    createVisitNavigator().setResultIvrRequested();
                } else {
                    createVisitNavigator().setResultReadyForSummary();
                }
                break;
            case "PROVIDER_DECLINE":
            case "ASSISTANT_DECLINE":
                logInfo("provider or assistant declined");
                createVisitNavigator().setResultConsumerCancel();
                break;
            default:
                logInfo("provider gone (catch-all)");
                createVisitNavigator().setResultFailedOrFailedToEnd();
                break;
        }
    }

    /**
     * The repository's reply to this call comes back as a code 10 response, handled by
     * onWrapUpResponse.
     */
    private void finishVisit() {
        visitRepository.wrapUp();
    }

    /**
     * Hides the waiting room and then shows the dropped prompt, with call-me-back enabled only
     * when the IVR flag is set.
     */
    private void startWrapUp() {
        conferenceSession.setWaitingRoomGone(true);
        if (ivrCallbackEnabled) {
            conferenceSession.setCallMeBackEnabled(true);
            runCompletable(() -> startIvrCallback());
        } else {
            runCompletable(() -> startCallback());
        }
    }

    /**
     * A finished visit turns off the controls and picks a result from its end reason; an
     * unfinished one updates the provider id, restarts the timer and checks time alerts.
     */
    private void handleVisit(VisitImpl visit) {
        if (visit.isFinished()) {
            conferenceControls.setActive(false);
            onFinishVisit(visit.getEndReason());
        } else {
            final ConferenceParticipant participant =
                    visit.getConference() != null ? visit.getConference().getProviderParticipant() : null;
            if (participant != null) {
                // Controls always receive a non-null id; a provider without a vendor id gets the
                // fixed placeholder.
                final String participantId = participant.getVendorId() != null ? participant.getVendorId() : "unknownProviderId";
                conferenceControls.setProviderVendorId(participantId);
                startTimer(visit.getCountdownTime());
            } else {
                logInfo("conference provider participant not set");
            }
            checkTimeAlerts();
        }
    }

    /**
     * On success the result is set to declined; on failure the call-me-back button is turned back
     * on and an IVR error is shown.
     */
    private void onIvrInitiated(VisitResponse response) {
        if (checkResponse(response, "IVR initiated error")) {
            logInfo("IVR initiated ok");
            createVisitNavigator().setResultDeclined();
        } else {
            conferenceSession.setCallMeBackEnabled(true);
            visitActions.showIvrError();
        }
    }

    /**
     * A successful end leads to wrap-up, whose code 10 reply picks the final result; a failed end
     * sets the failed result at once.
     */
    private void onEndVisitResponse(VisitResponse response) {
        if (checkResponse(response, "end visit error")) {
            logInfo("end visit ok");
            finishVisit();
        } else {
            createVisitNavigator().setResultFailed();
        }
    }

    private void onInviteGuestsResponse(VisitResponse response) {
        if (checkResponse(response, "invite guests error")) {
            logInfo("invite guests ok");
        }
        inviteCount.setValue(response.getRetries());
    }

    private void onSendConnectedResponse(VisitResponse response) {
        if (checkResponse(response, "send connected error")) {
            logInfo("send connected ok");
        }
    }

    private void onSendMetricsResponse(VisitResponse response) {
        if (checkResponse(response, "send metrics error")) {
            logInfo("send metrics ok");
        }
    }

    /**
     * Only a successful reply confirms the offer; a failure shows an extension error and leaves
     * the offer unconfirmed.
     */
    private void onConfirmExtensionResponse(VisitResponse response) {
        if (checkResponse(response, "confirm extension error")) {
            logInfo("confirm extension ok");
            paidExtensionOffer.confirm();
        } else {
            visitActions.showExtensionError();
        }
    }

    /**
     * The failed result is set after a cancel whether or not the reply passed checkResponse.
     */
    private void onCancelVisitResponse(VisitResponse response) {
        if (checkResponse(response, "cancel visit error")) {
            logInfo("cancel visit ok");
        }
        logInfo("set visit failed");
        createVisitNavigator().setResultFailed();
    }

    /**
     * On success the end reason carried in the response's visit value chooses the result through
     * onFinishVisit.
     */
    private void onWrapUpResponse(VisitResponse response) {
        if (checkResponse(response, "wrap up error")) {
            logInfo("wrap up ok");
            onFinishVisit(response.getValue().getEndReason());
        } else {
            createVisitNavigator().setResultFailed();
        }
    }

    /**
     * The payload is cast to a list of invitations; entries without an email are skipped before
     * the list is stored on videoInvites and published.
     */
    @SuppressWarnings("unchecked")
    private void onGuestInvitesResponse(VisitResponse response) {
        if (checkResponse(response, "get guest invites error")) {
            logInfo("get guest invites ok");
            final List<VideoInvitationImpl> guestInvites = (List<VideoInvitationImpl>) response.getPayload();
            final List<String> emailsToInvite = new ArrayList<>();
            for (VideoInvitationImpl guestInvite : guestInvites) {
                if (guestInvite.getEmail() != null) {
                    emailsToInvite.add(guestInvite.getEmail());
                }
            }
            videoInvites.setInvitedEmails(emailsToInvite);
            guestInvitesLiveData.setValue(videoInvites);
        } else {
            visitActions.showGuestInvitesError();
        }
    }

    /**
     * Every response is passed to the base remote-log handling first and is then routed by its
     * code; codes 6, 9 and any other value are only logged as unknown.
     */
    private void dispatchResponse(VisitResponse response) {
        super.onRemoteLogResult(response);
        switch (response.getCode()) {
            case 0:
                handleVisit(response.getValue());
                break;
            case 1:
                onEndVisitResponse(response);
                break;
            case 2:
                onSendConnectedResponse(response);
                break;
            case 3:
                onSendMetricsResponse(response);
                break;
            case 4:
                onConfirmExtensionResponse(response);
                break;
            case 5:
                onCancelVisitResponse(response);
                break;
            case 7:
                onInviteGuestsResponse(response);
                break;
            case 8:
                onIvrInitiated(response);
                break;
            case 10:
                onWrapUpResponse(response);
                break;
            case 11:
                onGuestInvitesResponse(response);
                break;
            default:
                logError("onDataChanged - unknown request type");
                break;
        }
    }

    /**
     * A paid extension offer takes priority, so the low-time alert shows only when no new offer is
     * made.
     */
    private void checkTimeAlerts() {
        if (isExtensionOffered()) {
            logInfo("paid extension is offered, show alert");
            final ExtensionOffer offer = new ExtensionOffer(getVisit());
            paidExtensionOffer.setValue(offer);
        } else if (isLowOnTime()) {
            logInfo("less than 1 minute remaining, show alert");
            visitActions.showTimeRunningOutAlert();
        }
    }

    /**
     * For example, 1 minute left on a visit that is neither ended locally nor finished gives true,
     * while 2 minutes gives false.
     */
    private boolean isLowOnTime() {
        return getVisit().getMinutesRemaining() <= 1L && !visitEnded && !getVisit().isFinished();
    }

    /**
     * A new offer is made only if none is marked available yet and the visit offers a paid
     * extension, so a repeated snapshot does not replace an existing offer.
     */
    private boolean isExtensionOffered() {
        return !paidExtensionOffer.isAvailable() && getVisit().isPaidExtensionOffered();
    }

    /**
     * Run through runCompletable from startWrapUp when the IVR callback is enabled.
     */
    private void startIvrCallback() throws Exception {
        conferenceSession.showConsumerStillDroppedWithIvr();
    }

    private void startCallback() throws Exception {
        conferenceSession.showConsumerStillDropped();
    }

    private void notifyParticipantLeft() throws Exception {
        conferenceSession.showReconnecting(getProviderName());
    }

    /**
     * Run through runCompletable after the user confirms ending the visit.
     */
    private void endVisitAfterUserEnd() throws Exception {
        conferenceSession.showEnding();
    }

    /**
     * Every item from the repository stream is cast to VisitResponse before dispatch.
     */
    private void onDataChanged(Object data) throws Exception {
        dispatchResponse((VisitResponse) data);
    }

    /**
     * After the base setup, subscribes to the repository stream and keeps the subscription in
     * disposables with the others; a config without room data gives a null layout, so no scaling
     * is applied.
     */
    @Override
    protected void initVisitStates(VideoConfig visitConfig) {
        super.initVisitStates(visitConfig);
        final Consumer<Object> responseObserver = this::onDataChanged;
        final Disposable dataConnection =
                visitRepository.connect(visitConfig).subscribe(responseObserver);
        disposables.add(dataConnection);
        applyMobileScaling(visitConfig.getConferenceRoomData() != null ? visitConfig.getConferenceRoomData().getModalityType() : null);
    }

    /**
     * Creates the repository and pairing model from the config; guest invites are set up and the
     * button shown only when multiple video participants are enabled.
     */
    @Override
    protected void applyConfig(VideoConfig visitConfig) {
        super.applyConfig(visitConfig);
        visitRepository = com.taldavo.sdk.internal.visitmodel.ConferenceViewModel.create();
        devicePairing = new DevicePairingViewModel(visitConfig);
        if (visitConfig.isMultipleVideoParticipantsEnabled()) {
            videoInvites = new InvitesInfo(visitConfig.getMaxVideoInvites());
            inviteGuestsButton.setVisible(true);
        } else {
            inviteGuestsButton.setVisible(false);
        }
    }

    /**
     * A response counts as a success only when getRetries returns 0; any other value logs the
     * given token with the response error and returns false.
     */
    private boolean checkResponse(VisitResponse response, String token) {
        if (response.getRetries() == 0) {
            return true;
        } else {
            logWarning(token, response.getError());
            return false;
        }
    }
}
