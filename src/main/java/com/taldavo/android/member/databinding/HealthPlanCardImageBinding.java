/*
 * Binds the health plan card image layout, a LinearLayout root holding one ImageView, into a
 * holder whose cardImage field callers use directly. Both inflate overloads end in bind, which
 * finds the image by id or throws with its resource name.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class HealthPlanCardImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  private HealthPlanCardImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage) {
    this.rootView = rootView;
    this.cardImage = cardImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthPlanCardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthPlanCardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens below and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.health_plan_card_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthPlanCardImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.card_image;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root has
      // another type, even though card_image was found.
      return new HealthPlanCardImageBinding((LinearLayout) rootView, cardImage);
    }
    // Reached only when card_image is absent, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
