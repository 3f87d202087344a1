/*
 * Binds the practice_default_details tree to final fields: a RelativeLayout root with a background
 * ImageView and two TextViews. inflate builds the tree and forwards it to bind. bind resolves the
 * three ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PracticeDefaultDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView defaultPracticeDetailsBackground;

  @NonNull
  public final TextView noPracticeSelectedText1;

  @NonNull
  public final TextView noPracticeSelectedText2;

  /**
   * Private so only bind creates instances, after confirming all three child views exist.
   */
  private PracticeDefaultDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView defaultPracticeDetailsBackground, @NonNull TextView noPracticeSelectedText1,
      @NonNull TextView noPracticeSelectedText2) {
    this.rootView = rootView;
    this.defaultPracticeDetailsBackground = defaultPracticeDetailsBackground;
    this.noPracticeSelectedText1 = noPracticeSelectedText1;
    this.noPracticeSelectedText2 = noPracticeSelectedText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeDefaultDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent for layout params, so the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeDefaultDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the RelativeLayout root that bind
    // expects. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.practice_default_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeDefaultDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break out of this block leaves it at the view that
    // was not found. For example, a missing no_practice_selected_text2 leaves id as
    // R.id.no_practice_selected_text2.
    missingId: {
      id = R.id.default_practice_details_background;
      ImageView defaultPracticeDetailsBackground = rootView.findViewById(id);
      if (defaultPracticeDetailsBackground == null) {
        break missingId;
      }

      id = R.id.no_practice_selected_text1;
      TextView noPracticeSelectedText1 = rootView.findViewById(id);
      if (noPracticeSelectedText1 == null) {
        break missingId;
      }

      id = R.id.no_practice_selected_text2;
      TextView noPracticeSelectedText2 = rootView.findViewById(id);
      if (noPracticeSelectedText2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new PracticeDefaultDetailsBinding((RelativeLayout) rootView,
          defaultPracticeDetailsBackground, noPracticeSelectedText1, noPracticeSelectedText2);
    }
    // id holds the failed lookup here, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
