/*
 * Binds the choose_who_menu_item layout, whose root is a CheckableRelativeLayout that also serves
 * as chooseWhoInfoSection. bind looks up the date text, the check image and the name text in turn,
 * casting the root between the first and second lookups, and throws naming the first missing id.
 * inflate builds the tree and hands it to bind.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.CheckableRelativeLayout;

public final class ChooseWhoMenuItemBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final TextView chooseWhoDobText;

  /**
   * Same object as rootView, assigned by casting the root, so it can never be the missing view
   * that bind reports.
   */
  @NonNull
  public final CheckableRelativeLayout chooseWhoInfoSection;

  @NonNull
  public final ImageView chooseWhoNameCheck;

  @NonNull
  public final TextView chooseWhoNameText;

  private ChooseWhoMenuItemBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull TextView chooseWhoDobText, @NonNull CheckableRelativeLayout chooseWhoInfoSection,
      @NonNull ImageView chooseWhoNameCheck, @NonNull TextView chooseWhoNameText) {
    this.rootView = rootView;
    this.chooseWhoDobText = chooseWhoDobText;
    this.chooseWhoInfoSection = chooseWhoInfoSection;
    this.chooseWhoNameCheck = chooseWhoNameCheck;
    this.chooseWhoNameText = chooseWhoNameText;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseWhoMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseWhoMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.choose_who_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseWhoMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.choose_who_dob_text;
      TextView chooseWhoDobText = rootView.findViewById(id);
      if (chooseWhoDobText == null) {
        break missingId;
      }

      // This cast does not change id. If choose_who_dob_text is present but the root is another
      // type, it throws ClassCastException rather than the missing-view exception.
      CheckableRelativeLayout chooseWhoInfoSection = (CheckableRelativeLayout) rootView;

      id = R.id.choose_who_name_check;
      ImageView chooseWhoNameCheck = rootView.findViewById(id);
      if (chooseWhoNameCheck == null) {
        break missingId;
      }

      id = R.id.choose_who_name_text;
      TextView chooseWhoNameText = rootView.findViewById(id);
      if (chooseWhoNameText == null) {
        break missingId;
      }

      return new ChooseWhoMenuItemBinding((CheckableRelativeLayout) rootView, chooseWhoDobText,
          chooseWhoInfoSection, chooseWhoNameCheck, chooseWhoNameText);
    }
    // If, say, the date text and the check image are found but the name text is not, id still
    // holds R.id.choose_who_name_text here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
