/*
 * Wraps the tyto_integration_exam_data_header layout in a typed holder: the root must be a
 * LinearLayout, and it must contain one TextView. Both inflate overloads end in bind, which finds
 * the TextView once and keeps the reference, so callers don't repeat the findViewById lookup.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class TytoIntegrationExamDataHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tytoExamDataHeader;

  private TytoIntegrationExamDataHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tytoExamDataHeader) {
    this.rootView = rootView;
    this.tytoExamDataHeader = tytoExamDataHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TytoIntegrationExamDataHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoIntegrationExamDataHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params, and passing false keeps the returned View
    // as the layout root. If the inflater attached the view itself, it would return the parent,
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.tyto_integration_exam_data_header, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoIntegrationExamDataHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tyto_exam_data_header;
      TextView tytoExamDataHeader = rootView.findViewById(id);
      if (tytoExamDataHeader == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds. A root of any other class throws
      // ClassCastException before a binding is built.
      return new TytoIntegrationExamDataHeaderBinding((LinearLayout) rootView, tytoExamDataHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
