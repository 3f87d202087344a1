/*
 * Binds the choose_location layout, a LinearLayout root with two parallel groups for country and
 * state, each a LinearLayout plus two TextViews. inflate creates the tree and hands it to bind.
 * bind resolves the six children by id in country-then-state order and either builds the binding
 * or throws naming the first missing id. The fields then give direct access without further
 * lookups.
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

public final class ChooseLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final TextView countryTextView;

  @NonNull
  public final TextView countryTitleTextView;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final TextView stateTitleTextView;

  private ChooseLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countryLayout, @NonNull TextView countryTextView,
      @NonNull TextView countryTitleTextView, @NonNull LinearLayout stateLayout,
      @NonNull TextView stateTextView, @NonNull TextView stateTitleTextView) {
    this.rootView = rootView;
    this.countryLayout = countryLayout;
    this.countryTextView = countryTextView;
    this.countryTitleTextView = countryTitleTextView;
    this.stateLayout = stateLayout;
    this.stateTextView = stateTextView;
    this.stateTitleTextView = stateTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Country views are checked before state views. A tree missing only state_layout fails with
    // state_layout, and a tree missing country_textView fails with that id even if state views are
    // also absent.
    missingId: {
      id = R.id.country_layout;
      LinearLayout countryLayout = rootView.findViewById(id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.country_textView;
      TextView countryTextView = rootView.findViewById(id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.country_title_textView;
      TextView countryTitleTextView = rootView.findViewById(id);
      if (countryTitleTextView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      LinearLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_textView;
      TextView stateTextView = rootView.findViewById(id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.state_title_textView;
      TextView stateTitleTextView = rootView.findViewById(id);
      if (stateTitleTextView == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views; the cast needs a LinearLayout
      // root.
      return new ChooseLocationBinding((LinearLayout) rootView, countryLayout, countryTextView,
          countryTitleTextView, stateLayout, stateTextView, stateTitleTextView);
    }
    // The message concatenates the resource name, so it shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
