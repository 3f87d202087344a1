/*
 * Gives typed access to the views of a dialog layout inflated from R.layout.custom_dialog, all
 * under a LinearLayout root. The views are three buttons in a button panel, a message text inside
 * a scroll view, spacers and separators. The inflate overloads create the tree and hand its root
 * to bind, which checks every required id in a fixed order and builds the binding only when all
 * are present. A missing view stops the lookup at that point and raises a NullPointerException
 * whose message holds the resource name of that id, so only the first gap is reported.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout buttonPanel;

  /**
   * Typed only as View, so callers get no widget-specific methods from this separator or from
   * separator below.
   */
  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final LinearLayout leftSpacer;

  /**
   * Same object as the root: bind sets it from rootView with no id lookup, so it can never be the
   * view reported missing.
   */
  @NonNull
  public final LinearLayout parentPanel;

  @NonNull
  public final LinearLayout rightSpacer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View separator;

  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull Button button3, @NonNull LinearLayout buttonPanel,
      @NonNull View buttonSeparator, @NonNull LinearLayout contentPanel,
      @NonNull TextView dialogMessage, @NonNull LinearLayout leftSpacer,
      @NonNull LinearLayout parentPanel, @NonNull LinearLayout rightSpacer,
      @NonNull ScrollView scrollView, @NonNull View separator) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.buttonSeparator = buttonSeparator;
    this.contentPanel = contentPanel;
    this.dialogMessage = dialogMessage;
    this.leftSpacer = leftSpacer;
    this.parentPanel = parentPanel;
    this.rightSpacer = rightSpacer;
    this.scrollView = scrollView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout parameters from a container and is
   * returned unattached.
   */
  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only supplies layout parameters, then adds the root when
   * attachToParent is true; a null parent with true throws at addView.
   */
  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each assigns id first, so after a break id names the view
    // that was not found; if both button2 and separator were absent, only button2 is reported.
    missingId: {
      id = R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.button_separator;
      View buttonSeparator = rootView.findViewById(id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.leftSpacer;
      LinearLayout leftSpacer = rootView.findViewById(id);
      if (leftSpacer == null) {
        break missingId;
      }

      // The root doubles as parentPanel, so this step has no id check and cannot break out of the
      // block.
      LinearLayout parentPanel = (LinearLayout) rootView;

      id = R.id.rightSpacer;
      LinearLayout rightSpacer = rootView.findViewById(id);
      if (rightSpacer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // Both casts of rootView to LinearLayout throw ClassCastException if the layout's top view
      // is some other type.
      return new CustomDialogBinding((LinearLayout) rootView, button1, button2, button3, buttonPanel,
          buttonSeparator, contentPanel, dialogMessage, leftSpacer, parentPanel, rightSpacer,
          scrollView, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
