/*
 * Holds direct references to the views of the providers_available_list_item layout, so callers can
 * reach them without repeated lookups. Both inflate overloads end in bind. It looks up eight views
 * by id in a fixed order, stops at the first one that is absent and throws with that id's resource
 * name. When all eight are found, it wraps them with the root in one instance whose fields never
 * change. The root must itself be a LinearLayout, because bind casts it before building the
 * instance.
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

public final class ProvidersAvailableListItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View practiceProviderListProviderDivider;

  @NonNull
  public final LinearLayout practiceProvidersListItemLayout;

  @NonNull
  public final TextView practiceProvidersListItemPracticeName;

  @NonNull
  public final TextView practiceProvidersListItemProviderAvailability;

  @NonNull
  public final ImageView practiceProvidersListItemProviderAvailabilityIcon;

  @NonNull
  public final ImageView practiceProvidersListItemProviderImage;

  @NonNull
  public final TextView practiceProvidersListItemProviderName;

  @NonNull
  public final TextView practiceProvidersListItemProviderType;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private ProvidersAvailableListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View practiceProviderListProviderDivider,
      @NonNull LinearLayout practiceProvidersListItemLayout,
      @NonNull TextView practiceProvidersListItemPracticeName,
      @NonNull TextView practiceProvidersListItemProviderAvailability,
      @NonNull ImageView practiceProvidersListItemProviderAvailabilityIcon,
      @NonNull ImageView practiceProvidersListItemProviderImage,
      @NonNull TextView practiceProvidersListItemProviderName,
      @NonNull TextView practiceProvidersListItemProviderType) {
    this.rootView = rootView;
    this.practiceProviderListProviderDivider = practiceProviderListProviderDivider;
    this.practiceProvidersListItemLayout = practiceProvidersListItemLayout;
    this.practiceProvidersListItemPracticeName = practiceProvidersListItemPracticeName;
    this.practiceProvidersListItemProviderAvailability = practiceProvidersListItemProviderAvailability;
    this.practiceProvidersListItemProviderAvailabilityIcon = practiceProvidersListItemProviderAvailabilityIcon;
    this.practiceProvidersListItemProviderImage = practiceProvidersListItemProviderImage;
    this.practiceProvidersListItemProviderName = practiceProvidersListItemProviderName;
    this.practiceProvidersListItemProviderType = practiceProvidersListItemProviderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvidersAvailableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no LayoutParams from a
    // container; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvidersAvailableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view itself below, so root is the inflated layout and not
    // the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.providers_available_list_item, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvidersAvailableListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break skips the return and lands on the throw below, with id still holding the lookup
    // that failed. For example, if the divider is found but the item layout is not, id equals
    // R.id.practice_providers_list_item_layout, that name appears in the message, and the six
    // later lookups never run.
    missingId: {
      id = R.id.practice_provider_list_provider_divider;
      View practiceProviderListProviderDivider = rootView.findViewById(id);
      if (practiceProviderListProviderDivider == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_layout;
      LinearLayout practiceProvidersListItemLayout = rootView.findViewById(id);
      if (practiceProvidersListItemLayout == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_practice_name;
      TextView practiceProvidersListItemPracticeName = rootView.findViewById(id);
      if (practiceProvidersListItemPracticeName == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_provider_availability;
      TextView practiceProvidersListItemProviderAvailability = rootView.findViewById(id);
      if (practiceProvidersListItemProviderAvailability == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_provider_availability_icon;
      ImageView practiceProvidersListItemProviderAvailabilityIcon = rootView.findViewById(id);
      if (practiceProvidersListItemProviderAvailabilityIcon == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_provider_image;
      ImageView practiceProvidersListItemProviderImage = rootView.findViewById(id);
      if (practiceProvidersListItemProviderImage == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_provider_name;
      TextView practiceProvidersListItemProviderName = rootView.findViewById(id);
      if (practiceProvidersListItemProviderName == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_provider_type;
      TextView practiceProvidersListItemProviderType = rootView.findViewById(id);
      if (practiceProvidersListItemProviderType == null) {
        break missingId;
      }

      // The cast assumes the root view itself is a LinearLayout; any other root type throws
      // ClassCastException here even when all eight children exist.
      return new ProvidersAvailableListItemBinding((LinearLayout) rootView,
          practiceProviderListProviderDivider, practiceProvidersListItemLayout,
          practiceProvidersListItemPracticeName, practiceProvidersListItemProviderAvailability,
          practiceProvidersListItemProviderAvailabilityIcon, practiceProvidersListItemProviderImage,
          practiceProvidersListItemProviderName, practiceProvidersListItemProviderType);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the id as it is written in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null, so no caller ever holds a binding with an absent
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
