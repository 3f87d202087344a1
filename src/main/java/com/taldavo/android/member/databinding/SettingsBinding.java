/*
 * Binds the settings layout, whose root is a DrawerLayout, exposing a required ListView plus three
 * views that may be missing from the inflated tree. bind takes the root itself as drawerLayout and
 * looks up the rest by ID. It throws only when settings_list cannot be found; absent optional
 * views are stored as null.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Null when the tree lacks this ID; code using this field, settingsDetails or
   * settingsListDivider must check for null first.
   */
  @Nullable
  public final LinearLayout noSettingsDetails;

  @Nullable
  public final FrameLayout settingsDetails;

  @NonNull
  public final ListView settingsList;

  @Nullable
  public final View settingsListDivider;

  private SettingsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @Nullable LinearLayout noSettingsDetails, @Nullable FrameLayout settingsDetails,
      @NonNull ListView settingsList, @Nullable View settingsListDivider) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.noSettingsDetails = noSettingsDetails;
    this.settingsDetails = settingsDetails;
    this.settingsList = settingsList;
    this.settingsListDivider = settingsListDivider;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attachToParent true adds the
    // view afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup and throws ClassCastException if the layout root is not a
      // DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // id is updated here but no check follows, so the value is simply overwritten by the next
      // assignment; a missing no_settings_details yields null, not an exception.
      id = R.id.no_settings_details;
      LinearLayout noSettingsDetails = rootView.findViewById(id);

      id = R.id.settings_details;
      FrameLayout settingsDetails = rootView.findViewById(id);

      id = R.id.settings_list;
      // The only required lookup in this method, so the exception below always names
      // settings_list.
      ListView settingsList = rootView.findViewById(id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.settings_list_divider;
      View settingsListDivider = rootView.findViewById(id);

      return new SettingsBinding((DrawerLayout) rootView, drawerLayout, noSettingsDetails,
          settingsDetails, settingsList, settingsListDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
