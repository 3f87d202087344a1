/*
 * Binds the select_pharmacy layout, collecting a details view, three required FrameLayouts, two
 * FrameLayouts that may be absent, and the LinearLayout root. The inflate overloads build the tree
 * and route it through bind. bind checks the required IDs in order and throws a
 * NullPointerException naming the first one it cannot find. The optional lookups store null
 * instead of failing, so callers must null-check pharmacyList and pharmacyMap before using them.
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

public final class SelectPharmacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View pharmacyDetails;

  /**
   * Null when the inflated tree has no view with this ID; bind does not treat that as an error.
   */
  @Nullable
  public final FrameLayout pharmacyList;

  @Nullable
  public final FrameLayout pharmacyMap;

  @NonNull
  public final FrameLayout pharmacyShippingAddress;

  @NonNull
  public final FrameLayout selectPharmacy;

  @NonNull
  public final LinearLayout selectPharmacyList;

  private SelectPharmacyBinding(@NonNull LinearLayout rootView, @NonNull View pharmacyDetails,
      @Nullable FrameLayout pharmacyList, @Nullable FrameLayout pharmacyMap,
      @NonNull FrameLayout pharmacyShippingAddress, @NonNull FrameLayout selectPharmacy,
      @NonNull LinearLayout selectPharmacyList) {
    this.rootView = rootView;
    this.pharmacyDetails = pharmacyDetails;
    this.pharmacyList = pharmacyList;
    this.pharmacyMap = pharmacyMap;
    this.pharmacyShippingAddress = pharmacyShippingAddress;
    this.selectPharmacy = selectPharmacy;
    this.selectPharmacyList = selectPharmacyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at this point; the view joins it in the next step
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.select_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPharmacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pharmacy_details;
      View pharmacyDetails = rootView.findViewById(id);
      if (pharmacyDetails == null) {
        break missingId;
      }

      // These two lookups skip both the id assignment and the null check, so a missing
      // pharmacy_list or pharmacy_map never reaches the exception below.
      FrameLayout pharmacyList = rootView.findViewById(R.id.pharmacy_list);

      FrameLayout pharmacyMap = rootView.findViewById(R.id.pharmacy_map);

      id = R.id.pharmacy_shipping_address;
      FrameLayout pharmacyShippingAddress = rootView.findViewById(id);
      if (pharmacyShippingAddress == null) {
        break missingId;
      }

      id = R.id.select_pharmacy;
      FrameLayout selectPharmacy = rootView.findViewById(id);
      if (selectPharmacy == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself, so the same object ends up in both
      // rootView and selectPharmacyList; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout selectPharmacyList = (LinearLayout) rootView;

      return new SelectPharmacyBinding((LinearLayout) rootView, pharmacyDetails, pharmacyList,
          pharmacyMap, pharmacyShippingAddress, selectPharmacy, selectPharmacyList);
    }
    // Only reached by a break, so id holds one of the three checked IDs: pharmacy_details,
    // pharmacy_shipping_address or select_pharmacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
