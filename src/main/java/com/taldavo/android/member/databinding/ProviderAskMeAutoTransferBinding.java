/*
 * Binds the provider_ask_me_auto_transfer layout, a ScrollView holding a title, main text, an
 * image, an accept button and two text views for declining or stopping the prompt. inflate builds
 * the tree and hands its root to bind, which casts the root and looks up the six children by ID.
 * The resulting object exposes them as public fields and the root through getRoot(); askMeTransfer
 * and the private root hold the same ScrollView.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProviderAskMeAutoTransferBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView, taken from the cast in bind rather than from a child lookup.
   */
  @NonNull
  public final ScrollView askMeTransfer;

  @NonNull
  public final Button providerTransferAccept;

  @NonNull
  public final TextView providerTransferDecline;

  @NonNull
  public final ImageView providerTransferImage;

  @NonNull
  public final TextView providerTransferMainText;

  @NonNull
  public final TextView providerTransferStopAsking;

  @NonNull
  public final TextView providerTransferTitleText;

  private ProviderAskMeAutoTransferBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView askMeTransfer, @NonNull Button providerTransferAccept,
      @NonNull TextView providerTransferDecline, @NonNull ImageView providerTransferImage,
      @NonNull TextView providerTransferMainText, @NonNull TextView providerTransferStopAsking,
      @NonNull TextView providerTransferTitleText) {
    this.rootView = rootView;
    this.askMeTransfer = askMeTransfer;
    this.providerTransferAccept = providerTransferAccept;
    this.providerTransferDecline = providerTransferDecline;
    this.providerTransferImage = providerTransferImage;
    this.providerTransferMainText = providerTransferMainText;
    this.providerTransferStopAsking = providerTransferStopAsking;
    this.providerTransferTitleText = providerTransferTitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderAskMeAutoTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderAskMeAutoTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.provider_ask_me_auto_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderAskMeAutoTransferBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    missingId: {
      // This cast happens before any ID is set, so a root that is not a ScrollView fails with
      // ClassCastException rather than the missing-view message, and a null root fails at the
      // first findViewById.
      ScrollView askMeTransfer = (ScrollView) rootView;

      // Each id assignment precedes its lookup, so breaking out leaves id on the failing view; if
      // accept and decline exist but the image does not, the message names
      // provider_transfer_image.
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

      id = R.id.provider_transfer_image;
      ImageView providerTransferImage = rootView.findViewById(id);
      if (providerTransferImage == null) {
        break missingId;
      }

      id = R.id.provider_transfer_main_text;
      TextView providerTransferMainText = rootView.findViewById(id);
      if (providerTransferMainText == null) {
        break missingId;
      }

      id = R.id.provider_transfer_stop_asking;
      TextView providerTransferStopAsking = rootView.findViewById(id);
      if (providerTransferStopAsking == null) {
        break missingId;
      }

      id = R.id.provider_transfer_title_text;
      TextView providerTransferTitleText = rootView.findViewById(id);
      if (providerTransferTitleText == null) {
        break missingId;
      }

      return new ProviderAskMeAutoTransferBinding((ScrollView) rootView, askMeTransfer,
          providerTransferAccept, providerTransferDecline, providerTransferImage,
          providerTransferMainText, providerTransferStopAsking, providerTransferTitleText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
