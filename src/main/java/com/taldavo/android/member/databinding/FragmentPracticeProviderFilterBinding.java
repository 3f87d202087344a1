/*
 * Holds typed references to the views of the practice provider filter layout, so callers reach the
 * scroll container, the gender, language and speciality lists with their labels and containers,
 * the two show-more buttons and the view-providers button without repeated lookups. Both inflate
 * overloads build the view tree from the layout resource and hand its root to bind. bind finds
 * each of the fourteen child views by id and throws a NullPointerException naming the first one
 * that is absent. bind is the only caller of the constructor, and it calls it only after every
 * lookup succeeds, so every public field is non-null and fixed for the binding's life.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.CollapsibleRecyclerView;

public final class FragmentPracticeProviderFilterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts the view it
   * receives to ConstraintLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView filterScrollViewContainer;

  @NonNull
  public final ConstraintLayout genderListContainer;

  @NonNull
  public final TextView genderListLabel;

  @NonNull
  public final RecyclerView genderListRecyclerview;

  @NonNull
  public final ConstraintLayout languageListContainer;

  /**
   * Typed as plain View because bind looks it up without a cast, so any view class under
   * language_list_divider is accepted.
   */
  @NonNull
  public final View languageListDivider;

  @NonNull
  public final TextView languageListLabel;

  /**
   * The view found under language_list_recyclerview must be a CollapsibleRecyclerView or a
   * subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final CollapsibleRecyclerView languageListRecyclerview;

  @NonNull
  public final Button showMoreLanguagesButton;

  @NonNull
  public final Button showMoreSpecialtiesButton;

  @NonNull
  public final ConstraintLayout specialityListContainer;

  @NonNull
  public final TextView specialityListLabel;

  /**
   * As with the language list, the cast in bind requires a CollapsibleRecyclerView under
   * speciality_list_recyclerview.
   */
  @NonNull
  public final CollapsibleRecyclerView specialityListRecyclerview;

  @NonNull
  public final Button viewProvidersButton;

  /**
   * Only bind calls this, after it has found every view, so each argument is non-null when it
   * arrives.
   */
  private FragmentPracticeProviderFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView filterScrollViewContainer,
      @NonNull ConstraintLayout genderListContainer, @NonNull TextView genderListLabel,
      @NonNull RecyclerView genderListRecyclerview,
      @NonNull ConstraintLayout languageListContainer, @NonNull View languageListDivider,
      @NonNull TextView languageListLabel,
      @NonNull CollapsibleRecyclerView languageListRecyclerview,
      @NonNull Button showMoreLanguagesButton, @NonNull Button showMoreSpecialtiesButton,
      @NonNull ConstraintLayout specialityListContainer, @NonNull TextView specialityListLabel,
      @NonNull CollapsibleRecyclerView specialityListRecyclerview,
      @NonNull Button viewProvidersButton) {
    this.rootView = rootView;
    this.filterScrollViewContainer = filterScrollViewContainer;
    this.genderListContainer = genderListContainer;
    this.genderListLabel = genderListLabel;
    this.genderListRecyclerview = genderListRecyclerview;
    this.languageListContainer = languageListContainer;
    this.languageListDivider = languageListDivider;
    this.languageListLabel = languageListLabel;
    this.languageListRecyclerview = languageListRecyclerview;
    this.showMoreLanguagesButton = showMoreLanguagesButton;
    this.showMoreSpecialtiesButton = showMoreSpecialtiesButton;
    this.specialityListContainer = specialityListContainer;
    this.specialityListLabel = specialityListLabel;
    this.specialityListRecyclerview = specialityListRecyclerview;
    this.viewProvidersButton = viewProvidersButton;
  }

  /**
   * Returns the same view bind received, the top of the tree whose descendants the public fields
   * point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching, so the root gets no
   * layout params from a parent and stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentPracticeProviderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeProviderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent then only supplies
    // layout params for the root, and any attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_practice_provider_filter, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout that lacks a required view throws only after its
    // root was already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view by id in a fixed order inside a labelled block, casting every
   * found view to the type its field declares.
   */
  @NonNull
  public static FragmentPracticeProviderFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A break jumps past the return while id still holds the id of the failed lookup. If
    // filter_scroll_view_container and gender_list_container are found but gender_list_label is
    // not, the break fires with id equal to R.id.gender_list_label and no later lookup runs.
    missingId: {
      id = R.id.filter_scroll_view_container;
      NestedScrollView filterScrollViewContainer = (NestedScrollView) rootView.findViewById(id);
      if (filterScrollViewContainer == null) {
        break missingId;
      }

      id = R.id.gender_list_container;
      ConstraintLayout genderListContainer = (ConstraintLayout) rootView.findViewById(id);
      if (genderListContainer == null) {
        break missingId;
      }

      id = R.id.gender_list_label;
      TextView genderListLabel = (TextView) rootView.findViewById(id);
      if (genderListLabel == null) {
        break missingId;
      }

      id = R.id.gender_list_recyclerview;
      RecyclerView genderListRecyclerview = (RecyclerView) rootView.findViewById(id);
      if (genderListRecyclerview == null) {
        break missingId;
      }

      id = R.id.language_list_container;
      ConstraintLayout languageListContainer = (ConstraintLayout) rootView.findViewById(id);
      if (languageListContainer == null) {
        break missingId;
      }

      id = R.id.language_list_divider;
      // No cast here, matching the plain View field type.
      View languageListDivider = rootView.findViewById(id);
      if (languageListDivider == null) {
        break missingId;
      }

      id = R.id.language_list_label;
      TextView languageListLabel = (TextView) rootView.findViewById(id);
      if (languageListLabel == null) {
        break missingId;
      }

      id = R.id.language_list_recyclerview;
      CollapsibleRecyclerView languageListRecyclerview = (CollapsibleRecyclerView) rootView.findViewById(id);
      if (languageListRecyclerview == null) {
        break missingId;
      }

      id = R.id.show_more_languages_button;
      Button showMoreLanguagesButton = (Button) rootView.findViewById(id);
      if (showMoreLanguagesButton == null) {
        break missingId;
      }

      id = R.id.show_more_specialties_button;
      Button showMoreSpecialtiesButton = (Button) rootView.findViewById(id);
      if (showMoreSpecialtiesButton == null) {
        break missingId;
      }

      id = R.id.speciality_list_container;
      ConstraintLayout specialityListContainer = (ConstraintLayout) rootView.findViewById(id);
      if (specialityListContainer == null) {
        break missingId;
      }

      id = R.id.speciality_list_label;
      TextView specialityListLabel = (TextView) rootView.findViewById(id);
      if (specialityListLabel == null) {
        break missingId;
      }

      id = R.id.speciality_list_recyclerview;
      CollapsibleRecyclerView specialityListRecyclerview = (CollapsibleRecyclerView) rootView.findViewById(id);
      if (specialityListRecyclerview == null) {
        break missingId;
      }

      id = R.id.view_providers_button;
      Button viewProvidersButton = (Button) rootView.findViewById(id);
      if (viewProvidersButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast of the root throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentPracticeProviderFilterBinding((ConstraintLayout) rootView,
          filterScrollViewContainer, genderListContainer, genderListLabel, genderListRecyclerview,
          languageListContainer, languageListDivider, languageListLabel, languageListRecyclerview,
          showMoreLanguagesButton, showMoreSpecialtiesButton, specialityListContainer,
          specialityListLabel, specialityListRecyclerview, viewProvidersButton);
    }
    // getResourceName turns the int id back into its package:type/name form, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
