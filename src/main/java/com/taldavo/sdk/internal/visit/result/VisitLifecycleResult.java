package com.taldavo.sdk.internal.visit.result;

import android.os.Bundle;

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
    bundle.putParcelable("awsdkVisit", viewModel.getVisit());
    return bundle;
  }

  public void setResult1003() {
    setResultCode(1003);
  }

  public void setResult1005() {
    setResultCode(1005);
  }

  public void setResult1001() {
    setResultCode(1001);
  }

  public void setResultByRole() {
    setResultCode(viewModel.isEndRequested() ? 1007 : 1004);
  }

  public void setResult1000() {
    setResultCode(1000);
  }
}
