/*
 * Wraps the web-enrolled form layout, a LinearLayout root with a heading, a subheading and a
 * continue button. It looks up the same three id constants as the mobile-enrolled binding, so the
 * field names follow those ids. inflate builds the tree and hands it to bind. bind returns only
 * when all three views are present.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ExperienceImprovedWebEnrolledBinding implements ViewBinding {
  /**
   * getRoot returns this reference, the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button experienceImprovedMobileContinueBtn;

  @NonNull
  public final TextView experienceImprovedMobileHeading;

  @NonNull
  public final TextView experienceImprovedMobileSubheading;

  private ExperienceImprovedWebEnrolledBinding(@NonNull LinearLayout rootView,
      @NonNull Button experienceImprovedMobileContinueBtn,
      @NonNull TextView experienceImprovedMobileHeading,
      @NonNull TextView experienceImprovedMobileSubheading) {
    this.rootView = rootView;
    this.experienceImprovedMobileContinueBtn = experienceImprovedMobileContinueBtn;
    this.experienceImprovedMobileHeading = experienceImprovedMobileHeading;
    this.experienceImprovedMobileSubheading = experienceImprovedMobileSubheading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attaching; the caller places the root into a container.
   */
  @NonNull
  public static ExperienceImprovedWebEnrolledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperienceImprovedWebEnrolledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the LinearLayout root itself is returned and bound.
    View root = inflater.inflate(R.layout.experience_improved_web_enrolled, parent, false);
    // Needs a non-null parent when true; a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperienceImprovedWebEnrolledBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // With three lookups in order, a layout missing both headings reports only the heading id,
      // because the heading is checked first.
      id = R.id.experience_improved_mobile_continue_btn;
      Button experienceImprovedMobileContinueBtn = rootView.findViewById(id);
      if (experienceImprovedMobileContinueBtn == null) {
        break missingId;
      }

      id = R.id.experience_improved_mobile_heading;
      TextView experienceImprovedMobileHeading = rootView.findViewById(id);
      if (experienceImprovedMobileHeading == null) {
        break missingId;
      }

      id = R.id.experience_improved_mobile_subheading;
      TextView experienceImprovedMobileSubheading = rootView.findViewById(id);
      if (experienceImprovedMobileSubheading == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ExperienceImprovedWebEnrolledBinding((LinearLayout) rootView,
          experienceImprovedMobileContinueBtn, experienceImprovedMobileHeading,
          experienceImprovedMobileSubheading);
    }
    // Example: if the subheading is absent, two lookups pass and the message ends with
    // "id/experience_improved_mobile_subheading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
