/*
 * Binds the views of the matchmaker intro layout into one object so callers get typed references
 * instead of repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind, which finds the button, the button container, the content container and the header text by
 * id. bind returns a binding holding all four plus the root, or throws naming the first id it
 * could not find.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class MatchmakerIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button matchmakerIntroButton;

  @NonNull
  public final LinearLayout matchmakerIntroButtonContainer;

  @NonNull
  public final LinearLayout matchmakerIntroContent;

  @NonNull
  public final TextView matchmakerIntroHeaderText;

  /**
   * Private, so an instance comes only from bind, after every required view has been found.
   */
  private MatchmakerIntroFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button matchmakerIntroButton, @NonNull LinearLayout matchmakerIntroButtonContainer,
      @NonNull LinearLayout matchmakerIntroContent, @NonNull TextView matchmakerIntroHeaderText) {
    this.rootView = rootView;
    this.matchmakerIntroButton = matchmakerIntroButton;
    this.matchmakerIntroButtonContainer = matchmakerIntroButtonContainer;
    this.matchmakerIntroContent = matchmakerIntroContent;
    this.matchmakerIntroHeaderText = matchmakerIntroHeaderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchmakerIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchmakerIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's own root rather than the parent,
    // yet can still build the root's layout params from the parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.matchmaker_intro_fragment, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchmakerIntroFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; id keeps the first one that is missing.
    int id;
    missingId: {
      id = R.id.matchmaker_intro_button;
      Button matchmakerIntroButton = rootView.findViewById(id);
      if (matchmakerIntroButton == null) {
        break missingId;
      }

      id = R.id.matchmaker_intro_button_container;
      LinearLayout matchmakerIntroButtonContainer = rootView.findViewById(id);
      if (matchmakerIntroButtonContainer == null) {
        // For example, if the button is found but the container is not, id now holds
        // R.id.matchmaker_intro_button_container and the later lookups are never tried.
        break missingId;
      }

      id = R.id.matchmaker_intro_content;
      LinearLayout matchmakerIntroContent = rootView.findViewById(id);
      if (matchmakerIntroContent == null) {
        break missingId;
      }

      id = R.id.matchmaker_intro_header_text;
      TextView matchmakerIntroHeaderText = rootView.findViewById(id);
      if (matchmakerIntroHeaderText == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed; a root of another type fails here with
      // ClassCastException.
      return new MatchmakerIntroFragmentBinding((RelativeLayout) rootView, matchmakerIntroButton,
          matchmakerIntroButtonContainer, matchmakerIntroContent, matchmakerIntroHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
