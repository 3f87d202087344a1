/*
 * Binds the guest waiting room layout into final fields: a RelativeLayout root with a cancel
 * button, a spinner layout, a button bar, background and slide images, and greeting and subtitle
 * text. Both inflate overloads end in bind, which finds each child by id in a fixed order. It
 * either builds the holder or throws, naming the first id not found. The root also fills the
 * videoEngagement field, so rootView and videoEngagement refer to the same view.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class GuestWaitingRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final RelativeLayout spinnerLayout;

  /**
   * Holds the root RelativeLayout itself, not a child found by id, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout videoEngagement;

  @NonNull
  public final FrameLayout visitButtonBar;

  @NonNull
  public final ImageView waitingRoomBackground1;

  @NonNull
  public final ImageView waitingRoomBackground2;

  @NonNull
  public final TextView waitingRoomGreeting;

  @NonNull
  public final ImageView waitingRoomSlide1;

  @NonNull
  public final ImageView waitingRoomSlide2;

  @NonNull
  public final ImageView waitingRoomSlideBackground;

  @NonNull
  public final TextView waitingRoomSubtitle;

  private GuestWaitingRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonCancel, @NonNull RelativeLayout spinnerLayout,
      @NonNull RelativeLayout videoEngagement, @NonNull FrameLayout visitButtonBar,
      @NonNull ImageView waitingRoomBackground1, @NonNull ImageView waitingRoomBackground2,
      @NonNull TextView waitingRoomGreeting, @NonNull ImageView waitingRoomSlide1,
      @NonNull ImageView waitingRoomSlide2, @NonNull ImageView waitingRoomSlideBackground,
      @NonNull TextView waitingRoomSubtitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.spinnerLayout = spinnerLayout;
    this.videoEngagement = videoEngagement;
    this.visitButtonBar = visitButtonBar;
    this.waitingRoomBackground1 = waitingRoomBackground1;
    this.waitingRoomBackground2 = waitingRoomBackground2;
    this.waitingRoomGreeting = waitingRoomGreeting;
    this.waitingRoomSlide1 = waitingRoomSlide1;
    this.waitingRoomSlide2 = waitingRoomSlide2;
    this.waitingRoomSlideBackground = waitingRoomSlideBackground;
    this.waitingRoomSubtitle = waitingRoomSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is not attached during inflation.
    View root = inflater.inflate(R.layout.guest_waiting_room, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here. The one-argument inflate passes false,
      // so it skips this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestWaitingRoomBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in constructor-argument order. A break at any step skips all later lookups and
    // the constructor.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      RelativeLayout spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }

      // This step has no lookup and no id assignment because the root is reused, so it can never
      // be reported as missing. A root that is not a RelativeLayout throws ClassCastException
      // rather than the missing-view error.
      RelativeLayout videoEngagement = (RelativeLayout) rootView;

      id = R.id.visit_button_bar;
      FrameLayout visitButtonBar = rootView.findViewById(id);
      if (visitButtonBar == null) {
        break missingId;
      }

      id = R.id.waiting_room_background_1;
      ImageView waitingRoomBackground1 = rootView.findViewById(id);
      if (waitingRoomBackground1 == null) {
        break missingId;
      }

      id = R.id.waiting_room_background_2;
      ImageView waitingRoomBackground2 = rootView.findViewById(id);
      if (waitingRoomBackground2 == null) {
        break missingId;
      }

      id = R.id.waiting_room_greeting;
      TextView waitingRoomGreeting = rootView.findViewById(id);
      if (waitingRoomGreeting == null) {
        break missingId;
      }

      id = R.id.waiting_room_slide_1;
      ImageView waitingRoomSlide1 = rootView.findViewById(id);
      if (waitingRoomSlide1 == null) {
        break missingId;
      }

      id = R.id.waiting_room_slide_2;
      ImageView waitingRoomSlide2 = rootView.findViewById(id);
      if (waitingRoomSlide2 == null) {
        break missingId;
      }

      id = R.id.waiting_room_slide_background;
      ImageView waitingRoomSlideBackground = rootView.findViewById(id);
      if (waitingRoomSlideBackground == null) {
        break missingId;
      }

      id = R.id.waiting_room_subtitle;
      TextView waitingRoomSubtitle = rootView.findViewById(id);
      if (waitingRoomSubtitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view. The root is passed twice, as rootView
      // and as videoEngagement.
      return new GuestWaitingRoomBinding((RelativeLayout) rootView, buttonCancel, spinnerLayout,
          videoEngagement, visitButtonBar, waitingRoomBackground1, waitingRoomBackground2,
          waitingRoomGreeting, waitingRoomSlide1, waitingRoomSlide2, waitingRoomSlideBackground,
          waitingRoomSubtitle);
    }
    // For example, if waiting_room_slide_2 is missing, the seven earlier lookups succeed and id
    // stays at R.id.waiting_room_slide_2. Its full resource name then goes into the message. The
    // failure surfaces as a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
