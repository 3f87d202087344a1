/*
 * Wraps the video_console layout, a RelativeLayout root with eleven children looked up by id, so
 * activity code can reach each view through a final field. The inflate overloads build the tree
 * and pass its root to bind. bind resolves the children in order, stops at the first missing one
 * and throws a NullPointerException carrying that id's resource name. The engagement_control_bar
 * child is further bound with VideoControlBarBinding, so the control bar's own ids must exist
 * beneath it as well. The root fills both the private rootView returned by getRoot and the public
 * videoConsole field.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class VideoConsoleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonEnd;

  @NonNull
  public final ImageView buttonInviteGuest;

  @NonNull
  public final ImageView buttonRefreshVideo;

  @NonNull
  public final FrameLayout engagementButtonBar;

  @NonNull
  public final Button engagementCancelText;

  @NonNull
  public final FrameLayout engagementConsole;

  /**
   * Holds a binding, not a view; its getRoot is the engagement_control_bar view found in bind.
   */
  @NonNull
  public final VideoControlBarBinding engagementControlBar;

  @NonNull
  public final TextView engagementErrorText;

  @NonNull
  public final LinearLayout engagementMessage;

  @NonNull
  public final TextView engagementMessageText;

  @NonNull
  public final TextView engagementTimeLeft;

  /**
   * Same object as rootView, assigned by cast at the end of bind.
   */
  @NonNull
  public final RelativeLayout videoConsole;

  private VideoConsoleBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonEnd,
      @NonNull ImageView buttonInviteGuest, @NonNull ImageView buttonRefreshVideo,
      @NonNull FrameLayout engagementButtonBar, @NonNull Button engagementCancelText,
      @NonNull FrameLayout engagementConsole,
      @NonNull VideoControlBarBinding engagementControlBar,
      @NonNull TextView engagementErrorText, @NonNull LinearLayout engagementMessage,
      @NonNull TextView engagementMessageText, @NonNull TextView engagementTimeLeft,
      @NonNull RelativeLayout videoConsole) {
    this.rootView = rootView;
    this.buttonEnd = buttonEnd;
    this.buttonInviteGuest = buttonInviteGuest;
    this.buttonRefreshVideo = buttonRefreshVideo;
    this.engagementButtonBar = engagementButtonBar;
    this.engagementCancelText = engagementCancelText;
    this.engagementConsole = engagementConsole;
    this.engagementControlBar = engagementControlBar;
    this.engagementErrorText = engagementErrorText;
    this.engagementMessage = engagementMessage;
    this.engagementMessageText = engagementMessageText;
    this.engagementTimeLeft = engagementTimeLeft;
    this.videoConsole = videoConsole;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the inflater derive layout params from
    // parent without adding root; the addView below does the attaching.
    View root = inflater.inflate(R.layout.video_console, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoConsoleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // The eleven lookups run in declaration order. If, say, both engagement_error_text and
    // engagement_time_left are absent, only engagement_error_text is reported, because the first
    // break ends the block.
    missingId: {
      id = R.id.button_end;
      Button buttonEnd = rootView.findViewById(id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = R.id.button_invite_guest;
      ImageView buttonInviteGuest = rootView.findViewById(id);
      if (buttonInviteGuest == null) {
        break missingId;
      }

      id = R.id.button_refresh_video;
      ImageView buttonRefreshVideo = rootView.findViewById(id);
      if (buttonRefreshVideo == null) {
        break missingId;
      }

      id = R.id.engagement_button_bar;
      FrameLayout engagementButtonBar = rootView.findViewById(id);
      if (engagementButtonBar == null) {
        break missingId;
      }

      id = R.id.engagement_cancel_text;
      Button engagementCancelText = rootView.findViewById(id);
      if (engagementCancelText == null) {
        break missingId;
      }

      id = R.id.engagement_console;
      FrameLayout engagementConsole = rootView.findViewById(id);
      if (engagementConsole == null) {
        break missingId;
      }

      id = R.id.engagement_control_bar;
      View engagementControlBar = rootView.findViewById(id);
      if (engagementControlBar == null) {
        break missingId;
      }
      // If an inner id such as button_toggle_mic is missing, the nested bind throws its own
      // exception. That exception leaves this method at once without reaching the missingId report
      // below.
      VideoControlBarBinding binding_engagementControlBar = VideoControlBarBinding.bind(engagementControlBar);

      id = R.id.engagement_error_text;
      TextView engagementErrorText = rootView.findViewById(id);
      if (engagementErrorText == null) {
        break missingId;
      }

      id = R.id.engagement_message;
      LinearLayout engagementMessage = rootView.findViewById(id);
      if (engagementMessage == null) {
        break missingId;
      }

      id = R.id.engagement_message_text;
      TextView engagementMessageText = rootView.findViewById(id);
      if (engagementMessageText == null) {
        break missingId;
      }

      id = R.id.engagement_time_left;
      TextView engagementTimeLeft = rootView.findViewById(id);
      if (engagementTimeLeft == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      RelativeLayout videoConsole = (RelativeLayout) rootView;

      return new VideoConsoleBinding((RelativeLayout) rootView, buttonEnd, buttonInviteGuest,
          buttonRefreshVideo, engagementButtonBar, engagementCancelText, engagementConsole,
          binding_engagementControlBar, engagementErrorText, engagementMessage,
          engagementMessageText, engagementTimeLeft, videoConsole);
    }
    // Reached only through a break; id is the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
