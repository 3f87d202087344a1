/*
 * Binds one exam data row: a check image, name and time text views, and a LinearLayout named
 * examDataText, all inside a CheckableRelativeLayout root. bind uses the root as
 * chooseExamDataSection and looks up the other four children by ID, reporting the first one that
 * is absent. The inflate overloads create the row and pass it to bind, optionally adding it to a
 * parent first.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.CheckableRelativeLayout;

public final class TytoIntegrationExamDataContentBinding implements ViewBinding {
  /**
   * Same object as chooseExamDataSection.
   */
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final CheckableRelativeLayout chooseExamDataSection;

  @NonNull
  public final ImageView examDataCheck;

  @NonNull
  public final TextView examDataName;

  @NonNull
  public final LinearLayout examDataText;

  @NonNull
  public final TextView examDataTime;

  private TytoIntegrationExamDataContentBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckableRelativeLayout chooseExamDataSection, @NonNull ImageView examDataCheck,
      @NonNull TextView examDataName, @NonNull LinearLayout examDataText,
      @NonNull TextView examDataTime) {
    this.rootView = rootView;
    this.chooseExamDataSection = chooseExamDataSection;
    this.examDataCheck = examDataCheck;
    this.examDataName = examDataName;
    this.examDataText = examDataText;
    this.examDataTime = examDataTime;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TytoIntegrationExamDataContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoIntegrationExamDataContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params without attaching; the explicit addView that follows requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tyto_integration_exam_data_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoIntegrationExamDataContentBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the view that was not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      CheckableRelativeLayout chooseExamDataSection = (CheckableRelativeLayout) rootView;

      id = R.id.exam_data_check;
      ImageView examDataCheck = rootView.findViewById(id);
      if (examDataCheck == null) {
        break missingId;
      }

      id = R.id.exam_data_name;
      TextView examDataName = rootView.findViewById(id);
      if (examDataName == null) {
        break missingId;
      }

      // The view with this ID must be a LinearLayout; if it is another type, the generic
      // findViewById cast throws ClassCastException at this assignment.
      id = R.id.exam_data_text;
      LinearLayout examDataText = rootView.findViewById(id);
      if (examDataText == null) {
        break missingId;
      }

      id = R.id.exam_data_time;
      TextView examDataTime = rootView.findViewById(id);
      if (examDataTime == null) {
        break missingId;
      }

      return new TytoIntegrationExamDataContentBinding((CheckableRelativeLayout) rootView,
          chooseExamDataSection, examDataCheck, examDataName, examDataText, examDataTime);
    }
    // Example: with the check image and name found but exam_data_text missing, id is
    // R.id.exam_data_text and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
