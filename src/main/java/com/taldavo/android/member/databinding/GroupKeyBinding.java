/*
 * Binds the group key layout into final fields that callers use directly: a LinearLayout root
 * holding a save button, a hint image, a key text field, a label view and a RelativeLayout. Both
 * inflate overloads end in bind. It looks up each child by id in a fixed order and either builds
 * the holder or throws, naming the first id not found.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class GroupKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button groupKeyBtnSave;

  @NonNull
  public final ImageView groupKeyHint;

  @NonNull
  public final EditText groupKeyKey;

  @NonNull
  public final View groupKeyKeyLabel;

  @NonNull
  public final RelativeLayout groupKeyLayout;

  private GroupKeyBinding(@NonNull LinearLayout rootView, @NonNull Button groupKeyBtnSave,
      @NonNull ImageView groupKeyHint, @NonNull EditText groupKeyKey,
      @NonNull View groupKeyKeyLabel, @NonNull RelativeLayout groupKeyLayout) {
    this.rootView = rootView;
    this.groupKeyBtnSave = groupKeyBtnSave;
    this.groupKeyHint = groupKeyHint;
    this.groupKeyKey = groupKeyKey;
    this.groupKeyKeyLabel = groupKeyKeyLabel;
    this.groupKeyLayout = groupKeyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching layout params without attaching yet.
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.group_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupKeyBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each break leaves this labeled block and skips the constructor, so control falls to the
    // error path below. Reaching the return means all five lookups found a view.
    missingId: {
      id = R.id.groupKey_btn_Save;
      Button groupKeyBtnSave = rootView.findViewById(id);
      if (groupKeyBtnSave == null) {
        break missingId;
      }

      id = R.id.groupKey_hint;
      ImageView groupKeyHint = rootView.findViewById(id);
      if (groupKeyHint == null) {
        break missingId;
      }

      id = R.id.groupKey_key;
      EditText groupKeyKey = rootView.findViewById(id);
      if (groupKeyKey == null) {
        break missingId;
      }

      id = R.id.groupKey_key_label;
      View groupKeyKeyLabel = rootView.findViewById(id);
      if (groupKeyKeyLabel == null) {
        break missingId;
      }

      id = R.id.groupKey_layout;
      RelativeLayout groupKeyLayout = rootView.findViewById(id);
      if (groupKeyLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after every
      // child was found.
      return new GroupKeyBinding((LinearLayout) rootView, groupKeyBtnSave, groupKeyHint,
          groupKeyKey, groupKeyKeyLabel, groupKeyLayout);
    }
    // getResourceName turns the int id into its package-qualified resource name, so the message
    // shows a name instead of a number. For example, if groupKey_key is absent, the first two
    // lookups succeed, id stays at R.id.groupKey_key, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
