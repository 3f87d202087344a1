/*
 * Binds the no_practice_in_category layout. The inflate overloads build the view tree and pass its
 * root to bind, which finds an image view and two text views beneath a LinearLayout root and
 * stores them in public final fields. bind throws if any of the three ids is missing, so every
 * field of a built binding is set.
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

public final class NoPracticeInCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noPracticeImg;

  @NonNull
  public final TextView practicesNoPracticesHeader;

  @NonNull
  public final TextView practicesNoPracticesText;

  private NoPracticeInCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noPracticeImg, @NonNull TextView practicesNoPracticesHeader,
      @NonNull TextView practicesNoPracticesText) {
    this.rootView = rootView;
    this.noPracticeImg = noPracticeImg;
    this.practicesNoPracticesHeader = practicesNoPracticesHeader;
    this.practicesNoPracticesText = practicesNoPracticesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPracticeInCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflation itself never attaches, so the root
   * handed to bind is the layout's own LinearLayout and not the parent.
   */
  @NonNull
  public static NoPracticeInCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_practice_in_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order image, header, text, and the first absent one stops the rest and
   * decides which id the error names; for example, a missing header means the text view is never
   * searched for.
   */
  @NonNull
  public static NoPracticeInCategoryBinding bind(@NonNull View rootView) {
    // On the first view not found, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.no_practice_img;
      ImageView noPracticeImg = (ImageView) rootView.findViewById(id);
      if (noPracticeImg == null) {
        break missingId;
      }

      id = R.id.practices_no_practices_header;
      TextView practicesNoPracticesHeader = (TextView) rootView.findViewById(id);
      if (practicesNoPracticesHeader == null) {
        break missingId;
      }

      id = R.id.practices_no_practices_text;
      TextView practicesNoPracticesText = (TextView) rootView.findViewById(id);
      if (practicesNoPracticesText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new NoPracticeInCategoryBinding((LinearLayout) rootView, noPracticeImg,
          practicesNoPracticesHeader, practicesNoPracticesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
