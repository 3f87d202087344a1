/*
 * Binds the second tutorial page, whose image, layout and two text views mirror the first page's
 * under a RelativeLayout root. Both inflate overloads inflate the page layout and pass it to bind.
 * bind resolves each child by ID in order and throws with the resource name of the first missing
 * ID.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class TutorialPage2Binding implements ViewBinding {
  /**
   * No public field here points at the root; use getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tutorial2Image;

  @NonNull
  public final LinearLayout tutorial2Layout;

  @NonNull
  public final TextView tutorial2Text1;

  @NonNull
  public final TextView tutorial2Text2;

  private TutorialPage2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tutorial2Image, @NonNull LinearLayout tutorial2Layout,
      @NonNull TextView tutorial2Text1, @NonNull TextView tutorial2Text2) {
    this.rootView = rootView;
    this.tutorial2Image = tutorial2Image;
    this.tutorial2Layout = tutorial2Layout;
    this.tutorial2Text1 = tutorial2Text1;
    this.tutorial2Text2 = tutorial2Text2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the single addView below does the attaching when asked; a null parent
    // then throws NullPointerException.
    View root = inflater.inflate(R.layout.tutorial_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPage2Binding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the view that was not found.
    int id;
    // findViewById searches the root and its descendants, and the first null result breaks out
    // with id naming that view.
    missingId: {
      id = R.id.tutorial2_image;
      ImageView tutorial2Image = rootView.findViewById(id);
      if (tutorial2Image == null) {
        break missingId;
      }

      id = R.id.tutorial2_layout;
      LinearLayout tutorial2Layout = rootView.findViewById(id);
      if (tutorial2Layout == null) {
        break missingId;
      }

      id = R.id.tutorial2_text1;
      TextView tutorial2Text1 = rootView.findViewById(id);
      if (tutorial2Text1 == null) {
        break missingId;
      }

      id = R.id.tutorial2_text2;
      TextView tutorial2Text2 = rootView.findViewById(id);
      if (tutorial2Text2 == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // RelativeLayout shows up here as ClassCastException.
      return new TutorialPage2Binding((RelativeLayout) rootView, tutorial2Image, tutorial2Layout,
          tutorial2Text1, tutorial2Text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
