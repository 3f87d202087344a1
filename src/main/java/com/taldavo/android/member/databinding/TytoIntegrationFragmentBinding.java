/*
 * Gives typed access to the tyto_integration_fragment layout, whose root is a ScrollView holding
 * three Buttons, a label, a LinearLayout and a logo image. inflate builds the view tree and hands
 * its root to bind. bind finds each child by ID in a fixed order and creates the holder only when
 * all six are found. The fields are final, so an instance always refers to the views of the one
 * tree it was bound to, and a newly inflated tree needs a new binding.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class TytoIntegrationFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button dontPairAcct;

  @NonNull
  public final TextView getStartedNeedTytoPairingLabel;

  @NonNull
  public final LinearLayout intakeIntegrationLayout;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final Button pairMyAcctBtn;

  @NonNull
  public final ImageView tytocareLogoImage;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument for null.
   */
  private TytoIntegrationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button dontPairAcct, @NonNull TextView getStartedNeedTytoPairingLabel,
      @NonNull LinearLayout intakeIntegrationLayout, @NonNull Button okBtn,
      @NonNull Button pairMyAcctBtn, @NonNull ImageView tytocareLogoImage) {
    this.rootView = rootView;
    this.dontPairAcct = dontPairAcct;
    this.getStartedNeedTytoPairingLabel = getStartedNeedTytoPairingLabel;
    this.intakeIntegrationLayout = intakeIntegrationLayout;
    this.okBtn = okBtn;
    this.pairMyAcctBtn = pairMyAcctBtn;
    this.tytocareLogoImage = tytocareLogoImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TytoIntegrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays unattached; the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoIntegrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent's layout params apply, while the layout root,
    // not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.tyto_integration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoIntegrationFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is set before each lookup, and the lookups run in this order. If several views are
      // missing, the message names only the first one, so dont_pair_acct is reported even when
      // ok_Btn is also absent.
      id = R.id.dont_pair_acct;
      Button dontPairAcct = rootView.findViewById(id);
      if (dontPairAcct == null) {
        break missingId;
      }

      id = R.id.get_started_need_tyto_pairing_label;
      TextView getStartedNeedTytoPairingLabel = rootView.findViewById(id);
      if (getStartedNeedTytoPairingLabel == null) {
        break missingId;
      }

      id = R.id.intake_integration_layout;
      LinearLayout intakeIntegrationLayout = rootView.findViewById(id);
      if (intakeIntegrationLayout == null) {
        break missingId;
      }

      id = R.id.ok_Btn;
      Button okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.pair_my_acct_Btn;
      Button pairMyAcctBtn = rootView.findViewById(id);
      if (pairMyAcctBtn == null) {
        break missingId;
      }

      id = R.id.tytocare_logo_image;
      ImageView tytocareLogoImage = rootView.findViewById(id);
      if (tytocareLogoImage == null) {
        break missingId;
      }

      // The cast comes after every lookup. A root that is not a ScrollView passes all the checks
      // above and then throws ClassCastException here.
      return new TytoIntegrationFragmentBinding((ScrollView) rootView, dontPairAcct,
          getStartedNeedTytoPairingLabel, intakeIntegrationLayout, okBtn, pairMyAcctBtn,
          tytocareLogoImage);
    }
    // getResourceName turns the int held in id into its package:type/entry name, so the exception
    // text names the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
