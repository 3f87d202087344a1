/*
 * Visit result for the visit view model, built through create. Its bundle starts with the visit
 * under "awsdkVisit" and gains a third flag telling whether the required participants were
 * connected. Its outcome setters include IVR requested and provider gone, all subject to the
 * first-code-wins rule of setResultCode.
 */
package com.taldavo.sdk.internal.visit.result;

import android.os.Bundle;

import com.taldavo.sdk.activity.VideoVisitConstants;
import com.taldavo.sdk.internal.visit.viewmodel.VisitViewModel;

import java.util.Map;

/**
 * Conference visit result that also reports whether the provider was connected.
 */
public class VisitProviderResult extends ConferenceVisitResult<VisitViewModel> {

  private static final String TAG = "com.taldavo.sdk.internal.d.m.d";

  private boolean providerConnected;

  private VisitProviderResult(VisitViewModel viewModel) {
    super(viewModel);
    // Captured once at construction, like the base flags, so later reports carry this value even
    // if participants change.
    this.providerConnected = viewModel.getPlayerMetrics().hasRequiredParticipantsConnected();
  }

  public static VisitProviderResult create(VisitViewModel viewModel) {
    return new VisitProviderResult(viewModel);
  }

  @Override
  protected Map<String, Boolean> buildFlags() {
    // Relies on the base returning a new mutable map on each call, so adding to it here affects
    // only this report.
    Map<String, Boolean> map = super.buildFlags();
    map.put("statusProviderConnected", providerConnected);
    return map;
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected Bundle createBundle() {
    Bundle bundle = new Bundle();
    // The visit is read at report time, so each bundle holds the current visit.
    bundle.putParcelable("awsdkVisit", viewModel.getVisit());
    return bundle;
  }

  public void setResultConsumerCancel() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_CONSUMER_CANCEL);
  }

  public void setResultDeclined() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_DECLINED);
  }

  public void setResultReadyForSummary() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_READY_FOR_SUMMARY);
  }

  public void setResultFailed() {
    // Unlike setResultFailedOrFailedToEnd, this sets FAILED even if the end was requested.
    setResultCode(VideoVisitConstants.VISIT_RESULT_FAILED);
  }

  public void setResultFailedOrFailedToEnd() {
    // Example: with isEndRequested true this sets FAILED_TO_END, otherwise FAILED.
    setResultCode(viewModel.isEndRequested() ? VideoVisitConstants.VISIT_RESULT_FAILED_TO_END : VideoVisitConstants.VISIT_RESULT_FAILED);
  }

  public void setResultIvrRequested() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_IVR_REQUESTED);
  }

  public void setResultProviderGone() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_PROVIDER_GONE);
  }
}
