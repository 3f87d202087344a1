/*
 * Binds the practice_list_item layout: inflate creates the view tree and passes its root to bind,
 * which looks up the one required child by ID and returns a holder of the root and that child. The
 * root LinearLayout is stored twice, as getRoot() and as practiceLayout, so both refer to the same
 * view.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PracticeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout practiceCardLayoutType;

  @NonNull
  public final LinearLayout practiceLayout;

  private PracticeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout practiceCardLayoutType, @NonNull LinearLayout practiceLayout) {
    this.rootView = rootView;
    this.practiceCardLayoutType = practiceCardLayoutType;
    this.practiceLayout = practiceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout params without
    // attaching; the explicit addView then attaches it, and the inflated root, not the parent, is
    // what reaches bind. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.practice_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeListItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.practice_card_layout_type;
      LinearLayout practiceCardLayoutType = rootView.findViewById(id);
      if (practiceCardLayoutType == null) {
        break missingId;
      }

      LinearLayout practiceLayout = (LinearLayout) rootView;

      return new PracticeListItemBinding((LinearLayout) rootView, practiceCardLayoutType,
          practiceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
