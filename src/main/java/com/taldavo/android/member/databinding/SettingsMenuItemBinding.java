/*
 * Binds the settings_menu_item layout, whose whole tree is a single Button. There are no child
 * lookups, so bind fails only on a null argument or on a root of another type.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class SettingsMenuItemBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button settingMenuText;

  private SettingsMenuItemBinding(@NonNull Button rootView, @NonNull Button settingMenuText) {
    this.rootView = rootView;
    this.settingMenuText = settingMenuText;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuItemBinding bind(@NonNull View rootView) {
    // There are no lookups that could fail, and casting null does not throw, so without this check
    // a null root would be stored silently in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the settingMenuText button, so both fields refer to the same object; a
    // root that is not a Button throws ClassCastException.
    Button button = (Button) rootView;

    return new SettingsMenuItemBinding((Button) rootView, button);
  }
}
