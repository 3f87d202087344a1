/*
 * Binds the medications screen layout, whose root is a ScrollView, to eleven typed view
 * references. These are timeline texts and an image, a header title and text, an EditText with a
 * search button, a LinearLayout, a NonScrollListView, a continue button and a health summary share
 * section. inflate creates the layout and gives its root to bind. bind looks the views up by id in
 * the order of the fields and either builds the binding or throws a NullPointerException naming
 * the first id it could not find. The timeline and share section ids are the same ones
 * MedicalHistoryFragmentBinding looks up.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.NonScrollListView;

public final class MedicationsFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView engagementTimelineFinish;

  @NonNull
  public final ImageView engagementTimelineImage;

  @NonNull
  public final TextView engagementTimelineStart;

  @NonNull
  public final Button medicationsContinueBtn;

  @NonNull
  public final EditText medicationsEditText;

  @NonNull
  public final TextView medicationsHeaderText;

  @NonNull
  public final TextView medicationsHeaderTitle;

  @NonNull
  public final LinearLayout medicationsLayout;

  @NonNull
  public final NonScrollListView medicationsList;

  @NonNull
  public final Button medicationsSearchBtn;

  @NonNull
  public final LinearLayout shareHealthSummarySection;

  /**
   * Private; bind passes eleven views it has checked for null plus the cast root, in the order of
   * these parameters.
   */
  private MedicationsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView engagementTimelineFinish, @NonNull ImageView engagementTimelineImage,
      @NonNull TextView engagementTimelineStart, @NonNull Button medicationsContinueBtn,
      @NonNull EditText medicationsEditText, @NonNull TextView medicationsHeaderText,
      @NonNull TextView medicationsHeaderTitle, @NonNull LinearLayout medicationsLayout,
      @NonNull NonScrollListView medicationsList, @NonNull Button medicationsSearchBtn,
      @NonNull LinearLayout shareHealthSummarySection) {
    this.rootView = rootView;
    this.engagementTimelineFinish = engagementTimelineFinish;
    this.engagementTimelineImage = engagementTimelineImage;
    this.engagementTimelineStart = engagementTimelineStart;
    this.medicationsContinueBtn = medicationsContinueBtn;
    this.medicationsEditText = medicationsEditText;
    this.medicationsHeaderText = medicationsHeaderText;
    this.medicationsHeaderTitle = medicationsHeaderTitle;
    this.medicationsLayout = medicationsLayout;
    this.medicationsList = medicationsList;
    this.medicationsSearchBtn = medicationsSearchBtn;
    this.shareHealthSummarySection = shareHealthSummarySection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ScrollView root itself; attaching here would make inflate
    // return the parent, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.medications_fragment, parent, false);
    if (attachToParent) {
      // Runs only for a true flag, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicationsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; id keeps the first one that is missing.
    int id;
    missingId: {
      // Eleven lookups follow in this order; the first null one stops the rest and fixes id.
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

      id = R.id.medications_continue_btn;
      Button medicationsContinueBtn = rootView.findViewById(id);
      if (medicationsContinueBtn == null) {
        break missingId;
      }

      id = R.id.medications_edit_text;
      EditText medicationsEditText = rootView.findViewById(id);
      // For example, with the EditText and the search button both missing, the search stops at
      // medications_edit_text and the message names it; medications_search_btn is never checked.
      if (medicationsEditText == null) {
        break missingId;
      }

      id = R.id.medications_header_text;
      TextView medicationsHeaderText = rootView.findViewById(id);
      if (medicationsHeaderText == null) {
        break missingId;
      }

      id = R.id.medications_header_title;
      TextView medicationsHeaderTitle = rootView.findViewById(id);
      if (medicationsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.medications_layout;
      LinearLayout medicationsLayout = rootView.findViewById(id);
      if (medicationsLayout == null) {
        break missingId;
      }

      id = R.id.medications_list;
      NonScrollListView medicationsList = rootView.findViewById(id);
      // findViewById searches the root and its descendants, so this NonScrollListView may sit at
      // any depth below the ScrollView.
      if (medicationsList == null) {
        break missingId;
      }

      id = R.id.medications_search_btn;
      Button medicationsSearchBtn = rootView.findViewById(id);
      if (medicationsSearchBtn == null) {
        break missingId;
      }

      id = R.id.share_health_summary_section;
      LinearLayout shareHealthSummarySection = rootView.findViewById(id);
      if (shareHealthSummarySection == null) {
        break missingId;
      }

      // The ScrollView cast happens last, so a root of another type passes every id check before
      // failing with ClassCastException.
      return new MedicationsFragmentBinding((ScrollView) rootView, engagementTimelineFinish,
          engagementTimelineImage, engagementTimelineStart, medicationsContinueBtn,
          medicationsEditText, medicationsHeaderText, medicationsHeaderTitle, medicationsLayout,
          medicationsList, medicationsSearchBtn, shareHealthSummarySection);
    }
    // id holds the value set just before the failing lookup; getResourceName turns it into the
    // resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
