/*
 * Drives a chat-only visit console. It subscribes to the visit repository's event stream and
 * dispatches each VisitResponse by its code to a handler. The handlers turn results into LiveData
 * for the provider info panel, the chat list, the extension offer and end-of-visit navigation.
 * Outgoing messages go from chatInput through sendChatMessage to visitRepository.addEvent, tagged
 * with the session poll timestamp; incoming chat reports advance that timestamp and replace the
 * chat list. Chat items stay hidden until an ADMIN ProviderEnter message arrives, and the base
 * constructor calls applyConfig, which creates and connects the repository, before this class's
 * own field initializers run.
 */
package com.taldavo.sdk.internal.visit.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.visit.ChatItem;
import com.taldavo.sdk.entity.visit.ChatReport;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.visit.manager.ConferenceController;
import com.taldavo.sdk.internal.visit.result2.ExtensionOffer;
import com.taldavo.sdk.internal.visit.result2.VisitResponse;
import com.taldavo.sdk.internal.livedata.ExtensionState;
import com.taldavo.sdk.internal.visit.model.ConsoleTextState;
import com.taldavo.sdk.internal.visit.result.VisitLifecycleResult;
import com.taldavo.sdk.internal.visit.state.ConsoleStateBase;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChatViewModel extends ConferenceViewModel<com.taldavo.sdk.internal.visitmodel.ConferenceViewModel, VisitImpl> {

    public static class ChatViewModelFactory implements ViewModelProvider.Factory {
        private Application application;
        private VideoConfig config;

        public ChatViewModelFactory(Application application, VideoConfig config) {
            this.application = application;
            this.config = config;
        }

        @Override
        public ChatViewModel create(Class modelClass) {
            return new ChatViewModel(application, config);
        }
    }

    private static final String TAG = "com.taldavo.sdk.internal.d.q.c";

    /**
     * Holds the current paid-extension offer; its visible flag blocks a second offer in
     * shouldOfferExtension and is cleared by confirmEndVisit and setExtensionVisible(false).
     */
    private ExtensionState extensionOffer = new ExtensionState();
    /**
     * Set by the first unfinished visit update or a successful connected result, so the provider
     * name and specialty are loaded into consoleState only once.
     */
    private boolean connected = false;
    private boolean wrappingUp = false;
    /**
     * Latches true at the first ADMIN ProviderEnter chat item and is never reset, after which chat
     * reports are posted unfiltered.
     */
    private boolean providerJoined = false;

    private MutableLiveData<ConsoleTextState> consoleState;
    private MutableLiveData<List<ChatItem>> chatItems;

    /**
     * Java runs this initializer after the base constructor returns, so it replaces the instance
     * applyConfig set to ""; its value starts null, which sendChatMessage treats like empty input.
     */
    public MutableLiveData<String> chatInput = new MutableLiveData<>();

    public ChatViewModel(Application application, VideoConfig config) {
        super(application, config);

        // A fresh LiveData replaces the one applyConfig filled, so getValue below returns null and
        // a new ConsoleTextState carrying only the image URL is stored.
        consoleState = new MutableLiveData<>();
        ConsoleTextState consoleInfo = consoleState.getValue();
        if (consoleInfo == null) {
            consoleInfo = new ConsoleTextState();
        }
        consoleInfo.setProviderImageUrl(config.getVisitContainer().getAssignedProviderImageUrl());
        consoleState.setValue(consoleInfo);
    }

    public LiveData<List<ChatItem>> getChatItemsLiveData() {
        return chatItems;
    }

    /**
     * Null or empty input sends nothing. The timestamp passed along is the last chat ordinal
     * recorded by onChatResult or onVisitUpdated, and the box is cleared with postValue, so the
     * clear reaches observers asynchronously on the main thread.
     */
    public void sendChatMessage() {
        String message = chatInput.getValue();
        if (!TextUtils.isEmpty(message)) {
            long pollTimestamp = getVisitSession().getPollTimestamp();
            visitRepository.addEvent(pollTimestamp, message);
            chatInput.postValue("");
        }
    }

    /**
     * True when one minute or less remains, the visit is not wrapping up and has not been
     * extended; e.g. 1 minute left, not wrapping up, not extended gives true, while 2 minutes
     * gives false.
     */
    private boolean isTimeLimitNear() {
        return getVisit().getMinutesRemaining() <= 1 && !wrappingUp && !getVisit().isExtended();
    }

    /**
     * Offers only when no offer is showing and the visit says a paid extension is offered, so
     * repeated updates don't raise the offer twice.
     */
    private boolean shouldOfferExtension() {
        return !extensionOffer.isVisible() && getVisit().isPaidExtensionOffered();
    }

    protected String getProviderName() {
        // Returns an empty string while the repository has no entity; once it has one, the
        // assigned provider must be non-null.
        VisitImpl visitEntity = visitRepository.getEntity();
        return visitEntity != null ? visitEntity.getAssignedProvider().getFullName() : "";
    }

    protected String getProviderSpecialty() {
        VisitImpl visitEntity = visitRepository.getEntity();
        return visitEntity != null ? visitEntity.getAssignedProvider().getSpecialty().getName() : "";
    }

    @Override protected VisitLifecycleResult createVisitNavigator() {
        return VisitLifecycleResult.create(this);
    }

    /**
     * The wrap-up answer comes back as code 10 and is handled by onWrapUpResult.
     */
    private void finishVisit() {
        visitRepository.wrapUp();
    }

    @Override protected int getEndButtonTextRes() {
        return R.string.awsdk_button_bar_end;
    }

    @Override protected String getLogTag() {
        return TAG;
    }

    @Override protected ConsoleStateBase<ChatViewModel> getConsoleState() {
        // Console state whose end label is the fixed string userEndedVisit; the base logs its
        // describe() output on every code-0 result.
        return new ConsoleStateBase<ChatViewModel>(this) {
            @Override protected String getEndLabel() {
                return "userEndedVisit";
            }
        };
    }

    private void initVisitRepository() {
        visitRepository = com.taldavo.sdk.internal.visitmodel.ConferenceViewModel.create();
    }

    @Override protected void initNetwork(Context context) {
        super.initNetwork(context);
        // Registers this view model as the controller's listener; the base onCleared calls
        // cancelAll on it.
        conferenceController = new ConferenceController(context, true);
        conferenceController.setListener(this);
    }

    @Override protected void applyConfig(VideoConfig config) {
        super.applyConfig(config);
        // Runs from the base constructor, before this class's field initializers, and the
        // repository must exist before connect is called below.
        initVisitRepository();

        // initialize our livedata structs
        chatItems = new MutableLiveData<>();
        // Null means no chat report has been received yet, so observers must handle a null list.
        chatItems.setValue(null);
        // start with an empty string
        chatInput = new MutableLiveData<>();
        chatInput.setValue("");
        // Null on the constructor path, because applyConfig runs before this class's constructor
        // body assigns the field.
        if (consoleState == null) {
            consoleState = new MutableLiveData<>();
        }
        // make sure we have a good starting value
        ConsoleTextState consoleInfo = consoleState.getValue();
        if (consoleInfo == null) {
            consoleInfo = new ConsoleTextState();
        }
        consoleInfo.setProviderImageUrl(config.getVisitContainer().getAssignedProviderImageUrl());
        consoleState.setValue(consoleInfo);

        // Each emitted event is cast to VisitResponse in onEvent; the subscription goes into
        // disposables so the base onCleared disposes it.
        Disposable visitDisposable = visitRepository.connect(config)
                .subscribe(this::onEvent);
        disposables.add(visitDisposable);
    }

    /**
     * An event that is not a VisitResponse throws ClassCastException here.
     */
    private void onEvent(Object o) throws Exception {
        onDataChanged((VisitResponse) o);
    }

    /**
     * After the base disables the end button and records endRequested, an accepted dialog asks the
     * repository to end the visit; the result returns as code 1.
     */
    @Override public void onEndVisitDialogResult(boolean userEnded) {
        super.onEndVisitDialogResult(userEnded);
        if (userEnded) {
            logInfo("user ended visit");
            notifyVisitEnded();
        } else {
            logInfo("visit not ended");
        }
    }

    /**
     * Hides the offer before sending the answer; the reply returns as code 4 and
     * onExtensionConfirmed either confirms the offer or shows an error.
     */
    public void confirmEndVisit(boolean accept) {
        extensionOffer.setVisible(false);
        visitRepository.confirmExtension(accept);
    }

    public void setWrappingUp(boolean wrappingUp) {
        this.wrappingUp = wrappingUp;
    }

    public void setExtensionVisible(boolean visible) {
        extensionOffer.setVisible(visible);
    }

    public LiveData<ExtensionOffer> getExtensionOffer() {
        return extensionOffer;
    }

    public LiveData<ConsoleTextState> getVisitInfo() {
        return consoleState;
    }

    /**
     * The base handler runs first, so code 0 also marks the visit as polled. Codes route as 0
     * visit update, 1 end visit, 2 connected, 4 extension, 10 wrap-up and 12 chat message; any
     * other code is only logged.
     */
    private void onDataChanged(VisitResponse result) {
        super.onRemoteLogResult(result);
        switch (result.getCode()) {
            case 0:
                onVisitUpdated(result.getValue());
                break;
            case 1:
                onEndVisitResult(result);
                break;
            case 2:
                onConnectedResult(result);
                break;
            case 10:
                onWrapUpResult(result);
                break;
            case 4:
                onExtensionConfirmed(result);
                break;
            case 12:
                onChatResult(result);
                break;
            default:
                logError("onDataChanged - unknown request type");
                break;
        }
    }

    private void onChatResult(VisitResponse result) {
        // On success the report's last ordinal becomes the poll timestamp and its items replace
        // the chat list without the provider filter; a null report changes nothing.
        if (checkResult(result, "add chat message error")) {
            logInfo("add chat message ok");
            ChatReport chatReport = (ChatReport) result.getPayload();
            if (chatReport != null) {
                VisitPollState pollState = getVisitSession();
                pollState.setPollTimestamp(chatReport.getLastOrdinal());
                chatItems.postValue(chatReport.getChatItems());
            }
        }
    }

    /**
     * Success maps the visit's end reason to a navigation result; failure goes straight to the
     * failed-or-failed-to-end result.
     */
    private void onWrapUpResult(VisitResponse result) {
        if (checkResult(result, "wrap up error")) {
            logInfo("wrap up ok");
            handleEndReason(result.getValue().getEndReason());
        } else {
            createVisitNavigator().setResultFailedOrFailedToEnd();
        }
    }

    /**
     * A successful end request continues with wrap-up, whose result returns as code 10; a failed
     * one navigates to the failure result directly.
     */
    private void onEndVisitResult(VisitResponse result) {
        if (checkResult(result, "end visit error")) {
            logInfo("end visit ok");
            finishVisit();
        } else {
            createVisitNavigator().setResultFailedOrFailedToEnd();
        }
    }

    /**
     * A finished visit only has its end reason mapped. Otherwise the countdown restarts from each
     * update's countdown time, the first update loads provider details, the chat list is refreshed
     * and alerts are checked.
     */
    private void onVisitUpdated(VisitImpl updatedVisit) {
        if (updatedVisit.isFinished()) {
            handleEndReason(updatedVisit.getEndReason());
        } else {
            startTimer(updatedVisit.getCountdownTime());
            if (!connected) {
                sendConnectedStatus(true);
                connected = true;
                ConsoleTextState consoleInfo = consoleState.getValue();

                if (consoleInfo == null) {
                    consoleInfo = new ConsoleTextState();
                }
                consoleInfo.setProviderName(getProviderName());
                consoleInfo.setProviderSpecialty(getProviderSpecialty());
                consoleState.setValue(consoleInfo);

                // Media leaves the waiting state only if the visit was already connected at this
                // first update; later updates don't change it here.
                conferenceMedia.setWaiting(!updatedVisit.isConnected());
            }
            if (updatedVisit.getChatReport() != null) {
                List<ChatItem> filteredItems;
                VisitPollState pollState = getVisitSession();
                // The timestamp only moves forward, and not while a reload is in progress; e.g.
                // stored 40 with report 45 becomes 45, while report 38 leaves 40.
                if (updatedVisit.getChatReport().getLastOrdinal() > pollState.getPollTimestamp() && !getReloading().get()) {
                    pollState.setPollTimestamp(updatedVisit.getChatReport().getLastOrdinal());
                }

                // don't show any messages until the provider joins
                if (providerJoined) {
                    filteredItems = new ArrayList<>(updatedVisit.getChatReport().getChatItems());
                } else {
                    // Items before the first ADMIN ProviderEnter are dropped, and that item and
                    // all after it are kept: [X, ProviderEnter, Y] gives [ProviderEnter, Y]. The
                    // user type is tested first, so getMessageType is read only for ADMIN items
                    // and must be non-null for them.
                    filteredItems = new ArrayList<>();
                    for (ChatItem item : updatedVisit.getChatReport().getChatItems()) {
                        if ("ADMIN".equals(item.getUserType()) && item.getMessageType().equals("ProviderEnter")) {
                            providerJoined = true;
                        }
                        if (providerJoined) {
                            filteredItems.add(item);
                        }
                    }
                }
                // postValue delivers the list on the main thread, possibly after this method has
                // returned.
                chatItems.postValue(filteredItems);
            }
            showAlerts();
        }
    }

    private void showAlerts() {
        // The extension offer takes precedence over the time-running-out alert, so at most one is
        // raised per update.
        if (shouldOfferExtension()) {
            logInfo("paid extension is offered, show alert");
            ExtensionOffer offer = new ExtensionOffer(getVisit());
            extensionOffer.setValue(offer);
        } else if (isTimeLimitNear()) {
            logInfo("less than 1 minute remaining, show alert");
            visitActions.showTimeRunningOutAlert();
        }
    }

    private void sendConnectedStatus(boolean hasError) {
        logInfo("send connected: " + hasError);
        visitRepository.setConnectionError(hasError, null);
    }

    private void notifyVisitEnded() {
        visitRepository.endVisit();
    }

    /**
     * Success also sets connected, so the one-time provider setup in onVisitUpdated is skipped if
     * this result arrives first.
     */
    private void onConnectedResult(VisitResponse result) {
        if (checkResult(result, "send connected error")) {
            logInfo("send connected ok");
            connected = true;
        }
    }

    private void onExtensionConfirmed(VisitResponse result) {
        if (checkResult(result, "confirm extension error")) {
            logInfo("confirm extension ok");
            extensionOffer.confirm();
        } else {
            visitActions.showExtensionError();
        }
    }

    /**
     * A result counts as successful only when it took zero retries; any other retry count logs the
     * message with the error and returns false.
     */
    private boolean checkResult(VisitResponse result, String message) {
        if (result.getRetries() == 0) {
            return true;
        } else {
            logWarning(message, result.getError());
            return false;
        }
    }

    /**
     * Reasons match exactly and case-sensitively, and a null reason throws NullPointerException
     * from the string switch. Provider or member end, or expiry, gives declined while the app is
     * backgrounded (the flag starts true) and provider-gone otherwise. Declines give
     * consumer-cancel, cancels and disconnects give ready-for-summary, and anything else gives
     * failed.
     */
    private void handleEndReason(String reason) {
        String desc = "Finish Visit Called. EndReason: " + reason;
        logDebug(desc);
        switch (reason) {
            case "PROVIDER_END":
            case "MEMBER_END":
            case "ENGAGEMENT_EXPIRED":
            case "MEMBER_DISCONNECT_POST_THRESHOLD":
                logInfo("consumer or provider ended or expired - go to wrap up");
                if (applicationBackgrounded.get()) {
                    createVisitNavigator().setResultDeclined();
                } else {
                    createVisitNavigator().setResultProviderGone();
                }
                break;
            case "ASSISTANT_DECLINE":
            case "PROVIDER_DECLINE":
                logInfo("provider or assistant declined");
                createVisitNavigator().setResultConsumerCancel();
                break;
            case "MEMBER_CANCEL":
            case "MEMBER_FORCED_DISCONNECT":
            case "MEMBER_DISCONNECT_PRE_THRESHOLD":
                logInfo("consumer canceled or disconnected");
                createVisitNavigator().setResultReadyForSummary();
                break;
            default:
                logInfo("provider gone (catch-all)");
                createVisitNavigator().setResultFailedOrFailedToEnd();
                break;
        }
    }
}
