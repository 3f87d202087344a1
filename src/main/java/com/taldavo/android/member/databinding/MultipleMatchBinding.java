/*
 * Binds the multiple_match layout, a LinearLayout that contains three text views and one button.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up the four
 * children by id and returns an instance only when all of them exist; otherwise it throws, naming
 * the first missing id. getRoot returns the LinearLayout that was passed to bind.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class MultipleMatchBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView multipleMatchCsrNumberText;

  @NonNull
  public final TextView multipleMatchCsrTxt;

  @NonNull
  public final TextView multipleMatchHeader;

  /**
   * Typed as Button, so the view found under this id must be a Button or a subclass.
   */
  @NonNull
  public final Button multipleMatchOkBtn;

  private MultipleMatchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView multipleMatchCsrNumberText, @NonNull TextView multipleMatchCsrTxt,
      @NonNull TextView multipleMatchHeader, @NonNull Button multipleMatchOkBtn) {
    this.rootView = rootView;
    this.multipleMatchCsrNumberText = multipleMatchCsrNumberText;
    this.multipleMatchCsrTxt = multipleMatchCsrTxt;
    this.multipleMatchHeader = multipleMatchHeader;
    this.multipleMatchOkBtn = multipleMatchOkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here, so inflate returns the layout root itself and bind is never
    // handed the parent.
    View root = inflater.inflate(R.layout.multiple_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the lookup in progress, and break leaves the block with that value still set. If
    // the first three views are found but multiple_match_ok_btn is not, the exception names
    // multiple_match_ok_btn.
    missingId: {
      id = R.id.multiple_match_csr_number_text;
      TextView multipleMatchCsrNumberText = rootView.findViewById(id);
      if (multipleMatchCsrNumberText == null) {
        break missingId;
      }

      id = R.id.multiple_match_csr_txt;
      TextView multipleMatchCsrTxt = rootView.findViewById(id);
      if (multipleMatchCsrTxt == null) {
        break missingId;
      }

      id = R.id.multiple_match_header;
      TextView multipleMatchHeader = rootView.findViewById(id);
      if (multipleMatchHeader == null) {
        break missingId;
      }

      id = R.id.multiple_match_ok_btn;
      Button multipleMatchOkBtn = rootView.findViewById(id);
      if (multipleMatchOkBtn == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind was given a root of another
      // type.
      return new MultipleMatchBinding((LinearLayout) rootView, multipleMatchCsrNumberText,
          multipleMatchCsrTxt, multipleMatchHeader, multipleMatchOkBtn);
    }
    // Runs only after a break out of the labelled block. getResourceName turns the numeric id into
    // its package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
