/*
 * Binds a layout whose root is itself a single TextView, so there is nothing to look up by id.
 * bind checks the root for null and casts it to TextView, and that same view serves as both
 * getRoot and the getStartedListHeader field.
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

public final class GetStartedListHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView getStartedListHeader;

  private GetStartedListHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView getStartedListHeader) {
    this.rootView = rootView;
    this.getStartedListHeader = getStartedListHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GetStartedListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetStartedListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.get_started_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetStartedListHeaderBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, since no
    // findViewById call exists to fail on it.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a TextView throws ClassCastException at this cast.
    TextView getStartedListHeader = (TextView) rootView;

    return new GetStartedListHeaderBinding((TextView) rootView, getStartedListHeader);
  }
}
