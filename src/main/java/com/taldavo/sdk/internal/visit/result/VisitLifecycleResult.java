/*
 * Visit result for the chat view model, built through create. Its starting bundle holds the visit
 * under "awsdkVisit", with the code and base flags added after it. It adds chat outcomes,
 * including one that picks between FAILED and FAILED_TO_END.
 */
package com.taldavo.sdk.internal.visit.result;

import android.os.Bundle;

import com.taldavo.sdk.activity.VideoVisitConstants;
import com.taldavo.sdk.internal.visit.viewmodel.ChatViewModel;

/**
 * Visit result for the chat view model; the bundle carries the visit.
 */
public class VisitLifecycleResult extends ConferenceVisitResult<ChatViewModel> {

  private static final String TAG = "com.taldavo.sdk.internal.d.m.c";

  private VisitLifecycleResult(ChatViewModel viewModel) {
    super(viewModel);
  }

  public static VisitLifecycleResult create(ChatViewModel viewModel) {
    return new VisitLifecycleResult(viewModel);
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected Bundle createBundle() {
    Bundle bundle = new Bundle();
    // The visit is read when each report is built, not at construction, so each bundle holds the
    // view model's current visit.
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

  public void setResultFailedOrFailedToEnd() {
    // Example: a failure after the end was requested reports FAILED_TO_END; with no end request it
    // reports FAILED.
    setResultCode(viewModel.isEndRequested() ? VideoVisitConstants.VISIT_RESULT_FAILED_TO_END : VideoVisitConstants.VISIT_RESULT_FAILED);
  }

  public void setResultProviderGone() {
    setResultCode(VideoVisitConstants.VISIT_RESULT_PROVIDER_GONE);
  }
}
