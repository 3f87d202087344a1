/*
 * Guest variant of the conference result, built through create. Its starting bundle is empty, so
 * it carries only the result code and the two base flags. It adds three guest conference outcomes,
 * each subject to the first-code-wins rule of setResultCode.
 */
package com.taldavo.sdk.internal.visit.result;

import android.os.Bundle;

import com.taldavo.sdk.activity.VideoVisitConstants;
import com.taldavo.sdk.internal.visit.viewmodel.VideoVisitViewModel;

/**
 * Conference visit result for a guest; the bundle carries only the code and flags.
 */
public class GuestVisitResult extends ConferenceVisitResult<VideoVisitViewModel> {

  private static final String TAG = "com.taldavo.sdk.internal.d.m.e";

  private GuestVisitResult(VideoVisitViewModel viewModel) {
    super(viewModel);
  }

  public static GuestVisitResult create(VideoVisitViewModel viewModel) {
    return new GuestVisitResult(viewModel);
  }

  @Override
  protected String getLogTag() {
    return TAG;
  }

  @Override
  protected Bundle createBundle() {
    // A new empty bundle on each report, so nothing is left over from an earlier report.
    return new Bundle();
  }

  public void setResultGuestConferenceCanceled() {
    // Like every setter here, this is ignored if another code was already set, but it still
    // triggers a report.
    setResultCode(VideoVisitConstants.GUEST_CONFERENCE_RESULT_CANCELED);
  }

  public void setResultGuestConferenceEnded() {
    setResultCode(VideoVisitConstants.GUEST_CONFERENCE_RESULT_ENDED);
  }

  public void setResultGuestConferenceExited() {
    setResultCode(VideoVisitConstants.GUEST_CONFERENCE_RESULT_EXITED);
  }
}
