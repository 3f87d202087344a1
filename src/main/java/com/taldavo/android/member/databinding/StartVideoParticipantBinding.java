/*
 * Wraps the start-video-participant layout, which has only a FrameLayout root and no named
 * children. Both inflate overloads create the view and hand it to bind, which rejects a null root
 * and casts the rest.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class StartVideoParticipantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StartVideoParticipantBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartVideoParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartVideoParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is added to it only when attachToParent is
    // true; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.start_video_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartVideoParticipantBinding bind(@NonNull View rootView) {
    // A null root raises NullPointerException with the message "rootView"; otherwise the cast
    // below throws ClassCastException for any root that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StartVideoParticipantBinding((FrameLayout) rootView);
  }
}
