/*
 * Collects the views of the video_conference_console layout, whose root is a RelativeLayout, into
 * one object. inflate builds the tree and delegates to bind, which looks up each required child by
 * id in a fixed order and throws a NullPointerException naming the first absent one. The
 * visit_control_bar child is not kept as a plain view: it is wrapped by
 * VideoControlBarBinding.bind, so this binding also depends on that layout's ids being present
 * under it. The root is stored both privately for getRoot and in the public videoConference field.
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

public final class VideoConferenceConsoleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final ImageView buttonRefreshVideo;

  @NonNull
  public final TextView engagementTimeLeft;

  /**
   * Same object as the root view, taken by cast rather than by id.
   */
  @NonNull
  public final RelativeLayout videoConference;

  @NonNull
  public final FrameLayout videoConferenceContent;

  @NonNull
  public final FrameLayout visitButtonBar;

  /**
   * A nested binding over the control bar view, giving access to its toggle buttons through this
   * field.
   */
  @NonNull
  public final VideoControlBarBinding visitControlBar;

  @NonNull
  public final LinearLayout visitMessageContent;

  @NonNull
  public final TextView visitMessageText;

  private VideoConferenceConsoleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonExit, @NonNull ImageView buttonRefreshVideo,
      @NonNull TextView engagementTimeLeft, @NonNull RelativeLayout videoConference,
      @NonNull FrameLayout videoConferenceContent, @NonNull FrameLayout visitButtonBar,
      @NonNull VideoControlBarBinding visitControlBar, @NonNull LinearLayout visitMessageContent,
      @NonNull TextView visitMessageText) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonRefreshVideo = buttonRefreshVideo;
    this.engagementTimeLeft = engagementTimeLeft;
    this.videoConference = videoConference;
    this.videoConferenceContent = videoConferenceContent;
    this.visitButtonBar = visitButtonBar;
    this.visitControlBar = visitControlBar;
    this.visitMessageContent = visitMessageContent;
    this.visitMessageText = visitMessageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoConferenceConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoConferenceConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater. When it is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.video_conference_console, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoConferenceConsoleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Each failed lookup leaves id at the value just assigned and jumps past the return to the
    // error below.
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = rootView.findViewById(id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_refresh_video;
      ImageView buttonRefreshVideo = rootView.findViewById(id);
      if (buttonRefreshVideo == null) {
        break missingId;
      }

      id = R.id.engagement_time_left;
      TextView engagementTimeLeft = rootView.findViewById(id);
      if (engagementTimeLeft == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root of another type fails with
      // ClassCastException even if later children are also missing.
      RelativeLayout videoConference = (RelativeLayout) rootView;

      id = R.id.video_conference_content;
      FrameLayout videoConferenceContent = rootView.findViewById(id);
      if (videoConferenceContent == null) {
        break missingId;
      }

      id = R.id.visit_button_bar;
      FrameLayout visitButtonBar = rootView.findViewById(id);
      if (visitButtonBar == null) {
        break missingId;
      }

      id = R.id.visit_control_bar;
      View visitControlBar = rootView.findViewById(id);
      if (visitControlBar == null) {
        break missingId;
      }
      // If the control bar lacks one of its own views, its bind throws its own
      // NullPointerException naming that inner id. That exception propagates straight out of this
      // method instead of going through missingId.
      VideoControlBarBinding binding_visitControlBar = VideoControlBarBinding.bind(visitControlBar);

      id = R.id.visit_message_content;
      LinearLayout visitMessageContent = rootView.findViewById(id);
      if (visitMessageContent == null) {
        break missingId;
      }

      id = R.id.visit_message_text;
      TextView visitMessageText = rootView.findViewById(id);
      if (visitMessageText == null) {
        break missingId;
      }

      return new VideoConferenceConsoleBinding((RelativeLayout) rootView, buttonExit,
          buttonRefreshVideo, engagementTimeLeft, videoConference, videoConferenceContent,
          visitButtonBar, binding_visitControlBar, visitMessageContent, visitMessageText);
    }
    // Turns the numeric id into its full resource name for the message, so a missing
    // visit_message_text is reported by that name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
