/*
 * Gives typed access to the three views of the video_conference_ended layout: a button, a text
 * view and an image view under a LinearLayout root. Both inflate overloads end in bind, which
 * checks each id in turn and throws a NullPointerException naming the first one missing.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class VideoConferenceEndedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEndedOk;

  @NonNull
  public final TextView endMessage;

  @NonNull
  public final ImageView imageView;

  private VideoConferenceEndedBinding(@NonNull LinearLayout rootView, @NonNull Button btnEndedOk,
      @NonNull TextView endMessage, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.btnEndedOk = btnEndedOk;
    this.endMessage = endMessage;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoConferenceEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoConferenceEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the root get matching layout params. Attaching happens separately
    // below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.video_conference_ended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoConferenceEndedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run in the order btn_ended_ok, end_message, imageView. The first null stops the
    // block with id still set to that view's id.
    missingId: {
      id = R.id.btn_ended_ok;
      Button btnEndedOk = rootView.findViewById(id);
      if (btnEndedOk == null) {
        break missingId;
      }

      id = R.id.end_message;
      TextView endMessage = rootView.findViewById(id);
      if (endMessage == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new VideoConferenceEndedBinding((LinearLayout) rootView, btnEndedOk, endMessage,
          imageView);
    }
    // getResourceName turns id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
