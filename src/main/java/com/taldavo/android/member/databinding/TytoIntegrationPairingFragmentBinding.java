/*
 * Gives typed access to the tyto_integration_pairing_fragment layout: a ScrollView root with a
 * code entry field, its surrounding LinearLayout, a label, three Buttons and a logo image. inflate
 * creates the tree and passes the root to bind. bind resolves the seven children by ID and either
 * returns a fully populated holder or throws naming the first missing ID, so a caller never gets a
 * binding with a null field. Every field is final and public, so the views can be read directly
 * but never swapped after binding.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class TytoIntegrationPairingFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueWithoutPairingBtn;

  @NonNull
  public final EditText pairingCodeField;

  @NonNull
  public final LinearLayout pairingCodeFieldLayout;

  @NonNull
  public final Button resendPairingCodeBtn;

  @NonNull
  public final TextView sendPairingCodeLabel;

  @NonNull
  public final Button submitPairingCodeBtn;

  @NonNull
  public final ImageView tytocareLogoImage;

  /**
   * The constructor is private, so instances come only from bind, after every argument has passed
   * a null check.
   */
  private TytoIntegrationPairingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button continueWithoutPairingBtn, @NonNull EditText pairingCodeField,
      @NonNull LinearLayout pairingCodeFieldLayout, @NonNull Button resendPairingCodeBtn,
      @NonNull TextView sendPairingCodeLabel, @NonNull Button submitPairingCodeBtn,
      @NonNull ImageView tytocareLogoImage) {
    this.rootView = rootView;
    this.continueWithoutPairingBtn = continueWithoutPairingBtn;
    this.pairingCodeField = pairingCodeField;
    this.pairingCodeFieldLayout = pairingCodeFieldLayout;
    this.resendPairingCodeBtn = resendPairingCodeBtn;
    this.sendPairingCodeLabel = sendPairingCodeLabel;
    this.submitPairingCodeBtn = submitPairingCodeBtn;
    this.tytocareLogoImage = tytocareLogoImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TytoIntegrationPairingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root unattached with default layout params, so the caller places
    // getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoIntegrationPairingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false lets the parent supply layout params, and the
    // returned View stays the layout root for bind to search.
    View root = inflater.inflate(R.layout.tyto_integration_pairing_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails on this call, so callers that attach
      // must supply a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoIntegrationPairingFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The lookups run in declaration order, with id updated just before each one. If
      // continue_without_pairing_btn and resend_pairing_code_btn are both absent, only the first
      // is reported.
      id = R.id.continue_without_pairing_btn;
      Button continueWithoutPairingBtn = rootView.findViewById(id);
      if (continueWithoutPairingBtn == null) {
        break missingId;
      }

      id = R.id.pairing_code_field;
      // findViewById returns a generic type that is cast on assignment. A view with this ID that
      // is not an EditText therefore throws ClassCastException here instead of reaching the null
      // check.
      EditText pairingCodeField = rootView.findViewById(id);
      if (pairingCodeField == null) {
        break missingId;
      }

      id = R.id.pairing_code_field_layout;
      LinearLayout pairingCodeFieldLayout = rootView.findViewById(id);
      if (pairingCodeFieldLayout == null) {
        break missingId;
      }

      id = R.id.resend_pairing_code_btn;
      Button resendPairingCodeBtn = rootView.findViewById(id);
      if (resendPairingCodeBtn == null) {
        break missingId;
      }

      id = R.id.send_pairing_code_label;
      TextView sendPairingCodeLabel = rootView.findViewById(id);
      if (sendPairingCodeLabel == null) {
        break missingId;
      }

      id = R.id.submit_pairing_code_Btn;
      Button submitPairingCodeBtn = rootView.findViewById(id);
      if (submitPairingCodeBtn == null) {
        break missingId;
      }

      id = R.id.tytocare_logo_image;
      ImageView tytocareLogoImage = rootView.findViewById(id);
      if (tytocareLogoImage == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all seven lookups succeed. A root of another
      // class passes those checks and then fails here.
      return new TytoIntegrationPairingFragmentBinding((ScrollView) rootView,
          continueWithoutPairingBtn, pairingCodeField, pairingCodeFieldLayout, resendPairingCodeBtn,
          sendPairingCodeLabel, submitPairingCodeBtn, tytocareLogoImage);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
