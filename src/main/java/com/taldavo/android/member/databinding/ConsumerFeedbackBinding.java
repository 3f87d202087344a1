/*
 * Binds the consumer_feedback layout, a LinearLayout root holding an error text, a message text
 * and a Spinner, into one object with a typed field for each. Both inflate overloads hand the
 * inflated root to bind. bind resolves the three children by ID in order and throws on the first
 * one missing. The layout field is the root itself.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ConsumerFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView consumerFeedbackError;

  /**
   * Refers to the same LinearLayout as rootView and getRoot(), because bind stores the root here
   * instead of looking it up.
   */
  @NonNull
  public final LinearLayout consumerFeedbackLayout;

  @NonNull
  public final TextView consumerFeedbackText;

  @NonNull
  public final Spinner consumerFeedbackViewFilter;

  private ConsumerFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView consumerFeedbackError, @NonNull LinearLayout consumerFeedbackLayout,
      @NonNull TextView consumerFeedbackText, @NonNull Spinner consumerFeedbackViewFilter) {
    this.rootView = rootView;
    this.consumerFeedbackError = consumerFeedbackError;
    this.consumerFeedbackLayout = consumerFeedbackLayout;
    this.consumerFeedbackText = consumerFeedbackText;
    this.consumerFeedbackViewFilter = consumerFeedbackViewFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.consumer_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumerFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.consumer_feedback_error;
      TextView consumerFeedbackError = rootView.findViewById(id);
      if (consumerFeedbackError == null) {
        break missingId;
      }

      // No null check is needed because the root is cast directly; a root that is not a
      // LinearLayout throws ClassCastException here, after the error text was already found.
      LinearLayout consumerFeedbackLayout = (LinearLayout) rootView;

      id = R.id.consumer_feedback_text;
      TextView consumerFeedbackText = rootView.findViewById(id);
      if (consumerFeedbackText == null) {
        break missingId;
      }

      id = R.id.consumer_feedback_view_filter;
      Spinner consumerFeedbackViewFilter = rootView.findViewById(id);
      if (consumerFeedbackViewFilter == null) {
        break missingId;
      }

      return new ConsumerFeedbackBinding((LinearLayout) rootView, consumerFeedbackError,
          consumerFeedbackLayout, consumerFeedbackText, consumerFeedbackViewFilter);
    }
    // For example, with the error and text views present but no Spinner, id is
    // R.id.consumer_feedback_view_filter at this point and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
