/*
 * Holds typed references to the action button and message text of the confirmation_snackbar_layout
 * layout, whose root is a LinearLayout. The inflate overloads build the tree and pass its root to
 * bind. bind finds both children by ID and throws if either is missing, so a returned instance
 * always has both set.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ConfirmationSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button snackbarAction;

  @NonNull
  public final TextView snackbarText;

  private ConfirmationSnackbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button snackbarAction, @NonNull TextView snackbarText) {
    this.rootView = rootView;
    this.snackbarAction = snackbarAction;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the LinearLayout itself instead of parent, while parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.confirmation_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationSnackbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snackbar_action;
      Button snackbarAction = rootView.findViewById(id);
      if (snackbarAction == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView snackbarText = rootView.findViewById(id);
      if (snackbarText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups, so a root of another type
      // fails with ClassCastException.
      return new ConfirmationSnackbarLayoutBinding((LinearLayout) rootView, snackbarAction,
          snackbarText);
    }
    // id still holds whichever lookup broke out: snackbar_action if the button is absent,
    // otherwise snackbar_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
