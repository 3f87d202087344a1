/*
 * Binds the choose_language layout: a LinearLayout root with a required Button and Spinner.
 * inflate builds the tree and calls bind, which resolves both by id before constructing the
 * binding, or throws naming the id that was not found.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Spinner chooseLanguageViewFilter;

  private ChooseLanguageBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull Spinner chooseLanguageViewFilter) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chooseLanguageViewFilter = chooseLanguageViewFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The button is looked up before the spinner, so when both are missing the error names
    // btn_Save.
    missingId: {
      id = R.id.btn_Save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.choose_language_view_filter;
      Spinner chooseLanguageViewFilter = rootView.findViewById(id);
      if (chooseLanguageViewFilter == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout or the cast throws a
      // ClassCastException.
      return new ChooseLanguageBinding((LinearLayout) rootView, btnSave, chooseLanguageViewFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
