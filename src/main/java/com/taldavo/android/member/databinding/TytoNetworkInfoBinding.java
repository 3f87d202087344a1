/*
 * Gives typed access to the tyto_network_info layout, a LinearLayout root with three FrameLayout
 * children found by ID. selectPharmacyList is not looked up: it is the root itself, so it and
 * getRoot() return the same object. bind either returns a holder with all fields set or throws
 * naming the first missing ID.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class TytoNetworkInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout selectPharmacyList;

  @NonNull
  public final FrameLayout tytoPassword;

  @NonNull
  public final FrameLayout tytoQrCode;

  @NonNull
  public final FrameLayout tytoSsid;

  /**
   * The constructor is private, so instances come only from bind, where each child has passed a
   * null check.
   */
  private TytoNetworkInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selectPharmacyList, @NonNull FrameLayout tytoPassword,
      @NonNull FrameLayout tytoQrCode, @NonNull FrameLayout tytoSsid) {
    this.rootView = rootView;
    this.selectPharmacyList = selectPharmacyList;
    this.tytoPassword = tytoPassword;
    this.tytoQrCode = tytoQrCode;
    this.tytoSsid = tytoSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TytoNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TytoNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with false applies the parent's layout params and still
    // returns the layout root for bind.
    View root = inflater.inflate(R.layout.tyto_network_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TytoNetworkInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The root fills this field without an ID lookup. The cast throws ClassCastException before
      // any child lookup if the root is not a LinearLayout, and id stays unassigned until the next
      // line.
      LinearLayout selectPharmacyList = (LinearLayout) rootView;

      // The FrameLayouts are checked in this order, so if tyto_password and tyto_ssid are both
      // absent, only tyto_password is reported.
      id = R.id.tyto_password;
      FrameLayout tytoPassword = rootView.findViewById(id);
      if (tytoPassword == null) {
        break missingId;
      }

      id = R.id.tyto_qr_code;
      FrameLayout tytoQrCode = rootView.findViewById(id);
      if (tytoQrCode == null) {
        break missingId;
      }

      id = R.id.tyto_ssid;
      FrameLayout tytoSsid = rootView.findViewById(id);
      if (tytoSsid == null) {
        break missingId;
      }

      return new TytoNetworkInfoBinding((LinearLayout) rootView, selectPharmacyList, tytoPassword,
          tytoQrCode, tytoSsid);
    }
    // Every break comes after an assignment to id, so id always holds the ID that failed.
    // getResourceName converts it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
