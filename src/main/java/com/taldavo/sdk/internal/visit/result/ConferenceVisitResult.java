/*
 * Builds the result handed back when a conference screen is left: a result code plus status flags.
 * Network connection and conference activity are read once, in the constructor. Every setResult
 * method goes through setResultCode, which keeps only the first code set after VISIT_RESULT_INIT
 * and then rebuilds the bundle and passes it to the view model. Subclasses supply the log tag and
 * the starting bundle, and may add flags through buildFlags.
 */
package com.taldavo.sdk.internal.visit.result;

import android.os.Bundle;

import com.taldavo.sdk.activity.VideoVisitConstants;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages return codes and status flags when leaving a conference visit screen.
 */
public abstract class ConferenceVisitResult<VM extends ConferenceViewModel> {
  protected VM viewModel;
  private int resultCode;
  private boolean videoDisconnected;
  private boolean appServerDisconnected;

  protected ConferenceVisitResult(VM viewModel) {
    this.viewModel = viewModel;
    this.resultCode = VideoVisitConstants.VISIT_RESULT_INIT;
    // save some state info
    this.appServerDisconnected = viewModel.networkConnection().get();
    // True when the conference was not active at construction; it is never refreshed, so later
    // reports carry this early value.
    this.videoDisconnected = !viewModel.getPlayerMetrics().isConferenceActive();
  }

  protected void reportResult() {
    Logger.debug("VISIT", getLogTag(), "setResultCode - code = " + resultCode);
    // The subclass bundle comes first and the code and flags are added after it, so those keys
    // replace any same-named entries from createBundle.
    Bundle bundle = createBundle();
    bundle.putInt("awsdkVisitResultCode", resultCode);
    // The flags come from a HashMap, so their log order is not fixed.
    for (Map.Entry<String, Boolean> flag : buildFlags().entrySet()) {
      bundle.putBoolean(flag.getKey(), flag.getValue());
      Logger.debug("VISIT", getLogTag(), "setResultBundle - adding flag - " + flag.getKey() + "=" + flag.getValue());
    }
    viewModel.sendRemoteLog("video conference ended");
    // Called on every setResultCode, so the view model receives a fresh bundle each time even when
    // the code is unchanged.
    viewModel.setSavedState(bundle);
  }

  protected Map<String, Boolean> buildFlags() {
    Map<String, Boolean> map = new HashMap<>();
    map.put("statusAppServerDisconnected", appServerDisconnected);
    map.put("statusVideoDisconnected", videoDisconnected);
    return map;
  }

  protected abstract String getLogTag();

  protected abstract Bundle createBundle();

  public void setResultFatalEvent() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_FATAL_EVENT);
  }

  public void setResultNetworkFailure() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_NETWORK_FAILURE);
  }

  public void setResultPermissionsNotGranted() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_PERMISSIONS_NOT_GRANTED);
  }

  public void setResultTimedOut() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_TIMED_OUT);
  }

  protected void setResultCode(int code) {
    Logger.info("VISIT", getLogTag(), "Setting result code: " + code);
    // we only want the first result code set...ignore any others
    resultCode = (resultCode == VideoVisitConstants.VISIT_RESULT_INIT) ? code : resultCode;
    Logger.verbose("VISIT", getLogTag(), "Result code set to: " + resultCode);
    reportResult();
  }
}
