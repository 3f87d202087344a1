/*
 * Binds the layout for a dialog with a LinearLayout root holding two CustomRatingBar widgets, a
 * Button, a LinearLayout and a TextView. The inflate overloads inflate that layout and pass it to
 * bind. bind resolves the five child views in a fixed order and either builds a binding with every
 * field non-null or throws, so code holding a binding never sees a null field.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.util.CustomRatingBar;

public final class ConsumerRatingsDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRatingBar consumerRatingbarEngagement;

  @NonNull
  public final CustomRatingBar consumerRatingbarProvider;

  @NonNull
  public final Button consumerRatingsButtonOk;

  @NonNull
  public final LinearLayout consumerRatingsButtons;

  @NonNull
  public final TextView consumerRatingsProviderLabel;

  private ConsumerRatingsDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRatingBar consumerRatingbarEngagement,
      @NonNull CustomRatingBar consumerRatingbarProvider, @NonNull Button consumerRatingsButtonOk,
      @NonNull LinearLayout consumerRatingsButtons,
      @NonNull TextView consumerRatingsProviderLabel) {
    this.rootView = rootView;
    this.consumerRatingbarEngagement = consumerRatingbarEngagement;
    this.consumerRatingbarProvider = consumerRatingbarProvider;
    this.consumerRatingsButtonOk = consumerRatingsButtonOk;
    this.consumerRatingsButtons = consumerRatingsButtons;
    this.consumerRatingsProviderLabel = consumerRatingsProviderLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumerRatingsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumerRatingsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and the manual addView runs only when asked, so
    // the returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.consumer_ratings_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumerRatingsDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.consumer_ratingbar_engagement;
      // Lookups run in this order. The first null breaks out with id left at that view's id, so
      // when an earlier view is also absent, a later missing view is not reported.
      CustomRatingBar consumerRatingbarEngagement = (CustomRatingBar) rootView.findViewById(id);
      if (consumerRatingbarEngagement == null) {
        break missingId;
      }

      id = R.id.consumer_ratingbar_provider;
      CustomRatingBar consumerRatingbarProvider = (CustomRatingBar) rootView.findViewById(id);
      if (consumerRatingbarProvider == null) {
        break missingId;
      }

      id = R.id.consumer_ratings_button_ok;
      Button consumerRatingsButtonOk = (Button) rootView.findViewById(id);
      if (consumerRatingsButtonOk == null) {
        break missingId;
      }

      id = R.id.consumer_ratings_buttons;
      LinearLayout consumerRatingsButtons = (LinearLayout) rootView.findViewById(id);
      if (consumerRatingsButtons == null) {
        break missingId;
      }

      id = R.id.consumer_ratings_provider_label;
      TextView consumerRatingsProviderLabel = (TextView) rootView.findViewById(id);
      if (consumerRatingsProviderLabel == null) {
        break missingId;
      }

      // Reaching here means all five lookups succeeded. The root cast requires the layout root to
      // be a LinearLayout, otherwise it throws ClassCastException.
      return new ConsumerRatingsDialogFragmentBinding((LinearLayout) rootView,
          consumerRatingbarEngagement, consumerRatingbarProvider, consumerRatingsButtonOk,
          consumerRatingsButtons, consumerRatingsProviderLabel);
    }
    // The exception type is NullPointerException even though nothing is dereferenced, so callers
    // that handle a missing-view failure must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
