/*
 * Binds one dependent entry from R.layout.dependents_menu_item: a LinearLayout root holding text
 * views for the dependent's name, date of birth and sharing info. inflate creates the tree and
 * hands it to bind, which looks up the three text views in order and throws naming the first
 * missing id. The info section field is the root itself.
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

public final class DependentsMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dependentDobText;

  /**
   * Same object as the root view, since bind takes it from rootView rather than finding it by id.
   */
  @NonNull
  public final LinearLayout dependentInfoSection;

  @NonNull
  public final TextView dependentNameText;

  @NonNull
  public final TextView dependentSharedWithInfo;

  private DependentsMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dependentDobText, @NonNull LinearLayout dependentInfoSection,
      @NonNull TextView dependentNameText, @NonNull TextView dependentSharedWithInfo) {
    this.rootView = rootView;
    this.dependentDobText = dependentDobText;
    this.dependentInfoSection = dependentInfoSection;
    this.dependentNameText = dependentNameText;
    this.dependentSharedWithInfo = dependentSharedWithInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DependentsMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only lends layout parameters, then adds the root when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DependentsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dependents_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DependentsMenuItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // dependent_dob_text is checked first, then the name and sharing texts, and id keeps the last
    // one tried so a break reports it.
    missingId: {
      id = R.id.dependent_dob_text;
      TextView dependentDobText = rootView.findViewById(id);
      if (dependentDobText == null) {
        break missingId;
      }

      // Taking the root here skips any id check, so this section is never the view named in the
      // error; the cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout dependentInfoSection = (LinearLayout) rootView;

      id = R.id.dependent_name_text;
      TextView dependentNameText = rootView.findViewById(id);
      if (dependentNameText == null) {
        break missingId;
      }

      id = R.id.dependent_shared_with_info;
      TextView dependentSharedWithInfo = rootView.findViewById(id);
      if (dependentSharedWithInfo == null) {
        break missingId;
      }

      return new DependentsMenuItemBinding((LinearLayout) rootView, dependentDobText,
          dependentInfoSection, dependentNameText, dependentSharedWithInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
