/*
 * Binds the payment_information_fragment tree to typed final fields: a LinearLayout root holding
 * credit-card text, image, label, layout and separator views. inflate creates the tree and passes
 * it to bind, and bind can also be used on a tree built elsewhere. bind resolves ten ids in a
 * fixed order and stops at the first missing one. It reports that id's resource name in a
 * NullPointerException, so a returned binding never has a null field.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PaymentInformationFragmentBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptDeclineExtensionText;

  @NonNull
  public final TextView addCreditCard;

  @NonNull
  public final ImageView ccImage;

  @NonNull
  public final TextView ccInfoLabel;

  @NonNull
  public final LinearLayout ccInfoLayout;

  @NonNull
  public final TextView ccText;

  @NonNull
  public final TextView creditCardAdditionalText;

  @NonNull
  public final TextView creditCardExpired;

  @NonNull
  public final LinearLayout creditCardLayout;

  /**
   * Typed as plain View, so only the base View API is available through this field. bind only
   * requires that some view with creditCard_separator exists.
   */
  @NonNull
  public final View creditCardSeparator;

  private PaymentInformationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acceptDeclineExtensionText, @NonNull TextView addCreditCard,
      @NonNull ImageView ccImage, @NonNull TextView ccInfoLabel, @NonNull LinearLayout ccInfoLayout,
      @NonNull TextView ccText, @NonNull TextView creditCardAdditionalText,
      @NonNull TextView creditCardExpired, @NonNull LinearLayout creditCardLayout,
      @NonNull View creditCardSeparator) {
    this.rootView = rootView;
    this.acceptDeclineExtensionText = acceptDeclineExtensionText;
    this.addCreditCard = addCreditCard;
    this.ccImage = ccImage;
    this.ccInfoLabel = ccInfoLabel;
    this.ccInfoLayout = ccInfoLayout;
    this.ccText = ccText;
    this.creditCardAdditionalText = creditCardAdditionalText;
    this.creditCardExpired = creditCardExpired;
    this.creditCardLayout = creditCardLayout;
    this.creditCardSeparator = creditCardSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentInformationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentInformationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the root rather than the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.payment_information_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentInformationFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this block with id still set to the failed id, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.acceptDeclineExtensionText;
      // findViewById searches rootView and its descendants. Its result is cast to the declared
      // type on assignment, so a view with this id but a different class throws ClassCastException
      // instead of taking the missing-id path.
      TextView acceptDeclineExtensionText = rootView.findViewById(id);
      if (acceptDeclineExtensionText == null) {
        break missingId;
      }

      id = R.id.addCreditCard;
      TextView addCreditCard = rootView.findViewById(id);
      if (addCreditCard == null) {
        break missingId;
      }

      id = R.id.ccImage;
      ImageView ccImage = rootView.findViewById(id);
      if (ccImage == null) {
        break missingId;
      }

      id = R.id.ccInfoLabel;
      TextView ccInfoLabel = rootView.findViewById(id);
      if (ccInfoLabel == null) {
        break missingId;
      }

      id = R.id.ccInfoLayout;
      LinearLayout ccInfoLayout = rootView.findViewById(id);
      if (ccInfoLayout == null) {
        break missingId;
      }

      id = R.id.ccText;
      TextView ccText = rootView.findViewById(id);
      if (ccText == null) {
        break missingId;
      }

      id = R.id.creditCardAdditionalText;
      TextView creditCardAdditionalText = rootView.findViewById(id);
      if (creditCardAdditionalText == null) {
        break missingId;
      }

      id = R.id.creditCardExpired;
      TextView creditCardExpired = rootView.findViewById(id);
      if (creditCardExpired == null) {
        break missingId;
      }

      // Each id must match the layout exactly as written, whether snake_case or camelCase.
      // Otherwise the lookup returns null and bind throws.
      id = R.id.credit_card_layout;
      LinearLayout creditCardLayout = rootView.findViewById(id);
      if (creditCardLayout == null) {
        break missingId;
      }

      id = R.id.creditCard_separator;
      View creditCardSeparator = rootView.findViewById(id);
      if (creditCardSeparator == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new PaymentInformationFragmentBinding((LinearLayout) rootView,
          acceptDeclineExtensionText, addCreditCard, ccImage, ccInfoLabel, ccInfoLayout, ccText,
          creditCardAdditionalText, creditCardExpired, creditCardLayout, creditCardSeparator);
    }
    // Only a break reaches here, and id holds the first id in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
