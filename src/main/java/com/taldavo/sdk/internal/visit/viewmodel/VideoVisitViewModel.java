/*
 * Drives a guest video conference screen. It registers itself as the listener of a
 * ConferenceController, subscribes to events from the visitRepository, and turns poll results and
 * conference callbacks into control state and navigation results. Events from
 * visitRepository.connect arrive as Objects, are cast to VideoResponse and routed by code: 0
 * carries the participant poll and 2 the outcome of the connected report. When the conference
 * starts, startStream reports the guest as connected. An "Ended" or "Cancelled" poll, or the user
 * choosing to leave, deactivates the controls and sets the exit result.
 */
package com.taldavo.sdk.internal.visit.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.visit.result2.VideoResponse;
import com.taldavo.sdk.internal.visit.manager.ConferenceController;
import com.taldavo.sdk.internal.visit.result.GuestVisitResult;
import com.taldavo.sdk.internal.visit.state.GuestConsoleState;
import com.taldavo.sdk.internal.entity.visit.Conference;
import com.taldavo.sdk.internal.entity.visit.ConferenceParticipant;
import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;
import com.taldavo.sdk.internal.visitmodel.ParticipantViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VideoVisitViewModel extends ConferenceViewModel<ParticipantViewModel, VideoParticipantImpl> {

  private static final String TAG = "com.taldavo.sdk.internal.d.q.e";

  /**
   * Name of the latest speaker seen by onConferenceSpeakerChanged; it is applied again when the
   * conference starts.
   */
  private String speakerId;

  public static class Factory implements ViewModelProvider.Factory {
    private VideoConfig config;
    private Application application;

    public Factory(Application application, VideoConfig config) {
      this.application = application;
      this.config = config;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
      // Returns a VideoVisitViewModel whatever class is requested, so the unchecked cast holds
      // only when modelClass accepts that type.
      return (T) new VideoVisitViewModel(application, config);
    }
  }

  public VideoVisitViewModel(Application application, VideoConfig config) {
    super(application, config);
    // The invite-guests button is hidden for this model.
    inviteGuestsButton.setVisible(false);
  }

  private void endVisit() throws Exception {
    // Run through runCompletable after the user confirms leaving.
    visitRepository.release();
  }

  @Override
  protected GuestVisitResult createVisitNavigator() {
    return GuestVisitResult.create(this);
  }

  @Override
  protected GuestConsoleState getConsoleState() {
    return GuestConsoleState.create(this);
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected void initNetwork(Context context) {
    super.initNetwork(context);
    conferenceController = new ConferenceController(context, false);
    // Registers this model as the listener, so the conference callbacks overridden below are
    // delivered here.
    conferenceController.setListener(this);
  }

  protected void sendConnectedStatus() {
    logInfo("send connected");
    visitRepository.startStream();
  }

  @Override
  protected int getEndButtonTextRes() {
    return R.string.awsdk_video_conference_leave;
  }

  @Override
  protected void applyConfig(VideoConfig config) {
    super.applyConfig(config);
    // The visitRepository is replaced with a new ParticipantViewModel after the base config is
    // applied. initVisitStates subscribes to that repository, so it must already be set when that
    // method runs.
    visitRepository = ParticipantViewModel.create();
  }

  @Override
  protected void initVisitStates(VideoConfig config) {
    super.initVisitStates(config);
    Consumer<Object> next = this::onEvent;
    @SuppressWarnings("CheckResult")
    Disposable subscribe = visitRepository.connect(config).subscribe(next);
    // The subscription is kept in disposables so it is disposed of together with the model's other
    // subscriptions.
    disposables.add(subscribe);
  }

  @Override
  public void onEndVisitDialogResult(boolean isEndVisit) {
    super.onEndVisitDialogResult(isEndVisit);
    // On confirmation this releases the repository, deactivates the controls and then reports that
    // the guest exited; a declined dialog only logs.
    if (isEndVisit) {
      logInfo("user ended visit");
      runCompletable(this::endVisit);
      conferenceControls.setActive(false);
      createVisitNavigator().setResultGuestConferenceExited();
    } else {
      logInfo("visit not ended");
    }
  }

  /*
   * Conference event callbacks
   */

  @Override
  public void onConferenceAllRequiredParticipantsJoined(ConferencePlayerMetrics conferenceMetrics) {
    super.onConferenceAllRequiredParticipantsJoined(conferenceMetrics);
    resetState();
  }

  @Override
  public void onConferenceSpeakerChanged(String newSpeakerConferencePid, String newSpeakerName) {
    super.onConferenceSpeakerChanged(newSpeakerConferencePid, newSpeakerName);

    // A null speaker id is ignored, and so is a speaker change that arrives before the repository
    // holds a participant. When the new speaker is the provider, the default participant id is
    // passed along; otherwise null is passed.
    if (newSpeakerConferencePid != null) {
      VideoParticipantImpl entity = visitRepository.getEntity();
      if (entity != null) {
        ConferenceParticipant providerPp = entity.getConference() != null ? entity.getConference().getProviderParticipant() : null;
        String providerConferenceId = providerPp != null ? providerPp.getConferenceId() : null;
        speakerId = newSpeakerName;
        if (newSpeakerConferencePid.equals(providerConferenceId)) {
          errorEvents.setError(newSpeakerName, getDefaultParticipantId());
        } else {
          errorEvents.setError(newSpeakerName, null);
        }
      }
    }
  }

  protected String getDefaultParticipantId() {
    return "";
  }

  @Override
  public void onConferenceStarted(String conferenceId, ConferencePlayerMetrics conferenceMetrics) {
    super.onConferenceStarted(conferenceId, conferenceMetrics);
    // The order is: report connected through startStream, reset state, apply the last known
    // speaker again with the default participant id, then show the timer unless the participant
    // asks to hide it.
    sendConnectedStatus();
    resetState();
    errorEvents.setError(speakerId, getDefaultParticipantId());
    VideoParticipantImpl entity = visitRepository.getEntity();
    if (entity != null) {
      timerState.setVisible(!entity.isHidePatientTimer());
    }
  }

  @Override
  public void onJoinedConference(String conferenceId, ConferencePlayerMetrics conferenceMetrics) {
    super.onJoinedConference(conferenceId, conferenceMetrics);
  }

  private void onEvent(Object response) throws Exception {
    // Any event that is not a VideoResponse fails this cast with a ClassCastException.
    onResponse((VideoResponse) response);
  }

  private void onSendConnectedError(VideoResponse response) {
    if (isSuccessful(response, "send connected error")) {
      logInfo("send connected ok");
    }
  }

  private void onResponse(VideoResponse response) {
    // Every response goes to the remote-log handler first, whatever its code is.
    super.onRemoteLogResult(response);
    switch (response.getCode()) {
      case 0:
        onPollResponse(response.getValue());
        break;
      case 2:
        onSendConnectedError(response);
        break;
      default:
        // do nothing
    }
  }

  private void onPollResponse(VideoParticipantImpl videoParticipant) {
    // Ended and cancelled statuses end the visit with different results. Any other status updates
    // the participant ids, using "unknownProviderId" for a missing provider id and null for a
    // missing consumer id, so a conference with only the provider present sets (providerId, null).
    if ("Ended".equals(videoParticipant.getConferenceStatus())) {
      Logger.debug("VISIT", TAG, "poll response - status = ended");
      conferenceControls.setActive(false);
      createVisitNavigator().setResultGuestConferenceEnded();
    } else if ("Cancelled".equals(videoParticipant.getConferenceStatus())) {
      Logger.debug("VISIT", TAG, "poll response - status = cancelled");
      conferenceControls.setActive(false);
      createVisitNavigator().setResultGuestConferenceCanceled();
    } else {
      Conference conferenceData = videoParticipant.getConference();
      ConferenceParticipant serviceProviderPp = conferenceData != null ? videoParticipant.getConference().getProviderParticipant() : null;
      ConferenceParticipant consumerPp = conferenceData != null ? videoParticipant.getConference().getConsumerParticipant() : null;

      String serviceProviderConferenceId = serviceProviderPp != null && serviceProviderPp.getConferenceId() != null ? serviceProviderPp.getConferenceId() :
          "unknownProviderId";
      String consumerConferenceId = consumerPp != null && consumerPp.getConferenceId() != null ? consumerPp.getConferenceId() : null;
      conferenceControls.setParticipantIds(serviceProviderConferenceId, consumerConferenceId);

      if (!serviceProviderConferenceId.equals("unknownProviderId") && consumerConferenceId != null) {
        logInfo("provider and consumer are in the conference");
      }
    }
  }

  private boolean isSuccessful(VideoResponse response, String failureDescription) {
    // Zero retries counts as success; any retry logs the description with the response's error and
    // returns false.
    if (response.getRetries() == 0) {
      return true;
    } else {
      logWarning(failureDescription, response.getError());
      return false;
    }
  }
}
