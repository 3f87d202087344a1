/*
 * Binds the choose_pharmacy layout, resolving eight child views under a LinearLayout root into
 * final public fields. Callers either inflate, which creates the view tree and forwards it to
 * bind, or call bind directly on an existing tree. bind looks up each child in a fixed order and
 * either returns a binding with every field set or throws, so a binding never holds a null view.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ChoosePharmacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView choosePharmacyFormulariesImage;

  @NonNull
  public final TextView choosePharmacyFormulariesInfo;

  @NonNull
  public final RelativeLayout choosePharmacyFormulariesSection;

  @NonNull
  public final Button choosePharmacySearchBtn;

  @NonNull
  public final LinearLayout choosePharmacySearchSection;

  @NonNull
  public final EditText choosePharmacySearchText;

  @NonNull
  public final ImageView choosePharmacySearchTextClear;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View choosePharmacySearchTextLabel;

  /**
   * Called only from bind, after every lookup has succeeded; the fields are final and are not
   * reassigned.
   */
  private ChoosePharmacyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView choosePharmacyFormulariesImage,
      @NonNull TextView choosePharmacyFormulariesInfo,
      @NonNull RelativeLayout choosePharmacyFormulariesSection,
      @NonNull Button choosePharmacySearchBtn, @NonNull LinearLayout choosePharmacySearchSection,
      @NonNull EditText choosePharmacySearchText,
      @NonNull ImageView choosePharmacySearchTextClear, @NonNull View choosePharmacySearchTextLabel) {
    this.rootView = rootView;
    this.choosePharmacyFormulariesImage = choosePharmacyFormulariesImage;
    this.choosePharmacyFormulariesInfo = choosePharmacyFormulariesInfo;
    this.choosePharmacyFormulariesSection = choosePharmacyFormulariesSection;
    this.choosePharmacySearchBtn = choosePharmacySearchBtn;
    this.choosePharmacySearchSection = choosePharmacySearchSection;
    this.choosePharmacySearchText = choosePharmacySearchText;
    this.choosePharmacySearchTextClear = choosePharmacySearchTextClear;
    this.choosePharmacySearchTextLabel = choosePharmacySearchTextLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout parameters but does not attach yet. When attachToParent is true,
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.choose_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePharmacyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The id variable is overwritten before each lookup, so on the first null result it names
    // exactly that view. For example, if the image and info views are found but the formularies
    // section is not, id holds R.id.choose_pharmacy_formularies_section when the block is left.
    missingId: {
      id = R.id.choose_pharmacy_formularies_image;
      ImageView choosePharmacyFormulariesImage = rootView.findViewById(id);
      if (choosePharmacyFormulariesImage == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_formularies_info;
      TextView choosePharmacyFormulariesInfo = rootView.findViewById(id);
      if (choosePharmacyFormulariesInfo == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_formularies_section;
      RelativeLayout choosePharmacyFormulariesSection = rootView.findViewById(id);
      if (choosePharmacyFormulariesSection == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_searchBtn;
      Button choosePharmacySearchBtn = rootView.findViewById(id);
      if (choosePharmacySearchBtn == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_search_section;
      LinearLayout choosePharmacySearchSection = rootView.findViewById(id);
      if (choosePharmacySearchSection == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_search_text;
      EditText choosePharmacySearchText = rootView.findViewById(id);
      if (choosePharmacySearchText == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_search_text_clear;
      ImageView choosePharmacySearchTextClear = rootView.findViewById(id);
      if (choosePharmacySearchTextClear == null) {
        break missingId;
      }

      id = R.id.choose_pharmacy_search_text_label;
      View choosePharmacySearchTextLabel = rootView.findViewById(id);
      if (choosePharmacySearchTextLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than the
      // missing-view exception.
      return new ChoosePharmacyBinding((LinearLayout) rootView, choosePharmacyFormulariesImage,
          choosePharmacyFormulariesInfo, choosePharmacyFormulariesSection,
          choosePharmacySearchBtn, choosePharmacySearchSection, choosePharmacySearchText,
          choosePharmacySearchTextClear, choosePharmacySearchTextLabel);
    }
    // Converts the numeric id to its resource name, so the exception message identifies the view
    // by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
