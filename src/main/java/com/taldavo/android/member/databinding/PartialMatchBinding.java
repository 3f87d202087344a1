/*
 * Binds the partial_match layout, whose root is a ScrollView holding four text views and one
 * button. The inflate overloads inflate the layout unattached, optionally add it to a parent, and
 * pass the root to bind. bind resolves the five ids in order and only then constructs the binding,
 * so callers get either fully populated fields or an exception naming the first missing id.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PartialMatchBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView partialMatchCsrNumberText;

  @NonNull
  public final TextView partialMatchCsrTxt;

  @NonNull
  public final TextView partialMatchHeader;

  @NonNull
  public final Button partialMatchOkBtn;

  @NonNull
  public final TextView partialMatchSubHeader;

  /**
   * Private and reached only from bind, after all five lookups have returned non-null views.
   */
  private PartialMatchBinding(@NonNull ScrollView rootView,
      @NonNull TextView partialMatchCsrNumberText, @NonNull TextView partialMatchCsrTxt,
      @NonNull TextView partialMatchHeader, @NonNull Button partialMatchOkBtn,
      @NonNull TextView partialMatchSubHeader) {
    this.rootView = rootView;
    this.partialMatchCsrNumberText = partialMatchCsrNumberText;
    this.partialMatchCsrTxt = partialMatchCsrTxt;
    this.partialMatchHeader = partialMatchHeader;
    this.partialMatchOkBtn = partialMatchOkBtn;
    this.partialMatchSubHeader = partialMatchSubHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout parameters from a container during inflation.
   */
  @NonNull
  public static PartialMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached so that bind receives the ScrollView root and not the parent;
    // the parent, if any, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.partial_match, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialMatchBinding bind(@NonNull View rootView) {
    // On the first view not found, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.partial_match_csr_number_text;
      TextView partialMatchCsrNumberText = (TextView) rootView.findViewById(id);
      if (partialMatchCsrNumberText == null) {
        break missingId;
      }

      id = R.id.partial_match_csr_txt;
      TextView partialMatchCsrTxt = (TextView) rootView.findViewById(id);
      if (partialMatchCsrTxt == null) {
        break missingId;
      }

      id = R.id.partial_match_header;
      TextView partialMatchHeader = (TextView) rootView.findViewById(id);
      if (partialMatchHeader == null) {
        break missingId;
      }

      id = R.id.partial_match_ok_btn;
      Button partialMatchOkBtn = (Button) rootView.findViewById(id);
      if (partialMatchOkBtn == null) {
        break missingId;
      }

      id = R.id.partial_match_sub_header;
      TextView partialMatchSubHeader = (TextView) rootView.findViewById(id);
      if (partialMatchSubHeader == null) {
        break missingId;
      }

      // Casting the root to ScrollView here means bind only works on a view tree whose root is a
      // ScrollView.
      return new PartialMatchBinding((ScrollView) rootView, partialMatchCsrNumberText,
          partialMatchCsrTxt, partialMatchHeader, partialMatchOkBtn, partialMatchSubHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with partial_match_ok_btn missing, id still holds that id here, and the message
    // ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
