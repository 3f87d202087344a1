/*
 * Binds the wrapup_email_textline layout, whose root is a single TextView with no children to look
 * up. bind only checks for null and casts, so it never needs a resource id.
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

import java.util.Objects;

public final class WrapupEmailTextlineBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private WrapupEmailTextlineBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapupEmailTextlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrapupEmailTextlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wrapup_email_textline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrapupEmailTextlineBinding bind(@NonNull View rootView) {
    // This null check takes the place of the id lookups other bindings do; a null root fails here
    // with the message rootView, and a root that is not a TextView fails the cast with
    // ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    return new WrapupEmailTextlineBinding((TextView) rootView);
  }
}
