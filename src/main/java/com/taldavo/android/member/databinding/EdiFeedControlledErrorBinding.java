/*
 * Wraps the edi_feed_controlled_error layout, whose root must be a LinearLayout, in a holder with
 * direct references to its heading and sub-heading text views. Both inflate overloads create the
 * view tree and hand its root to bind. bind looks up each child by id, in a fixed order, and
 * either builds the holder or throws naming the first id it could not resolve. Callers then read
 * the public fields instead of searching the tree again.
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

public final class EdiFeedControlledErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedControlledHeadingTxt;

  @NonNull
  public final TextView feedControlledSubHeadingTxt;

  private EdiFeedControlledErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedControlledHeadingTxt, @NonNull TextView feedControlledSubHeadingTxt) {
    this.rootView = rootView;
    this.feedControlledHeadingTxt = feedControlledHeadingTxt;
    this.feedControlledSubHeadingTxt = feedControlledSubHeadingTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdiFeedControlledErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdiFeedControlledErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params that suit that container, while
    // attaching is left to the check below. So parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.edi_feed_controlled_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdiFeedControlledErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.feed_controlled_headingTxt;
      // findViewById searches rootView and all of its descendants, so the text view may sit at any
      // depth.
      TextView feedControlledHeadingTxt = rootView.findViewById(id);
      if (feedControlledHeadingTxt == null) {
        break missingId;
      }

      id = R.id.feed_controlled_subHeadingTxt;
      TextView feedControlledSubHeadingTxt = rootView.findViewById(id);
      if (feedControlledSubHeadingTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new EdiFeedControlledErrorBinding((LinearLayout) rootView, feedControlledHeadingTxt,
          feedControlledSubHeadingTxt);
    }
    // getResourceName turns the int id into its full resource name for the message. It throws if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
