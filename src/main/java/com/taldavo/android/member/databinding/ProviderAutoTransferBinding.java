/*
 * Binds the provider_auto_transfer layout, a ScrollView showing a provider's name, specialty, an
 * image in a wrapper, a rating bar and explanatory texts, plus accept, decline and stop-asking
 * controls. inflate creates the view tree and gives its root to bind, which resolves the ten
 * children by ID in field order and builds the holder. Any missing child aborts with a
 * NullPointerException naming that ID. No state is kept beyond the final view references, so a
 * binding stays tied to the one tree it was made from.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProviderAutoTransferBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(); the root is not among the public view fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button providerTransferAccept;

  @NonNull
  public final TextView providerTransferDecline;

  @NonNull
  public final TextView providerTransferFirstNameLastName;

  @NonNull
  public final ImageView providerTransferImage;

  @NonNull
  public final LinearLayout providerTransferImageWrapper;

  @NonNull
  public final TextView providerTransferMainText;

  @NonNull
  public final TextView providerTransferOriginalUnavailable;

  /**
   * Holds the rating widget as found; the binding sets no rating or value of its own.
   */
  @NonNull
  public final RatingBar providerTransferRatingBar;

  @NonNull
  public final TextView providerTransferSpecialty;

  @NonNull
  public final TextView providerTransferStopAsking;

  private ProviderAutoTransferBinding(@NonNull ScrollView rootView,
      @NonNull Button providerTransferAccept, @NonNull TextView providerTransferDecline,
      @NonNull TextView providerTransferFirstNameLastName, @NonNull ImageView providerTransferImage,
      @NonNull LinearLayout providerTransferImageWrapper,
      @NonNull TextView providerTransferMainText,
      @NonNull TextView providerTransferOriginalUnavailable,
      @NonNull RatingBar providerTransferRatingBar, @NonNull TextView providerTransferSpecialty,
      @NonNull TextView providerTransferStopAsking) {
    this.rootView = rootView;
    this.providerTransferAccept = providerTransferAccept;
    this.providerTransferDecline = providerTransferDecline;
    this.providerTransferFirstNameLastName = providerTransferFirstNameLastName;
    this.providerTransferImage = providerTransferImage;
    this.providerTransferImageWrapper = providerTransferImageWrapper;
    this.providerTransferMainText = providerTransferMainText;
    this.providerTransferOriginalUnavailable = providerTransferOriginalUnavailable;
    this.providerTransferRatingBar = providerTransferRatingBar;
    this.providerTransferSpecialty = providerTransferSpecialty;
    this.providerTransferStopAsking = providerTransferStopAsking;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderAutoTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderAutoTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards hands bind the layout root itself;
    // inflating with attach true would return the parent instead, which the ScrollView cast and
    // the lookups do not expect.
    View root = inflater.inflate(R.layout.provider_auto_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderAutoTransferBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    missingId: {
      // Ten lookups each set id first, and a break from any of them carries that id past the
      // return to the throw. Example: if the first seven views are found but
      // provider_transfer_ratingBar is absent, id equals R.id.provider_transfer_ratingBar and the
      // exception message ends with its resource name.
      id = R.id.provider_transfer_accept;
      Button providerTransferAccept = rootView.findViewById(id);
      if (providerTransferAccept == null) {
        break missingId;
      }

      id = R.id.provider_transfer_decline;
      TextView providerTransferDecline = rootView.findViewById(id);
      if (providerTransferDecline == null) {
        break missingId;
      }

      id = R.id.provider_transfer_first_name_last_name;
      TextView providerTransferFirstNameLastName = rootView.findViewById(id);
      if (providerTransferFirstNameLastName == null) {
        break missingId;
      }

      id = R.id.provider_transfer_image;
      ImageView providerTransferImage = rootView.findViewById(id);
      if (providerTransferImage == null) {
        break missingId;
      }

      id = R.id.provider_transfer_image_wrapper;
      LinearLayout providerTransferImageWrapper = rootView.findViewById(id);
      if (providerTransferImageWrapper == null) {
        break missingId;
      }

      id = R.id.provider_transfer_main_text;
      TextView providerTransferMainText = rootView.findViewById(id);
      if (providerTransferMainText == null) {
        break missingId;
      }

      id = R.id.provider_transfer_original_unavailable;
      TextView providerTransferOriginalUnavailable = rootView.findViewById(id);
      if (providerTransferOriginalUnavailable == null) {
        break missingId;
      }

      id = R.id.provider_transfer_ratingBar;
      RatingBar providerTransferRatingBar = rootView.findViewById(id);
      if (providerTransferRatingBar == null) {
        break missingId;
      }

      id = R.id.provider_transfer_specialty;
      TextView providerTransferSpecialty = rootView.findViewById(id);
      if (providerTransferSpecialty == null) {
        break missingId;
      }

      id = R.id.provider_transfer_stop_asking;
      TextView providerTransferStopAsking = rootView.findViewById(id);
      if (providerTransferStopAsking == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of the wrong type is noticed only after all ten
      // children were found. It then fails with ClassCastException rather than the missing-view
      // message.
      return new ProviderAutoTransferBinding((ScrollView) rootView, providerTransferAccept,
          providerTransferDecline, providerTransferFirstNameLastName, providerTransferImage,
          providerTransferImageWrapper, providerTransferMainText, providerTransferOriginalUnavailable,
          providerTransferRatingBar, providerTransferSpecialty, providerTransferStopAsking);
    }
    // The name comes from the root's Resources, so the message reads as package:id/name rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
