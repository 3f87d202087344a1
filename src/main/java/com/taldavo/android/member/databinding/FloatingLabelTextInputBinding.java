/*
 * Wraps the floating_label_text_input view tree: a ConstraintLayout root holding a
 * TextInputEditText inside a TextInputLayout, an accessibility label view and a hint text view.
 * The inflate overloads inflate the layout and defer to bind. bind finds the four children by id,
 * edit text first and hint text last, and throws with the resource name of the first one missing.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class for the layout resource R.layout.floating_label_text_input
 */
public final class FloatingLabelTextInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The TextInputEditText
   */
  @NonNull
  public final TextInputEditText floatingLabelEditText;

  /**
   * View that can be used to help describe the purpose of this element
   */
  @NonNull
  public final View floatingLabelEditTextAccessibilityLabel;

  /**
   * TextInputLayout the TextInputEditText is wrapped in
   */
  @NonNull
  public final TextInputLayout floatingLabelLayout;

  /**
   * TextView that can be used to display input guidance
   */
  @NonNull
  public final TextView underneathHintTextView;

  /**
   * Private, so instances come only from bind, after every view has been checked as non-null.
   */
  private FloatingLabelTextInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText floatingLabelEditText,
      @NonNull View floatingLabelEditTextAccessibilityLabel,
      @NonNull TextInputLayout floatingLabelLayout, @NonNull TextView underneathHintTextView) {
    this.rootView = rootView;
    this.floatingLabelEditText = floatingLabelEditText;
    this.floatingLabelEditTextAccessibilityLabel = floatingLabelEditTextAccessibilityLabel;
    this.floatingLabelLayout = floatingLabelLayout;
    this.underneathHintTextView = underneathHintTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingLabelTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingLabelTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the inflated root, not the parent.
    // attachToParent is then honored by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.floating_label_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingLabelTextInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks here to the shared error path. For example, if
    // floating_label_layout is missing, the first two lookups succeed and the message names
    // floating_label_layout.
    missingId: {
      id = R.id.floating_label_edit_text;
      TextInputEditText floatingLabelEditText = rootView.findViewById(id);
      if (floatingLabelEditText == null) {
        break missingId;
      }

      id = R.id.floating_label_edit_text_accessibility_label;
      // Declared as plain View, so this id may sit on any kind of view.
      View floatingLabelEditTextAccessibilityLabel = rootView.findViewById(id);
      if (floatingLabelEditTextAccessibilityLabel == null) {
        break missingId;
      }

      id = R.id.floating_label_layout;
      TextInputLayout floatingLabelLayout = rootView.findViewById(id);
      if (floatingLabelLayout == null) {
        break missingId;
      }

      id = R.id.underneath_hint_text_view;
      TextView underneathHintTextView = rootView.findViewById(id);
      if (underneathHintTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FloatingLabelTextInputBinding((ConstraintLayout) rootView, floatingLabelEditText,
          floatingLabelEditTextAccessibilityLabel, floatingLabelLayout, underneathHintTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the full resource name, so callers see which view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
