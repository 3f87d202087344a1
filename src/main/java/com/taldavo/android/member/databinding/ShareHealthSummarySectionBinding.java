/*
 * Wraps the share-health-summary section layout and holds its ConstraintLayout root, a checkbox,
 * the checkbox's label text and an image as final fields. Callers either inflate the layout
 * through one of the two inflate overloads, which both end in bind, or pass an already inflated
 * view straight to bind. bind looks up each required child by id. It throws NullPointerException
 * naming the first child it cannot find, so a binding object never exists with a null child.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ShareHealthSummarySectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox shareHealthSummaryCheckbox;

  @NonNull
  public final TextView shareHealthSummaryCheckboxText;

  @NonNull
  public final ImageView shareHealthSummaryImage;

  private ShareHealthSummarySectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox shareHealthSummaryCheckbox,
      @NonNull TextView shareHealthSummaryCheckboxText,
      @NonNull ImageView shareHealthSummaryImage) {
    this.rootView = rootView;
    this.shareHealthSummaryCheckbox = shareHealthSummaryCheckbox;
    this.shareHealthSummaryCheckboxText = shareHealthSummaryCheckboxText;
    this.shareHealthSummaryImage = shareHealthSummaryImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareHealthSummarySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareHealthSummarySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the layout params of parent
    // without attaching it; attaching happens in the next step, and only when asked.
    View root = inflater.inflate(R.layout.share_health_summary_section, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareHealthSummarySectionBinding bind(@NonNull View rootView) {
    // id is set again before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.share_health_summary_checkbox;
      CheckBox shareHealthSummaryCheckbox = rootView.findViewById(id);
      if (shareHealthSummaryCheckbox == null) {
        break missingId;
      }

      id = R.id.share_health_summary_checkbox_text;
      TextView shareHealthSummaryCheckboxText = rootView.findViewById(id);
      if (shareHealthSummaryCheckboxText == null) {
        break missingId;
      }

      id = R.id.share_health_summary_image;
      ImageView shareHealthSummaryImage = rootView.findViewById(id);
      if (shareHealthSummaryImage == null) {
        break missingId;
      }

      // The root is cast only after all three children were found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with a missing-view error.
      return new ShareHealthSummarySectionBinding((ConstraintLayout) rootView,
          shareHealthSummaryCheckbox, shareHealthSummaryCheckboxText, shareHealthSummaryImage);
    }
    // getResourceName turns the failing id into its full resource name, in the package:type/entry
    // form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
