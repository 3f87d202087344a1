package com.taldavo.sdk.internal.visit.result;

import android.os.Bundle;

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
    this.providerConnected = viewModel.getPlayerMetrics().hasRequiredParticipantsConnected();
  }

  public static VisitProviderResult create(VisitViewModel viewModel) {
    return new VisitProviderResult(viewModel);
  }

  @Override
  protected Map<String, Boolean> buildFlags() {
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

  public void setResult1004() {
    setResultCode(1004);
  }

  public void setResultByRole() {
    setResultCode(viewModel.isEndRequested() ? 1007 : 1004);
  }

  public void setResult1009() {
    setResultCode(1009);
  }

  public void setResult1000() {
    setResultCode(1000);
  }
}
