/*
 * Wraps the end_conversation layout, a LinearLayout root, in a holder for its continue button,
 * end-reason text and alert icon. Both inflate overloads inflate and then call bind. bind resolves
 * btn_continue, end_reason and visit_ended_alert_icon in that order. It throws naming the first
 * absent id, or else casts the root and builds the holder. All three public fields are therefore
 * non-null once construction succeeds.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class EndConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView endReason;

  @NonNull
  public final ImageView visitEndedAlertIcon;

  private EndConversationBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull TextView endReason, @NonNull ImageView visitEndedAlertIcon) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.endReason = endReason;
    this.visitEndedAlertIcon = visitEndedAlertIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, with no container layout params, that is left for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. If attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.end_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndConversationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Order matters for the message. For example, if end_reason and visit_ended_alert_icon are
      // both missing, the break happens with id set to R.id.end_reason, and that name is reported.
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.end_reason;
      TextView endReason = rootView.findViewById(id);
      if (endReason == null) {
        break missingId;
      }

      id = R.id.visit_ended_alert_icon;
      ImageView visitEndedAlertIcon = rootView.findViewById(id);
      if (visitEndedAlertIcon == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the tree handed to bind has a different
      // root type.
      return new EndConversationBinding((LinearLayout) rootView, btnContinue, endReason,
          visitEndedAlertIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
