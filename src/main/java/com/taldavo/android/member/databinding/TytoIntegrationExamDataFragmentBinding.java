/*
 * Binds the exam data screen: start and finish timeline texts around a timeline image, an exam
 * data list, a continue button and a logo image. All of these sit in a LinearLayout root that is
 * also exposed as tytoExamDataLayout. Either inflate overload creates the tree and delegates to
 * bind, which checks six children by ID in a fixed order and throws with the resource name of the
 * first missing one. bind works on any tree that holds these IDs, whatever inflated it.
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

public final class TytoIntegrationExamDataFragmentBinding implements ViewBinding {
  /**
   * Same object as tytoExamDataLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView engagementTimelineFinish;

  @NonNull
  public final ImageView engagementTimelineImage;

  @NonNull
  public final TextView engagementTimelineStart;

  @NonNull
  public final Button examDataContinueBtn;

  /**
   * bind only finds this list; nothing here sets its adapter or contents.
   */
  @NonNull
  public final PinnedSectionListView examDataList;

  @NonNull
  public final LinearLayout tytoExamDataLayout;

  @NonNull
  public final ImageView tytocareLogoImage;

  private TytoIntegrationExamDataFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView engagementTimelineFinish, @NonNull ImageView engagementTimelineImage,
      @NonNull TextView engagementTimelineStart, @NonNull Button examDataContinueBtn,
      @NonNull PinnedSectionListView examDataList, @NonNull LinearLayout tytoExamDataLayout,
      @NonNull ImageView tytocareLogoImage) {
    this.rootView = rootView;
    this.engagementTimelineFinish = engagementTimelineFinish;
    this.engagementTimelineImage = engagementTimelineImage;
    this.engagementTimelineStart = engagementTimelineStart;
    this.examDataContinueBtn = examDataContinueBtn;
    this.examDataList = examDataList;
    this.tytoExamDataLayout = tytoExamDataLayout;
    this.tytocareLogoImage = tytocareLogoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TytoIntegrationExamDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoIntegrationExamDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout params from parent without attaching; the addView below then
    // attaches, and throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.tyto_integration_exam_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoIntegrationExamDataFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the view that was not found.
    int id;
    // id is updated before each lookup so that a break reports the right view, and the lookups run
    // in the order the fields are declared.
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

      id = R.id.exam_data_continue_btn;
      Button examDataContinueBtn = rootView.findViewById(id);
      if (examDataContinueBtn == null) {
        break missingId;
      }

      id = R.id.exam_data_list;
      PinnedSectionListView examDataList = rootView.findViewById(id);
      if (examDataList == null) {
        break missingId;
      }

      // Taking the root leaves id unchanged, so the root is never the reported view; a root that
      // is not a LinearLayout throws ClassCastException here, but only after the five earlier
      // lookups succeed.
      LinearLayout tytoExamDataLayout = (LinearLayout) rootView;

      // Worked case: if every earlier child is found but this one is missing, id is
      // R.id.tytocare_logo_image and the message ends with that resource name.
      id = R.id.tytocare_logo_image;
      ImageView tytocareLogoImage = rootView.findViewById(id);
      if (tytocareLogoImage == null) {
        break missingId;
      }

      return new TytoIntegrationExamDataFragmentBinding((LinearLayout) rootView,
          engagementTimelineFinish, engagementTimelineImage, engagementTimelineStart,
          examDataContinueBtn, examDataList, tytoExamDataLayout, tytocareLogoImage);
    }
    // getResourceName converts the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
