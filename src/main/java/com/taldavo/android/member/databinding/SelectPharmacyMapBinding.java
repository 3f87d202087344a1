/*
 * Binds the select_pharmacy_map layout: TextViews named for a pharmacy's name, type, address,
 * city/state/zip, distance, phone, fax, email, hours summary and index, plus a Button, a divider
 * view and an inner LinearLayout. bind resolves these thirteen child views by ID in a fixed order,
 * each one required, and reuses the LinearLayout root as a fourteenth handle. The inflate
 * overloads only create the tree and pass it to bind. Every path therefore yields either a binding
 * with all handles non-null or a NullPointerException naming the missing ID.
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

public final class SelectPharmacyMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectPharmacyAddress;

  @NonNull
  public final Button selectPharmacyButton;

  @NonNull
  public final TextView selectPharmacyCitystatezip;

  @NonNull
  public final TextView selectPharmacyDistance;

  @NonNull
  public final View selectPharmacyDivider;

  @NonNull
  public final TextView selectPharmacyEmail;

  @NonNull
  public final TextView selectPharmacyFax;

  @NonNull
  public final TextView selectPharmacyHoursSummary;

  @NonNull
  public final TextView selectPharmacyIndex;

  /**
   * Not a child view: bind assigns the root LinearLayout here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout selectPharmacyMap;

  @NonNull
  public final TextView selectPharmacyName;

  @NonNull
  public final TextView selectPharmacyPhone;

  @NonNull
  public final LinearLayout selectPharmacySelectedLayout;

  @NonNull
  public final TextView selectPharmacyType;

  /**
   * The constructor is private, so bind is the only way instances are made, and only after every
   * child argument has passed its null check.
   */
  private SelectPharmacyMapBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectPharmacyAddress, @NonNull Button selectPharmacyButton,
      @NonNull TextView selectPharmacyCitystatezip, @NonNull TextView selectPharmacyDistance,
      @NonNull View selectPharmacyDivider, @NonNull TextView selectPharmacyEmail,
      @NonNull TextView selectPharmacyFax, @NonNull TextView selectPharmacyHoursSummary,
      @NonNull TextView selectPharmacyIndex, @NonNull LinearLayout selectPharmacyMap,
      @NonNull TextView selectPharmacyName, @NonNull TextView selectPharmacyPhone,
      @NonNull LinearLayout selectPharmacySelectedLayout, @NonNull TextView selectPharmacyType) {
    this.rootView = rootView;
    this.selectPharmacyAddress = selectPharmacyAddress;
    this.selectPharmacyButton = selectPharmacyButton;
    this.selectPharmacyCitystatezip = selectPharmacyCitystatezip;
    this.selectPharmacyDistance = selectPharmacyDistance;
    this.selectPharmacyDivider = selectPharmacyDivider;
    this.selectPharmacyEmail = selectPharmacyEmail;
    this.selectPharmacyFax = selectPharmacyFax;
    this.selectPharmacyHoursSummary = selectPharmacyHoursSummary;
    this.selectPharmacyIndex = selectPharmacyIndex;
    this.selectPharmacyMap = selectPharmacyMap;
    this.selectPharmacyName = selectPharmacyName;
    this.selectPharmacyPhone = selectPharmacyPhone;
    this.selectPharmacySelectedLayout = selectPharmacySelectedLayout;
    this.selectPharmacyType = selectPharmacyType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPharmacyMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPharmacyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than by the inflater; with attachToParent
    // true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.select_pharmacy_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPharmacyMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id is assigned
    // before each lookup, so it still names the view that was not found.
    missingId: {
      id = R.id.select_pharmacy_address;
      TextView selectPharmacyAddress = rootView.findViewById(id);
      if (selectPharmacyAddress == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_button;
      Button selectPharmacyButton = rootView.findViewById(id);
      if (selectPharmacyButton == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_citystatezip;
      TextView selectPharmacyCitystatezip = rootView.findViewById(id);
      if (selectPharmacyCitystatezip == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_distance;
      TextView selectPharmacyDistance = rootView.findViewById(id);
      if (selectPharmacyDistance == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_divider;
      View selectPharmacyDivider = rootView.findViewById(id);
      if (selectPharmacyDivider == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_email;
      TextView selectPharmacyEmail = rootView.findViewById(id);
      if (selectPharmacyEmail == null) {
        break missingId;
      }

      // If this lookup fails, the six earlier ones have already succeeded and id holds
      // R.id.select_pharmacy_fax, so the exception message names that resource and no later view
      // is checked.
      id = R.id.select_pharmacy_fax;
      TextView selectPharmacyFax = rootView.findViewById(id);
      if (selectPharmacyFax == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_hours_summary;
      TextView selectPharmacyHoursSummary = rootView.findViewById(id);
      if (selectPharmacyHoursSummary == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_index;
      TextView selectPharmacyIndex = rootView.findViewById(id);
      if (selectPharmacyIndex == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so no id is set and this step cannot break out;
      // the cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout selectPharmacyMap = (LinearLayout) rootView;

      id = R.id.select_pharmacy_name;
      TextView selectPharmacyName = rootView.findViewById(id);
      if (selectPharmacyName == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_phone;
      TextView selectPharmacyPhone = rootView.findViewById(id);
      if (selectPharmacyPhone == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_selected_layout;
      LinearLayout selectPharmacySelectedLayout = rootView.findViewById(id);
      if (selectPharmacySelectedLayout == null) {
        break missingId;
      }

      id = R.id.select_pharmacy_type;
      TextView selectPharmacyType = rootView.findViewById(id);
      if (selectPharmacyType == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many neighbours share the
      // TextView type, so a swapped pair would still compile and bind the wrong view to a field.
      return new SelectPharmacyMapBinding((LinearLayout) rootView, selectPharmacyAddress,
          selectPharmacyButton, selectPharmacyCitystatezip, selectPharmacyDistance,
          selectPharmacyDivider, selectPharmacyEmail, selectPharmacyFax, selectPharmacyHoursSummary,
          selectPharmacyIndex, selectPharmacyMap, selectPharmacyName, selectPharmacyPhone,
          selectPharmacySelectedLayout, selectPharmacyType);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, for
    // example the full name of select_pharmacy_type when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
