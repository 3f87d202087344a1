/*
 * Wraps the vitals_fragment layout so callers get typed references to its views without repeated
 * lookups. Callers either inflate the layout through one of the inflate overloads, which end in
 * bind, or pass an already inflated root to bind directly. bind checks each required view in turn
 * and fails with the resource name of the first one absent; otherwise the private constructor
 * stores every reference in a final field.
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

public final class VitalsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView engagementTimelineFinish;

  @NonNull
  public final ImageView engagementTimelineImage;

  @NonNull
  public final TextView engagementTimelineStart;

  @NonNull
  public final LinearLayout shareHealthSummarySection;

  @NonNull
  public final ScrollView tellUsAboutYourselfScrollview;

  @NonNull
  public final Button vitalsContinueBtn;

  private VitalsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView engagementTimelineFinish, @NonNull ImageView engagementTimelineImage,
      @NonNull TextView engagementTimelineStart, @NonNull LinearLayout shareHealthSummarySection,
      @NonNull ScrollView tellUsAboutYourselfScrollview, @NonNull Button vitalsContinueBtn) {
    this.rootView = rootView;
    this.engagementTimelineFinish = engagementTimelineFinish;
    this.engagementTimelineImage = engagementTimelineImage;
    this.engagementTimelineStart = engagementTimelineStart;
    this.shareHealthSummarySection = shareHealthSummarySection;
    this.tellUsAboutYourselfScrollview = tellUsAboutYourselfScrollview;
    this.vitalsContinueBtn = vitalsContinueBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VitalsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and its XML layout parameters have no container to
    // be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitalsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while still receiving parent for layout
    // parameters; attaching happens just below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.vitals_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitalsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the view that was not found; for example, a missing image view makes the message
    // below name engagement_timeline_image.
    missingId: {
      id = R.id.engagement_timeline_finish;
      TextView engagementTimelineFinish = rootView.findViewById(id);
      if (engagementTimelineFinish == null) {
        break missingId;
      }

      id = R.id.engagement_timeline_image;
      ImageView engagementTimelineImage = rootView.findViewById(id);
      if (engagementTimelineImage == null) {
        break missingId;
      }

      id = R.id.engagement_timeline_start;
      TextView engagementTimelineStart = rootView.findViewById(id);
      if (engagementTimelineStart == null) {
        break missingId;
      }

      id = R.id.share_health_summary_section;
      LinearLayout shareHealthSummarySection = rootView.findViewById(id);
      if (shareHealthSummarySection == null) {
        break missingId;
      }

      // No lookup here: the scroll view field is the root itself, cast, so a root that is not a
      // ScrollView throws ClassCastException rather than the missing-view error.
      ScrollView tellUsAboutYourselfScrollview = (ScrollView) rootView;

      id = R.id.vitals_continue_btn;
      Button vitalsContinueBtn = rootView.findViewById(id);
      if (vitalsContinueBtn == null) {
        break missingId;
      }

      return new VitalsFragmentBinding((ScrollView) rootView, engagementTimelineFinish,
          engagementTimelineImage, engagementTimelineStart, shareHealthSummarySection,
          tellUsAboutYourselfScrollview, vitalsContinueBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
