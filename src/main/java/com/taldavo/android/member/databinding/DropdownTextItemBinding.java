/*
 * Wraps a single TextView that is the whole of R.layout.dropdown_text_item, so the binding holds
 * only its root and looks up no children.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class DropdownTextItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DropdownTextItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adds the inflated TextView to parent only when attachToParent is true; a null parent then
   * throws at addView.
   */
  @NonNull
  public static DropdownTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects a null view with a NullPointerException before the cast, and the cast itself throws
   * ClassCastException for any view that is not a TextView.
   */
  @NonNull
  public static DropdownTextItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DropdownTextItemBinding((TextView) rootView);
  }
}
