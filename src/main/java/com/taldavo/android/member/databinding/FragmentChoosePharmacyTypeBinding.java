/*
 * Wraps the fragment_choose_pharmacy_type layout, a ScrollView root holding three parallel groups:
 * home delivery, mail order and retail. Each group has a container, a logo ImageView, a text view
 * and a header text view, for twelve fields in all. inflate builds the tree from the layout and
 * passes it to bind; bind also accepts a tree inflated elsewhere. bind looks up the twelve
 * children in a fixed order and either returns an instance with every field non-null or throws,
 * naming the first id it could not find. The home-delivery container is typed ConstraintLayout,
 * while the other two containers are CardView.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class FragmentChoosePharmacyTypeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Unlike mailOrderCard and retailCard, this container is a ConstraintLayout, so
   * CardView-specific calls are not available on it.
   */
  @NonNull
  public final ConstraintLayout homeDeliveryCard;

  @NonNull
  public final ImageView homeDeliveryLogo;

  @NonNull
  public final TextView homeDeliveryText;

  @NonNull
  public final CardView mailOrderCard;

  @NonNull
  public final ImageView mailOrderLogo;

  @NonNull
  public final TextView mailOrderText;

  @NonNull
  public final CardView retailCard;

  @NonNull
  public final ImageView retailLogo;

  @NonNull
  public final TextView retailText;

  @NonNull
  public final TextView tvHomeDeliveryHeader;

  @NonNull
  public final TextView tvMailOrderHeader;

  @NonNull
  public final TextView tvRetailHeader;

  /**
   * Private, so only bind constructs an instance, and only after all twelve lookups succeed.
   */
  private FragmentChoosePharmacyTypeBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout homeDeliveryCard, @NonNull ImageView homeDeliveryLogo,
      @NonNull TextView homeDeliveryText, @NonNull CardView mailOrderCard,
      @NonNull ImageView mailOrderLogo, @NonNull TextView mailOrderText,
      @NonNull CardView retailCard, @NonNull ImageView retailLogo, @NonNull TextView retailText,
      @NonNull TextView tvHomeDeliveryHeader, @NonNull TextView tvMailOrderHeader,
      @NonNull TextView tvRetailHeader) {
    this.rootView = rootView;
    this.homeDeliveryCard = homeDeliveryCard;
    this.homeDeliveryLogo = homeDeliveryLogo;
    this.homeDeliveryText = homeDeliveryText;
    this.mailOrderCard = mailOrderCard;
    this.mailOrderLogo = mailOrderLogo;
    this.mailOrderText = mailOrderText;
    this.retailCard = retailCard;
    this.retailLogo = retailLogo;
    this.retailText = retailText;
    this.tvHomeDeliveryHeader = tvHomeDeliveryHeader;
    this.tvMailOrderHeader = tvMailOrderHeader;
    this.tvRetailHeader = tvRetailHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosePharmacyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosePharmacyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; it is attached manually next, so a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_choose_pharmacy_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoosePharmacyTypeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Lookups go group by group (card, logo, text), then the three headers at the end. If both
    // retailLogo and tv_home_delivery_header are missing, the error names R.id.retailLogo, because
    // the break at the first failure skips every later lookup.
    missingId: {
      id = R.id.homeDeliveryCard;
      // Each result is cast to the declared type at its assignment. A view with this id that is a
      // CardView instead of a ConstraintLayout throws ClassCastException rather than taking the
      // missing-view path.
      ConstraintLayout homeDeliveryCard = rootView.findViewById(id);
      if (homeDeliveryCard == null) {
        break missingId;
      }

      id = R.id.homeDeliveryLogo;
      ImageView homeDeliveryLogo = rootView.findViewById(id);
      if (homeDeliveryLogo == null) {
        break missingId;
      }

      id = R.id.homeDeliveryText;
      TextView homeDeliveryText = rootView.findViewById(id);
      if (homeDeliveryText == null) {
        break missingId;
      }

      id = R.id.mailOrderCard;
      // The mail-order container must be a CardView, unlike the ConstraintLayout expected for home
      // delivery.
      CardView mailOrderCard = rootView.findViewById(id);
      if (mailOrderCard == null) {
        break missingId;
      }

      id = R.id.mailOrderLogo;
      ImageView mailOrderLogo = rootView.findViewById(id);
      if (mailOrderLogo == null) {
        break missingId;
      }

      id = R.id.mailOrderText;
      TextView mailOrderText = rootView.findViewById(id);
      if (mailOrderText == null) {
        break missingId;
      }

      id = R.id.retailCard;
      CardView retailCard = rootView.findViewById(id);
      if (retailCard == null) {
        break missingId;
      }

      id = R.id.retailLogo;
      ImageView retailLogo = rootView.findViewById(id);
      if (retailLogo == null) {
        break missingId;
      }

      id = R.id.retailText;
      TextView retailText = rootView.findViewById(id);
      if (retailText == null) {
        break missingId;
      }

      // The headers are checked only after all nine group views are found, so a missing header is
      // reported only when every card, logo and text view is present.
      id = R.id.tv_home_delivery_header;
      TextView tvHomeDeliveryHeader = rootView.findViewById(id);
      if (tvHomeDeliveryHeader == null) {
        break missingId;
      }

      id = R.id.tv_mail_order_header;
      TextView tvMailOrderHeader = rootView.findViewById(id);
      if (tvMailOrderHeader == null) {
        break missingId;
      }

      id = R.id.tv_retail_header;
      TextView tvRetailHeader = rootView.findViewById(id);
      if (tvRetailHeader == null) {
        break missingId;
      }

      // The root itself must be a ScrollView; otherwise this cast throws ClassCastException after
      // all twelve lookups have passed.
      return new FragmentChoosePharmacyTypeBinding((ScrollView) rootView, homeDeliveryCard,
          homeDeliveryLogo, homeDeliveryText, mailOrderCard, mailOrderLogo, mailOrderText,
          retailCard, retailLogo, retailText, tvHomeDeliveryHeader, tvMailOrderHeader,
          tvRetailHeader);
    }
    // The message carries the resource entry name of the last id assigned, such as one ending in
    // "id/tv_retail_header" when only that header is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
