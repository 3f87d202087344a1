/*
 * Wraps the first_available_fragment view tree: a LinearLayout root holding a divider, a
 * get-started button and two text views, all found by id. inflate builds the view tree, and bind
 * looks each view up in a fixed order. It returns a binding only when all four are present and
 * otherwise throws with the first missing view's resource name.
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

/**
 * A view binding class for the layout resource R.layout.first_available_fragment
 */
public final class FirstAvailableFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View firstAvailableBannerTopDivider;

  @NonNull
  public final Button practiceProvidersGetStartedBtn;

  @NonNull
  public final TextView practiceProvidersSeeProviderSubtext;

  @NonNull
  public final TextView practiceProvidersSeeProviderText;

  private FirstAvailableFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View firstAvailableBannerTopDivider,
      @NonNull Button practiceProvidersGetStartedBtn,
      @NonNull TextView practiceProvidersSeeProviderSubtext,
      @NonNull TextView practiceProvidersSeeProviderText) {
    this.rootView = rootView;
    this.firstAvailableBannerTopDivider = firstAvailableBannerTopDivider;
    this.practiceProvidersGetStartedBtn = practiceProvidersGetStartedBtn;
    this.practiceProvidersSeeProviderSubtext = practiceProvidersSeeProviderSubtext;
    this.practiceProvidersSeeProviderText = practiceProvidersSeeProviderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstAvailableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstAvailableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which is what bind expects.
    // Adding it to the parent afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.first_available_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstAvailableFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The lookups run divider, button, subtext, text. The first null breaks out here, so the
    // message names that view and no later lookup happens.
    missingId: {
      id = R.id.first_available_banner_top_divider;
      View firstAvailableBannerTopDivider = rootView.findViewById(id);
      if (firstAvailableBannerTopDivider == null) {
        break missingId;
      }

      id = R.id.practice_providers_get_started_btn;
      Button practiceProvidersGetStartedBtn = rootView.findViewById(id);
      if (practiceProvidersGetStartedBtn == null) {
        break missingId;
      }

      id = R.id.practice_providers_see_provider_subtext;
      TextView practiceProvidersSeeProviderSubtext = rootView.findViewById(id);
      if (practiceProvidersSeeProviderSubtext == null) {
        break missingId;
      }

      id = R.id.practice_providers_see_provider_text;
      TextView practiceProvidersSeeProviderText = rootView.findViewById(id);
      if (practiceProvidersSeeProviderText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a root of another type throws ClassCastException
      // even when every child was found.
      return new FirstAvailableFragmentBinding((LinearLayout) rootView,
          firstAvailableBannerTopDivider, practiceProvidersGetStartedBtn,
          practiceProvidersSeeProviderSubtext, practiceProvidersSeeProviderText);
    }
    // getResourceName gives the full package:type/entry form of the failed id, so the error reads
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
