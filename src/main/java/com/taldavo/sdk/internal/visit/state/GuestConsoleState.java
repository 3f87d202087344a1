/*
 * Console state snapshot for a guest visit; it adds no fields and labels the end flag
 * "guestLeftVisit".
 */
package com.taldavo.sdk.internal.visit.state;

import com.taldavo.sdk.internal.visit.viewmodel.VideoVisitViewModel;

/**
 * Console state of a guest's visit.
 */
public class GuestConsoleState extends ConsoleStateBase<VideoVisitViewModel> {

  private GuestConsoleState(VideoVisitViewModel viewModel) {
    super(viewModel);
  }

  public static GuestConsoleState create(VideoVisitViewModel viewModel) {
    return new GuestConsoleState(viewModel);
  }

  @Override
  protected String getEndLabel() {
    // Replaces the base end-flag label, which reflects the view model's end request.
    return "guestLeftVisit";
  }
}
