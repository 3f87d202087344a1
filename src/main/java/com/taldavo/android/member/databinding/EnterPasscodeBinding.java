/*
 * Wraps the enter_passcode layout, rooted in a LinearLayout, in a holder for its forgot link,
 * login text and a nested holder for the passcode boxes. bind resolves the two text views and the
 * boxes container by id. It then hands the container to PasscodeBoxesBinding.bind, so the nested
 * holder's own lookups happen inside this call. A missing id at this level throws with its
 * resource name. Callers reach box views through passcodeBoxes rather than through fields here.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class EnterPasscodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgotLink;

  @NonNull
  public final TextView login;

  /**
   * Holds a binding object rather than a view, and its root is the view found under
   * passcode_boxes.
   */
  @NonNull
  public final PasscodeBoxesBinding passcodeBoxes;

  private EnterPasscodeBinding(@NonNull LinearLayout rootView, @NonNull TextView forgotLink,
      @NonNull TextView login, @NonNull PasscodeBoxesBinding passcodeBoxes) {
    this.rootView = rootView;
    this.forgotLink = forgotLink;
    this.login = login;
    this.passcodeBoxes = passcodeBoxes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true needs a non-null parent for the
    // addView that follows.
    View root = inflater.inflate(R.layout.enter_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterPasscodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.forgot_link;
      TextView forgotLink = rootView.findViewById(id);
      if (forgotLink == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.passcode_boxes;
      // It is fetched as a plain View because only PasscodeBoxesBinding.bind below needs it.
      View passcodeBoxes = rootView.findViewById(id);
      if (passcodeBoxes == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates unchanged, since it is outside the
      // break-and-report path of this method.
      PasscodeBoxesBinding binding_passcodeBoxes = PasscodeBoxesBinding.bind(passcodeBoxes);

      // The root cast throws ClassCastException unless the tree is rooted in a LinearLayout.
      return new EnterPasscodeBinding((LinearLayout) rootView, forgotLink, login,
          binding_passcodeBoxes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
