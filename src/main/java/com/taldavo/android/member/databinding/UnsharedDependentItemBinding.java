/*
 * Binds the unshared_dependent_item layout, whose root is a LinearLayout, to typed fields for a
 * checkbox, two text views and an inner section. bind looks up four children by id and throws on
 * the first one missing. The fifth field, dependentsList, is the root itself, so it needs no
 * lookup and can never be the view reported missing.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class UnsharedDependentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dependentDobText;

  @NonNull
  public final LinearLayout dependentInfoSection;

  @NonNull
  public final CheckBox dependentItemCheckbox;

  @NonNull
  public final TextView dependentNameText;

  /**
   * Same object as the private root returned by getRoot, exposed under a second public name.
   */
  @NonNull
  public final LinearLayout dependentsList;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private UnsharedDependentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dependentDobText, @NonNull LinearLayout dependentInfoSection,
      @NonNull CheckBox dependentItemCheckbox, @NonNull TextView dependentNameText,
      @NonNull LinearLayout dependentsList) {
    this.rootView = rootView;
    this.dependentDobText = dependentDobText;
    this.dependentInfoSection = dependentInfoSection;
    this.dependentItemCheckbox = dependentItemCheckbox;
    this.dependentNameText = dependentNameText;
    this.dependentsList = dependentsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnsharedDependentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root keeps no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnsharedDependentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the item root, which bind
    // expects; attaching is handled separately below.
    View root = inflater.inflate(R.layout.unshared_dependent_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnsharedDependentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Checks run in the order below and stop at the first null, so id names only the first absent
    // child.
    missingId: {
      id = R.id.dependent_dob_text;
      TextView dependentDobText = rootView.findViewById(id);
      if (dependentDobText == null) {
        break missingId;
      }

      id = R.id.dependent_info_section;
      LinearLayout dependentInfoSection = rootView.findViewById(id);
      if (dependentInfoSection == null) {
        break missingId;
      }

      id = R.id.dependent_item_checkbox;
      CheckBox dependentItemCheckbox = rootView.findViewById(id);
      if (dependentItemCheckbox == null) {
        break missingId;
      }

      id = R.id.dependent_name_text;
      TextView dependentNameText = rootView.findViewById(id);
      if (dependentNameText == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so it skips the null check. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout dependentsList = (LinearLayout) rootView;

      return new UnsharedDependentItemBinding((LinearLayout) rootView, dependentDobText,
          dependentInfoSection, dependentItemCheckbox, dependentNameText, dependentsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
