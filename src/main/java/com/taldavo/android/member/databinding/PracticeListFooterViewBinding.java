/*
 * Wraps the practice_list_footer_view layout, whose root is itself the only bound view. inflate
 * builds that view and hands it to bind, which casts the root to TextView and exposes it both as
 * getRoot() and as footerTextView.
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

public final class PracticeListFooterViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView footerTextView;

  private PracticeListFooterViewBinding(@NonNull TextView rootView,
      @NonNull TextView footerTextView) {
    this.rootView = rootView;
    this.footerTextView = footerTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeListFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeListFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.practice_list_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeListFooterViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this gives a named exception;
    // otherwise a null would pass both casts and end up in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView footerTextView = (TextView) rootView;

    return new PracticeListFooterViewBinding((TextView) rootView, footerTextView);
  }
}
