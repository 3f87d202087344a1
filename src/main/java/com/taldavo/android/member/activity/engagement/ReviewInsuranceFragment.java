/*
 * Lets a member review existing insurance or choose whether they have it, then hands the result to
 * the host activity. A HealthPlanFragment is embedded in a container, and its user-visible hint
 * serves as the flag that the plan form is active. When the subscription already holds a plan and
 * a subscriber ID, the option setup is skipped and the form keeps that hint. Otherwise three
 * checkable options (have, no, skip) go through checkText, which sets visibility and the hint
 * together. Continue reads the hint to decide whether to validate the form, then calls
 * ReviewInsuranceListener with a subscription and an optional modality. The chosen option is kept
 * across recreation through saved state.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.healthplan.HealthPlanFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.HealthPlanHelper;
import com.taldavo.android.member.util.Utils;

/**
 * The host activity is expected to implement ReviewInsuranceListener, since every continue path
 * calls it.
 */
public class ReviewInsuranceFragment extends TrackingFragment {

    /**
     * SUBSCRIPTION through MODALITY are argument keys written by newInstance and read in
     * onCreateView. CHECKED_TEXT_MODE is a saved-state key instead.
     */
    private static final String SUBSCRIPTION = "subscription";
    private static final String IS_DEPENDENT = "isDependent";
    private static final String MATCH_MAKER_FLOW = "matchMakerFlow";
    private static final String MODALITY = "modality";
    private static final String CHECKED_TEXT_MODE = "checkedTextMode";

    /**
     * Set in onCreateView, either freshly added or found again after recreation. Its
     * getUserVisibleHint is read throughout Continue handling as the "form is shown" flag.
     */
    private HealthPlanFragment fragment;
    /**
     * Takes focus when Continue is pressed, which moves focus off whichever input held it.
     */
    private EditText hiddenFieldText;
    /**
     * This field and the option views below are only looked up when no health plan is present, so
     * they stay null on the existing-plan screen.
     */
    private View healthPlanFragmentView;
    private CheckedTextView haveInsuranceCheckedTextView;
    private CheckedTextView noInsuranceCheckedTextView;
    private CheckedTextView skipInsuranceCheckedTextView;
    private TextView noInsuranceExplanation;
    private TextView indicatesRequired;
    private Button continueBtn;
    /**
     * Null until the member picks an option or one is restored. Null also means nothing is tracked
     * or saved.
     */
    private CheckedTextMode checkedTextMode = null;

    /**
     * Assigned in onAttach only when the activity implements the interface.
     */
    ReviewInsuranceListener reviewInsuranceListener;

    /**
     * Applies one option to the whole screen. It records the option, checks only the matching box,
     * shows the required note only for HAVE and the explanation only for SKIP, and shows the form
     * with a true hint only for HAVE. For example, picking SKIP unchecks HAVE, hides the form and
     * sets the hint false, so Continue later sends an empty Subscription.
     */
    private void checkText(CheckedTextMode checkedTextMode) {
        this.checkedTextMode = checkedTextMode;

        // These two views aren't null-checked, so checkText must only run after the option branch
        // of onCreateView has looked them up.
        indicatesRequired.setVisibility(checkedTextMode == CheckedTextMode.HAVE ? View.VISIBLE : View.GONE);
        noInsuranceExplanation.setVisibility(this.checkedTextMode == CheckedTextMode.SKIP ? View.VISIBLE : View.GONE);

        if (haveInsuranceCheckedTextView != null) {
            haveInsuranceCheckedTextView.setChecked(checkedTextMode == CheckedTextMode.HAVE);
        }

        if (noInsuranceCheckedTextView != null) {
            final boolean isChecked = checkedTextMode == CheckedTextMode.NO;
            noInsuranceCheckedTextView.setChecked(isChecked);
            if (isChecked) {
                // The keyboard is hidden when an option that hides the form's inputs is chosen.
                Utils.hideKeyboard(getActivity(), noInsuranceCheckedTextView);
            }
        }

        if (skipInsuranceCheckedTextView != null) {
            final boolean isChecked = checkedTextMode == CheckedTextMode.SKIP;
            skipInsuranceCheckedTextView.setChecked(isChecked);
            if (isChecked) {
                Utils.hideKeyboard(getActivity(), skipInsuranceCheckedTextView);
            }
        }

        if (healthPlanFragmentView != null) {
            healthPlanFragmentView.setVisibility(checkedTextMode == CheckedTextMode.HAVE ? View.VISIBLE : View.GONE);
        }

        if (fragment != null) {
            // This hint decides whether Continue validates the form and returns its subscription.
            fragment.setUserVisibleHint(checkedTextMode == CheckedTextMode.HAVE);
        }
    }

    /**
     * Creates a new instance with the given arguments.
     */
    public static ReviewInsuranceFragment newInstance(Subscription subscription, boolean isDependent, boolean matchMakerFlow,
                                                      Modality modality) {
        // Arguments go into the bundle so the framework can restore them when it recreates the
        // fragment.
        ReviewInsuranceFragment fragment = new ReviewInsuranceFragment();

        Bundle args = new Bundle();
        args.putParcelable(SUBSCRIPTION, subscription);
        args.putBoolean(IS_DEPENDENT, isDependent);
        args.putBoolean(MATCH_MAKER_FLOW, matchMakerFlow);
        args.putParcelable(MODALITY, modality);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shown when the form reports that the current modality isn't supported by the plan. Choosing
     * video continues with the form's subscription as is. Choosing phone clears the health plan on
     * that subscription and continues with PHONE_MODALITY. Either choice skips the subscriber ID,
     * suffix, date of birth and plan-info checks that Continue otherwise runs.
     */
    private void showModalityCheckMessage() {
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildTwoButtonDialog(getString(R.string.invalid_modality_for_healthplan_message),
                R.string.invalid_modality_for_healthplan_choose_video, R.string.invalid_modality_for_healthplan_choose_phone, true);
        params.setMessageTextAlignment(2);

        CustomAlertDialogFragment.CustomAlertDialogListener listener = new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onNegativeClick(int which) {
                // The plan is cleared on the subscription the form returns before it is passed on
                // with phone modality.
                final Subscription subscription = fragment.getSubscription();
                subscription.setHealthPlan(null);
                reviewInsuranceListener.onReviewInsuranceContinue(subscription, Modality.PHONE_MODALITY);
            }

            @Override
            public void onPositiveClick(int which) {
                final Subscription subscription = fragment.getSubscription();
                reviewInsuranceListener.onReviewInsuranceContinue(subscription, Modality.VIDEO_MODALITY);
            }
        };
        CustomAlertDialogFragment.showDialog(getActivity(), "error dialog", params, listener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            reviewInsuranceListener = (ReviewInsuranceListener) activity;
        } catch (ClassCastException cce) {
            // Allowing for no listener
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is set on every view creation, so it is restored after recreation too.
        getActivity().setTitle(R.string.review_insurance_title);
        View view = inflater.inflate(R.layout.review_insurance, container, false);

        // Get potentially pre-created fragment so we can do data validation
        final FragmentManager fragmentManager = getFragmentManager();

        // getArguments is used without a null check, so the fragment must be built through
        // newInstance.
        Subscription subscription = getArguments().getParcelable(SUBSCRIPTION);
        final boolean isDependent = getArguments().getBoolean(IS_DEPENDENT);
        final boolean matchMakerFlow = getArguments().getBoolean(MATCH_MAKER_FLOW);
        final Modality modality = getArguments().getParcelable(MODALITY);
        final MemberAppData memberAppData = MemberAppData.getInstance();

        // Requires a subscription, either a plan ID or a plan object, and a subscriber ID. For
        // example, a plan ID with a null subscriber ID gives false, so the option list is shown.
        final boolean healthplanPresent = subscription != null
                && (subscription.getHealthPlanId() != null || subscription.getHealthPlan() != null)
                && subscription.getSubscriberId() != null;

        // On first creation the child is added to the container. After recreation the framework
        // has restored it, so it is looked up rather than added a second time.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = HealthPlanFragment.newInstance(subscription, isDependent, modality);
            transaction.add(R.id.health_plan_fragment, fragment);
            transaction.commit();
        } else {
            fragment = (HealthPlanFragment) fragmentManager.findFragmentById(R.id.health_plan_fragment);
        }
        // Defaults to true so that, with an existing plan, Continue treats the form as shown. The
        // option branch resets it to false when no choice is restored.
        fragment.setUserVisibleHint(true);

        if (matchMakerFlow) {
            ((ImageView) view.findViewById(R.id.engagement_timeline_image)).setImageResource(R.drawable.img_intaketimeline_oncall_step_3);
        }

        hiddenFieldText = (EditText) view.findViewById(R.id.review_insurance_hidden_field);
        TextView selectInsuranceHeader = (TextView) view.findViewById(R.id.review_insurance_select_insurance_header);
        TextView label = (TextView) view.findViewById(R.id.review_insurance_label);
        if (isDependent) {
            label.setText(R.string.review_insurance_dependent_label);
        }

        continueBtn = (Button) view.findViewById(R.id.review_insurance_btnContinue);

        // The support text with the configured CSR phone number appears only when member info
        // exists and reports isHP.
        if(memberAppData.getMemberInfo() != null && memberAppData.getMemberInfo().isHP()) {
            TextView healthplanSupportText = (TextView) view.findViewById(R.id.review_insurance_correction_text);
            healthplanSupportText.setText(getString(R.string.review_insurance_correction,
                    MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber()));
            healthplanSupportText.setVisibility(View.VISIBLE);
        }

        AccessibilityHelper.applyButtonBackground(getContext(), continueBtn, R.drawable.btn_green_hi_contrast);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an existing plan, checkedTextMode stays null and no selection event is
                // sent.
                EventTrackerCollection eventTrackerCollection = memberAppData.getEventTrackerCollection();
                if(eventTrackerCollection != null) {
                    if(checkedTextMode == CheckedTextMode.HAVE) {
                        eventTrackerCollection.trackStartVisitInsuranceSelect("have");
                    } else if(checkedTextMode == CheckedTextMode.NO) {
                        eventTrackerCollection.trackStartVisitInsuranceSelect("dont_have");
                    } else if(checkedTextMode == CheckedTextMode.SKIP) {
                        eventTrackerCollection.trackStartVisitInsuranceSelect("skip");
                    }
                }

                hiddenFieldText.requestFocus();

                // Nothing chosen means the hint is false and neither NO nor SKIP is checked.
                // Short-circuiting matters: with an existing plan the hint is true, so the null
                // option views are never read.
                if (fragment.getUserVisibleHint() == false
                                && !noInsuranceCheckedTextView.isChecked()
                                && !skipInsuranceCheckedTextView.isChecked()) {
                    // Tell the user they must make a selection
                    CustomAlertDialogFragment.showSimpleDialog(getActivity(), "nothingCheckedError",
                            R.string.review_insurance_choose_option_error);
                }
                else if (fragment.getUserVisibleHint()
                        && !fragment.isModalitySupported()) {
                    // The dialog takes over the continue decision when the form is shown but the
                    // modality is unsupported.
                    showModalityCheckMessage();
                }
                else {
                    // Validate the health plan form while it is shown
                    if (fragment.getUserVisibleHint() && !fragment.validateSubscriberId()) {
                        // Checks run in this order and the first failure stops Continue. Only the
                        // plan-info check is followed here by an explicit error display.
                        return;
                    }
                    if (fragment.getUserVisibleHint() && !fragment.validateSubscriberSuffix()) {
                        return;
                    }
                    if (fragment.getUserVisibleHint() && !fragment.validatePrimarySubscriberDob()) {
                        return;
                    }
                    if (fragment.getUserVisibleHint() && !fragment.isHealthPlanInfoValid(true)) {
                        fragment.displayHealthPlanInfoErrors();
                        return;
                    }
                    // Pass the fragment's subscription back when the health plan form is shown, otherwise an empty one
                    Subscription subscription = fragment.getUserVisibleHint() ? fragment.getSubscription() : new Subscription();

                    // The modality is null here because no modality dialog choice was made.
                    reviewInsuranceListener.onReviewInsuranceContinue(subscription, null);
                }
            }
        });

        Button descripButton = view.findViewById(R.id.review_insurance_learn_more_button);

        descripButton.setOnClickListener( v -> {
            // Opens the insurance description screen with the intake content string.
            HealthPlanHelper.openInsuranceDescriptionActivity(getActivity(), R.string.insurance_description_content_intake);
        });

        // When a health plan exists, only the HealthPlanFragment is shown and
        // the member doesn't have the option to change insurance
        if (!healthplanPresent) {
            // Store references to the actual CheckBoxes so we can test if they checked something below
            healthPlanFragmentView = view.findViewById(R.id.health_plan_fragment);
            // The no-insurance and skip forms are made visible only in this branch, alongside the
            // have-insurance option.
            View noInsuranceForm = view.findViewById(R.id.review_insurance_no_insurance_form);
            View skipInsuranceForm = view.findViewById(R.id.review_insurance_skip_insurance_form);
            haveInsuranceCheckedTextView = (CheckedTextView) view.findViewById(R.id.review_insurance_have_insurance_check);
            noInsuranceCheckedTextView = (CheckedTextView) view.findViewById(R.id.review_insurance_no_insurance_check);
            skipInsuranceCheckedTextView = (CheckedTextView) view.findViewById(R.id.review_insurance_skip_insurance_check);
            indicatesRequired = (TextView) view.findViewById(R.id.required_field_text);
            noInsuranceExplanation = (TextView) view.findViewById(R.id.no_insurance_explanation);

            // The selection header replaces the single label while options are offered.
            selectInsuranceHeader.setVisibility(View.VISIBLE);
            label.setVisibility(View.GONE);

            noInsuranceForm.setVisibility(View.VISIBLE);
            skipInsuranceForm.setVisibility(View.VISIBLE);
            haveInsuranceCheckedTextView.setVisibility(View.VISIBLE);

            if (isDependent) {
                haveInsuranceCheckedTextView.setText(R.string.review_insurance_dependent_have_insurance);
                noInsuranceCheckedTextView.setText(R.string.review_insurance_dependent_no_insurance);
                skipInsuranceCheckedTextView.setText(R.string.review_insurance_dependent_skip_insurance);
            }

            // Restore the previously selected option, if any
            CheckedTextMode mode = null;
            // The key exists only if a non-null mode was saved, so a missing key reads back as
            // null.
            if (savedInstanceState != null) {
                mode = (CheckedTextMode) savedInstanceState.getSerializable(CHECKED_TEXT_MODE);
            }

            if (mode == null) {
                // With no choice, the form is hidden and the hint is false, so Continue demands a
                // selection.
                this.healthPlanFragmentView.setVisibility(View.GONE);
                fragment.setUserVisibleHint(false);
            } else {
                // Re-applying through checkText keeps the checkboxes, visibility and hint
                // consistent with the restored choice.
                checkText(mode);
            }

            haveInsuranceCheckedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking an already checked option re-applies it. There is no way to uncheck
                    // back to null.
                    checkText(CheckedTextMode.HAVE);
                }
            });

            noInsuranceCheckedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkText(CheckedTextMode.NO);
                }
            });

            skipInsuranceCheckedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkText(CheckedTextMode.SKIP);
                }
            });
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipping null leaves the key absent, and onCreateView reads that back as no selection.
        if (checkedTextMode != null) {
            outState.putSerializable(CHECKED_TEXT_MODE, checkedTextMode);
        }

    }

    /**
     * An enum is Serializable, which lets it be stored with putSerializable in the saved state.
     */
    private enum CheckedTextMode {
        HAVE,
        NO,
        SKIP
    }

    /**
     * Activity must implement this interface to receive events for this flow.
     */
    public interface ReviewInsuranceListener {
        /**
         * Handle Continue button click.
         *
         * @param userSelectedSubscription the user's subscription obtained from the fragment, in cases when the member has insurance;
         *                                 otherwise a new (empty) instance.
         * @param selectedModality the care modality chosen in the modality dialog, or {@code null} when none was chosen.
         */
        void onReviewInsuranceContinue(Subscription userSelectedSubscription, Modality selectedModality);
    }
}
