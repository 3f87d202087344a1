/*
 * Binds a layout rooted at a ScrollView that contains a LinearLayout and four TextViews. inflate
 * inflates the layout and hands the root to bind. bind checks each of the five views by id and
 * returns a binding only when all are present, otherwise it throws with the missing view's
 * resource name.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ContactUsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aboutCsrLayout;

  @NonNull
  public final TextView aboutCsrNumber;

  @NonNull
  public final TextView aboutCsrText;

  @NonNull
  public final TextView aboutEulaLink;

  @NonNull
  public final TextView aboutEulaText;

  private ContactUsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aboutCsrLayout,
      @NonNull TextView aboutCsrNumber, @NonNull TextView aboutCsrText,
      @NonNull TextView aboutEulaLink, @NonNull TextView aboutEulaText) {
    this.rootView = rootView;
    this.aboutCsrLayout = aboutCsrLayout;
    this.aboutCsrNumber = aboutCsrNumber;
    this.aboutCsrText = aboutCsrText;
    this.aboutEulaLink = aboutEulaLink;
    this.aboutEulaText = aboutEulaText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the returned root is in no hierarchy, and the caller must add
    // it before it can be shown.
    View root = inflater.inflate(R.layout.contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.about_csr_layout;
      // A view whose id matches but whose class is not a LinearLayout fails this cast with
      // ClassCastException, which is not turned into the missing-view message.
      LinearLayout aboutCsrLayout = (LinearLayout) rootView.findViewById(id);
      if (aboutCsrLayout == null) {
        break missingId;
      }

      id = R.id.about_csr_number;
      TextView aboutCsrNumber = (TextView) rootView.findViewById(id);
      if (aboutCsrNumber == null) {
        break missingId;
      }

      id = R.id.about_csr_text;
      TextView aboutCsrText = (TextView) rootView.findViewById(id);
      if (aboutCsrText == null) {
        break missingId;
      }

      id = R.id.about_eula_link;
      TextView aboutEulaLink = (TextView) rootView.findViewById(id);
      if (aboutEulaLink == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported. If both about_eula_link and
      // about_eula_text are missing, the message names about_eula_link.
      id = R.id.about_eula_text;
      TextView aboutEulaText = (TextView) rootView.findViewById(id);
      if (aboutEulaText == null) {
        break missingId;
      }

      // The cast requires contact_us to have a ScrollView root. getRoot then returns that
      // ScrollView already typed, so callers need no cast.
      return new ContactUsBinding((ScrollView) rootView, aboutCsrLayout, aboutCsrNumber,
          aboutCsrText, aboutEulaLink, aboutEulaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
