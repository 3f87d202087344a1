/*
 * Gives typed access to the tyto_live_stream_visit_section layout, whose root is a LinearLayout
 * containing two RelativeLayouts, two TextViews, a logo ImageView and a plain separator View. bind
 * resolves the children by ID in a fixed order and builds the holder only when all are present.
 * tytoCareSetupLayout is not a separate child: it is filled with the root itself, so it and
 * getRoot() return the same object. Every field is final, so a binding stays tied to the single
 * tree passed to bind.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class TytoLiveStreamVisitSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout pairDifferentDeviceLayout;

  @NonNull
  public final LinearLayout tytoCareSetupLayout;

  @NonNull
  public final RelativeLayout tytoConstrainLayout;

  @NonNull
  public final TextView tytoDescriptionText;

  @NonNull
  public final TextView tytoDeviceHeadline;

  @NonNull
  public final ImageView tytoLogoImage;

  @NonNull
  public final View tytoSeperatorLine;

  /**
   * The constructor is private, so each instance comes from bind, which has already null-checked
   * the looked-up views.
   */
  private TytoLiveStreamVisitSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout pairDifferentDeviceLayout,
      @NonNull LinearLayout tytoCareSetupLayout, @NonNull RelativeLayout tytoConstrainLayout,
      @NonNull TextView tytoDescriptionText, @NonNull TextView tytoDeviceHeadline,
      @NonNull ImageView tytoLogoImage, @NonNull View tytoSeperatorLine) {
    this.rootView = rootView;
    this.pairDifferentDeviceLayout = pairDifferentDeviceLayout;
    this.tytoCareSetupLayout = tytoCareSetupLayout;
    this.tytoConstrainLayout = tytoConstrainLayout;
    this.tytoDescriptionText = tytoDescriptionText;
    this.tytoDeviceHeadline = tytoDeviceHeadline;
    this.tytoLogoImage = tytoLogoImage;
    this.tytoSeperatorLine = tytoSeperatorLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TytoLiveStreamVisitSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoLiveStreamVisitSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the parent supply layout params, while the returned View
    // remains the layout root that bind expects.
    View root = inflater.inflate(R.layout.tyto_live_stream_visit_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoLiveStreamVisitSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Views are checked in this order, and id changes before each lookup. When several are
      // missing, the exception names only the first; for example, pair_different_device_layout is
      // reported before tyto_logo_image.
      id = R.id.pair_different_device_layout;
      RelativeLayout pairDifferentDeviceLayout = rootView.findViewById(id);
      if (pairDifferentDeviceLayout == null) {
        break missingId;
      }

      // tytoCareSetupLayout needs no lookup because the root fills it, and id is left unchanged.
      // The cast throws ClassCastException if the root is not a LinearLayout, before any later
      // lookup runs.
      LinearLayout tytoCareSetupLayout = (LinearLayout) rootView;

      id = R.id.tyto_constrain_layout;
      RelativeLayout tytoConstrainLayout = rootView.findViewById(id);
      if (tytoConstrainLayout == null) {
        break missingId;
      }

      id = R.id.tyto_description_text;
      TextView tytoDescriptionText = rootView.findViewById(id);
      if (tytoDescriptionText == null) {
        break missingId;
      }

      id = R.id.tyto_device_headline;
      TextView tytoDeviceHeadline = rootView.findViewById(id);
      if (tytoDeviceHeadline == null) {
        break missingId;
      }

      id = R.id.tyto_logo_image;
      ImageView tytoLogoImage = rootView.findViewById(id);
      if (tytoLogoImage == null) {
        break missingId;
      }

      id = R.id.tytoSeperatorLine;
      // tytoSeperatorLine is declared as plain View, so a view of any class with this ID is
      // accepted.
      View tytoSeperatorLine = rootView.findViewById(id);
      if (tytoSeperatorLine == null) {
        break missingId;
      }

      // This cast repeats the one made for tytoCareSetupLayout, so here it cannot fail; both
      // fields receive the same reference.
      return new TytoLiveStreamVisitSectionBinding((LinearLayout) rootView,
          pairDifferentDeviceLayout, tytoCareSetupLayout, tytoConstrainLayout, tytoDescriptionText,
          tytoDeviceHeadline, tytoLogoImage, tytoSeperatorLine);
    }
    // id holds the last ID assigned before the break. If tyto_constrain_layout is missing, that is
    // the name reported, because the root assignment in between never touches id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
