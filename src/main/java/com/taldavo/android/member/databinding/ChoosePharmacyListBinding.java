/*
 * Binds the choose_pharmacy_list layout: a RelativeLayout root with an empty-list text, a button
 * and a ListView. inflate builds the tree and passes it to bind, which resolves the three children
 * in order and throws if one is absent. Callers therefore receive either a complete binding or an
 * exception.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ChoosePharmacyListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView choosePharmacyEmptyList;

  @NonNull
  public final Button choosePharmacyListBtn;

  @NonNull
  public final ListView choosePharmacyListView;

  private ChoosePharmacyListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView choosePharmacyEmptyList, @NonNull Button choosePharmacyListBtn,
      @NonNull ListView choosePharmacyListView) {
    this.rootView = rootView;
    this.choosePharmacyEmptyList = choosePharmacyEmptyList;
    this.choosePharmacyListBtn = choosePharmacyListBtn;
    this.choosePharmacyListView = choosePharmacyListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePharmacyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePharmacyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout parameters; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.choose_pharmacy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePharmacyListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in the order empty list, button, list view. If the first two are present but the
    // list view is missing, the exception names choose_pharmacy_list_view.
    missingId: {
      id = R.id.choose_pharmacy_empty_list;
      TextView choosePharmacyEmptyList = rootView.findViewById(id);
      if (choosePharmacyEmptyList == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_btn;
      Button choosePharmacyListBtn = rootView.findViewById(id);
      if (choosePharmacyListBtn == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_list_view;
      ListView choosePharmacyListView = rootView.findViewById(id);
      if (choosePharmacyListView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
      // another type.
      return new ChoosePharmacyListBinding((RelativeLayout) rootView, choosePharmacyEmptyList,
          choosePharmacyListBtn, choosePharmacyListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
