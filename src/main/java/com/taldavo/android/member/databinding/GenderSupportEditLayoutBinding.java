/*
 * Gives typed access to the views of a gender and biological sex editing layout: two spinners,
 * their titles, an info text and the LinearLayout that groups the gender identity part. inflate
 * creates the tree from the layout resource and passes its root to bind, which finds the six
 * children by id in a fixed order and casts each to its field type. The first missing id ends the
 * lookups, and bind throws a NullPointerException with that view's resource name; otherwise every
 * field is non-null.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class GenderSupportEditLayoutBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView biologicalSexInfoText;

  @NonNull
  public final Spinner biologicalSexSpinner;

  @NonNull
  public final TextView biologicalSexTitle;

  /**
   * A LinearLayout separate from the root; bind casts what it finds under genderIdentityLayout, so
   * that element must be a LinearLayout too.
   */
  @NonNull
  public final LinearLayout genderIdentityLayout;

  @NonNull
  public final TextView genderIdentityTitle;

  @NonNull
  public final Spinner genderSpinner;

  /**
   * Called only from bind, after all six lookups succeeded.
   */
  private GenderSupportEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView biologicalSexInfoText, @NonNull Spinner biologicalSexSpinner,
      @NonNull TextView biologicalSexTitle, @NonNull LinearLayout genderIdentityLayout,
      @NonNull TextView genderIdentityTitle, @NonNull Spinner genderSpinner) {
    this.rootView = rootView;
    this.biologicalSexInfoText = biologicalSexInfoText;
    this.biologicalSexSpinner = biologicalSexSpinner;
    this.biologicalSexTitle = biologicalSexTitle;
    this.genderIdentityLayout = genderIdentityLayout;
    this.genderIdentityTitle = genderIdentityTitle;
    this.genderSpinner = genderSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderSupportEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderSupportEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it; addView below does the adding and needs a non-null parent.
    View root = inflater.inflate(R.layout.gender_support_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderSupportEditLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If genderSpinner is the only absent view, the first five lookups succeed, id is left at
    // R.id.genderSpinner, and the exception names that view.
    missingId: {
      id = R.id.biologicalSexInfoText;
      TextView biologicalSexInfoText = (TextView) rootView.findViewById(id);
      if (biologicalSexInfoText == null) {
        break missingId;
      }

      id = R.id.biologicalSexSpinner;
      Spinner biologicalSexSpinner = (Spinner) rootView.findViewById(id);
      if (biologicalSexSpinner == null) {
        break missingId;
      }

      id = R.id.biologicalSexTitle;
      TextView biologicalSexTitle = (TextView) rootView.findViewById(id);
      if (biologicalSexTitle == null) {
        break missingId;
      }

      id = R.id.genderIdentityLayout;
      LinearLayout genderIdentityLayout = (LinearLayout) rootView.findViewById(id);
      if (genderIdentityLayout == null) {
        break missingId;
      }

      id = R.id.genderIdentityTitle;
      TextView genderIdentityTitle = (TextView) rootView.findViewById(id);
      if (genderIdentityTitle == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      Spinner genderSpinner = (Spinner) rootView.findViewById(id);
      if (genderSpinner == null) {
        break missingId;
      }

      // Reached only with all six views found; the root cast throws ClassCastException if the top
      // element is not a LinearLayout.
      return new GenderSupportEditLayoutBinding((LinearLayout) rootView, biologicalSexInfoText,
          biologicalSexSpinner, biologicalSexTitle, genderIdentityLayout, genderIdentityTitle,
          genderSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
