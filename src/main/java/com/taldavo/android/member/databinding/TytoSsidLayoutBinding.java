/*
 * Binds the tyto_ssid_layout view tree to nine typed fields: two EditText inputs, buttons,
 * headers, a container and a toolbar. inflate builds the tree and defers to bind. bind looks up
 * each child by id in a fixed order, throws on the first absent one, and otherwise passes them all
 * with the root to the private constructor. After construction the object only hands out these
 * references and keeps no other state.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.google.android.material.appbar.AppBarLayout;

public final class TytoSsidLayoutBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout. It is the same object that was passed
   * to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout AppBarLAyout;

  @NonNull
  public final Button continueButton;

  /**
   * passwordEditText and ssidEditText are both plain EditText. This class sets no input type,
   * masking or listener on either.
   */
  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final EditText ssidEditText;

  @NonNull
  public final TextView tytoHeaderId;

  /**
   * Typed as Button only. No click handling is attached here, so the caller decides what it does.
   */
  @NonNull
  public final Button tytoRevealPassword;

  @NonNull
  public final ConstraintLayout tytoSsidLayout;

  @NonNull
  public final TextView tytoSsidPasswordHeaderId;

  @NonNull
  public final Toolbar tytoSsiddToolbar;

  /**
   * Reachable only through bind, which guarantees every argument is non-null.
   */
  private TytoSsidLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout AppBarLAyout, @NonNull Button continueButton,
      @NonNull EditText passwordEditText, @NonNull EditText ssidEditText,
      @NonNull TextView tytoHeaderId, @NonNull Button tytoRevealPassword,
      @NonNull ConstraintLayout tytoSsidLayout, @NonNull TextView tytoSsidPasswordHeaderId,
      @NonNull Toolbar tytoSsiddToolbar) {
    this.rootView = rootView;
    this.AppBarLAyout = AppBarLAyout;
    this.continueButton = continueButton;
    this.passwordEditText = passwordEditText;
    this.ssidEditText = ssidEditText;
    this.tytoHeaderId = tytoHeaderId;
    this.tytoRevealPassword = tytoRevealPassword;
    this.tytoSsidLayout = tytoSsidLayout;
    this.tytoSsidPasswordHeaderId = tytoSsidPasswordHeaderId;
    this.tytoSsiddToolbar = tytoSsiddToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TytoSsidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root layout_* attributes are not turned into layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoSsidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the inflated root itself rather than
    // the parent. Layout params still come from parent when one is given.
    View root = inflater.inflate(R.layout.tyto_ssid_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoSsidLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // The block exits early on the first null lookup, leaving id set to that view's id. Views
    // later in the order are never checked once one fails.
    missingId: {
      id = R.id.AppBarLAyout;
      AppBarLayout AppBarLAyout = rootView.findViewById(id);
      if (AppBarLAyout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.ssid_edit_text;
      EditText ssidEditText = rootView.findViewById(id);
      if (ssidEditText == null) {
        break missingId;
      }

      id = R.id.tyto_header_id;
      TextView tytoHeaderId = rootView.findViewById(id);
      if (tytoHeaderId == null) {
        break missingId;
      }

      id = R.id.tyto_reveal_password;
      Button tytoRevealPassword = rootView.findViewById(id);
      if (tytoRevealPassword == null) {
        break missingId;
      }

      id = R.id.tyto_ssid_layout;
      ConstraintLayout tytoSsidLayout = rootView.findViewById(id);
      if (tytoSsidLayout == null) {
        break missingId;
      }

      id = R.id.tyto_ssid_password_header_id;
      TextView tytoSsidPasswordHeaderId = rootView.findViewById(id);
      if (tytoSsidPasswordHeaderId == null) {
        break missingId;
      }

      id = R.id.tytoSsiddToolbar;
      Toolbar tytoSsiddToolbar = rootView.findViewById(id);
      if (tytoSsiddToolbar == null) {
        break missingId;
      }

      // All nine lookups succeeded. The cast requires the layout's root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new TytoSsidLayoutBinding((ConstraintLayout) rootView, AppBarLAyout, continueButton,
          passwordEditText, ssidEditText, tytoHeaderId, tytoRevealPassword, tytoSsidLayout,
          tytoSsidPasswordHeaderId, tytoSsiddToolbar);
    }
    // Converts the failing numeric id into its package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
