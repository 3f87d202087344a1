/*
 * Binds a small footer layout with a LinearLayout root and a single TextView. inflate creates the
 * layout, optionally attaches it and then defers to bind, which looks the text view up by id and
 * throws if it is absent, so noMessagesPrompt is never null in a built instance.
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

public final class MailboxFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noMessagesPrompt;

  private MailboxFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView noMessagesPrompt) {
    this.rootView = rootView;
    this.noMessagesPrompt = noMessagesPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailboxFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailboxFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attaching keeps root as the inflated layout itself rather than the parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.mailbox_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailboxFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.no_messages_prompt;
      TextView noMessagesPrompt = rootView.findViewById(id);
      if (noMessagesPrompt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new MailboxFooterBinding((LinearLayout) rootView, noMessagesPrompt);
    }
    // Reached only when no_messages_prompt is missing, since that is the sole lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
