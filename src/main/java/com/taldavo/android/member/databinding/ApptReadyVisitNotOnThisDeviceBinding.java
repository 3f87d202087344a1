/*
 * Holds the views of the appt_ready_visit_not_on_this_device layout: a ScrollView root containing
 * an almost-done text, an OK button, and an image, layout and text for the not-on-this-device
 * notice. inflate always routes through bind, which validates all five children before any
 * instance is built. A binding either has every field set or is never returned.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ApptReadyVisitNotOnThisDeviceBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with the concrete ScrollView type instead of View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView almostDoneText;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final ImageView visitNotOnThisDeviceImage;

  @NonNull
  public final LinearLayout visitNotOnThisDeviceLayout;

  @NonNull
  public final TextView visitNotOnThisDeviceText;

  private ApptReadyVisitNotOnThisDeviceBinding(@NonNull ScrollView rootView,
      @NonNull TextView almostDoneText, @NonNull Button okBtn,
      @NonNull ImageView visitNotOnThisDeviceImage,
      @NonNull LinearLayout visitNotOnThisDeviceLayout,
      @NonNull TextView visitNotOnThisDeviceText) {
    this.rootView = rootView;
    this.almostDoneText = almostDoneText;
    this.okBtn = okBtn;
    this.visitNotOnThisDeviceImage = visitNotOnThisDeviceImage;
    this.visitNotOnThisDeviceLayout = visitNotOnThisDeviceLayout;
    this.visitNotOnThisDeviceText = visitNotOnThisDeviceText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApptReadyVisitNotOnThisDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApptReadyVisitNotOnThisDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent, when given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.appt_ready_visit_not_on_this_device, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApptReadyVisitNotOnThisDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run in field order, almost_done_text first; a break leaves id on the view that was
    // absent.
    missingId: {
      id = R.id.almost_done_text;
      TextView almostDoneText = rootView.findViewById(id);
      if (almostDoneText == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      // A view found under ok_btn that is not a Button fails this assignment with
      // ClassCastException.
      Button okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.visit_not_on_this_device_image;
      ImageView visitNotOnThisDeviceImage = rootView.findViewById(id);
      if (visitNotOnThisDeviceImage == null) {
        break missingId;
      }

      id = R.id.visit_not_on_this_device_layout;
      LinearLayout visitNotOnThisDeviceLayout = rootView.findViewById(id);
      if (visitNotOnThisDeviceLayout == null) {
        break missingId;
      }

      id = R.id.visit_not_on_this_device_text;
      TextView visitNotOnThisDeviceText = rootView.findViewById(id);
      if (visitNotOnThisDeviceText == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast fails if the root passed in is not a
      // ScrollView.
      return new ApptReadyVisitNotOnThisDeviceBinding((ScrollView) rootView, almostDoneText, okBtn,
          visitNotOnThisDeviceImage, visitNotOnThisDeviceLayout, visitNotOnThisDeviceText);
    }
    // For example, a missing visit_not_on_this_device_text gives a message ending in
    // id/visit_not_on_this_device_text, prefixed by its package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
