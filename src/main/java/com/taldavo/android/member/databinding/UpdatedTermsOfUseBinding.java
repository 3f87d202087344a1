/*
 * Binds the updated_terms_of_use layout, whose root is a ScrollView, to three buttons and two text
 * views. inflate creates the tree and passes it to bind. bind looks up the five children by id in
 * a fixed order, throws on the first that is absent, and otherwise builds an instance holding them
 * all.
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

public final class UpdatedTermsOfUseBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its ScrollView type. Callers reach it only through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnView;

  /**
   * Typed as Button, so it offers the same API as btnSave and btnView.
   */
  @NonNull
  public final Button linkNoThanks;

  @NonNull
  public final TextView updatedTermsOfUseHeader;

  @NonNull
  public final TextView updatedTermsOfUseText;

  /**
   * Only bind calls this, after each of the five lookups has returned non-null.
   */
  private UpdatedTermsOfUseBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
      @NonNull Button btnView, @NonNull Button linkNoThanks,
      @NonNull TextView updatedTermsOfUseHeader, @NonNull TextView updatedTermsOfUseText) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnView = btnView;
    this.linkNoThanks = linkNoThanks;
    this.updatedTermsOfUseHeader = updatedTermsOfUseHeader;
    this.updatedTermsOfUseText = updatedTermsOfUseText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatedTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatedTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the returned view is the layout root. A true attachToParent needs
    // a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.updated_terms_of_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatedTermsOfUseBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // The fixed order means only the first absent id is reported. For example, if btn_view is
    // missing, the later checks never run.
    missingId: {
      id = R.id.btn_Save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_view;
      Button btnView = rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.link_noThanks;
      Button linkNoThanks = rootView.findViewById(id);
      if (linkNoThanks == null) {
        break missingId;
      }

      id = R.id.updated_terms_of_use_header;
      TextView updatedTermsOfUseHeader = rootView.findViewById(id);
      if (updatedTermsOfUseHeader == null) {
        break missingId;
      }

      id = R.id.updated_terms_of_use_text;
      TextView updatedTermsOfUseText = rootView.findViewById(id);
      if (updatedTermsOfUseText == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root and throws ClassCastException for any other root type.
      return new UpdatedTermsOfUseBinding((ScrollView) rootView, btnSave, btnView, linkNoThanks,
          updatedTermsOfUseHeader, updatedTermsOfUseText);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
