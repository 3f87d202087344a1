/*
 * Wraps the wrap-up screen's layout, whose root is a ScrollView, in an object that holds a typed,
 * final reference to each view the layout must contain, plus a nested ConsumerFeedbackBinding for
 * the included feedback layout. Control goes from either inflate overload, or straight from an
 * already inflated view, into bind. bind looks up every required id under the root and then either
 * builds the binding through the private constructor or throws a NullPointerException naming the
 * first id it could not find. Once built, the binding holds no other state; callers read the
 * public fields and getRoot directly.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.NonScrollListView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the private
 * constructor means instances come only from bind, directly or through inflate.
 */
public final class WrapupFragmentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot, which returns it
   * with its concrete ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and set once by the constructor from a lookup that bind has
   * already checked for null, so the NonNull annotation holds for the life of the binding; the
   * references point into the one view tree that was bound and do not follow a re-inflated layout.
   */
  @NonNull
  public final Button btnWrapupDone;

  /**
   * Found under the id coPayTextField, which is camelCase rather than snake_case, so the field
   * name and the id are spelled the same.
   */
  @NonNull
  public final TextView coPayTextField;

  @NonNull
  public final LinearLayout costLayout;

  @NonNull
  public final RelativeLayout diagnosesLayout;

  /**
   * Typed as plain View, so only View-level operations such as visibility or layout changes can be
   * made through this field without a cast; the same holds for the other divider fields.
   */
  @NonNull
  public final View dividerAfterDiagnoses;

  @NonNull
  public final View dividerAfterNotes;

  @NonNull
  public final View dividerAfterPrescriptions;

  @NonNull
  public final RelativeLayout followupLayout;

  @NonNull
  public final TextView heading;

  /**
   * A CheckBox, so its checked state can be read and set through this field;
   * hipaaReleasesCheckboxText is a separate TextView and not this box's own text.
   */
  @NonNull
  public final CheckBox hipaaReleasesCheckbox;

  @NonNull
  public final TextView hipaaReleasesCheckboxText;

  @NonNull
  public final ImageView hipaaReleasesImage;

  @NonNull
  public final RelativeLayout hipaaReleasesLayout;

  @NonNull
  public final LinearLayout hipaaReleasesSection;

  @NonNull
  public final ImageView imgWrapupConditions;

  @NonNull
  public final ImageView imgWrapupFollowup;

  @NonNull
  public final ImageView imgWrapupNotes;

  @NonNull
  public final ImageView imgWrapupPharmacy;

  @NonNull
  public final ImageView imgWrapupPrescriptions;

  @NonNull
  public final TextView mailorderPharmacyAddress;

  @NonNull
  public final TextView mailorderPharmacyHeader;

  @NonNull
  public final RelativeLayout notesLayout;

  /**
   * Held as a ConstraintLayout, like shippingAddressLayout, so the layout must declare these two
   * views with that class or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout pharmacyLayout;

  @NonNull
  public final TextView pharmacyPillpackDescription;

  @NonNull
  public final ImageView pharmacyShippingAddressIcon;

  @NonNull
  public final RelativeLayout prescriptionsLayout;

  @NonNull
  public final LinearLayout sectionsOuterLayout;

  @NonNull
  public final View shippingAddressDivider;

  @NonNull
  public final ConstraintLayout shippingAddressLayout;

  /**
   * Like coPayTextField, this id and suppressChargeCostText use camelCase, so the field names
   * match the ids exactly.
   */
  @NonNull
  public final LinearLayout suppressChargeCostLayout;

  @NonNull
  public final TextView suppressChargeCostText;

  @NonNull
  public final TextView textWrapupTransfer;

  @NonNull
  public final TextView txtConditionsHeading;

  @NonNull
  public final TextView txtFollowupHeading;

  @NonNull
  public final TextView txtNotesHeading;

  @NonNull
  public final TextView txtPrescriptions;

  @NonNull
  public final TextView txtWrapupCost;

  @NonNull
  public final TextView txtWrapupHealthSystem;

  @NonNull
  public final TextView txtWrapupNotes;

  @NonNull
  public final TextView txtWrapupPharmacyAddress;

  @NonNull
  public final TextView txtWrapupPharmacyCityStateZip;

  @NonNull
  public final TextView txtWrapupPharmacyDisclaimer;

  @NonNull
  public final TextView txtWrapupPharmacyEmail;

  @NonNull
  public final TextView txtWrapupPharmacyFax;

  @NonNull
  public final TextView txtWrapupPharmacyName;

  @NonNull
  public final TextView txtWrapupPharmacyPhone;

  @NonNull
  public final TextView txtWrapupPharmacyType;

  /**
   * Typed as LinearLayout, as are wrapupFollowupTxt and wrapupPrescriptionTxt, so the matching
   * views in the layout must be LinearLayout containers and not text views.
   */
  @NonNull
  public final LinearLayout wrapupConditionsTxt;

  /**
   * Holds a binding object, not a view: bind builds it from the included view found under
   * wrapup_consumer_feedback_layout, and the views inside that included layout are reached through
   * it.
   */
  @NonNull
  public final ConsumerFeedbackBinding wrapupConsumerFeedbackLayout;

  @NonNull
  public final TextView wrapupDisclaimer;

  @NonNull
  public final TextView wrapupEmailAdd;

  @NonNull
  public final View wrapupEmailAddEmailDivider;

  @NonNull
  public final LinearLayout wrapupEmailAddLayout;

  @NonNull
  public final TextView wrapupEmailAddPcp;

  @NonNull
  public final View wrapupEmailAddPcpDivider;

  @NonNull
  public final LinearLayout wrapupEmailAddPcpLayout;

  @NonNull
  public final LinearLayout wrapupEmailLayout;

  /**
   * Typed as the project's NonScrollListView widget, so the view declared under wrapup_email_list
   * must be that class or a subclass of it for bind's lookup to succeed.
   */
  @NonNull
  public final NonScrollListView wrapupEmailList;

  @NonNull
  public final TextView wrapupFaxAdd;

  @NonNull
  public final View wrapupFaxDivider;

  @NonNull
  public final LinearLayout wrapupFaxLayout;

  @NonNull
  public final LinearLayout wrapupFollowupTxt;

  @NonNull
  public final LinearLayout wrapupPrescriptionTxt;

  @NonNull
  public final LinearLayout wrapupShareReportHeaderContainer;

  @NonNull
  public final TextView wrapupShareReportPreface;

  @NonNull
  public final LinearLayout wrapupShareReportSection;

  @NonNull
  public final View yourVisitEmailSummaryDivider;

  /**
   * Only called from bind after every argument has passed its null check, so it copies references
   * without checking them; many parameters share a type, so a swapped pair in the call at the end
   * of bind would still compile and silently put a view in the wrong field.
   */
  private WrapupFragmentBinding(@NonNull ScrollView rootView, @NonNull Button btnWrapupDone,
      @NonNull TextView coPayTextField, @NonNull LinearLayout costLayout,
      @NonNull RelativeLayout diagnosesLayout, @NonNull View dividerAfterDiagnoses,
      @NonNull View dividerAfterNotes, @NonNull View dividerAfterPrescriptions,
      @NonNull RelativeLayout followupLayout, @NonNull TextView heading,
      @NonNull CheckBox hipaaReleasesCheckbox, @NonNull TextView hipaaReleasesCheckboxText,
      @NonNull ImageView hipaaReleasesImage, @NonNull RelativeLayout hipaaReleasesLayout,
      @NonNull LinearLayout hipaaReleasesSection, @NonNull ImageView imgWrapupConditions,
      @NonNull ImageView imgWrapupFollowup, @NonNull ImageView imgWrapupNotes,
      @NonNull ImageView imgWrapupPharmacy, @NonNull ImageView imgWrapupPrescriptions,
      @NonNull TextView mailorderPharmacyAddress, @NonNull TextView mailorderPharmacyHeader,
      @NonNull RelativeLayout notesLayout, @NonNull ConstraintLayout pharmacyLayout,
      @NonNull TextView pharmacyPillpackDescription,
      @NonNull ImageView pharmacyShippingAddressIcon, @NonNull RelativeLayout prescriptionsLayout,
      @NonNull LinearLayout sectionsOuterLayout, @NonNull View shippingAddressDivider,
      @NonNull ConstraintLayout shippingAddressLayout,
      @NonNull LinearLayout suppressChargeCostLayout, @NonNull TextView suppressChargeCostText,
      @NonNull TextView textWrapupTransfer, @NonNull TextView txtConditionsHeading,
      @NonNull TextView txtFollowupHeading, @NonNull TextView txtNotesHeading,
      @NonNull TextView txtPrescriptions, @NonNull TextView txtWrapupCost,
      @NonNull TextView txtWrapupHealthSystem, @NonNull TextView txtWrapupNotes,
      @NonNull TextView txtWrapupPharmacyAddress, @NonNull TextView txtWrapupPharmacyCityStateZip,
      @NonNull TextView txtWrapupPharmacyDisclaimer, @NonNull TextView txtWrapupPharmacyEmail,
      @NonNull TextView txtWrapupPharmacyFax, @NonNull TextView txtWrapupPharmacyName,
      @NonNull TextView txtWrapupPharmacyPhone, @NonNull TextView txtWrapupPharmacyType,
      @NonNull LinearLayout wrapupConditionsTxt,
      @NonNull ConsumerFeedbackBinding wrapupConsumerFeedbackLayout,
      @NonNull TextView wrapupDisclaimer, @NonNull TextView wrapupEmailAdd,
      @NonNull View wrapupEmailAddEmailDivider, @NonNull LinearLayout wrapupEmailAddLayout,
      @NonNull TextView wrapupEmailAddPcp, @NonNull View wrapupEmailAddPcpDivider,
      @NonNull LinearLayout wrapupEmailAddPcpLayout, @NonNull LinearLayout wrapupEmailLayout,
      @NonNull NonScrollListView wrapupEmailList, @NonNull TextView wrapupFaxAdd,
      @NonNull View wrapupFaxDivider, @NonNull LinearLayout wrapupFaxLayout,
      @NonNull LinearLayout wrapupFollowupTxt, @NonNull LinearLayout wrapupPrescriptionTxt,
      @NonNull LinearLayout wrapupShareReportHeaderContainer,
      @NonNull TextView wrapupShareReportPreface, @NonNull LinearLayout wrapupShareReportSection,
      @NonNull View yourVisitEmailSummaryDivider) {
    // Plain reference copies; no view property or listener is changed, so building the binding has
    // no visible effect on the screen.
    this.rootView = rootView;
    this.btnWrapupDone = btnWrapupDone;
    this.coPayTextField = coPayTextField;
    this.costLayout = costLayout;
    this.diagnosesLayout = diagnosesLayout;
    this.dividerAfterDiagnoses = dividerAfterDiagnoses;
    this.dividerAfterNotes = dividerAfterNotes;
    this.dividerAfterPrescriptions = dividerAfterPrescriptions;
    this.followupLayout = followupLayout;
    this.heading = heading;
    this.hipaaReleasesCheckbox = hipaaReleasesCheckbox;
    this.hipaaReleasesCheckboxText = hipaaReleasesCheckboxText;
    this.hipaaReleasesImage = hipaaReleasesImage;
    this.hipaaReleasesLayout = hipaaReleasesLayout;
    this.hipaaReleasesSection = hipaaReleasesSection;
    this.imgWrapupConditions = imgWrapupConditions;
    this.imgWrapupFollowup = imgWrapupFollowup;
    this.imgWrapupNotes = imgWrapupNotes;
    this.imgWrapupPharmacy = imgWrapupPharmacy;
    this.imgWrapupPrescriptions = imgWrapupPrescriptions;
    this.mailorderPharmacyAddress = mailorderPharmacyAddress;
    this.mailorderPharmacyHeader = mailorderPharmacyHeader;
    this.notesLayout = notesLayout;
    this.pharmacyLayout = pharmacyLayout;
    this.pharmacyPillpackDescription = pharmacyPillpackDescription;
    this.pharmacyShippingAddressIcon = pharmacyShippingAddressIcon;
    this.prescriptionsLayout = prescriptionsLayout;
    this.sectionsOuterLayout = sectionsOuterLayout;
    this.shippingAddressDivider = shippingAddressDivider;
    this.shippingAddressLayout = shippingAddressLayout;
    this.suppressChargeCostLayout = suppressChargeCostLayout;
    this.suppressChargeCostText = suppressChargeCostText;
    this.textWrapupTransfer = textWrapupTransfer;
    this.txtConditionsHeading = txtConditionsHeading;
    this.txtFollowupHeading = txtFollowupHeading;
    this.txtNotesHeading = txtNotesHeading;
    this.txtPrescriptions = txtPrescriptions;
    this.txtWrapupCost = txtWrapupCost;
    this.txtWrapupHealthSystem = txtWrapupHealthSystem;
    this.txtWrapupNotes = txtWrapupNotes;
    this.txtWrapupPharmacyAddress = txtWrapupPharmacyAddress;
    this.txtWrapupPharmacyCityStateZip = txtWrapupPharmacyCityStateZip;
    this.txtWrapupPharmacyDisclaimer = txtWrapupPharmacyDisclaimer;
    this.txtWrapupPharmacyEmail = txtWrapupPharmacyEmail;
    this.txtWrapupPharmacyFax = txtWrapupPharmacyFax;
    this.txtWrapupPharmacyName = txtWrapupPharmacyName;
    this.txtWrapupPharmacyPhone = txtWrapupPharmacyPhone;
    this.txtWrapupPharmacyType = txtWrapupPharmacyType;
    this.wrapupConditionsTxt = wrapupConditionsTxt;
    // Stores the nested binding that bind built from the included view, not the included view
    // itself.
    this.wrapupConsumerFeedbackLayout = wrapupConsumerFeedbackLayout;
    this.wrapupDisclaimer = wrapupDisclaimer;
    this.wrapupEmailAdd = wrapupEmailAdd;
    this.wrapupEmailAddEmailDivider = wrapupEmailAddEmailDivider;
    this.wrapupEmailAddLayout = wrapupEmailAddLayout;
    this.wrapupEmailAddPcp = wrapupEmailAddPcp;
    this.wrapupEmailAddPcpDivider = wrapupEmailAddPcpDivider;
    this.wrapupEmailAddPcpLayout = wrapupEmailAddPcpLayout;
    this.wrapupEmailLayout = wrapupEmailLayout;
    this.wrapupEmailList = wrapupEmailList;
    this.wrapupFaxAdd = wrapupFaxAdd;
    this.wrapupFaxDivider = wrapupFaxDivider;
    this.wrapupFaxLayout = wrapupFaxLayout;
    this.wrapupFollowupTxt = wrapupFollowupTxt;
    this.wrapupPrescriptionTxt = wrapupPrescriptionTxt;
    this.wrapupShareReportHeaderContainer = wrapupShareReportHeaderContainer;
    this.wrapupShareReportPreface = wrapupShareReportPreface;
    this.wrapupShareReportSection = wrapupShareReportSection;
    // After this line every field is assigned; the constructor does nothing else.
    this.yourVisitEmailSummaryDivider = yourVisitEmailSummaryDivider;
  }

  /**
   * Narrows the ViewBinding return type from View to ScrollView, so callers can use
   * scroll-specific methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same instance on every call; the binding never replaces its root.
    return rootView;
  }

  /**
   * Overload with no parent: the layout is inflated detached, and the caller decides where getRoot
   * ends up, for example by passing it to setContentView or returning it from onCreateView.
   */
  @NonNull
  public static WrapupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_width and layout_height attributes are not turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, adds the result to parent when attachToParent is true, and then binds it;
   * parent is also used to build the root's LayoutParams when attachToParent is false.
   */
  @NonNull
  public static WrapupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot because with true LayoutInflater returns the parent instead of
    // the inflated view, and bind needs the inflated ScrollView itself; attaching is done
    // separately on the next lines.
    View root = inflater.inflate(R.layout.wrapup_fragment, parent, false);
    // When attachToParent is true, parent is dereferenced here, so callers must pass a non-null
    // parent in that case.
    if (attachToParent) {
      // addView appends root as the last child of parent and keeps the LayoutParams the inflater
      // built from parent above.
      parent.addView(root);
    }
    // Binding happens after any attach, so the views looked up are the same objects that now sit
    // in parent's tree.
    return bind(root);
  }

  /**
   * Binds a hierarchy inflated from this layout; rootView must be the layout's root ScrollView,
   * because it is cast to that type when the binding is built, and any of its descendants may hold
   * the required ids.
   */
  @NonNull
  public static WrapupFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A labeled block gives failure a single exit: each null check breaks to the lines after the
    // block, while success leaves through the return inside it, so running past the block means a
    // view was missing.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id of the view that was
      // not found.
      id = R.id.btn_wrapup_done;
      // findViewById checks rootView and then its descendants and returns the first match; the
      // result is assigned to the declared type, so a view of another class under this id throws
      // ClassCastException here instead of being reported as missing.
      Button btnWrapupDone = rootView.findViewById(id);
      // For example, if the layout has no btn_wrapup_done, this check breaks at once with id still
      // holding that id, and none of the later lookups run.
      if (btnWrapupDone == null) {
        break missingId;
      }

      id = R.id.coPayTextField;
      TextView coPayTextField = rootView.findViewById(id);
      if (coPayTextField == null) {
        break missingId;
      }

      id = R.id.cost_layout;
      LinearLayout costLayout = rootView.findViewById(id);
      if (costLayout == null) {
        break missingId;
      }

      id = R.id.diagnoses_layout;
      RelativeLayout diagnosesLayout = rootView.findViewById(id);
      if (diagnosesLayout == null) {
        break missingId;
      }

      id = R.id.divider_after_diagnoses;
      View dividerAfterDiagnoses = rootView.findViewById(id);
      if (dividerAfterDiagnoses == null) {
        break missingId;
      }

      id = R.id.divider_after_notes;
      View dividerAfterNotes = rootView.findViewById(id);
      if (dividerAfterNotes == null) {
        break missingId;
      }

      id = R.id.divider_after_prescriptions;
      View dividerAfterPrescriptions = rootView.findViewById(id);
      if (dividerAfterPrescriptions == null) {
        break missingId;
      }

      id = R.id.followup_layout;
      RelativeLayout followupLayout = rootView.findViewById(id);
      if (followupLayout == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several ids are absent only the first in this
      // sequence is reported; once that one is added, the next missing id shows up on the
      // following run.
      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.hipaa_releases_checkbox;
      CheckBox hipaaReleasesCheckbox = rootView.findViewById(id);
      if (hipaaReleasesCheckbox == null) {
        break missingId;
      }

      id = R.id.hipaa_releases_checkbox_text;
      TextView hipaaReleasesCheckboxText = rootView.findViewById(id);
      if (hipaaReleasesCheckboxText == null) {
        break missingId;
      }

      id = R.id.hipaa_releases_image;
      ImageView hipaaReleasesImage = rootView.findViewById(id);
      if (hipaaReleasesImage == null) {
        break missingId;
      }

      id = R.id.hipaa_releases_layout;
      RelativeLayout hipaaReleasesLayout = rootView.findViewById(id);
      if (hipaaReleasesLayout == null) {
        break missingId;
      }

      id = R.id.hipaa_releases_section;
      LinearLayout hipaaReleasesSection = rootView.findViewById(id);
      if (hipaaReleasesSection == null) {
        break missingId;
      }

      id = R.id.img_wrapup_conditions;
      ImageView imgWrapupConditions = rootView.findViewById(id);
      if (imgWrapupConditions == null) {
        break missingId;
      }

      id = R.id.img_wrapup_followup;
      ImageView imgWrapupFollowup = rootView.findViewById(id);
      if (imgWrapupFollowup == null) {
        break missingId;
      }

      id = R.id.img_wrapup_notes;
      ImageView imgWrapupNotes = rootView.findViewById(id);
      if (imgWrapupNotes == null) {
        break missingId;
      }

      id = R.id.img_wrapup_pharmacy;
      ImageView imgWrapupPharmacy = rootView.findViewById(id);
      if (imgWrapupPharmacy == null) {
        break missingId;
      }

      id = R.id.img_wrapup_prescriptions;
      ImageView imgWrapupPrescriptions = rootView.findViewById(id);
      if (imgWrapupPrescriptions == null) {
        break missingId;
      }

      id = R.id.mailorder_pharmacy_address;
      TextView mailorderPharmacyAddress = rootView.findViewById(id);
      if (mailorderPharmacyAddress == null) {
        break missingId;
      }

      id = R.id.mailorder_pharmacy_header;
      TextView mailorderPharmacyHeader = rootView.findViewById(id);
      if (mailorderPharmacyHeader == null) {
        break missingId;
      }

      id = R.id.notes_layout;
      RelativeLayout notesLayout = rootView.findViewById(id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.pharmacy_layout;
      ConstraintLayout pharmacyLayout = rootView.findViewById(id);
      if (pharmacyLayout == null) {
        break missingId;
      }

      id = R.id.pharmacy_pillpack_description;
      TextView pharmacyPillpackDescription = rootView.findViewById(id);
      if (pharmacyPillpackDescription == null) {
        break missingId;
      }

      id = R.id.pharmacy_shipping_address_icon;
      ImageView pharmacyShippingAddressIcon = rootView.findViewById(id);
      if (pharmacyShippingAddressIcon == null) {
        break missingId;
      }

      id = R.id.prescriptions_layout;
      RelativeLayout prescriptionsLayout = rootView.findViewById(id);
      if (prescriptionsLayout == null) {
        break missingId;
      }

      id = R.id.sections_outer_layout;
      LinearLayout sectionsOuterLayout = rootView.findViewById(id);
      if (sectionsOuterLayout == null) {
        break missingId;
      }

      id = R.id.shipping_address_divider;
      View shippingAddressDivider = rootView.findViewById(id);
      if (shippingAddressDivider == null) {
        break missingId;
      }

      id = R.id.shipping_address_layout;
      ConstraintLayout shippingAddressLayout = rootView.findViewById(id);
      if (shippingAddressLayout == null) {
        break missingId;
      }

      id = R.id.suppressChargeCostLayout;
      LinearLayout suppressChargeCostLayout = rootView.findViewById(id);
      if (suppressChargeCostLayout == null) {
        break missingId;
      }

      id = R.id.suppressChargeCostText;
      TextView suppressChargeCostText = rootView.findViewById(id);
      if (suppressChargeCostText == null) {
        break missingId;
      }

      id = R.id.text_wrapup_transfer;
      TextView textWrapupTransfer = rootView.findViewById(id);
      if (textWrapupTransfer == null) {
        break missingId;
      }

      id = R.id.txt_conditions_heading;
      TextView txtConditionsHeading = rootView.findViewById(id);
      if (txtConditionsHeading == null) {
        break missingId;
      }

      id = R.id.txt_followup_heading;
      TextView txtFollowupHeading = rootView.findViewById(id);
      if (txtFollowupHeading == null) {
        break missingId;
      }

      id = R.id.txt_notes_heading;
      TextView txtNotesHeading = rootView.findViewById(id);
      if (txtNotesHeading == null) {
        break missingId;
      }

      id = R.id.txt_prescriptions;
      TextView txtPrescriptions = rootView.findViewById(id);
      if (txtPrescriptions == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_cost;
      TextView txtWrapupCost = rootView.findViewById(id);
      if (txtWrapupCost == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_health_system;
      TextView txtWrapupHealthSystem = rootView.findViewById(id);
      if (txtWrapupHealthSystem == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_notes;
      TextView txtWrapupNotes = rootView.findViewById(id);
      if (txtWrapupNotes == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_pharmacy_address;
      TextView txtWrapupPharmacyAddress = rootView.findViewById(id);
      if (txtWrapupPharmacyAddress == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_pharmacy_city_state_zip;
      TextView txtWrapupPharmacyCityStateZip = rootView.findViewById(id);
      if (txtWrapupPharmacyCityStateZip == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_pharmacy_disclaimer;
      TextView txtWrapupPharmacyDisclaimer = rootView.findViewById(id);
      if (txtWrapupPharmacyDisclaimer == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_pharmacy_email;
      TextView txtWrapupPharmacyEmail = rootView.findViewById(id);
      if (txtWrapupPharmacyEmail == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_pharmacy_fax;
      TextView txtWrapupPharmacyFax = rootView.findViewById(id);
      if (txtWrapupPharmacyFax == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_pharmacy_name;
      TextView txtWrapupPharmacyName = rootView.findViewById(id);
      if (txtWrapupPharmacyName == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_pharmacy_phone;
      TextView txtWrapupPharmacyPhone = rootView.findViewById(id);
      if (txtWrapupPharmacyPhone == null) {
        break missingId;
      }

      id = R.id.txt_wrapup_pharmacy_type;
      TextView txtWrapupPharmacyType = rootView.findViewById(id);
      if (txtWrapupPharmacyType == null) {
        break missingId;
      }

      id = R.id.wrapup_conditions_txt;
      LinearLayout wrapupConditionsTxt = rootView.findViewById(id);
      if (wrapupConditionsTxt == null) {
        break missingId;
      }

      // The included feedback layout is found as a plain View, because all that is needed here is
      // a non-null root for the nested bind below.
      id = R.id.wrapup_consumer_feedback_layout;
      View wrapupConsumerFeedbackLayout = rootView.findViewById(id);
      if (wrapupConsumerFeedbackLayout == null) {
        break missingId;
      }
      // The nested binding is built right away, before the remaining lookups, with the included
      // view as the root from which ConsumerFeedbackBinding.bind resolves its own child views.
      ConsumerFeedbackBinding binding_wrapupConsumerFeedbackLayout = ConsumerFeedbackBinding.bind(wrapupConsumerFeedbackLayout);

      // Lookups continue in the outer layout; a missing view from here on is reported with an id
      // from this layout, not from the feedback layout.
      id = R.id.wrapup_disclaimer;
      TextView wrapupDisclaimer = rootView.findViewById(id);
      if (wrapupDisclaimer == null) {
        break missingId;
      }

      id = R.id.wrapup_email_add;
      TextView wrapupEmailAdd = rootView.findViewById(id);
      if (wrapupEmailAdd == null) {
        break missingId;
      }

      id = R.id.wrapup_email_add_email_divider;
      View wrapupEmailAddEmailDivider = rootView.findViewById(id);
      if (wrapupEmailAddEmailDivider == null) {
        break missingId;
      }

      id = R.id.wrapup_email_add_layout;
      LinearLayout wrapupEmailAddLayout = rootView.findViewById(id);
      if (wrapupEmailAddLayout == null) {
        break missingId;
      }

      id = R.id.wrapup_email_add_pcp;
      TextView wrapupEmailAddPcp = rootView.findViewById(id);
      if (wrapupEmailAddPcp == null) {
        break missingId;
      }

      id = R.id.wrapup_email_add_pcp_divider;
      View wrapupEmailAddPcpDivider = rootView.findViewById(id);
      if (wrapupEmailAddPcpDivider == null) {
        break missingId;
      }

      id = R.id.wrapup_email_add_pcp_layout;
      LinearLayout wrapupEmailAddPcpLayout = rootView.findViewById(id);
      if (wrapupEmailAddPcpLayout == null) {
        break missingId;
      }

      id = R.id.wrapup_email_layout;
      LinearLayout wrapupEmailLayout = rootView.findViewById(id);
      if (wrapupEmailLayout == null) {
        break missingId;
      }

      // Only looked up here; no adapter, items or listener are attached to the list by this code.
      id = R.id.wrapup_email_list;
      NonScrollListView wrapupEmailList = rootView.findViewById(id);
      if (wrapupEmailList == null) {
        break missingId;
      }

      id = R.id.wrapup_fax_add;
      TextView wrapupFaxAdd = rootView.findViewById(id);
      if (wrapupFaxAdd == null) {
        break missingId;
      }

      id = R.id.wrapup_fax_divider;
      View wrapupFaxDivider = rootView.findViewById(id);
      if (wrapupFaxDivider == null) {
        break missingId;
      }

      id = R.id.wrapup_fax_layout;
      LinearLayout wrapupFaxLayout = rootView.findViewById(id);
      if (wrapupFaxLayout == null) {
        break missingId;
      }

      id = R.id.wrapup_followup_txt;
      LinearLayout wrapupFollowupTxt = rootView.findViewById(id);
      if (wrapupFollowupTxt == null) {
        break missingId;
      }

      id = R.id.wrapup_prescription_txt;
      LinearLayout wrapupPrescriptionTxt = rootView.findViewById(id);
      if (wrapupPrescriptionTxt == null) {
        break missingId;
      }

      id = R.id.wrapup_share_report_header_container;
      LinearLayout wrapupShareReportHeaderContainer = rootView.findViewById(id);
      if (wrapupShareReportHeaderContainer == null) {
        break missingId;
      }

      id = R.id.wrapup_share_report_preface;
      TextView wrapupShareReportPreface = rootView.findViewById(id);
      if (wrapupShareReportPreface == null) {
        break missingId;
      }

      id = R.id.wrapup_share_report_section;
      LinearLayout wrapupShareReportSection = rootView.findViewById(id);
      if (wrapupShareReportSection == null) {
        break missingId;
      }

      // Last required view; once this check passes, every local declared above is non-null.
      id = R.id.your_visit_email_summary_divider;
      View yourVisitEmailSummaryDivider = rootView.findViewById(id);
      if (yourVisitEmailSummaryDivider == null) {
        break missingId;
      }

      // The cast assumes rootView is a ScrollView; any other root type throws ClassCastException
      // here even though every child view was found.
      return new WrapupFragmentBinding((ScrollView) rootView, btnWrapupDone, coPayTextField,
          costLayout, diagnosesLayout, dividerAfterDiagnoses, dividerAfterNotes,
          dividerAfterPrescriptions, followupLayout, heading, hipaaReleasesCheckbox,
          hipaaReleasesCheckboxText, hipaaReleasesImage, hipaaReleasesLayout, hipaaReleasesSection,
          imgWrapupConditions, imgWrapupFollowup, imgWrapupNotes, imgWrapupPharmacy,
          imgWrapupPrescriptions, mailorderPharmacyAddress, mailorderPharmacyHeader, notesLayout,
          pharmacyLayout, pharmacyPillpackDescription, pharmacyShippingAddressIcon,
          prescriptionsLayout, sectionsOuterLayout, shippingAddressDivider, shippingAddressLayout,
          suppressChargeCostLayout, suppressChargeCostText, textWrapupTransfer,
          txtConditionsHeading, txtFollowupHeading, txtNotesHeading, txtPrescriptions,
          txtWrapupCost, txtWrapupHealthSystem, txtWrapupNotes, txtWrapupPharmacyAddress,
          txtWrapupPharmacyCityStateZip, txtWrapupPharmacyDisclaimer, txtWrapupPharmacyEmail,
          txtWrapupPharmacyFax, txtWrapupPharmacyName, txtWrapupPharmacyPhone,
          txtWrapupPharmacyType, wrapupConditionsTxt, binding_wrapupConsumerFeedbackLayout,
          wrapupDisclaimer, wrapupEmailAdd, wrapupEmailAddEmailDivider, wrapupEmailAddLayout,
          wrapupEmailAddPcp, wrapupEmailAddPcpDivider, wrapupEmailAddPcpLayout, wrapupEmailLayout,
          wrapupEmailList, wrapupFaxAdd, wrapupFaxDivider, wrapupFaxLayout, wrapupFollowupTxt,
          wrapupPrescriptionTxt, wrapupShareReportHeaderContainer, wrapupShareReportPreface,
          wrapupShareReportSection, yourVisitEmailSummaryDivider);
    }
    // Only reached after a break. getResourceName turns the numeric id into its package:type/entry
    // form, so the message names the view as it is written in the layout, for example ending in
    // id/btn_wrapup_done.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and of both inflate overloads are not
    // forced to catch it; a missing view fails once, at binding time, rather than later on the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
