/*
 * Wraps the state-formularies layout: a ScrollView root that holds one message TextView. inflate
 * builds the tree and passes it to bind. bind requires the message view and throws
 * NullPointerException naming its resource id when it is missing. Otherwise it casts the root to
 * ScrollView and stores both.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class StateFormulariesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView stateFormulariesMessage;

  private StateFormulariesBinding(@NonNull ScrollView rootView,
      @NonNull TextView stateFormulariesMessage) {
    this.rootView = rootView;
    this.stateFormulariesMessage = stateFormulariesMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StateFormulariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateFormulariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the root is added to parent below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.state_formularies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateFormulariesBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the throw after the block can still report which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.state_formularies_message;
      TextView stateFormulariesMessage = rootView.findViewById(id);
      if (stateFormulariesMessage == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after the message view was
      // already found.
      return new StateFormulariesBinding((ScrollView) rootView, stateFormulariesMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
