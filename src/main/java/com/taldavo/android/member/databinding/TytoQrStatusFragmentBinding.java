/*
 * Gives typed access to the tyto_qr_status_fragment layout, whose root is a ConstraintLayout
 * holding ten children: an AppBarLayout and Toolbar, a spinner with its background, a nested
 * ConstraintLayout, two headlines, an image and two Buttons. inflate creates the tree and passes
 * the root to bind. bind resolves every child by ID in a fixed sequence and builds the holder only
 * when all ten are present, otherwise it throws naming the first missing ID. Because the fields
 * are final and public, callers read the views directly, but one instance always stays tied to the
 * single tree it was bound from.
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

public final class TytoQrStatusFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field keeps the exact capitalisation of its ID, AppBarLAyout, so code that refers to it
   * must match that spelling.
   */
  @NonNull
  public final AppBarLayout AppBarLAyout;

  @NonNull
  public final ProgressBar awsdkTytoQrSpinner;

  /**
   * This is declared as plain View, so any view class with this ID is accepted and no
   * widget-specific methods are available without a cast.
   */
  @NonNull
  public final View awsdkTytoQrSpinnerBg;

  @NonNull
  public final ConstraintLayout tytoConnectedLayout;

  @NonNull
  public final Toolbar tytoQrStatusToolbar;

  @NonNull
  public final Button tytoStatusContinueButton;

  @NonNull
  public final TextView tytoStatusMainHeadline;

  @NonNull
  public final ImageView tytoStatusMainImage;

  @NonNull
  public final TextView tytoStatusSecondaryHeadline;

  @NonNull
  public final Button tytoStatusSkipButton;

  /**
   * The constructor is private, so instances are created only by bind after each of the ten
   * children has passed a null check.
   */
  private TytoQrStatusFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout AppBarLAyout, @NonNull ProgressBar awsdkTytoQrSpinner,
      @NonNull View awsdkTytoQrSpinnerBg, @NonNull ConstraintLayout tytoConnectedLayout,
      @NonNull Toolbar tytoQrStatusToolbar, @NonNull Button tytoStatusContinueButton,
      @NonNull TextView tytoStatusMainHeadline, @NonNull ImageView tytoStatusMainImage,
      @NonNull TextView tytoStatusSecondaryHeadline, @NonNull Button tytoStatusSkipButton) {
    this.rootView = rootView;
    this.AppBarLAyout = AppBarLAyout;
    this.awsdkTytoQrSpinner = awsdkTytoQrSpinner;
    this.awsdkTytoQrSpinnerBg = awsdkTytoQrSpinnerBg;
    this.tytoConnectedLayout = tytoConnectedLayout;
    this.tytoQrStatusToolbar = tytoQrStatusToolbar;
    this.tytoStatusContinueButton = tytoStatusContinueButton;
    this.tytoStatusMainHeadline = tytoStatusMainHeadline;
    this.tytoStatusMainImage = tytoStatusMainImage;
    this.tytoStatusSecondaryHeadline = tytoStatusSecondaryHeadline;
    this.tytoStatusSkipButton = tytoStatusSkipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TytoQrStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps default layout params and is not attached; the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoQrStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets its layout params apply, while the returned View stays the
    // ConstraintLayout root that bind casts.
    View root = inflater.inflate(R.layout.tyto_qr_status_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoQrStatusFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is set before each lookup, and the lookups follow this order. If both AppBarLAyout and
      // tyto_status_skip_button are missing, only AppBarLAyout appears in the message.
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

      id = R.id.tyto_connected_layout;
      // tytoConnectedLayout is found by ID like any child; the root ConstraintLayout itself is
      // reached only through getRoot().
      ConstraintLayout tytoConnectedLayout = rootView.findViewById(id);
      if (tytoConnectedLayout == null) {
        break missingId;
      }

      id = R.id.tytoQrStatusToolbar;
      // The target is the androidx.appcompat Toolbar. A platform android.widget.Toolbar with this
      // ID fails the cast on assignment with ClassCastException instead of reaching the null
      // check.
      Toolbar tytoQrStatusToolbar = rootView.findViewById(id);
      if (tytoQrStatusToolbar == null) {
        break missingId;
      }

      id = R.id.tyto_status_continue_button;
      Button tytoStatusContinueButton = rootView.findViewById(id);
      if (tytoStatusContinueButton == null) {
        break missingId;
      }

      id = R.id.tyto_status_main_headline;
      TextView tytoStatusMainHeadline = rootView.findViewById(id);
      if (tytoStatusMainHeadline == null) {
        break missingId;
      }

      id = R.id.tyto_status_main_image;
      ImageView tytoStatusMainImage = rootView.findViewById(id);
      if (tytoStatusMainImage == null) {
        break missingId;
      }

      id = R.id.tyto_status_secondary_headline;
      TextView tytoStatusSecondaryHeadline = rootView.findViewById(id);
      if (tytoStatusSecondaryHeadline == null) {
        break missingId;
      }

      id = R.id.tyto_status_skip_button;
      Button tytoStatusSkipButton = rootView.findViewById(id);
      if (tytoStatusSkipButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed. A root of another
      // class passes every check and then throws ClassCastException here.
      return new TytoQrStatusFragmentBinding((ConstraintLayout) rootView, AppBarLAyout,
          awsdkTytoQrSpinner, awsdkTytoQrSpinnerBg, tytoConnectedLayout, tytoQrStatusToolbar,
          tytoStatusContinueButton, tytoStatusMainHeadline, tytoStatusMainImage,
          tytoStatusSecondaryHeadline, tytoStatusSkipButton);
    }
    // id holds the ID of the lookup that returned null, and getResourceName turns it into a
    // readable package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
