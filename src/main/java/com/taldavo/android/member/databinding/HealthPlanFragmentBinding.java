/*
 * Holds typed references to the views in the health_plan_fragment layout that the code looks up by
 * id, so callers use fields instead of calling findViewById themselves. Callers get an instance
 * from one of the two inflate methods, which build the view tree and pass its root to bind, or by
 * calling bind on a tree that already exists. bind resolves each id in a fixed order and either
 * returns a fully populated binding or throws on the first id it cannot find, so a returned
 * instance never holds a null field. The root must be a LinearLayout, and that one object backs
 * both getRoot and healthPlanLayout.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class HealthPlanFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same LinearLayout object here as in healthPlanLayout, so
   * the two references always point at one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView healthPlanInsuranceInfoImg;

  /**
   * Not a child view: bind assigns the root itself to this field, so changes made through it, such
   * as visibility or padding, apply to the whole layout.
   */
  @NonNull
  public final LinearLayout healthPlanLayout;

  @NonNull
  public final EditText healthPlanPrimarySubscriberDob;

  /**
   * Exposed as a plain View, so calling TextView methods such as setText on it needs a cast; the
   * same holds for each other field declared as View.
   */
  @NonNull
  public final View healthPlanPrimarySubscriberDobLabel;

  @NonNull
  public final EditText healthPlanPrimarySubscriberFirstName;

  @NonNull
  public final View healthPlanPrimarySubscriberFirstNameLabel;

  @NonNull
  public final TextView healthPlanPrimarySubscriberInfoLabel;

  @NonNull
  public final TextView healthPlanPrimarySubscriberLabel;

  @NonNull
  public final EditText healthPlanPrimarySubscriberLastName;

  @NonNull
  public final View healthPlanPrimarySubscriberLastNameLabel;

  @NonNull
  public final RadioButton healthPlanPrimarySubscriberNoButton;

  @NonNull
  public final View healthPlanPrimarySubscriberNoButtonLabel;

  @NonNull
  public final RadioGroup healthPlanPrimarySubscriberRadioGroup;

  @NonNull
  public final Spinner healthPlanPrimarySubscriberRelationshipViewFilter;

  @NonNull
  public final View healthPlanPrimarySubscriberRelationshipViewFilterLabel;

  @NonNull
  public final RadioButton healthPlanPrimarySubscriberYesButton;

  @NonNull
  public final View healthPlanPrimarySubscriberYesButtonLabel;

  @NonNull
  public final LinearLayout healthPlanRelationshipForm;

  @NonNull
  public final TextView healthPlanRelationshipInfoLabel;

  @NonNull
  public final EditText healthPlanSubscriberId;

  @NonNull
  public final View healthPlanSubscriberIdLabel;

  @NonNull
  public final LinearLayout healthPlanSubscriberIdSection;

  @NonNull
  public final EditText healthPlanSuffix;

  @NonNull
  public final View healthPlanSuffixLabel;

  @NonNull
  public final Spinner healthPlanViewFilter;

  @NonNull
  public final View healthPlanViewFilterLabel;

  @NonNull
  public final ImageView healthPlanViewInfoIcon;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor stores them without checking again.
   */
  private HealthPlanFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView healthPlanInsuranceInfoImg, @NonNull LinearLayout healthPlanLayout,
      @NonNull EditText healthPlanPrimarySubscriberDob,
      @NonNull View healthPlanPrimarySubscriberDobLabel,
      @NonNull EditText healthPlanPrimarySubscriberFirstName,
      @NonNull View healthPlanPrimarySubscriberFirstNameLabel,
      @NonNull TextView healthPlanPrimarySubscriberInfoLabel,
      @NonNull TextView healthPlanPrimarySubscriberLabel,
      @NonNull EditText healthPlanPrimarySubscriberLastName,
      @NonNull View healthPlanPrimarySubscriberLastNameLabel,
      @NonNull RadioButton healthPlanPrimarySubscriberNoButton,
      @NonNull View healthPlanPrimarySubscriberNoButtonLabel,
      @NonNull RadioGroup healthPlanPrimarySubscriberRadioGroup,
      @NonNull Spinner healthPlanPrimarySubscriberRelationshipViewFilter,
      @NonNull View healthPlanPrimarySubscriberRelationshipViewFilterLabel,
      @NonNull RadioButton healthPlanPrimarySubscriberYesButton,
      @NonNull View healthPlanPrimarySubscriberYesButtonLabel,
      @NonNull LinearLayout healthPlanRelationshipForm,
      @NonNull TextView healthPlanRelationshipInfoLabel, @NonNull EditText healthPlanSubscriberId,
      @NonNull View healthPlanSubscriberIdLabel,
      @NonNull LinearLayout healthPlanSubscriberIdSection, @NonNull EditText healthPlanSuffix,
      @NonNull View healthPlanSuffixLabel, @NonNull Spinner healthPlanViewFilter,
      @NonNull View healthPlanViewFilterLabel, @NonNull ImageView healthPlanViewInfoIcon) {
    this.rootView = rootView;
    this.healthPlanInsuranceInfoImg = healthPlanInsuranceInfoImg;
    this.healthPlanLayout = healthPlanLayout;
    this.healthPlanPrimarySubscriberDob = healthPlanPrimarySubscriberDob;
    this.healthPlanPrimarySubscriberDobLabel = healthPlanPrimarySubscriberDobLabel;
    this.healthPlanPrimarySubscriberFirstName = healthPlanPrimarySubscriberFirstName;
    this.healthPlanPrimarySubscriberFirstNameLabel = healthPlanPrimarySubscriberFirstNameLabel;
    this.healthPlanPrimarySubscriberInfoLabel = healthPlanPrimarySubscriberInfoLabel;
    this.healthPlanPrimarySubscriberLabel = healthPlanPrimarySubscriberLabel;
    this.healthPlanPrimarySubscriberLastName = healthPlanPrimarySubscriberLastName;
    this.healthPlanPrimarySubscriberLastNameLabel = healthPlanPrimarySubscriberLastNameLabel;
    this.healthPlanPrimarySubscriberNoButton = healthPlanPrimarySubscriberNoButton;
    this.healthPlanPrimarySubscriberNoButtonLabel = healthPlanPrimarySubscriberNoButtonLabel;
    this.healthPlanPrimarySubscriberRadioGroup = healthPlanPrimarySubscriberRadioGroup;
    this.healthPlanPrimarySubscriberRelationshipViewFilter = healthPlanPrimarySubscriberRelationshipViewFilter;
    this.healthPlanPrimarySubscriberRelationshipViewFilterLabel = healthPlanPrimarySubscriberRelationshipViewFilterLabel;
    this.healthPlanPrimarySubscriberYesButton = healthPlanPrimarySubscriberYesButton;
    this.healthPlanPrimarySubscriberYesButtonLabel = healthPlanPrimarySubscriberYesButtonLabel;
    this.healthPlanRelationshipForm = healthPlanRelationshipForm;
    this.healthPlanRelationshipInfoLabel = healthPlanRelationshipInfoLabel;
    this.healthPlanSubscriberId = healthPlanSubscriberId;
    this.healthPlanSubscriberIdLabel = healthPlanSubscriberIdLabel;
    this.healthPlanSubscriberIdSection = healthPlanSubscriberIdSection;
    this.healthPlanSuffix = healthPlanSuffix;
    this.healthPlanSuffixLabel = healthPlanSuffixLabel;
    this.healthPlanViewFilter = healthPlanViewFilter;
    this.healthPlanViewFilterLabel = healthPlanViewFilterLabel;
    this.healthPlanViewInfoIcon = healthPlanViewInfoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is attached
   * nowhere; the caller must add it to a parent or hand it to code that does.
   */
  @NonNull
  public static HealthPlanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build LayoutParams of the parent's type from the root's
   * layout_ attributes, while attachToParent separately decides whether the root is added. When
   * attachToParent is true, parent must be non-null, or the addView call fails with a
   * NullPointerException.
   */
  @NonNull
  public static HealthPlanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because with true LayoutInflater returns
    // parent instead of the inflated root, and bind would then search the wrong tree and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.health_plan_fragment, parent, false);
    if (attachToParent) {
      // Added only after inflation so the binding still wraps the inflated root; addView with no
      // index appends it as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required id against rootView and its descendants and returns a binding only when
   * all are found. findViewById infers its return type from the variable, so a view whose id
   * matches but whose class does not fit the expected type throws ClassCastException at that
   * assignment rather than being skipped.
   */
  @NonNull
  public static HealthPlanFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Any break out of this labelled block jumps to the error path below with id still holding the
    // id that failed; the only normal way out is the return at the block's end.
    missingId: {
      id = R.id.health_plan_insurance_info_img;
      ImageView healthPlanInsuranceInfoImg = rootView.findViewById(id);
      if (healthPlanInsuranceInfoImg == null) {
        // For example, if the layout lacks health_plan_suffix, every lookup up to
        // health_plan_subscriber_id_section succeeds, the lookup after id =
        // R.id.health_plan_suffix returns null, and the break leaves that id in place, so the
        // error names health_plan_suffix and the views after it are never searched.
        break missingId;
      }

      // No lookup or null check is needed, since the root itself fills this role and rootView is
      // non-null. A root that is not a LinearLayout fails here with ClassCastException, unless the
      // first lookup has already broken out with a missing id.
      LinearLayout healthPlanLayout = (LinearLayout) rootView;

      id = R.id.health_plan_primary_subscriber_dob;
      EditText healthPlanPrimarySubscriberDob = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberDob == null) {
        break missingId;
      }

      id = R.id.health_plan_primary_subscriber_dob_label;
      View healthPlanPrimarySubscriberDobLabel = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberDobLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_primary_subscriber_first_name;
      EditText healthPlanPrimarySubscriberFirstName = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberFirstName == null) {
        break missingId;
      }

      id = R.id.health_plan_primary_subscriber_first_name_label;
      View healthPlanPrimarySubscriberFirstNameLabel = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberFirstNameLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_primary_subscriber_info_label;
      TextView healthPlanPrimarySubscriberInfoLabel = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberInfoLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_primary_subscriber_label;
      TextView healthPlanPrimarySubscriberLabel = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_primary_subscriber_last_name;
      EditText healthPlanPrimarySubscriberLastName = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberLastName == null) {
        break missingId;
      }

      id = R.id.health_plan_primary_subscriber_last_name_label;
      View healthPlanPrimarySubscriberLastNameLabel = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberLastNameLabel == null) {
        break missingId;
      }

      // This id and the other primarySubscriber ids use mixed case; R field names match the
      // layout's android:id values exactly, so renaming the id on only one side breaks
      // compilation.
      id = R.id.health_plan_primarySubscriber_noButton;
      RadioButton healthPlanPrimarySubscriberNoButton = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberNoButton == null) {
        break missingId;
      }

      id = R.id.health_plan_primarySubscriber_noButton_label;
      View healthPlanPrimarySubscriberNoButtonLabel = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberNoButtonLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_primarySubscriberRadioGroup;
      RadioGroup healthPlanPrimarySubscriberRadioGroup = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberRadioGroup == null) {
        break missingId;
      }

      id = R.id.health_plan_primary_subscriber_relationship_view_filter;
      Spinner healthPlanPrimarySubscriberRelationshipViewFilter = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberRelationshipViewFilter == null) {
        break missingId;
      }

      id = R.id.health_plan_primary_subscriber_relationship_view_filter_label;
      View healthPlanPrimarySubscriberRelationshipViewFilterLabel = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberRelationshipViewFilterLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_primarySubscriber_yesButton;
      RadioButton healthPlanPrimarySubscriberYesButton = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberYesButton == null) {
        break missingId;
      }

      id = R.id.health_plan_primarySubscriber_yesButton_label;
      View healthPlanPrimarySubscriberYesButtonLabel = rootView.findViewById(id);
      if (healthPlanPrimarySubscriberYesButtonLabel == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so views nested inside this container or inside
      // healthPlanSubscriberIdSection are found from rootView just like direct children; if two
      // views share an id, only one of them is returned.
      id = R.id.health_plan_relationship_form;
      LinearLayout healthPlanRelationshipForm = rootView.findViewById(id);
      if (healthPlanRelationshipForm == null) {
        break missingId;
      }

      id = R.id.health_plan_relationship_info_label;
      TextView healthPlanRelationshipInfoLabel = rootView.findViewById(id);
      if (healthPlanRelationshipInfoLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_subscriber_id;
      EditText healthPlanSubscriberId = rootView.findViewById(id);
      if (healthPlanSubscriberId == null) {
        break missingId;
      }

      id = R.id.health_plan_subscriber_id_label;
      View healthPlanSubscriberIdLabel = rootView.findViewById(id);
      if (healthPlanSubscriberIdLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_subscriber_id_section;
      LinearLayout healthPlanSubscriberIdSection = rootView.findViewById(id);
      if (healthPlanSubscriberIdSection == null) {
        break missingId;
      }

      id = R.id.health_plan_suffix;
      EditText healthPlanSuffix = rootView.findViewById(id);
      if (healthPlanSuffix == null) {
        break missingId;
      }

      id = R.id.health_plan_suffix_label;
      View healthPlanSuffixLabel = rootView.findViewById(id);
      if (healthPlanSuffixLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_view_filter;
      Spinner healthPlanViewFilter = rootView.findViewById(id);
      if (healthPlanViewFilter == null) {
        break missingId;
      }

      id = R.id.health_plan_view_filter_label;
      View healthPlanViewFilterLabel = rootView.findViewById(id);
      if (healthPlanViewFilterLabel == null) {
        break missingId;
      }

      id = R.id.health_plan_view_info_icon;
      ImageView healthPlanViewInfoIcon = rootView.findViewById(id);
      if (healthPlanViewInfoIcon == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again here, which
      // yields the same object already held in healthPlanLayout.
      return new HealthPlanFragmentBinding((LinearLayout) rootView, healthPlanInsuranceInfoImg,
          healthPlanLayout, healthPlanPrimarySubscriberDob, healthPlanPrimarySubscriberDobLabel,
          healthPlanPrimarySubscriberFirstName, healthPlanPrimarySubscriberFirstNameLabel,
          healthPlanPrimarySubscriberInfoLabel, healthPlanPrimarySubscriberLabel,
          healthPlanPrimarySubscriberLastName, healthPlanPrimarySubscriberLastNameLabel,
          healthPlanPrimarySubscriberNoButton, healthPlanPrimarySubscriberNoButtonLabel,
          healthPlanPrimarySubscriberRadioGroup, healthPlanPrimarySubscriberRelationshipViewFilter,
          healthPlanPrimarySubscriberRelationshipViewFilterLabel,
          healthPlanPrimarySubscriberYesButton, healthPlanPrimarySubscriberYesButtonLabel,
          healthPlanRelationshipForm, healthPlanRelationshipInfoLabel, healthPlanSubscriberId,
          healthPlanSubscriberIdLabel, healthPlanSubscriberIdSection, healthPlanSuffix,
          healthPlanSuffixLabel, healthPlanViewFilter, healthPlanViewFilterLabel,
          healthPlanViewInfoIcon);
    }
    // getResourceName returns the full package:type/entry name, so the message shows which layout
    // id was absent rather than its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException whichever view is missing; nothing here catches it, so it
    // also propagates out of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
