/*
 * Holds typed references to the views of the my_dependent layout, whose root is a ScrollView, so
 * callers can reach each view without repeated lookups. Both inflate overloads inflate
 * R.layout.my_dependent, attach it only on request, and hand the root to bind. bind finds each
 * required child by id in a fixed order and either builds the binding or throws, naming the first
 * id it could not find. Every reference is final and set once in the private constructor, so all
 * fields point into the one tree passed to bind.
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

public final class MyDependentBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private, so it is reached only through getRoot, which returns
   * it as a ScrollView rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds a view from the root's subtree that bind found by id. None is
   * null once a binding exists, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final TextView myDependentDobLabel;

  @NonNull
  public final LinearLayout myDependentDobLayout;

  @NonNull
  public final TextView myDependentDobText;

  /**
   * The one Button here. It is found through R.id.myDependent_editBtn rather than an id with the
   * my_dependent_ prefix that the other lookups use, so search for that exact name when changing
   * it.
   */
  @NonNull
  public final Button myDependentEditBtn;

  @NonNull
  public final TextView myDependentGovernmentIdLabel;

  @NonNull
  public final LinearLayout myDependentGovernmentIdLayout;

  /**
   * The separator fields are typed as plain View, so bind accepts any view class under their ids.
   * The TextView, LinearLayout and Button fields instead need the found view to be of that class.
   */
  @NonNull
  public final View myDependentGovernmentIdSeparator;

  @NonNull
  public final TextView myDependentGovernmentIdText;

  /**
   * myDependentHealthPlanText and myDependentHealthplanLabel differ in case because their ids do
   * (healthPlan_text versus healthplan_label). They are two distinct views.
   */
  @NonNull
  public final TextView myDependentHealthPlanText;

  @NonNull
  public final TextView myDependentHealthplanLabel;

  @NonNull
  public final LinearLayout myDependentHealthplanSection;

  @NonNull
  public final TextView myDependentNameLabel;

  @NonNull
  public final TextView myDependentNameText;

  /**
   * The section containers are all LinearLayouts that bind requires by id. Removing one from the
   * layout makes every bind of it throw, even if no code reads the field.
   */
  @NonNull
  public final LinearLayout myDependentRequiredSection;

  @NonNull
  public final LinearLayout myDependentSection;

  @NonNull
  public final TextView myDependentSubscriberDobLabel;

  @NonNull
  public final TextView myDependentSubscriberDobText;

  @NonNull
  public final TextView myDependentSubscriberIdLabel;

  @NonNull
  public final View myDependentSubscriberIdSeparator;

  @NonNull
  public final TextView myDependentSubscriberIdText;

  @NonNull
  public final TextView myDependentSubscriberNameLabel;

  @NonNull
  public final View myDependentSubscriberNameSeparator;

  @NonNull
  public final TextView myDependentSubscriberNameText;

  @NonNull
  public final LinearLayout myDependentSubscriberSection;

  @NonNull
  public final TextView myDependentSuffixLabel;

  @NonNull
  public final LinearLayout myDependentSuffixSection;

  @NonNull
  public final View myDependentSuffixSeparator;

  @NonNull
  public final TextView myDependentSuffixText;

  /**
   * Only stores references, without checking them. Being private, it is reached only from bind,
   * which has already confirmed each argument is non-null. Many parameters share a type, so the
   * parameter order must match the argument order in bind's return statement: a swap would still
   * compile but bind the wrong views.
   */
  private MyDependentBinding(@NonNull ScrollView rootView,
      @NonNull TextView myDependentDobLabel, @NonNull LinearLayout myDependentDobLayout,
      @NonNull TextView myDependentDobText, @NonNull Button myDependentEditBtn,
      @NonNull TextView myDependentGovernmentIdLabel,
      @NonNull LinearLayout myDependentGovernmentIdLayout,
      @NonNull View myDependentGovernmentIdSeparator,
      @NonNull TextView myDependentGovernmentIdText, @NonNull TextView myDependentHealthPlanText,
      @NonNull TextView myDependentHealthplanLabel,
      @NonNull LinearLayout myDependentHealthplanSection, @NonNull TextView myDependentNameLabel,
      @NonNull TextView myDependentNameText, @NonNull LinearLayout myDependentRequiredSection,
      @NonNull LinearLayout myDependentSection, @NonNull TextView myDependentSubscriberDobLabel,
      @NonNull TextView myDependentSubscriberDobText, @NonNull TextView myDependentSubscriberIdLabel,
      @NonNull View myDependentSubscriberIdSeparator, @NonNull TextView myDependentSubscriberIdText,
      @NonNull TextView myDependentSubscriberNameLabel,
      @NonNull View myDependentSubscriberNameSeparator,
      @NonNull TextView myDependentSubscriberNameText,
      @NonNull LinearLayout myDependentSubscriberSection, @NonNull TextView myDependentSuffixLabel,
      @NonNull LinearLayout myDependentSuffixSection, @NonNull View myDependentSuffixSeparator,
      @NonNull TextView myDependentSuffixText) {
    this.rootView = rootView;
    this.myDependentDobLabel = myDependentDobLabel;
    this.myDependentDobLayout = myDependentDobLayout;
    this.myDependentDobText = myDependentDobText;
    this.myDependentEditBtn = myDependentEditBtn;
    this.myDependentGovernmentIdLabel = myDependentGovernmentIdLabel;
    this.myDependentGovernmentIdLayout = myDependentGovernmentIdLayout;
    this.myDependentGovernmentIdSeparator = myDependentGovernmentIdSeparator;
    this.myDependentGovernmentIdText = myDependentGovernmentIdText;
    this.myDependentHealthPlanText = myDependentHealthPlanText;
    this.myDependentHealthplanLabel = myDependentHealthplanLabel;
    this.myDependentHealthplanSection = myDependentHealthplanSection;
    this.myDependentNameLabel = myDependentNameLabel;
    this.myDependentNameText = myDependentNameText;
    this.myDependentRequiredSection = myDependentRequiredSection;
    this.myDependentSection = myDependentSection;
    this.myDependentSubscriberDobLabel = myDependentSubscriberDobLabel;
    this.myDependentSubscriberDobText = myDependentSubscriberDobText;
    this.myDependentSubscriberIdLabel = myDependentSubscriberIdLabel;
    this.myDependentSubscriberIdSeparator = myDependentSubscriberIdSeparator;
    this.myDependentSubscriberIdText = myDependentSubscriberIdText;
    this.myDependentSubscriberNameLabel = myDependentSubscriberNameLabel;
    this.myDependentSubscriberNameSeparator = myDependentSubscriberNameSeparator;
    this.myDependentSubscriberNameText = myDependentSubscriberNameText;
    this.myDependentSubscriberSection = myDependentSubscriberSection;
    this.myDependentSuffixLabel = myDependentSuffixLabel;
    this.myDependentSuffixSection = myDependentSuffixSection;
    this.myDependentSuffixSeparator = myDependentSuffixSeparator;
    this.myDependentSuffixText = myDependentSuffixText;
  }

  /**
   * Implements ViewBinding.getRoot with a narrower return type, so callers get the ScrollView
   * directly without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static MyDependentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it
   * directly.
   */
  @NonNull
  public static MyDependentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater resolve the root's layout
    // attributes against parent's LayoutParams without attaching it. Attaching is left to the
    // explicit step below.
    View root = inflater.inflate(R.layout.my_dependent, parent, false);
    if (attachToParent) {
      // Attaching before bind does not change the lookups, because bind searches only the root's
      // own subtree.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, not only one from inflate. Its subtree must hold every
   * required id with a matching view class, and the root itself must be a ScrollView.
   */
  @NonNull
  public static MyDependentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The labeled block gives a single exit for failures. Every break jumps past the return below,
    // so the code after the block runs only when a lookup came back null, with id still holding
    // that lookup's id.
    missingId: {
      id = R.id.my_dependent_dob_label;
      // findViewById searches rootView and all its descendants, and its generic result is cast to
      // the declared type. A view of another class under this id therefore throws
      // ClassCastException instead of the missing-view error.
      TextView myDependentDobLabel = rootView.findViewById(id);
      if (myDependentDobLabel == null) {
        break missingId;
      }

      id = R.id.my_dependent_dob_layout;
      LinearLayout myDependentDobLayout = rootView.findViewById(id);
      if (myDependentDobLayout == null) {
        break missingId;
      }

      id = R.id.my_dependent_dob_text;
      TextView myDependentDobText = rootView.findViewById(id);
      if (myDependentDobText == null) {
        break missingId;
      }

      id = R.id.myDependent_editBtn;
      Button myDependentEditBtn = rootView.findViewById(id);
      if (myDependentEditBtn == null) {
        break missingId;
      }

      id = R.id.my_dependent_governmentId_label;
      TextView myDependentGovernmentIdLabel = rootView.findViewById(id);
      if (myDependentGovernmentIdLabel == null) {
        break missingId;
      }

      id = R.id.my_dependent_governmentId_layout;
      LinearLayout myDependentGovernmentIdLayout = rootView.findViewById(id);
      if (myDependentGovernmentIdLayout == null) {
        break missingId;
      }

      id = R.id.my_dependent_governmentId_separator;
      View myDependentGovernmentIdSeparator = rootView.findViewById(id);
      if (myDependentGovernmentIdSeparator == null) {
        break missingId;
      }

      id = R.id.my_dependent_governmentId_text;
      TextView myDependentGovernmentIdText = rootView.findViewById(id);
      if (myDependentGovernmentIdText == null) {
        break missingId;
      }

      id = R.id.my_dependent_healthPlan_text;
      TextView myDependentHealthPlanText = rootView.findViewById(id);
      if (myDependentHealthPlanText == null) {
        break missingId;
      }

      id = R.id.my_dependent_healthplan_label;
      TextView myDependentHealthplanLabel = rootView.findViewById(id);
      if (myDependentHealthplanLabel == null) {
        break missingId;
      }

      id = R.id.my_dependent_healthplan_section;
      LinearLayout myDependentHealthplanSection = rootView.findViewById(id);
      if (myDependentHealthplanSection == null) {
        break missingId;
      }

      id = R.id.my_dependent_name_label;
      TextView myDependentNameLabel = rootView.findViewById(id);
      if (myDependentNameLabel == null) {
        break missingId;
      }

      id = R.id.my_dependent_name_text;
      TextView myDependentNameText = rootView.findViewById(id);
      if (myDependentNameText == null) {
        break missingId;
      }

      id = R.id.my_dependent_required_section;
      LinearLayout myDependentRequiredSection = rootView.findViewById(id);
      if (myDependentRequiredSection == null) {
        break missingId;
      }

      id = R.id.my_dependent_section;
      LinearLayout myDependentSection = rootView.findViewById(id);
      if (myDependentSection == null) {
        break missingId;
      }

      id = R.id.my_dependent_subscriber_dob_label;
      TextView myDependentSubscriberDobLabel = rootView.findViewById(id);
      if (myDependentSubscriberDobLabel == null) {
        break missingId;
      }

      id = R.id.my_dependent_subscriber_dob_text;
      TextView myDependentSubscriberDobText = rootView.findViewById(id);
      if (myDependentSubscriberDobText == null) {
        break missingId;
      }

      id = R.id.my_dependent_subscriberId_label;
      TextView myDependentSubscriberIdLabel = rootView.findViewById(id);
      if (myDependentSubscriberIdLabel == null) {
        break missingId;
      }

      id = R.id.my_dependent_subscriberId_separator;
      View myDependentSubscriberIdSeparator = rootView.findViewById(id);
      if (myDependentSubscriberIdSeparator == null) {
        break missingId;
      }

      id = R.id.my_dependent_subscriberId_text;
      TextView myDependentSubscriberIdText = rootView.findViewById(id);
      if (myDependentSubscriberIdText == null) {
        break missingId;
      }

      id = R.id.my_dependent_subscriber_name_label;
      TextView myDependentSubscriberNameLabel = rootView.findViewById(id);
      if (myDependentSubscriberNameLabel == null) {
        break missingId;
      }

      id = R.id.my_dependent_subscriber_name_separator;
      View myDependentSubscriberNameSeparator = rootView.findViewById(id);
      if (myDependentSubscriberNameSeparator == null) {
        break missingId;
      }

      id = R.id.my_dependent_subscriber_name_text;
      TextView myDependentSubscriberNameText = rootView.findViewById(id);
      if (myDependentSubscriberNameText == null) {
        break missingId;
      }

      id = R.id.my_dependent_subscriber_section;
      LinearLayout myDependentSubscriberSection = rootView.findViewById(id);
      if (myDependentSubscriberSection == null) {
        break missingId;
      }

      id = R.id.my_dependent_suffix_label;
      TextView myDependentSuffixLabel = rootView.findViewById(id);
      if (myDependentSuffixLabel == null) {
        break missingId;
      }

      id = R.id.my_dependent_suffix_section;
      LinearLayout myDependentSuffixSection = rootView.findViewById(id);
      if (myDependentSuffixSection == null) {
        break missingId;
      }

      id = R.id.my_dependent_suffix_separator;
      View myDependentSuffixSeparator = rootView.findViewById(id);
      if (myDependentSuffixSeparator == null) {
        break missingId;
      }

      // This is the last required lookup. Once it passes, every local is non-null and construction
      // can proceed.
      id = R.id.my_dependent_suffix_text;
      TextView myDependentSuffixText = rootView.findViewById(id);
      if (myDependentSuffixText == null) {
        break missingId;
      }

      // The root cast comes only after all child lookups pass. A layout with the wrong root class
      // therefore fails here with ClassCastException, not with the missing-id message.
      return new MyDependentBinding((ScrollView) rootView, myDependentDobLabel,
          myDependentDobLayout, myDependentDobText, myDependentEditBtn, myDependentGovernmentIdLabel,
          myDependentGovernmentIdLayout, myDependentGovernmentIdSeparator,
          myDependentGovernmentIdText, myDependentHealthPlanText, myDependentHealthplanLabel,
          myDependentHealthplanSection, myDependentNameLabel, myDependentNameText,
          myDependentRequiredSection, myDependentSection, myDependentSubscriberDobLabel,
          myDependentSubscriberDobText, myDependentSubscriberIdLabel,
          myDependentSubscriberIdSeparator, myDependentSubscriberIdText,
          myDependentSubscriberNameLabel, myDependentSubscriberNameSeparator,
          myDependentSubscriberNameText, myDependentSubscriberSection, myDependentSuffixLabel,
          myDependentSuffixSection, myDependentSuffixSeparator, myDependentSuffixText);
    }
    // Worked example: if my_dependent_dob_text were absent, the third lookup breaks out with id
    // set to R.id.my_dependent_dob_text. getResourceName then turns it into a
    // package:id/my_dependent_dob_text string for the message. Only the first missing id in lookup
    // order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException, so a try/catch around bind must catch that
    // type, or RuntimeException, to handle a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
