/*
 * Holds the views of one triage question row: the question text, the answer field and the row
 * layout. bind finds the two children by ID inside the given root and uses the root itself as
 * triageItemLayout. When a child is absent it throws with the resource name of the first missing
 * ID. Both inflate overloads feed their new tree into bind.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class TriageQuestionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout triageItemLayout;

  @NonNull
  public final EditText triageQuestionAnswerText;

  @NonNull
  public final TextView triageQuestionText;

  private TriageQuestionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout triageItemLayout, @NonNull EditText triageQuestionAnswerText,
      @NonNull TextView triageQuestionText) {
    this.rootView = rootView;
    this.triageItemLayout = triageItemLayout;
    this.triageQuestionAnswerText = triageQuestionAnswerText;
    this.triageQuestionText = triageQuestionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TriageQuestionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TriageQuestionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the inflater from adding the view, while parent still shapes
    // its layout params; the addView below does the attaching, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.triage_question_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TriageQuestionListItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the view that was not found.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // even when both children exist.
      LinearLayout triageItemLayout = (LinearLayout) rootView;

      id = R.id.triage_question_answer_text;
      EditText triageQuestionAnswerText = rootView.findViewById(id);
      if (triageQuestionAnswerText == null) {
        break missingId;
      }

      id = R.id.triage_question_text;
      TextView triageQuestionText = rootView.findViewById(id);
      if (triageQuestionText == null) {
        break missingId;
      }

      return new TriageQuestionListItemBinding((LinearLayout) rootView, triageItemLayout,
          triageQuestionAnswerText, triageQuestionText);
    }
    // id still holds whichever lookup failed, for example R.id.triage_question_text if the answer
    // field was found but the question text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
