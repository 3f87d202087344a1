/*
 * Exposes the views of the review_insurance layout as typed final fields so callers can read and
 * change them without their own lookups. inflate creates the view tree and passes its root to
 * bind. bind resolves eighteen children by ID in a fixed order, stops at the first one that is
 * absent, and otherwise hands them all with the root to the private constructor. The root must be
 * a ScrollView, but it is cast only after every lookup succeeds.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ReviewInsuranceBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind; getRoot returns this reference, and no other field refers to
   * it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView engagementTimelineFinish;

  @NonNull
  public final ImageView engagementTimelineImage;

  @NonNull
  public final TextView engagementTimelineStart;

  /**
   * Typed as FrameLayout, so the view with this ID must be a FrameLayout or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout healthPlanFragment;

  @NonNull
  public final TextView noInsuranceExplanation;

  @NonNull
  public final TextView requiredFieldText;

  @NonNull
  public final Button reviewInsuranceBtnContinue;

  @NonNull
  public final TextView reviewInsuranceCorrectionText;

  @NonNull
  public final LinearLayout reviewInsuranceForm;

  /**
   * Each CheckedTextView keeps its own checked state; nothing in this class links the three check
   * views to each other or to their forms.
   */
  @NonNull
  public final CheckedTextView reviewInsuranceHaveInsuranceCheck;

  @NonNull
  public final EditText reviewInsuranceHiddenField;

  @NonNull
  public final TextView reviewInsuranceLabel;

  @NonNull
  public final Button reviewInsuranceLearnMoreButton;

  @NonNull
  public final CheckedTextView reviewInsuranceNoInsuranceCheck;

  @NonNull
  public final LinearLayout reviewInsuranceNoInsuranceForm;

  @NonNull
  public final TextView reviewInsuranceSelectInsuranceHeader;

  @NonNull
  public final CheckedTextView reviewInsuranceSkipInsuranceCheck;

  @NonNull
  public final LinearLayout reviewInsuranceSkipInsuranceForm;

  /**
   * Private, so every instance comes from bind and holds only views that were found.
   */
  private ReviewInsuranceBinding(@NonNull ScrollView rootView,
      @NonNull TextView engagementTimelineFinish, @NonNull ImageView engagementTimelineImage,
      @NonNull TextView engagementTimelineStart, @NonNull FrameLayout healthPlanFragment,
      @NonNull TextView noInsuranceExplanation, @NonNull TextView requiredFieldText,
      @NonNull Button reviewInsuranceBtnContinue, @NonNull TextView reviewInsuranceCorrectionText,
      @NonNull LinearLayout reviewInsuranceForm,
      @NonNull CheckedTextView reviewInsuranceHaveInsuranceCheck,
      @NonNull EditText reviewInsuranceHiddenField, @NonNull TextView reviewInsuranceLabel,
      @NonNull Button reviewInsuranceLearnMoreButton,
      @NonNull CheckedTextView reviewInsuranceNoInsuranceCheck,
      @NonNull LinearLayout reviewInsuranceNoInsuranceForm,
      @NonNull TextView reviewInsuranceSelectInsuranceHeader,
      @NonNull CheckedTextView reviewInsuranceSkipInsuranceCheck,
      @NonNull LinearLayout reviewInsuranceSkipInsuranceForm) {
    this.rootView = rootView;
    this.engagementTimelineFinish = engagementTimelineFinish;
    this.engagementTimelineImage = engagementTimelineImage;
    this.engagementTimelineStart = engagementTimelineStart;
    this.healthPlanFragment = healthPlanFragment;
    this.noInsuranceExplanation = noInsuranceExplanation;
    this.requiredFieldText = requiredFieldText;
    this.reviewInsuranceBtnContinue = reviewInsuranceBtnContinue;
    this.reviewInsuranceCorrectionText = reviewInsuranceCorrectionText;
    this.reviewInsuranceForm = reviewInsuranceForm;
    this.reviewInsuranceHaveInsuranceCheck = reviewInsuranceHaveInsuranceCheck;
    this.reviewInsuranceHiddenField = reviewInsuranceHiddenField;
    this.reviewInsuranceLabel = reviewInsuranceLabel;
    this.reviewInsuranceLearnMoreButton = reviewInsuranceLearnMoreButton;
    this.reviewInsuranceNoInsuranceCheck = reviewInsuranceNoInsuranceCheck;
    this.reviewInsuranceNoInsuranceForm = reviewInsuranceNoInsuranceForm;
    this.reviewInsuranceSelectInsuranceHeader = reviewInsuranceSelectInsuranceHeader;
    this.reviewInsuranceSkipInsuranceCheck = reviewInsuranceSkipInsuranceCheck;
    this.reviewInsuranceSkipInsuranceForm = reviewInsuranceSkipInsuranceForm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root reference that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static ReviewInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params while the single addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.review_insurance, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so
    // attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ReviewInsuranceBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the ID that came back null.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error path
    // below; falling off its end is impossible because it ends in a return.
    missingId: {
      // Lookups follow this fixed order, so if several views are missing, the first one in this
      // sequence is the one reported.
      id = R.id.engagement_timeline_finish;
      // findViewById searches the root and its descendants, and its result is cast to TextView on
      // assignment, so a differently typed view with this ID throws ClassCastException.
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

      id = R.id.health_plan_fragment;
      FrameLayout healthPlanFragment = rootView.findViewById(id);
      if (healthPlanFragment == null) {
        break missingId;
      }

      id = R.id.no_insurance_explanation;
      TextView noInsuranceExplanation = rootView.findViewById(id);
      if (noInsuranceExplanation == null) {
        break missingId;
      }

      id = R.id.required_field_text;
      TextView requiredFieldText = rootView.findViewById(id);
      if (requiredFieldText == null) {
        break missingId;
      }

      id = R.id.review_insurance_btnContinue;
      Button reviewInsuranceBtnContinue = rootView.findViewById(id);
      if (reviewInsuranceBtnContinue == null) {
        break missingId;
      }

      id = R.id.review_insurance_correction_text;
      TextView reviewInsuranceCorrectionText = rootView.findViewById(id);
      if (reviewInsuranceCorrectionText == null) {
        break missingId;
      }

      id = R.id.review_insurance_form;
      LinearLayout reviewInsuranceForm = rootView.findViewById(id);
      if (reviewInsuranceForm == null) {
        break missingId;
      }

      id = R.id.review_insurance_have_insurance_check;
      CheckedTextView reviewInsuranceHaveInsuranceCheck = rootView.findViewById(id);
      if (reviewInsuranceHaveInsuranceCheck == null) {
        break missingId;
      }

      // Declared as EditText, so the layout view with this ID must be an EditText or subclass for
      // the assignment to succeed.
      id = R.id.review_insurance_hidden_field;
      EditText reviewInsuranceHiddenField = rootView.findViewById(id);
      if (reviewInsuranceHiddenField == null) {
        break missingId;
      }

      id = R.id.review_insurance_label;
      TextView reviewInsuranceLabel = rootView.findViewById(id);
      if (reviewInsuranceLabel == null) {
        break missingId;
      }

      id = R.id.review_insurance_learn_more_button;
      Button reviewInsuranceLearnMoreButton = rootView.findViewById(id);
      if (reviewInsuranceLearnMoreButton == null) {
        break missingId;
      }

      id = R.id.review_insurance_no_insurance_check;
      CheckedTextView reviewInsuranceNoInsuranceCheck = rootView.findViewById(id);
      if (reviewInsuranceNoInsuranceCheck == null) {
        break missingId;
      }

      id = R.id.review_insurance_no_insurance_form;
      LinearLayout reviewInsuranceNoInsuranceForm = rootView.findViewById(id);
      if (reviewInsuranceNoInsuranceForm == null) {
        break missingId;
      }

      id = R.id.review_insurance_select_insurance_header;
      TextView reviewInsuranceSelectInsuranceHeader = rootView.findViewById(id);
      if (reviewInsuranceSelectInsuranceHeader == null) {
        break missingId;
      }

      id = R.id.review_insurance_skip_insurance_check;
      CheckedTextView reviewInsuranceSkipInsuranceCheck = rootView.findViewById(id);
      if (reviewInsuranceSkipInsuranceCheck == null) {
        break missingId;
      }

      id = R.id.review_insurance_skip_insurance_form;
      LinearLayout reviewInsuranceSkipInsuranceForm = rootView.findViewById(id);
      if (reviewInsuranceSkipInsuranceForm == null) {
        break missingId;
      }

      // The root is cast only here, after all eighteen lookups, so a non-ScrollView root surfaces
      // as ClassCastException only when every child exists.
      return new ReviewInsuranceBinding((ScrollView) rootView, engagementTimelineFinish,
          engagementTimelineImage, engagementTimelineStart, healthPlanFragment,
          noInsuranceExplanation, requiredFieldText, reviewInsuranceBtnContinue,
          reviewInsuranceCorrectionText, reviewInsuranceForm, reviewInsuranceHaveInsuranceCheck,
          reviewInsuranceHiddenField, reviewInsuranceLabel, reviewInsuranceLearnMoreButton,
          reviewInsuranceNoInsuranceCheck, reviewInsuranceNoInsuranceForm,
          reviewInsuranceSelectInsuranceHeader, reviewInsuranceSkipInsuranceCheck,
          reviewInsuranceSkipInsuranceForm);
    }
    // Turns the integer ID into its resource name, so a missing continue button gives a message
    // ending with the name of review_insurance_btnContinue.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
