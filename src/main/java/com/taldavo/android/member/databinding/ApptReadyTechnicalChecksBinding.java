/*
 * Binds the views of the appt_ready_technical_checks layout to typed, non-null public fields over
 * a ScrollView root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves five children by id and constructs the binding only when every one is present;
 * otherwise it throws, naming the first absent id. Once built, the instance only hands out the
 * views it captured.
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

public final class ApptReadyTechnicalChecksBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy and the value getRoot returns; bind casts it to ScrollView, so no
   * other root type reaches here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final ImageView techCheckImage;

  @NonNull
  public final TextView techCheckInfoText;

  @NonNull
  public final LinearLayout techCheckLayout;

  @NonNull
  public final TextView techCheckTitleText;

  private ApptReadyTechnicalChecksBinding(@NonNull ScrollView rootView, @NonNull Button continueBtn,
      @NonNull ImageView techCheckImage, @NonNull TextView techCheckInfoText,
      @NonNull LinearLayout techCheckLayout, @NonNull TextView techCheckTitleText) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.techCheckImage = techCheckImage;
    this.techCheckInfoText = techCheckInfoText;
    this.techCheckLayout = techCheckLayout;
    this.techCheckTitleText = techCheckTitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApptReadyTechnicalChecksBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is left detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApptReadyTechnicalChecksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater derive layout params; attaching is deferred to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.appt_ready_technical_checks, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApptReadyTechnicalChecksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.continue_btn;
      // The assignment casts the found view, so a view with this id but another widget type throws
      // ClassCastException.
      Button continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.tech_check_image;
      ImageView techCheckImage = rootView.findViewById(id);
      if (techCheckImage == null) {
        break missingId;
      }

      id = R.id.tech_check_info_text;
      TextView techCheckInfoText = rootView.findViewById(id);
      if (techCheckInfoText == null) {
        break missingId;
      }

      id = R.id.tech_check_layout;
      LinearLayout techCheckLayout = rootView.findViewById(id);
      if (techCheckLayout == null) {
        break missingId;
      }

      id = R.id.tech_check_title_text;
      TextView techCheckTitleText = rootView.findViewById(id);
      if (techCheckTitleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast still fails if rootView is not a
      // ScrollView.
      return new ApptReadyTechnicalChecksBinding((ScrollView) rootView, continueBtn, techCheckImage,
          techCheckInfoText, techCheckLayout, techCheckTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
