/*
 * Wraps the appt_ready_technical_checks_result layout: a ScrollView root plus a done button,
 * image, info text, inner layout and title text, each held in a public final field. inflate builds
 * the hierarchy and delegates to bind, so both entry points share one validation path. bind
 * resolves the five children in a fixed order and either returns a complete binding or throws, so
 * a partly filled instance never exists.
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

public final class ApptReadyTechnicalChecksResultBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final ImageView techCheckResultImage;

  @NonNull
  public final TextView techCheckResultInfoText;

  @NonNull
  public final LinearLayout techCheckResultLayout;

  @NonNull
  public final TextView techCheckResultTitleText;

  private ApptReadyTechnicalChecksResultBinding(@NonNull ScrollView rootView,
      @NonNull Button doneBtn, @NonNull ImageView techCheckResultImage,
      @NonNull TextView techCheckResultInfoText, @NonNull LinearLayout techCheckResultLayout,
      @NonNull TextView techCheckResultTitleText) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.techCheckResultImage = techCheckResultImage;
    this.techCheckResultInfoText = techCheckResultInfoText;
    this.techCheckResultLayout = techCheckResultLayout;
    this.techCheckResultTitleText = techCheckResultTitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApptReadyTechnicalChecksResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApptReadyTechnicalChecksResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; false here keeps the root unattached until
    // the addView check below.
    View root = inflater.inflate(R.layout.appt_ready_technical_checks_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApptReadyTechnicalChecksResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first gap, so if done_btn and tech_check_result_layout are both absent,
    // only done_btn is reported.
    missingId: {
      id = R.id.done_btn;
      Button doneBtn = rootView.findViewById(id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.tech_check_result_image;
      ImageView techCheckResultImage = rootView.findViewById(id);
      if (techCheckResultImage == null) {
        break missingId;
      }

      id = R.id.tech_check_result_info_text;
      TextView techCheckResultInfoText = rootView.findViewById(id);
      if (techCheckResultInfoText == null) {
        break missingId;
      }

      id = R.id.tech_check_result_layout;
      LinearLayout techCheckResultLayout = rootView.findViewById(id);
      if (techCheckResultLayout == null) {
        break missingId;
      }

      id = R.id.tech_check_result_title_text;
      TextView techCheckResultTitleText = rootView.findViewById(id);
      if (techCheckResultTitleText == null) {
        break missingId;
      }

      // Every local here is known to be non-null, which is what lets the constructor parameters
      // carry @NonNull.
      return new ApptReadyTechnicalChecksResultBinding((ScrollView) rootView, doneBtn,
          techCheckResultImage, techCheckResultInfoText, techCheckResultLayout,
          techCheckResultTitleText);
    }
    // id still holds the failed lookup; getResourceName turns it into package:type/entry form,
    // e.g. a name ending in id/tech_check_result_image when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
