/*
 * Collects the six views of the medical history screen layout, rooted in a LinearLayout, into one
 * binding. These are start and finish timeline texts with an image, a continue button, a
 * PinnedSectionListView and a health summary share section. inflate creates the layout and passes
 * its root to bind. bind finds the views by id in a fixed order and returns them together, or
 * throws a NullPointerException naming the first id that no view under the root carries.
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
import com.taldavo.android.member.widget.PinnedSectionListView;

public final class MedicalHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView engagementTimelineFinish;

  @NonNull
  public final ImageView engagementTimelineImage;

  @NonNull
  public final TextView engagementTimelineStart;

  @NonNull
  public final Button medicalHistoryContinueBtn;

  @NonNull
  public final PinnedSectionListView medicalHistoryList;

  @NonNull
  public final LinearLayout shareHealthSummarySection;

  private MedicalHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView engagementTimelineFinish, @NonNull ImageView engagementTimelineImage,
      @NonNull TextView engagementTimelineStart, @NonNull Button medicalHistoryContinueBtn,
      @NonNull PinnedSectionListView medicalHistoryList,
      @NonNull LinearLayout shareHealthSummarySection) {
    this.rootView = rootView;
    this.engagementTimelineFinish = engagementTimelineFinish;
    this.engagementTimelineImage = engagementTimelineImage;
    this.engagementTimelineStart = engagementTimelineStart;
    this.medicalHistoryContinueBtn = medicalHistoryContinueBtn;
    this.medicalHistoryList = medicalHistoryList;
    this.shareHealthSummarySection = shareHealthSummarySection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater neither attaches the root nor builds layout params for it from
    // a parent; the caller adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false returns this layout's root rather than the
    // parent, so bind receives the view it expects.
    View root = inflater.inflate(R.layout.medical_history_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalHistoryFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; id keeps the first one that is missing.
    int id;
    missingId: {
      // The lookup order, not the layout, decides which id an error names: with both the image and
      // the list missing, the message names engagement_timeline_image.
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

      id = R.id.medical_history_continue_btn;
      Button medicalHistoryContinueBtn = rootView.findViewById(id);
      if (medicalHistoryContinueBtn == null) {
        break missingId;
      }

      id = R.id.medical_history_list;
      PinnedSectionListView medicalHistoryList = rootView.findViewById(id);
      if (medicalHistoryList == null) {
        break missingId;
      }

      id = R.id.share_health_summary_section;
      LinearLayout shareHealthSummarySection = rootView.findViewById(id);
      if (shareHealthSummarySection == null) {
        break missingId;
      }

      // The cast waits until every lookup has passed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new MedicalHistoryFragmentBinding((LinearLayout) rootView, engagementTimelineFinish,
          engagementTimelineImage, engagementTimelineStart, medicalHistoryContinueBtn,
          medicalHistoryList, shareHealthSummarySection);
    }
    // id still holds the value set just before the failing lookup, so the message names that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
