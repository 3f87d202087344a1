/*
 * Binds one wrapup_share_report_listitem row: a checkbox, a label, three EditText fields, a
 * FrameLayout and an inner LinearLayout, all found under a LinearLayout root. Every inflate call
 * builds a new view tree and returns a new binding whose fields point into that tree only. bind
 * looks the seven views up in a fixed order and stops at the first one missing, reporting its
 * resource name.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class WrapupShareReportListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox wrapupShareItemCheck;

  @NonNull
  public final EditText wrapupShareItemInput;

  @NonNull
  public final FrameLayout wrapupShareItemInputLayout;

  @NonNull
  public final EditText wrapupShareItemInputText1;

  @NonNull
  public final EditText wrapupShareItemInputText2;

  @NonNull
  public final TextView wrapupShareItemLabel;

  @NonNull
  public final LinearLayout wrapupShareItemLayout;

  /**
   * Private, so bind is the only way in; it receives every view already checked non-null.
   */
  private WrapupShareReportListitemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox wrapupShareItemCheck, @NonNull EditText wrapupShareItemInput,
      @NonNull FrameLayout wrapupShareItemInputLayout,
      @NonNull EditText wrapupShareItemInputText1, @NonNull EditText wrapupShareItemInputText2,
      @NonNull TextView wrapupShareItemLabel, @NonNull LinearLayout wrapupShareItemLayout) {
    this.rootView = rootView;
    this.wrapupShareItemCheck = wrapupShareItemCheck;
    this.wrapupShareItemInput = wrapupShareItemInput;
    this.wrapupShareItemInputLayout = wrapupShareItemInputLayout;
    this.wrapupShareItemInputText1 = wrapupShareItemInputText1;
    this.wrapupShareItemInputText2 = wrapupShareItemInputText2;
    this.wrapupShareItemLabel = wrapupShareItemLabel;
    this.wrapupShareItemLayout = wrapupShareItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapupShareReportListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, leaving the caller to add the
    // returned root wherever the row is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrapupShareReportListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so a parent can be given just for layout
    // parameters; with attachToParent true, parent must not be null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.wrapup_share_report_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrapupShareReportListitemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and id is overwritten before each one, so
    // on a break it names the failing view. For example, if check, input, input_layout and text1
    // are found but text2 is not, id holds wrapup_share_item_input_text2 and the label and layout
    // are never searched.
    missingId: {
      id = R.id.wrapup_share_item_check;
      CheckBox wrapupShareItemCheck = rootView.findViewById(id);
      if (wrapupShareItemCheck == null) {
        break missingId;
      }

      id = R.id.wrapup_share_item_input;
      EditText wrapupShareItemInput = rootView.findViewById(id);
      if (wrapupShareItemInput == null) {
        break missingId;
      }

      id = R.id.wrapup_share_item_input_layout;
      FrameLayout wrapupShareItemInputLayout = rootView.findViewById(id);
      if (wrapupShareItemInputLayout == null) {
        break missingId;
      }

      id = R.id.wrapup_share_item_input_text1;
      EditText wrapupShareItemInputText1 = rootView.findViewById(id);
      if (wrapupShareItemInputText1 == null) {
        break missingId;
      }

      id = R.id.wrapup_share_item_input_text2;
      EditText wrapupShareItemInputText2 = rootView.findViewById(id);
      if (wrapupShareItemInputText2 == null) {
        break missingId;
      }

      id = R.id.wrapup_share_item_label;
      TextView wrapupShareItemLabel = rootView.findViewById(id);
      if (wrapupShareItemLabel == null) {
        break missingId;
      }

      id = R.id.wrapup_share_item_layout;
      LinearLayout wrapupShareItemLayout = rootView.findViewById(id);
      if (wrapupShareItemLayout == null) {
        break missingId;
      }

      return new WrapupShareReportListitemBinding((LinearLayout) rootView, wrapupShareItemCheck,
          wrapupShareItemInput, wrapupShareItemInputLayout, wrapupShareItemInputText1,
          wrapupShareItemInputText2, wrapupShareItemLabel, wrapupShareItemLayout);
    }
    // getResourceName turns the int id back into its package:type/name form for the message, and
    // would itself throw if the id were not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
