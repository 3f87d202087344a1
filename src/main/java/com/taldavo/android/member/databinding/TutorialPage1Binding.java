/*
 * Binds the first tutorial page: an image, an inner linear layout and two text views under a
 * RelativeLayout root. bind looks the four children up by ID and exposes the root twice, through
 * getRoot and as RelativeLayout1. The inflate overloads create the tree and delegate to bind.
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

public final class TutorialPage1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not a separate child.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ImageView tutorial1Image;

  @NonNull
  public final LinearLayout tutorial1Layout;

  @NonNull
  public final TextView tutorial1Text1;

  @NonNull
  public final TextView tutorial1Text2;

  private TutorialPage1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ImageView tutorial1Image,
      @NonNull LinearLayout tutorial1Layout, @NonNull TextView tutorial1Text1,
      @NonNull TextView tutorial1Text2) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.tutorial1Image = tutorial1Image;
    this.tutorial1Layout = tutorial1Layout;
    this.tutorial1Text1 = tutorial1Text1;
    this.tutorial1Text2 = tutorial1Text2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tutorial_page_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPage1Binding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the view that was not found.
    int id;
    missingId: {
      // Cast before the lookups, so a wrong root type surfaces as ClassCastException and never
      // reaches the missing-ID report.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.tutorial1_image;
      ImageView tutorial1Image = rootView.findViewById(id);
      if (tutorial1Image == null) {
        break missingId;
      }

      id = R.id.tutorial1_layout;
      LinearLayout tutorial1Layout = rootView.findViewById(id);
      if (tutorial1Layout == null) {
        break missingId;
      }

      // The two text views are looked up separately; if tutorial1_text1 is found but
      // tutorial1_text2 is not, id ends as R.id.tutorial1_text2 and that name is reported.
      id = R.id.tutorial1_text1;
      TextView tutorial1Text1 = rootView.findViewById(id);
      if (tutorial1Text1 == null) {
        break missingId;
      }

      id = R.id.tutorial1_text2;
      TextView tutorial1Text2 = rootView.findViewById(id);
      if (tutorial1Text2 == null) {
        break missingId;
      }

      return new TutorialPage1Binding((RelativeLayout) rootView, RelativeLayout1, tutorial1Image,
          tutorial1Layout, tutorial1Text1, tutorial1Text2);
    }
    // Turns the last attempted id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
