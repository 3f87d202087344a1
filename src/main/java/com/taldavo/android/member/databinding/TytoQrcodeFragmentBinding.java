/*
 * Holds typed references to the views of the tyto_qrcode_fragment layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind finds each required child by id and throws at the first one that is absent; otherwise it
 * passes the root and all ten children to the private constructor. The resulting object only holds
 * these references, all set once and non-null after bind returns.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.google.android.material.appbar.AppBarLayout;

public final class TytoQrcodeFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed through getRoot, which returns it
   * with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout AppBarLAyout;

  @NonNull
  public final ProgressBar awsdkTytoQrSpinner;

  /**
   * Typed as plain View, so callers get only the base View API on it, such as visibility, with no
   * widget-specific methods.
   */
  @NonNull
  public final View awsdkTytoQrSpinnerBg;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final Button tytoCancelPairingButton;

  @NonNull
  public final ConstraintLayout tytoConnectedLayout;

  @NonNull
  public final TextView tytoHeaderId;

  @NonNull
  public final ImageView tytoQrCodeImage;

  @NonNull
  public final Button tytoQrContinueButton;

  @NonNull
  public final Toolbar tytoQrToolbar;

  /**
   * Private, so instances come only from bind, where every argument has already passed its null
   * check.
   */
  private TytoQrcodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout AppBarLAyout, @NonNull ProgressBar awsdkTytoQrSpinner,
      @NonNull View awsdkTytoQrSpinnerBg, @NonNull ConstraintLayout relativeLayout,
      @NonNull Button tytoCancelPairingButton, @NonNull ConstraintLayout tytoConnectedLayout,
      @NonNull TextView tytoHeaderId, @NonNull ImageView tytoQrCodeImage,
      @NonNull Button tytoQrContinueButton, @NonNull Toolbar tytoQrToolbar) {
    this.rootView = rootView;
    this.AppBarLAyout = AppBarLAyout;
    this.awsdkTytoQrSpinner = awsdkTytoQrSpinner;
    this.awsdkTytoQrSpinnerBg = awsdkTytoQrSpinnerBg;
    this.relativeLayout = relativeLayout;
    this.tytoCancelPairingButton = tytoCancelPairingButton;
    this.tytoConnectedLayout = tytoConnectedLayout;
    this.tytoHeaderId = tytoHeaderId;
    this.tytoQrCodeImage = tytoQrCodeImage;
    this.tytoQrContinueButton = tytoQrContinueButton;
    this.tytoQrToolbar = tytoQrToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The inflater therefore turns no layout_* attributes on the root
   * element into layout params, and the root is not attached anywhere.
   */
  @NonNull
  public static TytoQrcodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoQrcodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is always false. This lets the inflater build layout params
    // from the parent, while the return value stays the inflated root rather than the parent.
    // Attaching, when wanted, is done by hand below.
    View root = inflater.inflate(R.layout.tyto_qrcode_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoQrcodeFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // id is reassigned before each lookup, so it still holds the failing id when a break happens.
    // Lookups run in this fixed order and stop at the first gap, so only one view is ever
    // reported. For example, if the spinner is absent, the later checks never run and the message
    // names awsdk_tyto_qr_spinner.
    missingId: {
      id = R.id.AppBarLAyout;
      AppBarLayout AppBarLAyout = rootView.findViewById(id);
      if (AppBarLAyout == null) {
        break missingId;
      }

      id = R.id.awsdk_tyto_qr_spinner;
      ProgressBar awsdkTytoQrSpinner = rootView.findViewById(id);
      if (awsdkTytoQrSpinner == null) {
        break missingId;
      }

      id = R.id.awsdk_tyto_qr_spinnerBg;
      View awsdkTytoQrSpinnerBg = rootView.findViewById(id);
      if (awsdkTytoQrSpinnerBg == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tyto_cancel_pairing_button;
      Button tytoCancelPairingButton = rootView.findViewById(id);
      if (tytoCancelPairingButton == null) {
        break missingId;
      }

      id = R.id.tyto_connected_layout;
      ConstraintLayout tytoConnectedLayout = rootView.findViewById(id);
      if (tytoConnectedLayout == null) {
        break missingId;
      }

      id = R.id.tyto_header_id;
      TextView tytoHeaderId = rootView.findViewById(id);
      if (tytoHeaderId == null) {
        break missingId;
      }

      id = R.id.tyto_qr_code_image;
      ImageView tytoQrCodeImage = rootView.findViewById(id);
      if (tytoQrCodeImage == null) {
        break missingId;
      }

      id = R.id.tyto_qr_continue_button;
      Button tytoQrContinueButton = rootView.findViewById(id);
      if (tytoQrContinueButton == null) {
        break missingId;
      }

      id = R.id.tytoQrToolbar;
      Toolbar tytoQrToolbar = rootView.findViewById(id);
      if (tytoQrToolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast assumes the root element is a
      // ConstraintLayout; any other root throws ClassCastException here instead.
      return new TytoQrcodeFragmentBinding((ConstraintLayout) rootView, AppBarLAyout,
          awsdkTytoQrSpinner, awsdkTytoQrSpinnerBg, relativeLayout, tytoCancelPairingButton,
          tytoConnectedLayout, tytoHeaderId, tytoQrCodeImage, tytoQrContinueButton, tytoQrToolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view gives the same exception type, so only the message text tells which id
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
