/*
 * Console state snapshot for a user visit. It adds alert, provider timeout, participant and invite
 * fields to the base snapshot, all read in the constructor. describe prints these after the base
 * lines, and the end flag is labeled "userEndedVisit".
 */
package com.taldavo.sdk.internal.visit.state;

import com.taldavo.sdk.internal.visit.invite.InvitesInfo;
import com.taldavo.sdk.internal.visit.viewmodel.VisitViewModel;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;

/**
 * Console state of a user's visit, adding provider, alert and invite details.
 */
public class UserConsoleState extends ConsoleStateBase<VisitViewModel> {

  private boolean extensionAlertShown;
  private boolean endNearAlertShown;
  private boolean providerTimingOut;
  private boolean providerTimedOut;
  private int maxInvites;
  private int invitesLeft;
  private boolean providerConnected;
  private boolean providerHasEverConnected;

  private UserConsoleState(VisitViewModel viewModel) {
    super(viewModel);

    extensionAlertShown = viewModel.isExtensionOfferPending();
    // Taken from isVisitEnded, and printed as endNearAlertShown.
    endNearAlertShown = viewModel.isVisitEnded();
    providerTimingOut = viewModel.providerConference().get();
    providerTimedOut = viewModel.isProviderTimedOut();

    ConferencePlayerMetrics metrics = viewModel.getPlayerMetrics();
    // Provider connection is judged by whether the required participants are connected, per the
    // player metrics.
    providerConnected = metrics.hasRequiredParticipantsConnected();
    providerHasEverConnected = metrics.hasRequiredParticipantsEverConnected();

    InvitesInfo invitesInfo = viewModel.getVideoInvites();
    // With no invite info, maxInvites and invitesLeft keep their default of 0.
    if (null != invitesInfo) {
      maxInvites = invitesInfo.getMaxInvites();
      // Example: a maximum of 3 with 1 invite sent gives invitesLeft 2.
      invitesLeft = maxInvites - invitesInfo.getInvites().size();
    }
  }

  @Override
  public StringBuilder describe() {
    // Lines are appended to the base builder, so user fields always come after the shared fields.
    StringBuilder builder = super.describe();

    appendFlag("extensionAlertShown", extensionAlertShown, builder);
    appendFlag("endNearAlertShown", endNearAlertShown, builder);
    appendInt("maxInvites", maxInvites, builder);
    appendInt("invitesLeft", invitesLeft, builder);
    appendFlag("providerTimingOut", providerTimingOut, builder);
    appendFlag("providerTimedOut", providerTimedOut, builder);
    appendFlag("providerConnected", providerConnected, builder);
    appendFlag("providerHasEverConnected", providerHasEverConnected, builder);

    return builder;
  }

  public static UserConsoleState create(VisitViewModel viewModel) {
    return new UserConsoleState(viewModel);
  }

  @Override
  protected String getEndLabel() {
    return "userEndedVisit";
  }
}
