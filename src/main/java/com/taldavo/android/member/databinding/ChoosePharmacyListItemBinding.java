/*
 * Binds the choose_pharmacy_list_item layout, a LinearLayout root holding twelve child views for
 * one pharmacy entry, such as name, address, contact lines, distance and a selection check.
 * inflate builds the tree and delegates to bind. bind resolves each child through findViewById in
 * a fixed order and either returns a binding with every field set or throws, naming the first
 * absent id. The root also appears a second time as pharmacyListItem, so that field and getRoot
 * return the same object.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ChoosePharmacyListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView choosePharmacyAddressSelectedCheck;

  @NonNull
  public final TextView choosePharmacyListAddress;

  @NonNull
  public final TextView choosePharmacyListCityStateZip;

  @NonNull
  public final TextView choosePharmacyListDistance;

  @NonNull
  public final TextView choosePharmacyListEmail;

  @NonNull
  public final TextView choosePharmacyListFax;

  @NonNull
  public final TextView choosePharmacyListHoursSummary;

  @NonNull
  public final TextView choosePharmacyListIndex;

  @NonNull
  public final TextView choosePharmacyListName;

  @NonNull
  public final TextView choosePharmacyListPhone;

  @NonNull
  public final LinearLayout choosePharmacyListSelectedLayout;

  @NonNull
  public final TextView choosePharmacyListType;

  /**
   * Holds the same LinearLayout as rootView; bind assigns it from the root rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout pharmacyListItem;

  /**
   * Private, so bind is the only way to get an instance; by the time the constructor runs, every
   * argument is non-null.
   */
  private ChoosePharmacyListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView choosePharmacyAddressSelectedCheck,
      @NonNull TextView choosePharmacyListAddress, @NonNull TextView choosePharmacyListCityStateZip,
      @NonNull TextView choosePharmacyListDistance, @NonNull TextView choosePharmacyListEmail,
      @NonNull TextView choosePharmacyListFax, @NonNull TextView choosePharmacyListHoursSummary,
      @NonNull TextView choosePharmacyListIndex, @NonNull TextView choosePharmacyListName,
      @NonNull TextView choosePharmacyListPhone,
      @NonNull LinearLayout choosePharmacyListSelectedLayout,
      @NonNull TextView choosePharmacyListType, @NonNull LinearLayout pharmacyListItem) {
    this.rootView = rootView;
    this.choosePharmacyAddressSelectedCheck = choosePharmacyAddressSelectedCheck;
    this.choosePharmacyListAddress = choosePharmacyListAddress;
    this.choosePharmacyListCityStateZip = choosePharmacyListCityStateZip;
    this.choosePharmacyListDistance = choosePharmacyListDistance;
    this.choosePharmacyListEmail = choosePharmacyListEmail;
    this.choosePharmacyListFax = choosePharmacyListFax;
    this.choosePharmacyListHoursSummary = choosePharmacyListHoursSummary;
    this.choosePharmacyListIndex = choosePharmacyListIndex;
    this.choosePharmacyListName = choosePharmacyListName;
    this.choosePharmacyListPhone = choosePharmacyListPhone;
    this.choosePharmacyListSelectedLayout = choosePharmacyListSelectedLayout;
    this.choosePharmacyListType = choosePharmacyListType;
    this.pharmacyListItem = pharmacyListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePharmacyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePharmacyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the parent's layout parameters apply without
    // attaching yet. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.choose_pharmacy_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePharmacyListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run from the selected-check image through to the type text. For example, if the first
    // ten lookups succeed and choose_pharmacy_list_selected_layout returns null, id holds that
    // value, the exception reports its name, and the type text is never looked up.
    missingId: {
      id = R.id.choose_pharmacy_address_selected_check;
      // findViewById also matches the root itself if it carries the id; otherwise it searches the
      // descendants.
      ImageView choosePharmacyAddressSelectedCheck = rootView.findViewById(id);
      if (choosePharmacyAddressSelectedCheck == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_address;
      TextView choosePharmacyListAddress = rootView.findViewById(id);
      if (choosePharmacyListAddress == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_cityStateZip;
      TextView choosePharmacyListCityStateZip = rootView.findViewById(id);
      if (choosePharmacyListCityStateZip == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_distance;
      TextView choosePharmacyListDistance = rootView.findViewById(id);
      if (choosePharmacyListDistance == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_email;
      TextView choosePharmacyListEmail = rootView.findViewById(id);
      if (choosePharmacyListEmail == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_fax;
      TextView choosePharmacyListFax = rootView.findViewById(id);
      if (choosePharmacyListFax == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_hours_summary;
      TextView choosePharmacyListHoursSummary = rootView.findViewById(id);
      if (choosePharmacyListHoursSummary == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_index;
      TextView choosePharmacyListIndex = rootView.findViewById(id);
      if (choosePharmacyListIndex == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_name;
      TextView choosePharmacyListName = rootView.findViewById(id);
      if (choosePharmacyListName == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_phone;
      TextView choosePharmacyListPhone = rootView.findViewById(id);
      if (choosePharmacyListPhone == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_selected_layout;
      LinearLayout choosePharmacyListSelectedLayout = rootView.findViewById(id);
      if (choosePharmacyListSelectedLayout == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_type;
      TextView choosePharmacyListType = rootView.findViewById(id);
      if (choosePharmacyListType == null) {
        break missingId;
      }

      // No lookup is needed because the root itself fills this role. A root that is not a
      // LinearLayout throws ClassCastException here, before the constructor is called.
      LinearLayout pharmacyListItem = (LinearLayout) rootView;

      return new ChoosePharmacyListItemBinding((LinearLayout) rootView,
          choosePharmacyAddressSelectedCheck, choosePharmacyListAddress,
          choosePharmacyListCityStateZip, choosePharmacyListDistance, choosePharmacyListEmail,
          choosePharmacyListFax, choosePharmacyListHoursSummary, choosePharmacyListIndex,
          choosePharmacyListName, choosePharmacyListPhone, choosePharmacyListSelectedLayout,
          choosePharmacyListType, pharmacyListItem);
    }
    // The resource name gives a readable id in the exception instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
