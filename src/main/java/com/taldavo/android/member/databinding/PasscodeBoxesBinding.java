/*
 * Binds the passcode_boxes layout: a LinearLayout root containing six pairs of text views, box1 to
 * box6, each with an Empty and a Filled variant, plus an EditText with id passcode. inflate
 * produces the tree and passes its root to bind, which looks up the thirteen child ids in order
 * and throws on the first absent one. The root is exposed twice, through getRoot and through the
 * passcodeBoxes field, and both refer to the same object.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PasscodeBoxesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView box1Empty;

  @NonNull
  public final TextView box1Filled;

  @NonNull
  public final TextView box2Empty;

  @NonNull
  public final TextView box2Filled;

  @NonNull
  public final TextView box3Empty;

  @NonNull
  public final TextView box3Filled;

  @NonNull
  public final TextView box4Empty;

  @NonNull
  public final TextView box4Filled;

  @NonNull
  public final TextView box5Empty;

  @NonNull
  public final TextView box5Filled;

  @NonNull
  public final TextView box6Empty;

  @NonNull
  public final TextView box6Filled;

  /**
   * Looked up last, so all twelve box views are checked first; a missing box id is reported even
   * when this one is also absent.
   */
  @NonNull
  public final EditText passcode;

  /**
   * Set from the root itself rather than by a lookup, so it is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout passcodeBoxes;

  /**
   * Receives the root in two parameters, rootView and passcodeBoxes, which bind fills with the
   * same view.
   */
  private PasscodeBoxesBinding(@NonNull LinearLayout rootView, @NonNull TextView box1Empty,
      @NonNull TextView box1Filled, @NonNull TextView box2Empty, @NonNull TextView box2Filled,
      @NonNull TextView box3Empty, @NonNull TextView box3Filled, @NonNull TextView box4Empty,
      @NonNull TextView box4Filled, @NonNull TextView box5Empty, @NonNull TextView box5Filled,
      @NonNull TextView box6Empty, @NonNull TextView box6Filled, @NonNull EditText passcode,
      @NonNull LinearLayout passcodeBoxes) {
    this.rootView = rootView;
    this.box1Empty = box1Empty;
    this.box1Filled = box1Filled;
    this.box2Empty = box2Empty;
    this.box2Filled = box2Filled;
    this.box3Empty = box3Empty;
    this.box3Filled = box3Filled;
    this.box4Empty = box4Empty;
    this.box4Filled = box4Filled;
    this.box5Empty = box5Empty;
    this.box5Filled = box5Filled;
    this.box6Empty = box6Empty;
    this.box6Filled = box6Filled;
    this.passcode = passcode;
    this.passcodeBoxes = passcodeBoxes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout parameters are not resolved against a container.
   */
  @NonNull
  public static PasscodeBoxesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeBoxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so root is the layout's LinearLayout and bind can cast it;
    // attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.passcode_boxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go box1_empty, box1_filled, and so on through box6_filled, then passcode. A missing
   * box3_filled, for example, leaves id at that value and skips the remaining lookups.
   */
  @NonNull
  public static PasscodeBoxesBinding bind(@NonNull View rootView) {
    // On the first view not found, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.box1_empty;
      TextView box1Empty = (TextView) rootView.findViewById(id);
      if (box1Empty == null) {
        break missingId;
      }

      id = R.id.box1_filled;
      TextView box1Filled = (TextView) rootView.findViewById(id);
      if (box1Filled == null) {
        break missingId;
      }

      id = R.id.box2_empty;
      TextView box2Empty = (TextView) rootView.findViewById(id);
      if (box2Empty == null) {
        break missingId;
      }

      id = R.id.box2_filled;
      TextView box2Filled = (TextView) rootView.findViewById(id);
      if (box2Filled == null) {
        break missingId;
      }

      id = R.id.box3_empty;
      TextView box3Empty = (TextView) rootView.findViewById(id);
      if (box3Empty == null) {
        break missingId;
      }

      id = R.id.box3_filled;
      TextView box3Filled = (TextView) rootView.findViewById(id);
      if (box3Filled == null) {
        break missingId;
      }

      id = R.id.box4_empty;
      TextView box4Empty = (TextView) rootView.findViewById(id);
      if (box4Empty == null) {
        break missingId;
      }

      id = R.id.box4_filled;
      TextView box4Filled = (TextView) rootView.findViewById(id);
      if (box4Filled == null) {
        break missingId;
      }

      id = R.id.box5_empty;
      TextView box5Empty = (TextView) rootView.findViewById(id);
      if (box5Empty == null) {
        break missingId;
      }

      id = R.id.box5_filled;
      TextView box5Filled = (TextView) rootView.findViewById(id);
      if (box5Filled == null) {
        break missingId;
      }

      id = R.id.box6_empty;
      TextView box6Empty = (TextView) rootView.findViewById(id);
      if (box6Empty == null) {
        break missingId;
      }

      id = R.id.box6_filled;
      TextView box6Filled = (TextView) rootView.findViewById(id);
      if (box6Filled == null) {
        break missingId;
      }

      id = R.id.passcode;
      EditText passcode = (EditText) rootView.findViewById(id);
      if (passcode == null) {
        break missingId;
      }

      // No findViewById and no id update for this one, because the root is the view itself. The
      // unconditional cast requires rootView to be a LinearLayout and fails with
      // ClassCastException otherwise.
      LinearLayout passcodeBoxes = (LinearLayout) rootView;

      return new PasscodeBoxesBinding((LinearLayout) rootView, box1Empty, box1Filled, box2Empty,
          box2Filled, box3Empty, box3Filled, box4Empty, box4Filled, box5Empty, box5Filled, box6Empty,
          box6Filled, passcode, passcodeBoxes);
    }
    // Only reached by a break, so id is the last id assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
