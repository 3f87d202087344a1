/*
 * Wraps the root of the inflated your_visit_fragment layout and holds one typed field for each
 * view with an ID it needs, so callers read fields instead of calling findViewById. The inflate
 * overloads build the view tree from the layout resource and then pass its root to bind, which
 * looks up every required view by ID. Two entries are nested binding objects for included layouts,
 * built by calling those classes' own bind on the included root view. If any lookup returns null,
 * bind builds no binding and throws with the name of the ID that was missing.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.taldavo.android.member.widget.CheckableRelativeLayout;
import com.taldavo.android.member.widget.UploadingProgressBar;

/**
 * Instances come only from inflate or bind, because the constructor is private; every field is
 * final and set once, so a binding keeps pointing at the same views for its whole life.
 */
public final class YourVisitFragmentBinding implements ViewBinding {
  /**
   * Stored as ScrollView rather than View so getRoot can return that narrower type; bind casts its
   * argument to ScrollView, so a layout whose root is some other view type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout attachDocumentContainer;

  @NonNull
  public final Button attachText;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final LinearLayout attachmentUploadingContainer;

  /**
   * Typed as the app's own UploadingProgressBar widget; if the layout puts a different view class
   * under this ID, the cast on assignment in bind fails with a ClassCastException, not a null
   * check.
   */
  @NonNull
  public final UploadingProgressBar attachmentUploadingProgressbar;

  @NonNull
  public final ImageView btnAttachment;

  @NonNull
  public final TextView engagementTimelineFinish;

  @NonNull
  public final ImageView engagementTimelineImage;

  @NonNull
  public final TextView engagementTimelineStart;

  /**
   * Holds a binding object, not a view; its views are reached through its own fields. It is built
   * from the view found under the share_health_summary_section ID.
   */
  @NonNull
  public final ShareHealthSummarySectionBinding shareHealthSummarySection;

  @NonNull
  public final ImageView yourVisitAddPharmacyImage;

  @NonNull
  public final ConstraintLayout yourVisitChoosePharmacy;

  @NonNull
  public final TextView yourVisitChoosePharmacyInstructionsText;

  @NonNull
  public final Button yourVisitChoosePharmacyText;

  /**
   * Also a nested binding, built from the view found under the your_visit_consumer_feedback_layout
   * ID.
   */
  @NonNull
  public final ConsumerFeedbackBinding yourVisitConsumerFeedbackLayout;

  @NonNull
  public final Button yourVisitContinueBtn;

  @NonNull
  public final CheckBox yourVisitDisclaimerCheckbox;

  @NonNull
  public final TextView yourVisitDisclaimerCheckboxText;

  @NonNull
  public final ImageView yourVisitDisclaimerImage;

  @NonNull
  public final RelativeLayout yourVisitDisclaimerSection;

  @NonNull
  public final CheckBox yourVisitEmailSummaryCheckbox;

  @NonNull
  public final TextView yourVisitEmailSummaryCheckboxText;

  /**
   * Plain View type, so only View methods are available on this divider without a further cast.
   */
  @NonNull
  public final View yourVisitEmailSummaryDivider;

  @NonNull
  public final LinearLayout yourVisitEmailSummaryLayout;

  @NonNull
  public final RelativeLayout yourVisitEmailSummarySection;

  @NonNull
  public final View yourVisitHealthSummaryDivider;

  @NonNull
  public final LinearLayout yourVisitListLayout;

  @NonNull
  public final LinearLayout yourVisitNoppHealthsummaryLayout;

  /**
   * The app's own CheckableRelativeLayout widget; as with the progress bar, a different class
   * under this ID fails at the cast in bind.
   */
  @NonNull
  public final CheckableRelativeLayout yourVisitOtherTopic;

  @NonNull
  public final EditText yourVisitOtherTopicText;

  /**
   * Plain View type, even though the other label-like entries are TextViews; cast it before using
   * any text methods.
   */
  @NonNull
  public final View yourVisitOtherTopicTextLabel;

  @NonNull
  public final TextView yourVisitPharmacyAddress1;

  @NonNull
  public final TextView yourVisitPharmacyCityStateZip;

  @NonNull
  public final TextView yourVisitPharmacyEmail;

  @NonNull
  public final TextView yourVisitPharmacyFax;

  @NonNull
  public final TextView yourVisitPharmacyHoursSummary;

  @NonNull
  public final ImageView yourVisitPharmacyImage;

  @NonNull
  public final ConstraintLayout yourVisitPharmacyInfo;

  @NonNull
  public final ConstraintLayout yourVisitPharmacyInstructionsSection;

  @NonNull
  public final View yourVisitPharmacyMailOrderDivider;

  @NonNull
  public final ImageView yourVisitPharmacyMailOrderImage;

  @NonNull
  public final ConstraintLayout yourVisitPharmacyMailOrderSection;

  @NonNull
  public final TextView yourVisitPharmacyMailorderAddress;

  @NonNull
  public final TextView yourVisitPharmacyMailorderHeader;

  @NonNull
  public final TextView yourVisitPharmacyName;

  @NonNull
  public final TextView yourVisitPharmacyPhone;

  @NonNull
  public final TextView yourVisitPharmacyPillpackDescription;

  @NonNull
  public final LinearLayout yourVisitPharmacySection;

  @NonNull
  public final TextView yourVisitPharmacyType;

  @NonNull
  public final LinearLayout yourVisitPhotoAttachmentSection;

  @NonNull
  public final TextView yourVisitTopicsLabel;

  @NonNull
  public final LinearLayout yourVisitTopicsLayout;

  @NonNull
  public final LinearLayout yourVisitTopicsList;

  @NonNull
  public final LinearLayout yourVisitTriageQuestionList;

  /**
   * Only bind calls this, after every lookup has returned non-null, so none of the arguments is
   * null when it runs; the parameter order must match the argument order of the call in bind
   * exactly.
   */
  private YourVisitFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout attachDocumentContainer, @NonNull Button attachText,
      @NonNull LinearLayout attachmentContainer, @NonNull LinearLayout attachmentUploadingContainer,
      @NonNull UploadingProgressBar attachmentUploadingProgressbar, @NonNull ImageView btnAttachment,
      @NonNull TextView engagementTimelineFinish, @NonNull ImageView engagementTimelineImage,
      @NonNull TextView engagementTimelineStart,
      @NonNull ShareHealthSummarySectionBinding shareHealthSummarySection,
      @NonNull ImageView yourVisitAddPharmacyImage,
      @NonNull ConstraintLayout yourVisitChoosePharmacy,
      @NonNull TextView yourVisitChoosePharmacyInstructionsText,
      @NonNull Button yourVisitChoosePharmacyText,
      @NonNull ConsumerFeedbackBinding yourVisitConsumerFeedbackLayout,
      @NonNull Button yourVisitContinueBtn, @NonNull CheckBox yourVisitDisclaimerCheckbox,
      @NonNull TextView yourVisitDisclaimerCheckboxText, @NonNull ImageView yourVisitDisclaimerImage,
      @NonNull RelativeLayout yourVisitDisclaimerSection,
      @NonNull CheckBox yourVisitEmailSummaryCheckbox,
      @NonNull TextView yourVisitEmailSummaryCheckboxText,
      @NonNull View yourVisitEmailSummaryDivider,
      @NonNull LinearLayout yourVisitEmailSummaryLayout,
      @NonNull RelativeLayout yourVisitEmailSummarySection,
      @NonNull View yourVisitHealthSummaryDivider, @NonNull LinearLayout yourVisitListLayout,
      @NonNull LinearLayout yourVisitNoppHealthsummaryLayout,
      @NonNull CheckableRelativeLayout yourVisitOtherTopic, @NonNull EditText yourVisitOtherTopicText,
      @NonNull View yourVisitOtherTopicTextLabel, @NonNull TextView yourVisitPharmacyAddress1,
      @NonNull TextView yourVisitPharmacyCityStateZip, @NonNull TextView yourVisitPharmacyEmail,
      @NonNull TextView yourVisitPharmacyFax, @NonNull TextView yourVisitPharmacyHoursSummary,
      @NonNull ImageView yourVisitPharmacyImage, @NonNull ConstraintLayout yourVisitPharmacyInfo,
      @NonNull ConstraintLayout yourVisitPharmacyInstructionsSection,
      @NonNull View yourVisitPharmacyMailOrderDivider,
      @NonNull ImageView yourVisitPharmacyMailOrderImage,
      @NonNull ConstraintLayout yourVisitPharmacyMailOrderSection,
      @NonNull TextView yourVisitPharmacyMailorderAddress,
      @NonNull TextView yourVisitPharmacyMailorderHeader, @NonNull TextView yourVisitPharmacyName,
      @NonNull TextView yourVisitPharmacyPhone,
      @NonNull TextView yourVisitPharmacyPillpackDescription,
      @NonNull LinearLayout yourVisitPharmacySection, @NonNull TextView yourVisitPharmacyType,
      @NonNull LinearLayout yourVisitPhotoAttachmentSection, @NonNull TextView yourVisitTopicsLabel,
      @NonNull LinearLayout yourVisitTopicsLayout, @NonNull LinearLayout yourVisitTopicsList,
      @NonNull LinearLayout yourVisitTriageQuestionList) {
    // Plain field copies with no checks or side effects; the views stay owned by the view tree
    // under rootView.
    this.rootView = rootView;
    this.attachDocumentContainer = attachDocumentContainer;
    this.attachText = attachText;
    this.attachmentContainer = attachmentContainer;
    this.attachmentUploadingContainer = attachmentUploadingContainer;
    this.attachmentUploadingProgressbar = attachmentUploadingProgressbar;
    this.btnAttachment = btnAttachment;
    this.engagementTimelineFinish = engagementTimelineFinish;
    this.engagementTimelineImage = engagementTimelineImage;
    this.engagementTimelineStart = engagementTimelineStart;
    this.shareHealthSummarySection = shareHealthSummarySection;
    this.yourVisitAddPharmacyImage = yourVisitAddPharmacyImage;
    this.yourVisitChoosePharmacy = yourVisitChoosePharmacy;
    this.yourVisitChoosePharmacyInstructionsText = yourVisitChoosePharmacyInstructionsText;
    this.yourVisitChoosePharmacyText = yourVisitChoosePharmacyText;
    this.yourVisitConsumerFeedbackLayout = yourVisitConsumerFeedbackLayout;
    this.yourVisitContinueBtn = yourVisitContinueBtn;
    this.yourVisitDisclaimerCheckbox = yourVisitDisclaimerCheckbox;
    this.yourVisitDisclaimerCheckboxText = yourVisitDisclaimerCheckboxText;
    this.yourVisitDisclaimerImage = yourVisitDisclaimerImage;
    this.yourVisitDisclaimerSection = yourVisitDisclaimerSection;
    this.yourVisitEmailSummaryCheckbox = yourVisitEmailSummaryCheckbox;
    this.yourVisitEmailSummaryCheckboxText = yourVisitEmailSummaryCheckboxText;
    this.yourVisitEmailSummaryDivider = yourVisitEmailSummaryDivider;
    this.yourVisitEmailSummaryLayout = yourVisitEmailSummaryLayout;
    this.yourVisitEmailSummarySection = yourVisitEmailSummarySection;
    this.yourVisitHealthSummaryDivider = yourVisitHealthSummaryDivider;
    this.yourVisitListLayout = yourVisitListLayout;
    this.yourVisitNoppHealthsummaryLayout = yourVisitNoppHealthsummaryLayout;
    this.yourVisitOtherTopic = yourVisitOtherTopic;
    this.yourVisitOtherTopicText = yourVisitOtherTopicText;
    this.yourVisitOtherTopicTextLabel = yourVisitOtherTopicTextLabel;
    this.yourVisitPharmacyAddress1 = yourVisitPharmacyAddress1;
    this.yourVisitPharmacyCityStateZip = yourVisitPharmacyCityStateZip;
    this.yourVisitPharmacyEmail = yourVisitPharmacyEmail;
    this.yourVisitPharmacyFax = yourVisitPharmacyFax;
    this.yourVisitPharmacyHoursSummary = yourVisitPharmacyHoursSummary;
    this.yourVisitPharmacyImage = yourVisitPharmacyImage;
    this.yourVisitPharmacyInfo = yourVisitPharmacyInfo;
    this.yourVisitPharmacyInstructionsSection = yourVisitPharmacyInstructionsSection;
    this.yourVisitPharmacyMailOrderDivider = yourVisitPharmacyMailOrderDivider;
    this.yourVisitPharmacyMailOrderImage = yourVisitPharmacyMailOrderImage;
    this.yourVisitPharmacyMailOrderSection = yourVisitPharmacyMailOrderSection;
    this.yourVisitPharmacyMailorderAddress = yourVisitPharmacyMailorderAddress;
    this.yourVisitPharmacyMailorderHeader = yourVisitPharmacyMailorderHeader;
    this.yourVisitPharmacyName = yourVisitPharmacyName;
    this.yourVisitPharmacyPhone = yourVisitPharmacyPhone;
    this.yourVisitPharmacyPillpackDescription = yourVisitPharmacyPillpackDescription;
    this.yourVisitPharmacySection = yourVisitPharmacySection;
    this.yourVisitPharmacyType = yourVisitPharmacyType;
    this.yourVisitPhotoAttachmentSection = yourVisitPhotoAttachmentSection;
    this.yourVisitTopicsLabel = yourVisitTopicsLabel;
    this.yourVisitTopicsLayout = yourVisitTopicsLayout;
    this.yourVisitTopicsList = yourVisitTopicsList;
    this.yourVisitTriageQuestionList = yourVisitTriageQuestionList;
  }

  /**
   * Meets the ViewBinding contract with a covariant ScrollView return, so callers get the
   * scrollable root without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root that bind received, which is the view to hand back from a fragment's
    // view-creation step.
    return rootView;
  }

  /**
   * Short form that inflates with no parent and no attachment, so the root gets no layout params
   * from a parent until it is added somewhere.
   */
  @NonNull
  public static YourVisitFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false; with attachToParent true,
   * parent.addView is called on it directly.
   */
  @NonNull
  public static YourVisitFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets LayoutInflater build layout params from the
    // parent without adding the view yet; the add, if wanted, happens as a separate step below.
    View root = inflater.inflate(R.layout.your_visit_fragment, parent, false);
    // Attaching here instead of through the inflater keeps one path for both cases, and the root
    // is added before bind runs, so the view lookups work the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so inflate never returns a partly bound object; with
    // attachToParent true the root is already in the parent by then.
    return bind(root);
  }

  /**
   * Works on a view tree that already exists, such as one inflated elsewhere; rootView must be the
   * ScrollView root of this layout, since findViewById on it searches it and its descendants.
   */
  @NonNull
  public static YourVisitFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that came
    // back null and the error message below can report it.
    int id;
    // Labeled block used as an early exit: each null check breaks out to the throw after the
    // block, and only the path where every lookup succeeds reaches the return inside it.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so when several views are missing
      // only the first one in this order is reported.
      id = R.id.attach_document_container;
      LinearLayout attachDocumentContainer = rootView.findViewById(id);
      if (attachDocumentContainer == null) {
        break missingId;
      }

      id = R.id.attach_text;
      Button attachText = rootView.findViewById(id);
      if (attachText == null) {
        break missingId;
      }

      id = R.id.attachment_container;
      LinearLayout attachmentContainer = rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.attachment_uploading_container;
      LinearLayout attachmentUploadingContainer = rootView.findViewById(id);
      if (attachmentUploadingContainer == null) {
        break missingId;
      }

      id = R.id.attachment_uploading_progressbar;
      UploadingProgressBar attachmentUploadingProgressbar = rootView.findViewById(id);
      if (attachmentUploadingProgressbar == null) {
        break missingId;
      }

      id = R.id.btn_attachment;
      ImageView btnAttachment = rootView.findViewById(id);
      if (btnAttachment == null) {
        break missingId;
      }

      id = R.id.engagement_timeline_finish;
      TextView engagementTimelineFinish = rootView.findViewById(id);
      if (engagementTimelineFinish == null) {
        break missingId;
      }

      id = R.id.engagement_timeline_image;
      ImageView engagementTimelineImage = rootView.findViewById(id);
      if (engagementTimelineImage == null) {
        break missingId;
      }

      id = R.id.engagement_timeline_start;
      TextView engagementTimelineStart = rootView.findViewById(id);
      if (engagementTimelineStart == null) {
        break missingId;
      }

      // Looked up as a plain View because what this ID finds is the root of an included layout,
      // which is then handed to that layout's binding class.
      id = R.id.share_health_summary_section;
      View shareHealthSummarySection = rootView.findViewById(id);
      if (shareHealthSummarySection == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, and it runs before the later lookups
      // in this method.
      ShareHealthSummarySectionBinding binding_shareHealthSummarySection = ShareHealthSummarySectionBinding.bind(shareHealthSummarySection);

      id = R.id.your_visit_add_pharmacy_image;
      ImageView yourVisitAddPharmacyImage = rootView.findViewById(id);
      if (yourVisitAddPharmacyImage == null) {
        break missingId;
      }

      id = R.id.your_visit_choose_pharmacy;
      ConstraintLayout yourVisitChoosePharmacy = rootView.findViewById(id);
      if (yourVisitChoosePharmacy == null) {
        break missingId;
      }

      id = R.id.your_visit_choose_pharmacy_instructions_text;
      TextView yourVisitChoosePharmacyInstructionsText = rootView.findViewById(id);
      if (yourVisitChoosePharmacyInstructionsText == null) {
        break missingId;
      }

      id = R.id.your_visit_choose_pharmacy_text;
      Button yourVisitChoosePharmacyText = rootView.findViewById(id);
      if (yourVisitChoosePharmacyText == null) {
        break missingId;
      }

      // Same pattern as the health summary section: a plain View lookup, then a nested binding
      // built from it.
      id = R.id.your_visit_consumer_feedback_layout;
      View yourVisitConsumerFeedbackLayout = rootView.findViewById(id);
      if (yourVisitConsumerFeedbackLayout == null) {
        break missingId;
      }
      // The nested binding is created in order here, so any error it raises comes before the
      // lookups that follow.
      ConsumerFeedbackBinding binding_yourVisitConsumerFeedbackLayout = ConsumerFeedbackBinding.bind(yourVisitConsumerFeedbackLayout);

      id = R.id.your_visit_continue_btn;
      Button yourVisitContinueBtn = rootView.findViewById(id);
      if (yourVisitContinueBtn == null) {
        break missingId;
      }

      id = R.id.your_visit_disclaimer_checkbox;
      CheckBox yourVisitDisclaimerCheckbox = rootView.findViewById(id);
      if (yourVisitDisclaimerCheckbox == null) {
        break missingId;
      }

      id = R.id.your_visit_disclaimer_checkbox_text;
      TextView yourVisitDisclaimerCheckboxText = rootView.findViewById(id);
      if (yourVisitDisclaimerCheckboxText == null) {
        break missingId;
      }

      id = R.id.your_visit_disclaimer_image;
      ImageView yourVisitDisclaimerImage = rootView.findViewById(id);
      if (yourVisitDisclaimerImage == null) {
        break missingId;
      }

      id = R.id.your_visit_disclaimer_section;
      RelativeLayout yourVisitDisclaimerSection = rootView.findViewById(id);
      if (yourVisitDisclaimerSection == null) {
        break missingId;
      }

      id = R.id.your_visit_email_summary_checkbox;
      CheckBox yourVisitEmailSummaryCheckbox = rootView.findViewById(id);
      if (yourVisitEmailSummaryCheckbox == null) {
        break missingId;
      }

      id = R.id.your_visit_email_summary_checkbox_text;
      TextView yourVisitEmailSummaryCheckboxText = rootView.findViewById(id);
      if (yourVisitEmailSummaryCheckboxText == null) {
        break missingId;
      }

      id = R.id.your_visit_email_summary_divider;
      View yourVisitEmailSummaryDivider = rootView.findViewById(id);
      if (yourVisitEmailSummaryDivider == null) {
        break missingId;
      }

      id = R.id.your_visit_email_summary_layout;
      LinearLayout yourVisitEmailSummaryLayout = rootView.findViewById(id);
      if (yourVisitEmailSummaryLayout == null) {
        break missingId;
      }

      id = R.id.your_visit_email_summary_section;
      RelativeLayout yourVisitEmailSummarySection = rootView.findViewById(id);
      if (yourVisitEmailSummarySection == null) {
        break missingId;
      }

      id = R.id.your_visit_health_summary_divider;
      View yourVisitHealthSummaryDivider = rootView.findViewById(id);
      if (yourVisitHealthSummaryDivider == null) {
        break missingId;
      }

      id = R.id.your_visit_list_layout;
      LinearLayout yourVisitListLayout = rootView.findViewById(id);
      if (yourVisitListLayout == null) {
        break missingId;
      }

      id = R.id.your_visit_nopp_healthsummary_layout;
      LinearLayout yourVisitNoppHealthsummaryLayout = rootView.findViewById(id);
      if (yourVisitNoppHealthsummaryLayout == null) {
        break missingId;
      }

      // The generic findViewById result is cast to the declared type at this assignment, so a
      // layout that uses a plain RelativeLayout here would fail with a ClassCastException instead
      // of breaking out of the block.
      id = R.id.your_visit_other_topic;
      CheckableRelativeLayout yourVisitOtherTopic = rootView.findViewById(id);
      if (yourVisitOtherTopic == null) {
        break missingId;
      }

      id = R.id.your_visit_other_topic_text;
      EditText yourVisitOtherTopicText = rootView.findViewById(id);
      if (yourVisitOtherTopicText == null) {
        break missingId;
      }

      id = R.id.your_visit_other_topic_text_label;
      View yourVisitOtherTopicTextLabel = rootView.findViewById(id);
      if (yourVisitOtherTopicTextLabel == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_address1;
      TextView yourVisitPharmacyAddress1 = rootView.findViewById(id);
      if (yourVisitPharmacyAddress1 == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_cityStateZip;
      TextView yourVisitPharmacyCityStateZip = rootView.findViewById(id);
      if (yourVisitPharmacyCityStateZip == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_email;
      TextView yourVisitPharmacyEmail = rootView.findViewById(id);
      if (yourVisitPharmacyEmail == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_fax;
      TextView yourVisitPharmacyFax = rootView.findViewById(id);
      if (yourVisitPharmacyFax == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_hours_summary;
      TextView yourVisitPharmacyHoursSummary = rootView.findViewById(id);
      if (yourVisitPharmacyHoursSummary == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_image;
      ImageView yourVisitPharmacyImage = rootView.findViewById(id);
      if (yourVisitPharmacyImage == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_info;
      ConstraintLayout yourVisitPharmacyInfo = rootView.findViewById(id);
      if (yourVisitPharmacyInfo == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_instructions_section;
      ConstraintLayout yourVisitPharmacyInstructionsSection = rootView.findViewById(id);
      if (yourVisitPharmacyInstructionsSection == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_mail_order_divider;
      View yourVisitPharmacyMailOrderDivider = rootView.findViewById(id);
      if (yourVisitPharmacyMailOrderDivider == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_mail_order_image;
      ImageView yourVisitPharmacyMailOrderImage = rootView.findViewById(id);
      if (yourVisitPharmacyMailOrderImage == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_mail_order_section;
      ConstraintLayout yourVisitPharmacyMailOrderSection = rootView.findViewById(id);
      if (yourVisitPharmacyMailOrderSection == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_mailorder_address;
      TextView yourVisitPharmacyMailorderAddress = rootView.findViewById(id);
      if (yourVisitPharmacyMailorderAddress == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_mailorder_header;
      TextView yourVisitPharmacyMailorderHeader = rootView.findViewById(id);
      if (yourVisitPharmacyMailorderHeader == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_name;
      TextView yourVisitPharmacyName = rootView.findViewById(id);
      if (yourVisitPharmacyName == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_phone;
      TextView yourVisitPharmacyPhone = rootView.findViewById(id);
      if (yourVisitPharmacyPhone == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_pillpack_description;
      TextView yourVisitPharmacyPillpackDescription = rootView.findViewById(id);
      if (yourVisitPharmacyPillpackDescription == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_section;
      LinearLayout yourVisitPharmacySection = rootView.findViewById(id);
      if (yourVisitPharmacySection == null) {
        break missingId;
      }

      id = R.id.your_visit_pharmacy_type;
      TextView yourVisitPharmacyType = rootView.findViewById(id);
      if (yourVisitPharmacyType == null) {
        break missingId;
      }

      id = R.id.your_visit_photo_attachment_section;
      LinearLayout yourVisitPhotoAttachmentSection = rootView.findViewById(id);
      if (yourVisitPhotoAttachmentSection == null) {
        break missingId;
      }

      id = R.id.your_visit_topics_label;
      TextView yourVisitTopicsLabel = rootView.findViewById(id);
      if (yourVisitTopicsLabel == null) {
        break missingId;
      }

      id = R.id.your_visit_topics_layout;
      LinearLayout yourVisitTopicsLayout = rootView.findViewById(id);
      if (yourVisitTopicsLayout == null) {
        break missingId;
      }

      id = R.id.your_visit_topics_list;
      LinearLayout yourVisitTopicsList = rootView.findViewById(id);
      if (yourVisitTopicsList == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every one of the ID lookups and both
      // nested bindings succeeded.
      id = R.id.your_visit_triage_question_list;
      LinearLayout yourVisitTriageQuestionList = rootView.findViewById(id);
      if (yourVisitTriageQuestionList == null) {
        break missingId;
      }

      // The cast to ScrollView happens only here, after all lookups, so a wrong root type is found
      // only once every child ID has matched.
      return new YourVisitFragmentBinding((ScrollView) rootView, attachDocumentContainer, attachText,
          attachmentContainer, attachmentUploadingContainer, attachmentUploadingProgressbar,
          btnAttachment, engagementTimelineFinish, engagementTimelineImage, engagementTimelineStart,
          binding_shareHealthSummarySection, yourVisitAddPharmacyImage, yourVisitChoosePharmacy,
          yourVisitChoosePharmacyInstructionsText, yourVisitChoosePharmacyText,
          binding_yourVisitConsumerFeedbackLayout, yourVisitContinueBtn, yourVisitDisclaimerCheckbox,
          yourVisitDisclaimerCheckboxText, yourVisitDisclaimerImage, yourVisitDisclaimerSection,
          yourVisitEmailSummaryCheckbox, yourVisitEmailSummaryCheckboxText, yourVisitEmailSummaryDivider,
          yourVisitEmailSummaryLayout, yourVisitEmailSummarySection, yourVisitHealthSummaryDivider,
          yourVisitListLayout, yourVisitNoppHealthsummaryLayout, yourVisitOtherTopic,
          yourVisitOtherTopicText, yourVisitOtherTopicTextLabel, yourVisitPharmacyAddress1,
          yourVisitPharmacyCityStateZip, yourVisitPharmacyEmail, yourVisitPharmacyFax,
          yourVisitPharmacyHoursSummary, yourVisitPharmacyImage, yourVisitPharmacyInfo,
          yourVisitPharmacyInstructionsSection, yourVisitPharmacyMailOrderDivider,
          yourVisitPharmacyMailOrderImage, yourVisitPharmacyMailOrderSection,
          yourVisitPharmacyMailorderAddress, yourVisitPharmacyMailorderHeader, yourVisitPharmacyName,
          yourVisitPharmacyPhone, yourVisitPharmacyPillpackDescription, yourVisitPharmacySection,
          yourVisitPharmacyType, yourVisitPhotoAttachmentSection, yourVisitTopicsLabel,
          yourVisitTopicsLayout, yourVisitTopicsList, yourVisitTriageQuestionList);
    }
    // Reached only by a break; getResourceName turns the int ID into its full package:type/entry
    // name, for example an ID named btn_attachment in the app's R class becomes
    // com.taldavo.android.member:id/btn_attachment.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never hold a binding with
    // a null field and need no null checks on any @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
