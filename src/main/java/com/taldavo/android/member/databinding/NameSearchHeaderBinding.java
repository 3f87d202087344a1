/*
 * Maps the name_search_header layout onto typed fields: the root LinearLayout and two TextViews
 * below it. The inflate overloads hand the new tree to bind, which also accepts an existing tree.
 * bind takes the layout field from the root itself and looks up the two texts by id, throwing with
 * the first missing id.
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

/**
 * @noinspection ALL
 */
public final class NameSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView, so getRoot() and this field always refer to one object.
   */
  @NonNull
  public final LinearLayout nameSearchHeaderLayout;

  @NonNull
  public final TextView nameSearchHeaderText;

  @NonNull
  public final TextView nameSearchViewAllText;

  private NameSearchHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nameSearchHeaderLayout, @NonNull TextView nameSearchHeaderText,
      @NonNull TextView nameSearchViewAllText) {
    this.rootView = rootView;
    this.nameSearchHeaderLayout = nameSearchHeaderLayout;
    this.nameSearchHeaderText = nameSearchHeaderText;
    this.nameSearchViewAllText = nameSearchViewAllText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it unchecked.
   */
  @NonNull
  public static NameSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.name_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameSearchHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast happens before any id is stored, so a root of the wrong type throws
      // ClassCastException right away. The break path always comes after an id has been assigned,
      // so id is defined when the error code reads it.
      LinearLayout nameSearchHeaderLayout = (LinearLayout) rootView;

      id = R.id.name_search_header_text;
      TextView nameSearchHeaderText = rootView.findViewById(id);
      if (nameSearchHeaderText == null) {
        break missingId;
      }

      // Reached only if the header text was found, so a layout missing both texts reports
      // name_search_header_text.
      id = R.id.name_search_view_all_text;
      TextView nameSearchViewAllText = rootView.findViewById(id);
      if (nameSearchViewAllText == null) {
        break missingId;
      }

      return new NameSearchHeaderBinding((LinearLayout) rootView, nameSearchHeaderLayout,
          nameSearchHeaderText, nameSearchViewAllText);
    }
    // Turns the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
