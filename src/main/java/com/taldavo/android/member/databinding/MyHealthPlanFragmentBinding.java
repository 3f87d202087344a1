/*
 * Maps the views of the my_health_plan_fragment layout onto typed, final fields so callers reach
 * them without repeated lookups. Callers either build the view tree through one of the inflate
 * overloads, each of which ends by handing the tree to bind, or pass an existing tree straight to
 * bind. bind looks up twenty-two required views by id in a fixed order and builds the binding only
 * when every one is found. Otherwise it throws, naming the first id it could not find. Once built,
 * the binding never changes, and getRoot gives back the ScrollView at the top of the tree.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * @noinspection ALL
 */
public final class MyHealthPlanFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and handed out only through getRoot, which
   * narrows the return type to ScrollView. bind casts the view it is given to this type, so a
   * layout whose root is anything else fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button myHealthPlanAddBtn;

  @NonNull
  public final Button myHealthPlanEditBtn;

  /**
   * The found and not-found containers are both required, so bind fails if the layout drops either
   * one. Both are held at once, and nothing in this class picks which of them is visible.
   */
  @NonNull
  public final LinearLayout myHealthPlanFound;

  @NonNull
  public final LinearLayout myHealthPlanNotFound;

  /**
   * The subscriber date-of-birth, id and name rows each have a label, a separator and a value
   * text. The relationship row has only a label and a text, so it has no separator field.
   */
  @NonNull
  public final TextView myHealthPlanSubscriberDobLabel;

  @NonNull
  public final View myHealthPlanSubscriberDobSeparator;

  @NonNull
  public final TextView myHealthPlanSubscriberDobText;

  @NonNull
  public final TextView myHealthPlanSubscriberIdLabel;

  @NonNull
  public final View myHealthPlanSubscriberIdSeparator;

  @NonNull
  public final TextView myHealthPlanSubscriberIdText;

  @NonNull
  public final TextView myHealthPlanSubscriberNameLabel;

  @NonNull
  public final View myHealthPlanSubscriberNameSeparator;

  @NonNull
  public final TextView myHealthPlanSubscriberNameText;

  @NonNull
  public final TextView myHealthPlanSubscriberRelationshipLabel;

  @NonNull
  public final TextView myHealthPlanSubscriberRelationshipText;

  @NonNull
  public final LinearLayout myHealthPlanSubscriberSection;

  /**
   * The suffix rows sit in their own section container, apart from myHealthPlanSubscriberSection,
   * so each group can be reached as a whole through its LinearLayout.
   */
  @NonNull
  public final TextView myHealthPlanSuffixLabel;

  @NonNull
  public final LinearLayout myHealthPlanSuffixSection;

  @NonNull
  public final View myHealthPlanSuffixSeparator;

  @NonNull
  public final TextView myHealthPlanSuffixText;

  /**
   * The field names follow the case of their layout ids as they stand (my_healthPlan_text and
   * my_healthplan_label). Renaming an id in the layout changes the matching R.id constant and
   * breaks the lookup in bind.
   */
  @NonNull
  public final TextView myHealthPlanText;

  @NonNull
  public final TextView myHealthplanLabel;

  /**
   * The constructor is private, so the only way to get an instance is through bind, directly or
   * through inflate. That is how every field is guaranteed to hold a view that was actually found.
   */
  private MyHealthPlanFragmentBinding(@NonNull ScrollView rootView, @NonNull Button myHealthPlanAddBtn,
      @NonNull Button myHealthPlanEditBtn, @NonNull LinearLayout myHealthPlanFound,
      @NonNull LinearLayout myHealthPlanNotFound, @NonNull TextView myHealthPlanSubscriberDobLabel,
      @NonNull View myHealthPlanSubscriberDobSeparator, @NonNull TextView myHealthPlanSubscriberDobText,
      @NonNull TextView myHealthPlanSubscriberIdLabel, @NonNull View myHealthPlanSubscriberIdSeparator,
      @NonNull TextView myHealthPlanSubscriberIdText, @NonNull TextView myHealthPlanSubscriberNameLabel,
      @NonNull View myHealthPlanSubscriberNameSeparator, @NonNull TextView myHealthPlanSubscriberNameText,
      @NonNull TextView myHealthPlanSubscriberRelationshipLabel,
      @NonNull TextView myHealthPlanSubscriberRelationshipText,
      @NonNull LinearLayout myHealthPlanSubscriberSection, @NonNull TextView myHealthPlanSuffixLabel,
      @NonNull LinearLayout myHealthPlanSuffixSection, @NonNull View myHealthPlanSuffixSeparator,
      @NonNull TextView myHealthPlanSuffixText, @NonNull TextView myHealthPlanText,
      @NonNull TextView myHealthplanLabel) {
    // The order of these assignments does not matter; each one copies one argument into its
    // same-named field.
    this.rootView = rootView;
    this.myHealthPlanAddBtn = myHealthPlanAddBtn;
    this.myHealthPlanEditBtn = myHealthPlanEditBtn;
    this.myHealthPlanFound = myHealthPlanFound;
    this.myHealthPlanNotFound = myHealthPlanNotFound;
    this.myHealthPlanSubscriberDobLabel = myHealthPlanSubscriberDobLabel;
    this.myHealthPlanSubscriberDobSeparator = myHealthPlanSubscriberDobSeparator;
    this.myHealthPlanSubscriberDobText = myHealthPlanSubscriberDobText;
    this.myHealthPlanSubscriberIdLabel = myHealthPlanSubscriberIdLabel;
    this.myHealthPlanSubscriberIdSeparator = myHealthPlanSubscriberIdSeparator;
    this.myHealthPlanSubscriberIdText = myHealthPlanSubscriberIdText;
    this.myHealthPlanSubscriberNameLabel = myHealthPlanSubscriberNameLabel;
    this.myHealthPlanSubscriberNameSeparator = myHealthPlanSubscriberNameSeparator;
    this.myHealthPlanSubscriberNameText = myHealthPlanSubscriberNameText;
    this.myHealthPlanSubscriberRelationshipLabel = myHealthPlanSubscriberRelationshipLabel;
    this.myHealthPlanSubscriberRelationshipText = myHealthPlanSubscriberRelationshipText;
    this.myHealthPlanSubscriberSection = myHealthPlanSubscriberSection;
    this.myHealthPlanSuffixLabel = myHealthPlanSuffixLabel;
    this.myHealthPlanSuffixSection = myHealthPlanSuffixSection;
    this.myHealthPlanSuffixSeparator = myHealthPlanSuffixSeparator;
    this.myHealthPlanSuffixText = myHealthPlanSuffixText;
    this.myHealthPlanText = myHealthPlanText;
    this.myHealthplanLabel = myHealthplanLabel;
  }

  /**
   * Returns the same ScrollView on every call; it is the view a fragment or activity would show,
   * and the fields all point into the tree below it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The tree comes back detached, and the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static MyHealthPlanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the code calls addView on it
   * without a check.
   */
  @NonNull
  public static MyHealthPlanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps LayoutInflater from attaching the tree itself. The parent is still
    // given, so the root can get layout parameters suited to that parent, and attaching is left to
    // the explicit step below.
    View root = inflater.inflate(R.layout.my_health_plan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing view throws after the tree has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Accepts a tree inflated anywhere, such as one built by a fragment. findViewById searches
   * rootView and all its descendants, and each call is made once, here, rather than every time a
   * field is used.
   */
  @NonNull
  public static MyHealthPlanFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in the shared local id, then breaks out of this labelled
    // block on null. Control lands on the error code with id still set to the view that was
    // missing. For example, if my_health_plan_edit_btn is absent, the second check breaks out and
    // the message names that id. Later lookups are never tried.
    missingId: {
      // Ids are checked in this fixed order, so when several views are missing, only the first one
      // checked is reported.
      id = R.id.my_health_plan_add_btn;
      Button myHealthPlanAddBtn = rootView.findViewById(id);
      if (myHealthPlanAddBtn == null) {
        break missingId;
      }

      id = R.id.my_health_plan_edit_btn;
      Button myHealthPlanEditBtn = rootView.findViewById(id);
      if (myHealthPlanEditBtn == null) {
        break missingId;
      }

      id = R.id.my_health_plan_found;
      LinearLayout myHealthPlanFound = rootView.findViewById(id);
      if (myHealthPlanFound == null) {
        break missingId;
      }

      id = R.id.my_health_plan_not_found;
      LinearLayout myHealthPlanNotFound = rootView.findViewById(id);
      if (myHealthPlanNotFound == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriber_dob_label;
      TextView myHealthPlanSubscriberDobLabel = rootView.findViewById(id);
      if (myHealthPlanSubscriberDobLabel == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriber_dob_separator;
      View myHealthPlanSubscriberDobSeparator = rootView.findViewById(id);
      if (myHealthPlanSubscriberDobSeparator == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriber_dob_text;
      TextView myHealthPlanSubscriberDobText = rootView.findViewById(id);
      if (myHealthPlanSubscriberDobText == null) {
        break missingId;
      }

      // These three ids use the mixed-case form subscriberId, unlike the dob and name rows.
      id = R.id.my_health_plan_subscriberId_label;
      TextView myHealthPlanSubscriberIdLabel = rootView.findViewById(id);
      if (myHealthPlanSubscriberIdLabel == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriberId_separator;
      View myHealthPlanSubscriberIdSeparator = rootView.findViewById(id);
      if (myHealthPlanSubscriberIdSeparator == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriberId_text;
      TextView myHealthPlanSubscriberIdText = rootView.findViewById(id);
      if (myHealthPlanSubscriberIdText == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriber_name_label;
      TextView myHealthPlanSubscriberNameLabel = rootView.findViewById(id);
      if (myHealthPlanSubscriberNameLabel == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriber_name_separator;
      View myHealthPlanSubscriberNameSeparator = rootView.findViewById(id);
      if (myHealthPlanSubscriberNameSeparator == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriber_name_text;
      TextView myHealthPlanSubscriberNameText = rootView.findViewById(id);
      if (myHealthPlanSubscriberNameText == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriber_relationship_label;
      TextView myHealthPlanSubscriberRelationshipLabel = rootView.findViewById(id);
      if (myHealthPlanSubscriberRelationshipLabel == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriber_relationship_text;
      TextView myHealthPlanSubscriberRelationshipText = rootView.findViewById(id);
      if (myHealthPlanSubscriberRelationshipText == null) {
        break missingId;
      }

      id = R.id.my_health_plan_subscriber_section;
      LinearLayout myHealthPlanSubscriberSection = rootView.findViewById(id);
      if (myHealthPlanSubscriberSection == null) {
        break missingId;
      }

      id = R.id.my_health_plan_suffix_label;
      TextView myHealthPlanSuffixLabel = rootView.findViewById(id);
      if (myHealthPlanSuffixLabel == null) {
        break missingId;
      }

      id = R.id.my_health_plan_suffix_section;
      LinearLayout myHealthPlanSuffixSection = rootView.findViewById(id);
      if (myHealthPlanSuffixSection == null) {
        break missingId;
      }

      id = R.id.my_health_plan_suffix_separator;
      View myHealthPlanSuffixSeparator = rootView.findViewById(id);
      if (myHealthPlanSuffixSeparator == null) {
        break missingId;
      }

      id = R.id.my_health_plan_suffix_text;
      TextView myHealthPlanSuffixText = rootView.findViewById(id);
      if (myHealthPlanSuffixText == null) {
        break missingId;
      }

      // The id here is my_healthPlan_text, with a capital P, while the label below uses
      // my_healthplan_label in lower case.
      id = R.id.my_healthPlan_text;
      TextView myHealthPlanText = rootView.findViewById(id);
      if (myHealthPlanText == null) {
        break missingId;
      }

      id = R.id.my_healthplan_label;
      TextView myHealthplanLabel = rootView.findViewById(id);
      if (myHealthplanLabel == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups came back non-null. The cast of rootView is the
      // last check; a root of another type throws ClassCastException instead of the missing-view
      // exception.
      return new MyHealthPlanFragmentBinding((ScrollView) rootView, myHealthPlanAddBtn,
          myHealthPlanEditBtn, myHealthPlanFound, myHealthPlanNotFound, myHealthPlanSubscriberDobLabel,
          myHealthPlanSubscriberDobSeparator, myHealthPlanSubscriberDobText, myHealthPlanSubscriberIdLabel,
          myHealthPlanSubscriberIdSeparator, myHealthPlanSubscriberIdText, myHealthPlanSubscriberNameLabel,
          myHealthPlanSubscriberNameSeparator, myHealthPlanSubscriberNameText, myHealthPlanSubscriberRelationshipLabel,
          myHealthPlanSubscriberRelationshipText, myHealthPlanSubscriberSection, myHealthPlanSuffixLabel,
          myHealthPlanSuffixSection, myHealthPlanSuffixSeparator, myHealthPlanSuffixText, myHealthPlanText,
          myHealthplanLabel);
    }
    // Turns the numeric id left by the failed check into its resource name, in the
    // package:type/entry form that getResourceName returns, so the message shows which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, so callers that catch exceptions see the
    // same type here as for a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
