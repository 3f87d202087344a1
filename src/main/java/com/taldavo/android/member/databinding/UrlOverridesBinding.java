/*
 * Binds the url_overrides layout, whose root is a LinearLayout, to a text field, two buttons and a
 * spinner. inflate builds the tree and calls bind. bind looks up each child by id, throws on the
 * first missing one, and otherwise constructs the holder. The object keeps only these references
 * and attaches no behavior to them.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class UrlOverridesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText configurationOnlineCareBaseUrlText;

  @NonNull
  public final Button configurationSaveBtn;

  @NonNull
  public final Button crashBtn;

  /**
   * No adapter or selection listener is set here, so the spinner shows no items until a caller
   * supplies them.
   */
  @NonNull
  public final Spinner onlineCareUrlSpinner;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private UrlOverridesBinding(@NonNull LinearLayout rootView,
      @NonNull EditText configurationOnlineCareBaseUrlText, @NonNull Button configurationSaveBtn,
      @NonNull Button crashBtn, @NonNull Spinner onlineCareUrlSpinner) {
    this.rootView = rootView;
    this.configurationOnlineCareBaseUrlText = configurationOnlineCareBaseUrlText;
    this.configurationSaveBtn = configurationSaveBtn;
    this.crashBtn = crashBtn;
    this.onlineCareUrlSpinner = onlineCareUrlSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrlOverridesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrlOverridesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the inflated root comes back, not the parent. attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.url_overrides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrlOverridesBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first null, leaving id holding that view's id. Views after it in this
    // order are not checked.
    missingId: {
      id = R.id.configuration_online_care_base_url_text;
      EditText configurationOnlineCareBaseUrlText = rootView.findViewById(id);
      if (configurationOnlineCareBaseUrlText == null) {
        break missingId;
      }

      id = R.id.configuration_save_btn;
      Button configurationSaveBtn = rootView.findViewById(id);
      if (configurationSaveBtn == null) {
        break missingId;
      }

      id = R.id.crash_btn;
      Button crashBtn = rootView.findViewById(id);
      if (crashBtn == null) {
        break missingId;
      }

      id = R.id.online_care_url_spinner;
      Spinner onlineCareUrlSpinner = rootView.findViewById(id);
      if (onlineCareUrlSpinner == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException here.
      return new UrlOverridesBinding((LinearLayout) rootView, configurationOnlineCareBaseUrlText,
          configurationSaveBtn, crashBtn, onlineCareUrlSpinner);
    }
    // The resource name, in package:type/entry form, identifies which lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
