/*
 * Takes a snapshot of conference metrics, view model flags and poll state in the constructor, and
 * describe renders them as newline-separated name=value lines for logging. Values are never
 * refreshed, so a new instance is needed for a newer state. Subclasses supply the label of the end
 * flag and can extend describe by appending to the builder it returns.
 */
package com.taldavo.sdk.internal.visit.state;

import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;
import com.taldavo.sdk.internal.visitconsole.visit.VisitPollState;

import java.util.Formatter;

/**
 * Snapshot of the video console state that describes every field once, formatted for logging.
 */
public abstract class ConsoleStateBase<VM extends ConferenceViewModel> {

  private boolean conferenceActive;
  private boolean userConnected;
  private boolean userEverConnected;
  private int autoRefreshCount;
  private int manualRefreshCount;
  private boolean refreshingConference;
  private String failureReason;
  private boolean visitEnding;
  private boolean visitCanConnect;
  private int pollFailureCount;
  private boolean userTimedOut;
  private boolean userTimingOut;
  private boolean visitEnded;

  protected ConsoleStateBase(VM viewModel) {
    // conference metrics
    ConferencePlayerMetrics metrics = viewModel.getPlayerMetrics();
    this.conferenceActive = metrics.isConferenceActive();
    this.userConnected = metrics.isUserConnected();
    this.userEverConnected = metrics.hasUserEverConnected();
    this.autoRefreshCount = metrics.getAutoRefreshCount();
    this.manualRefreshCount = metrics.getManualRefreshCount();
    this.refreshingConference = viewModel.getReloading().get();
    this.failureReason = metrics.getFailureReason();

    // Printed under the subclass's getEndLabel name, so one field takes a different label for
    // guests and users.
    visitEnded = viewModel.isEndRequested();

    // user stuff
    userTimingOut = viewModel.userConference().get();
    // Taken from the view model's isFinished, and printed as userTimedOut.
    userTimedOut = viewModel.isFinished();

    // polling metrics
    VisitPollState pollState = viewModel.getVisitSession();
    // Poll counts and flags come from the visit session object, not from the player metrics.
    this.pollFailureCount = pollState.getPollFailureCount();
    this.visitCanConnect = pollState.isPollingEnabled();
    this.visitEnding = pollState.isPollCancelled();
  }

  /**
   * Returns the builder rather than a String so that subclass overrides can append more lines
   * after the base ones.
   */
  public StringBuilder describe() {
    StringBuilder builder = new StringBuilder();

    builder.append("Video Console State:");
    appendFlag("conferenceActive", conferenceActive, builder);
    appendFlag("userConnected", userConnected, builder);
    appendFlag("userHasEverConnected", userEverConnected, builder);
    appendInt("automaticRefreshCount", autoRefreshCount, builder);
    appendInt("manualRefreshCount", manualRefreshCount, builder);
    appendFlag("refreshingConference", refreshingConference, builder);
    appendText("conferenceFailureReason", failureReason, builder);

    appendFlag(getEndLabel(), visitEnded, builder);
    appendFlag("userTimingOut", userTimingOut, builder);
    appendFlag("userTimedOut", userTimedOut, builder);

    appendInt("pollFailureCount", pollFailureCount, builder);
    appendFlag("visitCanConnect", visitCanConnect, builder);
    appendFlag("visitEnding", visitEnding, builder);

    return builder;
  }

  protected void appendFlag(String property, boolean bval, StringBuilder builder) {
    // Each entry starts with a newline; example: "\nconferenceActive=true".
    appendFormatted(property, bval, builder, "\n%1$s=%2$b");
  }

  protected void appendText(String property, String sval, StringBuilder builder) {
    // A null reason is printed as an empty value, "\nconferenceFailureReason=", not as "null".
    appendFormatted(property, sval == null ? "" : sval, builder, "\n%1$s=%2$s");
  }

  protected void appendInt(String property, int val, StringBuilder builder) {
    appendFormatted(property, val, builder, "\n%1$s=%2$d");
  }

  private void appendFormatted(String prop, Object val, StringBuilder builder, String format) {
    // Closing the Formatter closes its target only if the target is Closeable; StringBuilder is
    // not, so the builder stays usable for the next append.
    try (Formatter fmt = new Formatter(builder)) {
      fmt.format(format, prop, val);
    }
  }

  protected abstract String getEndLabel();
}
