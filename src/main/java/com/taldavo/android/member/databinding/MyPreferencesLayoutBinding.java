/*
 * Maps the views of the my_preferences_layout layout onto typed, final fields for a screen made up
 * of switches, their text labels and description texts. The inflate overloads build the tree and
 * pass it to bind, and callers can also call bind on an existing tree. bind finds twelve required
 * views by id, in order, and throws naming the first missing id. One further field,
 * myAccountEditScrollview, is not looked up at all: it is the root view itself.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * @noinspection ALL
 */
public final class MyPreferencesLayoutBinding implements ViewBinding {
  /**
   * Same object as myAccountEditScrollview; bind passes the one root view into both constructor
   * slots.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accessibilityModeSwitchText;

  @NonNull
  public final LinearLayout appointmentReminderGroup;

  /**
   * The three switches are SwitchCompat from AppCompat, so the layout must declare that class, or
   * the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final SwitchCompat appointmentReminderSwitch;

  @NonNull
  public final TextView biometricModeSwitchText;

  @NonNull
  public final LinearLayout changeAccessibilityModeGroup;

  @NonNull
  public final SwitchCompat changeAccessibilityModeSwitch;

  @NonNull
  public final LinearLayout changeBiometricMode;

  @NonNull
  public final SwitchCompat changeBiometricModeSwitch;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description3;

  @NonNull
  public final LinearLayout descriptionLayout;

  /**
   * Holds the root, not a child view, so it and getRoot() always return the same ScrollView.
   */
  @NonNull
  public final ScrollView myAccountEditScrollview;

  /**
   * Private, so instances exist only through bind, which has checked every view before calling
   * here.
   */
  private MyPreferencesLayoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView accessibilityModeSwitchText, @NonNull LinearLayout appointmentReminderGroup,
      @NonNull SwitchCompat appointmentReminderSwitch, @NonNull TextView biometricModeSwitchText,
      @NonNull LinearLayout changeAccessibilityModeGroup,
      @NonNull SwitchCompat changeAccessibilityModeSwitch, @NonNull LinearLayout changeBiometricMode,
      @NonNull SwitchCompat changeBiometricModeSwitch, @NonNull TextView description1,
      @NonNull TextView description2, @NonNull TextView description3,
      @NonNull LinearLayout descriptionLayout, @NonNull ScrollView myAccountEditScrollview) {
    this.rootView = rootView;
    this.accessibilityModeSwitchText = accessibilityModeSwitchText;
    this.appointmentReminderGroup = appointmentReminderGroup;
    this.appointmentReminderSwitch = appointmentReminderSwitch;
    this.biometricModeSwitchText = biometricModeSwitchText;
    this.changeAccessibilityModeGroup = changeAccessibilityModeGroup;
    this.changeAccessibilityModeSwitch = changeAccessibilityModeSwitch;
    this.changeBiometricMode = changeBiometricMode;
    this.changeBiometricModeSwitch = changeBiometricModeSwitch;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.descriptionLayout = descriptionLayout;
    this.myAccountEditScrollview = myAccountEditScrollview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPreferencesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPreferencesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater from attaching. A non-null parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.my_preferences_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPreferencesLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still holding its value, so the exception below names
    // the first view in this order that is absent.
    missingId: {
      id = R.id.accessibility_mode_switch_text;
      TextView accessibilityModeSwitchText = rootView.findViewById(id);
      if (accessibilityModeSwitchText == null) {
        break missingId;
      }

      id = R.id.appointment_reminder_group;
      LinearLayout appointmentReminderGroup = rootView.findViewById(id);
      if (appointmentReminderGroup == null) {
        break missingId;
      }

      id = R.id.appointment_reminder_switch;
      SwitchCompat appointmentReminderSwitch = rootView.findViewById(id);
      if (appointmentReminderSwitch == null) {
        break missingId;
      }

      id = R.id.biometric_mode_switch_text;
      TextView biometricModeSwitchText = rootView.findViewById(id);
      if (biometricModeSwitchText == null) {
        break missingId;
      }

      id = R.id.change_accessibility_mode_group;
      LinearLayout changeAccessibilityModeGroup = rootView.findViewById(id);
      if (changeAccessibilityModeGroup == null) {
        break missingId;
      }

      id = R.id.change_accessibility_mode_switch;
      SwitchCompat changeAccessibilityModeSwitch = rootView.findViewById(id);
      if (changeAccessibilityModeSwitch == null) {
        break missingId;
      }

      id = R.id.change_biometric_mode;
      LinearLayout changeBiometricMode = rootView.findViewById(id);
      if (changeBiometricMode == null) {
        break missingId;
      }

      id = R.id.change_biometric_mode_switch;
      SwitchCompat changeBiometricModeSwitch = rootView.findViewById(id);
      if (changeBiometricModeSwitch == null) {
        break missingId;
      }

      id = R.id.description1;
      TextView description1 = rootView.findViewById(id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = rootView.findViewById(id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description3;
      TextView description3 = rootView.findViewById(id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = rootView.findViewById(id);
      if (descriptionLayout == null) {
        break missingId;
      }

      // No findViewById is needed here. The root is this view, and the cast fails with a
      // ClassCastException if the layout root is not a ScrollView.
      ScrollView myAccountEditScrollview = (ScrollView) rootView;

      return new MyPreferencesLayoutBinding((ScrollView) rootView, accessibilityModeSwitchText,
          appointmentReminderGroup, appointmentReminderSwitch, biometricModeSwitchText,
          changeAccessibilityModeGroup, changeAccessibilityModeSwitch, changeBiometricMode,
          changeBiometricModeSwitch, description1, description2, description3, descriptionLayout,
          myAccountEditScrollview);
    }
    // Converts the id left by the failed check into its resource name for the message. This line
    // is reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
