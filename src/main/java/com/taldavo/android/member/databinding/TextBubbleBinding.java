/*
 * Binds the text bubble layout, a LinearLayout root holding one TextView exposed as mapBubbleText.
 * Both inflate overloads create the view and pass it to bind, which fails with the id's resource
 * name when the text view is missing.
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

public final class TextBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mapBubbleText;

  private TextBubbleBinding(@NonNull LinearLayout rootView, @NonNull TextView mapBubbleText) {
    this.rootView = rootView;
    this.mapBubbleText = mapBubbleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; when attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.text_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBubbleBinding bind(@NonNull View rootView) {
    // The lookup covers the whole subtree under the root, and the cast assumes the found view is a
    // TextView.
    TextView mapBubbleText = (TextView) rootView.findViewById(R.id.map_bubble_text);
    if (mapBubbleText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.map_bubble_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast throws ClassCastException if the layout root is not a LinearLayout.
    return new TextBubbleBinding((LinearLayout) rootView, mapBubbleText);
  }
}
