/*
 * Holds the views of a fragment layout shown when a dependent match is found, rooted in a
 * ScrollView inflated from R.layout.dependent_match_found_fragment. Among them are an email input
 * with its label, a legal text, a link request button, a button to continue without linking and a
 * LinearLayout notice. inflate builds the tree and passes the root to bind, which requires all
 * seven child views. The first one not found ends the lookup and is reported by resource name in a
 * NullPointerException.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class DependentMatchFoundFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueWithoutLinkingButton;

  @NonNull
  public final TextView dependentMatchFound;

  @NonNull
  public final EditText linkDependentEmailItemInput;

  /**
   * Typed only as View, so text or styling calls on the label need a cast to the concrete widget.
   */
  @NonNull
  public final View linkDependentEmailItemInputLabel;

  @NonNull
  public final TextView linkDependentLegalText;

  @NonNull
  public final Button linkDependentRequestButton;

  @NonNull
  public final LinearLayout notifyDependentMatchFound;

  private DependentMatchFoundFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button continueWithoutLinkingButton, @NonNull TextView dependentMatchFound,
      @NonNull EditText linkDependentEmailItemInput,
      @NonNull View linkDependentEmailItemInputLabel, @NonNull TextView linkDependentLegalText,
      @NonNull Button linkDependentRequestButton, @NonNull LinearLayout notifyDependentMatchFound) {
    this.rootView = rootView;
    this.continueWithoutLinkingButton = continueWithoutLinkingButton;
    this.dependentMatchFound = dependentMatchFound;
    this.linkDependentEmailItemInput = linkDependentEmailItemInput;
    this.linkDependentEmailItemInputLabel = linkDependentEmailItemInputLabel;
    this.linkDependentLegalText = linkDependentLegalText;
    this.linkDependentRequestButton = linkDependentRequestButton;
    this.notifyDependentMatchFound = notifyDependentMatchFound;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout parameters from a container and is
   * returned unattached.
   */
  @NonNull
  public static DependentMatchFoundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added to parent here only when attachToParent is
   * true, and a null parent with true throws at addView.
   */
  @NonNull
  public static DependentMatchFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dependent_match_found_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DependentMatchFoundFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the search, so the code after this block reports exactly the
    // view that broke out; with a layout lacking only link_dependent_legal_text, the first four
    // lookups succeed and that name is thrown.
    missingId: {
      id = R.id.continue_without_linking_button;
      Button continueWithoutLinkingButton = rootView.findViewById(id);
      if (continueWithoutLinkingButton == null) {
        break missingId;
      }

      id = R.id.dependent_match_found;
      TextView dependentMatchFound = rootView.findViewById(id);
      if (dependentMatchFound == null) {
        break missingId;
      }

      id = R.id.link_dependent_email_item_input;
      EditText linkDependentEmailItemInput = rootView.findViewById(id);
      if (linkDependentEmailItemInput == null) {
        break missingId;
      }

      id = R.id.link_dependent_email_item_input_label;
      View linkDependentEmailItemInputLabel = rootView.findViewById(id);
      if (linkDependentEmailItemInputLabel == null) {
        break missingId;
      }

      id = R.id.link_dependent_legal_text;
      TextView linkDependentLegalText = rootView.findViewById(id);
      if (linkDependentLegalText == null) {
        break missingId;
      }

      id = R.id.link_dependent_request_button;
      Button linkDependentRequestButton = rootView.findViewById(id);
      if (linkDependentRequestButton == null) {
        break missingId;
      }

      id = R.id.notify_dependent_match_found;
      LinearLayout notifyDependentMatchFound = rootView.findViewById(id);
      if (notifyDependentMatchFound == null) {
        break missingId;
      }

      // rootView is cast to ScrollView here, which throws ClassCastException when bind is handed a
      // view of another type.
      return new DependentMatchFoundFragmentBinding((ScrollView) rootView,
          continueWithoutLinkingButton, dependentMatchFound, linkDependentEmailItemInput,
          linkDependentEmailItemInputLabel, linkDependentLegalText, linkDependentRequestButton,
          notifyDependentMatchFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
