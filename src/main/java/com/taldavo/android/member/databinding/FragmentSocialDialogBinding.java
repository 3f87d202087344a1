/*
 * Binds the social dialog layout: a LinearLayout root holding two text views and three buttons.
 * inflate creates the view tree from the layout resource, optionally adds it to a parent, and
 * passes the root to bind, which looks up all five children by id in a fixed order. If any child
 * is absent, bind throws a NullPointerException naming the first missing id; otherwise it returns
 * an instance whose public fields all hold non-null views.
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

public final class FragmentSocialDialogBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the view it is given to that type when it builds
   * the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fragmentSocialDialogFacebook;

  @NonNull
  public final Button fragmentSocialDialogRate;

  @NonNull
  public final TextView fragmentSocialDialogText1;

  @NonNull
  public final TextView fragmentSocialDialogText2;

  @NonNull
  public final Button fragmentSocialDialogTwitter;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentSocialDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button fragmentSocialDialogFacebook, @NonNull Button fragmentSocialDialogRate,
      @NonNull TextView fragmentSocialDialogText1, @NonNull TextView fragmentSocialDialogText2,
      @NonNull Button fragmentSocialDialogTwitter) {
    this.rootView = rootView;
    this.fragmentSocialDialogFacebook = fragmentSocialDialogFacebook;
    this.fragmentSocialDialogRate = fragmentSocialDialogRate;
    this.fragmentSocialDialogText1 = fragmentSocialDialogText1;
    this.fragmentSocialDialogText2 = fragmentSocialDialogText2;
    this.fragmentSocialDialogTwitter = fragmentSocialDialogTwitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attachToRoot stays false
    // and attaching is left to addView.
    View root = inflater.inflate(R.layout.fragment_social_dialog, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If the rate button is missing, id is R.id.fragment_social_dialog_rate when the block is
    // left, and the text and twitter lookups are never tried.
    missingId: {
      id = R.id.fragment_social_dialog_facebook;
      Button fragmentSocialDialogFacebook = (Button) rootView.findViewById(id);
      if (fragmentSocialDialogFacebook == null) {
        break missingId;
      }

      id = R.id.fragment_social_dialog_rate;
      Button fragmentSocialDialogRate = (Button) rootView.findViewById(id);
      if (fragmentSocialDialogRate == null) {
        break missingId;
      }

      id = R.id.fragment_social_dialog_text1;
      TextView fragmentSocialDialogText1 = (TextView) rootView.findViewById(id);
      if (fragmentSocialDialogText1 == null) {
        break missingId;
      }

      id = R.id.fragment_social_dialog_text2;
      TextView fragmentSocialDialogText2 = (TextView) rootView.findViewById(id);
      if (fragmentSocialDialogText2 == null) {
        break missingId;
      }

      id = R.id.fragment_social_dialog_twitter;
      Button fragmentSocialDialogTwitter = (Button) rootView.findViewById(id);
      if (fragmentSocialDialogTwitter == null) {
        break missingId;
      }

      return new FragmentSocialDialogBinding((LinearLayout) rootView, fragmentSocialDialogFacebook,
          fragmentSocialDialogRate, fragmentSocialDialogText1, fragmentSocialDialogText2,
          fragmentSocialDialogTwitter);
    }
    // The thrown message carries the resolved resource name of the first missing view, not its
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
