/*
 * Binds the row of control icons in the video_control_bar layout: the camera, dock, mic and
 * speaker toggles, plus an alarm icon and its spacer, under a LinearLayout root. It can be
 * inflated on its own, but the console bindings in this package also call bind on a view found
 * inside their own layouts. So the root passed in may be a nested view rather than a freshly
 * inflated tree. bind checks the six ids in order and throws a NullPointerException naming the
 * first one not found beneath that root.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class VideoControlBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonToggleCamera;

  @NonNull
  public final ImageView buttonToggleDock;

  @NonNull
  public final ImageView buttonToggleMic;

  @NonNull
  public final ImageView buttonToggleSpeaker;

  @NonNull
  public final ImageView videoAlarm;

  /**
   * Kept as a plain View because bind only requires a view at this id, of any type.
   */
  @NonNull
  public final View videoAlarmSpacer;

  /**
   * Called only from bind, once all six views have been found.
   */
  private VideoControlBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonToggleCamera, @NonNull ImageView buttonToggleDock,
      @NonNull ImageView buttonToggleMic, @NonNull ImageView buttonToggleSpeaker,
      @NonNull ImageView videoAlarm, @NonNull View videoAlarmSpacer) {
    this.rootView = rootView;
    this.buttonToggleCamera = buttonToggleCamera;
    this.buttonToggleDock = buttonToggleDock;
    this.buttonToggleMic = buttonToggleMic;
    this.buttonToggleSpeaker = buttonToggleSpeaker;
    this.videoAlarm = videoAlarm;
    this.videoAlarmSpacer = videoAlarmSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.video_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControlBarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Each id is assigned before its lookup, so a break leaves the failing id in place for the
    // message.
    missingId: {
      id = R.id.button_toggle_camera;
      ImageView buttonToggleCamera = rootView.findViewById(id);
      if (buttonToggleCamera == null) {
        break missingId;
      }

      id = R.id.button_toggle_dock;
      ImageView buttonToggleDock = rootView.findViewById(id);
      if (buttonToggleDock == null) {
        break missingId;
      }

      id = R.id.button_toggle_mic;
      ImageView buttonToggleMic = rootView.findViewById(id);
      if (buttonToggleMic == null) {
        break missingId;
      }

      id = R.id.button_toggle_speaker;
      ImageView buttonToggleSpeaker = rootView.findViewById(id);
      if (buttonToggleSpeaker == null) {
        break missingId;
      }

      id = R.id.video_alarm;
      ImageView videoAlarm = rootView.findViewById(id);
      if (videoAlarm == null) {
        break missingId;
      }

      id = R.id.video_alarm_spacer;
      View videoAlarmSpacer = rootView.findViewById(id);
      if (videoAlarmSpacer == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. When bind is called from a console binding, the
      // control bar view found there must itself be a LinearLayout.
      return new VideoControlBarBinding((LinearLayout) rootView, buttonToggleCamera,
          buttonToggleDock, buttonToggleMic, buttonToggleSpeaker, videoAlarm, videoAlarmSpacer);
    }
    // Resolves id to its resource name; for example, a missing speaker toggle is reported under
    // the full name of button_toggle_speaker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
