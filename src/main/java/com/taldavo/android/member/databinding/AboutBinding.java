package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutTaldavoCopyright;

  @NonNull
  public final TextView aboutVersionText;

  @NonNull
  public final ImageView uracAccreditationImage;

  private AboutBinding(@NonNull ScrollView rootView,
      @NonNull TextView aboutTaldavoCopyright, @NonNull TextView aboutVersionText,
      @NonNull ImageView uracAccreditationImage) {
    this.rootView = rootView;
    this.aboutTaldavoCopyright = aboutTaldavoCopyright;
    this.aboutVersionText = aboutVersionText;
    this.uracAccreditationImage = uracAccreditationImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false but passes parent so its layout params apply. When
    // attachToParent is true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The block is left at the first view not found, with id still holding that view's id, so the
    // exception below names exactly the missing one.
    missingId: {
      id = R.id.about_taldavo_copyright;
      TextView aboutTaldavoCopyright = rootView.findViewById(id);
      if (aboutTaldavoCopyright == null) {
        break missingId;
      }

      id = R.id.about_version_text;
      TextView aboutVersionText = rootView.findViewById(id);
      if (aboutVersionText == null) {
        break missingId;
      }

      id = R.id.urac_accreditation_image;
      ImageView uracAccreditationImage = rootView.findViewById(id);
      if (uracAccreditationImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new AboutBinding((ScrollView) rootView, aboutTaldavoCopyright, aboutVersionText,
          uracAccreditationImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
