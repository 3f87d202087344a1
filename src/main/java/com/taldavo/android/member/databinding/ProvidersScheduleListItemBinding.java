/*
 * Binds the schedule list item layout, which has twelve views under a LinearLayout root. They are
 * the provider image, name and type, the practice name, the appointment availability text, an
 * availability grid, a divider, an inner item layout, and a visit cost area made of a
 * RelativeLayout, a ProgressBar and two TextViews. Inflation runs through bind, which resolves the
 * twelve ids in a fixed order and throws on the first absent one with its resource name, so any
 * returned binding has every field set. Several ids, such as
 * practice_providers_list_item_provider_name, also appear in ProvidersAvailableListItemBinding,
 * and since an R id belongs to a name, one id finds the matching view in either layout.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.NonScrollGridView;

public final class ProvidersScheduleListItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View practiceProviderListProviderDivider;

  @NonNull
  public final NonScrollGridView practiceProvidersAvailabilityGrid;

  @NonNull
  public final LinearLayout practiceProvidersListItemLayout;

  @NonNull
  public final TextView practiceProvidersListItemPracticeName;

  @NonNull
  public final TextView practiceProvidersListItemProviderApptAvailability;

  @NonNull
  public final ImageView practiceProvidersListItemProviderImage;

  @NonNull
  public final TextView practiceProvidersListItemProviderName;

  @NonNull
  public final TextView practiceProvidersListItemProviderType;

  @NonNull
  public final TextView practiceProvidersListItemVisitCopayText;

  @NonNull
  public final RelativeLayout practiceProvidersListItemVisitCostLayout;

  @NonNull
  public final ProgressBar practiceProvidersListItemVisitCostProgressbar;

  @NonNull
  public final TextView practiceProvidersListItemVisitCostText;

  /**
   * Private and reached only from bind after all twelve lookups succeed, so no field is ever null.
   */
  private ProvidersScheduleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View practiceProviderListProviderDivider,
      @NonNull NonScrollGridView practiceProvidersAvailabilityGrid,
      @NonNull LinearLayout practiceProvidersListItemLayout,
      @NonNull TextView practiceProvidersListItemPracticeName,
      @NonNull TextView practiceProvidersListItemProviderApptAvailability,
      @NonNull ImageView practiceProvidersListItemProviderImage,
      @NonNull TextView practiceProvidersListItemProviderName,
      @NonNull TextView practiceProvidersListItemProviderType,
      @NonNull TextView practiceProvidersListItemVisitCopayText,
      @NonNull RelativeLayout practiceProvidersListItemVisitCostLayout,
      @NonNull ProgressBar practiceProvidersListItemVisitCostProgressbar,
      @NonNull TextView practiceProvidersListItemVisitCostText) {
    this.rootView = rootView;
    this.practiceProviderListProviderDivider = practiceProviderListProviderDivider;
    this.practiceProvidersAvailabilityGrid = practiceProvidersAvailabilityGrid;
    this.practiceProvidersListItemLayout = practiceProvidersListItemLayout;
    this.practiceProvidersListItemPracticeName = practiceProvidersListItemPracticeName;
    this.practiceProvidersListItemProviderApptAvailability = practiceProvidersListItemProviderApptAvailability;
    this.practiceProvidersListItemProviderImage = practiceProvidersListItemProviderImage;
    this.practiceProvidersListItemProviderName = practiceProvidersListItemProviderName;
    this.practiceProvidersListItemProviderType = practiceProvidersListItemProviderType;
    this.practiceProvidersListItemVisitCopayText = practiceProvidersListItemVisitCopayText;
    this.practiceProvidersListItemVisitCostLayout = practiceProvidersListItemVisitCostLayout;
    this.practiceProvidersListItemVisitCostProgressbar = practiceProvidersListItemVisitCostProgressbar;
    this.practiceProvidersListItemVisitCostText = practiceProvidersListItemVisitCostText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvidersScheduleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_* attributes unapplied; pass the list's
    // parent through the three-argument form when it is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvidersScheduleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches manually below, so bind sees the item's own root rather than the
    // parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.providers_schedule_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvidersScheduleListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The twelve lookups run in field order. With all the others present but
    // visit_cost_progressbar absent, the first ten succeed and id is left at
    // R.id.practice_providers_list_item_visit_cost_progressbar. The message names that id, and
    // visit_cost_text is never searched.
    missingId: {
      id = R.id.practice_provider_list_provider_divider;
      View practiceProviderListProviderDivider = rootView.findViewById(id);
      if (practiceProviderListProviderDivider == null) {
        break missingId;
      }

      id = R.id.practice_providers_availability_grid;
      // The assignment casts the found view to the app's NonScrollGridView, so a plain GridView at
      // this id would throw ClassCastException here rather than break out.
      NonScrollGridView practiceProvidersAvailabilityGrid = rootView.findViewById(id);
      if (practiceProvidersAvailabilityGrid == null) {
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

      id = R.id.practice_providers_list_item_provider_appt_availability;
      TextView practiceProvidersListItemProviderApptAvailability = rootView.findViewById(id);
      if (practiceProvidersListItemProviderApptAvailability == null) {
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

      id = R.id.practice_providers_list_item_visit_copay_text;
      TextView practiceProvidersListItemVisitCopayText = rootView.findViewById(id);
      if (practiceProvidersListItemVisitCopayText == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_visit_cost_layout;
      // findViewById searches every descendant, so this RelativeLayout is found at any depth and
      // need not be a direct child of the root.
      RelativeLayout practiceProvidersListItemVisitCostLayout = rootView.findViewById(id);
      if (practiceProvidersListItemVisitCostLayout == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_visit_cost_progressbar;
      ProgressBar practiceProvidersListItemVisitCostProgressbar = rootView.findViewById(id);
      if (practiceProvidersListItemVisitCostProgressbar == null) {
        break missingId;
      }

      id = R.id.practice_providers_list_item_visit_cost_text;
      TextView practiceProvidersListItemVisitCostText = rootView.findViewById(id);
      if (practiceProvidersListItemVisitCostText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; another type throws
      // ClassCastException even with all twelve children found.
      return new ProvidersScheduleListItemBinding((LinearLayout) rootView,
          practiceProviderListProviderDivider, practiceProvidersAvailabilityGrid,
          practiceProvidersListItemLayout, practiceProvidersListItemPracticeName,
          practiceProvidersListItemProviderApptAvailability, practiceProvidersListItemProviderImage,
          practiceProvidersListItemProviderName, practiceProvidersListItemProviderType,
          practiceProvidersListItemVisitCopayText, practiceProvidersListItemVisitCostLayout,
          practiceProvidersListItemVisitCostProgressbar, practiceProvidersListItemVisitCostText);
    }
    // Turns the stored numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so adapters using this binding never receive one with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
