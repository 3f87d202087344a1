/*
 * Wraps the floating_label_dropdown view tree: a ConstraintLayout root with a chevron image, a
 * TextInputLayout, a MaterialAutoCompleteTextView input and an accessibility label. bind looks the
 * four children up by id in the order chevron, input layout, input view, label, and throws on the
 * first one absent. The inflate overloads only build the view tree and hand its root to bind.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for the layout resource R.layout.floating_label_dropdown
 */
public final class FloatingLabelDropdownBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the ConstraintLayout that bind was
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Dropdown chevron
   */
  @NonNull
  public final ImageView dropdownChevron;

  /**
   * TextInputLayout the MaterialAutoCompleteTextView is wrapped in
   */
  @NonNull
  public final TextInputLayout dropdownInputLayout;

  /**
   * The dropdown list's Input view
   */
  @NonNull
  public final MaterialAutoCompleteTextView dropdownInputTextView;

  /**
   * TextView that can be used to help describe the purpose of this element
   */
  @NonNull
  public final TextView floatingLabelDropdownAccessibilityLabel;

  private FloatingLabelDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropdownChevron, @NonNull TextInputLayout dropdownInputLayout,
      @NonNull MaterialAutoCompleteTextView dropdownInputTextView,
      @NonNull TextView floatingLabelDropdownAccessibilityLabel) {
    this.rootView = rootView;
    this.dropdownChevron = dropdownChevron;
    this.dropdownInputLayout = dropdownInputLayout;
    this.dropdownInputTextView = dropdownInputTextView;
    this.floatingLabelDropdownAccessibilityLabel = floatingLabelDropdownAccessibilityLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingLabelDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingLabelDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. When attachToParent is true the root is added by hand
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.floating_label_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingLabelDropdownBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Only a run in which all four lookups succeed reaches the return; a null at any step jumps
    // past it to the error path.
    missingId: {
      id = R.id.dropdown_chevron;
      ImageView dropdownChevron = rootView.findViewById(id);
      if (dropdownChevron == null) {
        break missingId;
      }

      id = R.id.dropdown_input_layout;
      TextInputLayout dropdownInputLayout = rootView.findViewById(id);
      if (dropdownInputLayout == null) {
        break missingId;
      }

      id = R.id.dropdown_input_text_view;
      // The result is assigned straight to MaterialAutoCompleteTextView, so a view with this id of
      // an unrelated type fails with ClassCastException rather than reaching the missing-id path.
      MaterialAutoCompleteTextView dropdownInputTextView = rootView.findViewById(id);
      if (dropdownInputTextView == null) {
        break missingId;
      }

      id = R.id.floating_label_dropdown_accessibility_label;
      TextView floatingLabelDropdownAccessibilityLabel = rootView.findViewById(id);
      if (floatingLabelDropdownAccessibilityLabel == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new FloatingLabelDropdownBinding((ConstraintLayout) rootView, dropdownChevron,
          dropdownInputLayout, dropdownInputTextView, floatingLabelDropdownAccessibilityLabel);
    }
    // Example: if a layout lacks dropdown_input_layout, the chevron lookup succeeds, the next one
    // fails, and the message names dropdown_input_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
