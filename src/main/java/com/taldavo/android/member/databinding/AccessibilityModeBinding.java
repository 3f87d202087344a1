/*
 * Binds the accessibility_mode layout: a note, a save button, a switch and a text view inside a
 * ScrollView root. inflate builds the tree from the layout, and bind resolves each view by id in
 * that order. A fully constructed binding therefore holds all four views, and a layout missing any
 * of them fails at bind time rather than later in use.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class AccessibilityModeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accessibleModeNote;

  @NonNull
  public final Button accessibleModeSave;

  @NonNull
  public final SwitchCompat accessibleModeSwitch;

  @NonNull
  public final TextView accessibleModeText;

  private AccessibilityModeBinding(@NonNull ScrollView rootView,
      @NonNull TextView accessibleModeNote, @NonNull Button accessibleModeSave,
      @NonNull SwitchCompat accessibleModeSwitch, @NonNull TextView accessibleModeText) {
    this.rootView = rootView;
    this.accessibleModeNote = accessibleModeNote;
    this.accessibleModeSave = accessibleModeSave;
    this.accessibleModeSwitch = accessibleModeSwitch;
    this.accessibleModeText = accessibleModeText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessibilityModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessibilityModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately after inflation, so bind always sees the inflated root itself
    // and never the parent.
    View root = inflater.inflate(R.layout.accessibility_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessibilityModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checked in the order note, save, switch, text. For example, a layout with the note but no
    // save button exits here with id equal to R.id.accessible_mode_save, and that resource name
    // goes into the exception message.
    missingId: {
      id = R.id.accessible_mode_note;
      TextView accessibleModeNote = rootView.findViewById(id);
      if (accessibleModeNote == null) {
        break missingId;
      }

      id = R.id.accessible_mode_save;
      Button accessibleModeSave = rootView.findViewById(id);
      if (accessibleModeSave == null) {
        break missingId;
      }

      id = R.id.accessible_mode_switch;
      // The view under this id must be a SwitchCompat or a subclass; a plain Switch fails with
      // ClassCastException at this assignment.
      SwitchCompat accessibleModeSwitch = rootView.findViewById(id);
      if (accessibleModeSwitch == null) {
        break missingId;
      }

      id = R.id.accessible_mode_text;
      TextView accessibleModeText = rootView.findViewById(id);
      if (accessibleModeText == null) {
        break missingId;
      }

      return new AccessibilityModeBinding((ScrollView) rootView, accessibleModeNote,
          accessibleModeSave, accessibleModeSwitch, accessibleModeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
