/*
 * Shows the payment step before a visit starts: the cost, billing and eligibility notices, the
 * card on file, a coupon form, and a submit button that starts the visit. The activity reads its
 * data from the launching intent and gives the same extras bundle to a retained fragment as its
 * arguments, so both read the same keys. The fragment owns the screen, while coupon checks, visit
 * start, cancelling and AI chat status each run in a headless responder fragment. Their results
 * come back through the activity's listener methods, which pass coupon results on to the fragment
 * in the content container. A started visit goes to the waiting room, and start errors show
 * dialogs or move to the visit-ended or appointments screens.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.appointments.ShowAppointmentsActivity;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.billing.Coupon;
import com.taldavo.android.member.entities.billing.EligibilityExceptionType;
import com.taldavo.android.member.entities.billing.X12EligibilityStatus;
import com.taldavo.android.member.entities.creditcard.CreditCard;
import com.taldavo.android.member.entities.engagement.SpeedPass;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.states.State;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.CancelEngagementResponderFragment;
import com.taldavo.android.member.fragment.CheckAIChatStatusResponderFragment;
import com.taldavo.android.member.fragment.CouponResponderFragment;
import com.taldavo.android.member.fragment.StartVidyoEngagementResponderFragment;
import com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckFragment;
import com.taldavo.android.member.mvvm.techcheck.view.IntakeTechCheckPermissionsActivity;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.CustomAlertDialogFragment.CustomAlertDialogListener;
import com.taldavo.android.member.util.EngagementUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Hosts the payment fragment and acts as the listener for every responder it or the fragment adds.
 * It extends the tech-check permissions activity, so a visit can pass through the tech check
 * before the start request is sent.
 */
public class PaymentInfoActivity extends IntakeTechCheckPermissionsActivity
        implements CouponResponderFragment.OnCouponAppliedListener, StartVidyoEngagementResponderFragment.OnStartVidyoEngagementListener,
        CancelEngagementResponderFragment.OnCancelEngagementListener,
        CheckAIChatStatusResponderFragment.CheckAIChatStatusListener,
        IntakeTechCheckFragment.IntakeTechCheckListener {

    private static final String LOG_TAG = PaymentInfoActivity.class.getName();

    /**
     * Request code for the add-card screen. The fragment both starts that screen with it and
     * matches it in onActivityResult, so the two uses must stay the same value.
     */
    private static final Integer ADD_CREDIT_CARD = 1;
    /**
     * These keys name intent extras and, because the activity hands its extras straight to the
     * fragment, the fragment's arguments too; renaming one breaks both readers.
     */
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private static final String APPOINTMENT = "appointment";
    private static final String MATCH_MAKER_FLOW = "matchMakerFlow";
    private static final String SPEED_PASS = "speedPass";
    private static final String PROVIDER_INFO = "providerInfo";
    private static final String ONDEMAND_SPECIALTY = "onDemandSpecialty";
    private static final String VERIFY_CANCEL_TAG = "verifyCancelTag";
    /**
     * Static, so one value is shared by every instance of this activity. onBackPressed reads and
     * resets it, and no code shown here sets it to true.
     */
    private static boolean currentlyShowingStackedCCView = false;
    private static final String CANCEL_ENGAGEMENT_RESPONDER_TAG = "CancelEngagementResponderTag";

    /**
     * Read once in onCreate from the intent. The engagement is what the start, cancel and
     * waiting-room steps send on; it is separate from the fragment's own engagement field, which
     * coupon and card results update.
     */
    private EngagementInfo engagementInfo;
    private boolean matchmakerFlow;
    private SpeedPass speedPass;
    private ProviderInfo providerInfo;
    private OnDemandSpecialty onDemandSpecialty;

    /**
     * Builds and updates the payment screen and decides when to start the visit. Coupon and start
     * requests are handed to responder fragments through the host activity, and their results come
     * back through afterCouponApplied and afterCouponError.
     */
    public static class PaymentInfoFragment extends TrackingFragment {

        /**
         * Packs the same four keys the fragment reads in onCreate. The activity does not call
         * this; it passes its whole intent extras bundle as the arguments instead.
         */
        public static PaymentInfoFragment newInstance(final EngagementInfo engagementInfo,
                                                      final boolean matchMakerFlow,
                                                      final SpeedPass speedPass,
                                                      final OnDemandSpecialty onDemandSpecialty) {

            PaymentInfoFragment paymentInfoFragment = new PaymentInfoFragment();
            Bundle args = new Bundle();
            args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
            args.putBoolean(MATCH_MAKER_FLOW, matchMakerFlow);
            args.putParcelable(SPEED_PASS, speedPass);
            args.putParcelable(ONDEMAND_SPECIALTY, onDemandSpecialty);

            paymentInfoFragment.setArguments(args);
            return paymentInfoFragment;

        }

        private static final String COUPON_DIALOG = "couponDialog";
        private EngagementInfo engagementInfo;
        private boolean matchMakerFlow;
        private SpeedPass speedPass;
        /**
         * Set in onCreateView and read by listeners and helpers after that, so none of them may
         * run before the view is inflated.
         */
        View rootView;
        private OnDemandSpecialty onDemandSpecialty;

        /**
         * Answers the "apply the typed coupon first?" dialog. Yes sends the trimmed field text to
         * the coupon responder, and the visit is not started here. No ignores the typed code and
         * goes straight to the card check and visit start.
         */
        private CustomAlertDialogListener couponListener = new CustomAlertDialogListener() {

            @Override
            public void onPositiveClick(int id) {
                // User has decided to apply the coupon before proceeding
                EditText couponField = rootView.findViewById(R.id.couponTextField);
                applyCoupon(couponField.getText().toString().trim());
            }

            @Override
            public void onNegativeClick(int id) {
                startEngagement();
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps this instance, with its changed engagement and flags, across configuration
            // changes, so results that arrive later still reach the same object.
            setRetainInstance(true);
            /* Get the engagement, flow flag, speed pass and specialty from the arguments.
             */
            engagementInfo = getArguments().getParcelable(ENGAGEMENT_INFO);
            matchMakerFlow = getArguments().getBoolean(MATCH_MAKER_FLOW);
            speedPass = getArguments().getParcelable(SPEED_PASS);
            onDemandSpecialty = getArguments().getParcelable(ONDEMAND_SPECIALTY);

            // A preset coupon on the engagement is applied at once, before any view exists;
            // onCreateView hides the whole view under the same condition until the coupon succeeds
            // or fails.
            if (engagementInfo.getCouponCode() != null && engagementInfo.isAllowCouponCode()) {
                applyCoupon(engagementInfo.getCouponCode());
            }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.payment_info_fragment, container, false);

            // Update header for On Call Matchmaker flow
            if (matchMakerFlow) {
                // In the matchmaker flow the timeline image and its accessibility text switch to
                // the in-progress step, and the finish label takes a different color.
                ImageView timelineImage = rootView.findViewById(R.id.engagement_timeline_image);
                timelineImage.setImageResource(R.drawable.img_intaketimeline_oncall_step_4);
                timelineImage.setContentDescription(getString(R.string.engagement_timeline_image_inprogress_wcag));

                TextView engagementTimelineDoneTextView = rootView.findViewById(R.id.engagement_timeline_finish);
                engagementTimelineDoneTextView.setTextColor(getResources().getColor(R.color.engagement_timeline_finish));
            }

            // Must come after inflation because it writes into views of rootView.
            addEdiErrorLabelToView();

            TextView notCharged = rootView.findViewById(R.id.notCharged);
            if (speedPass != null && speedPass.getSpeedPassEligible() && (speedPass.getEngagementCostWaived() || speedPass.getEngagementCancelled())) {
                notCharged.setVisibility(View.VISIBLE);
            }

            // At most one billing notice is shown, in priority order: deferred billing text, then
            // the suppressed-charge message, then the cost-based card hints. An empty or null
            // message shows nothing in the first two branches.
            if (engagementInfo.getEnabledDeferredBilling()) {
                // Show the deferred billing text, if any
                String deferredBillingText = engagementInfo.getDeferredBillingText();
                if (deferredBillingText != null && !deferredBillingText.isEmpty()) {
                    TextView deferredBillingTextView = rootView.findViewById(R.id.deferredBillingText);
                    deferredBillingTextView.setText(deferredBillingText);
                    deferredBillingTextView.setVisibility(View.VISIBLE);
                }
            } else if (engagementInfo.getChargeSuppressed()) {
                // Show the suppress charge payment message, if any
                String suppressChargeText = engagementInfo.getSuppressChargePaymentMessage();

                if (!TextUtils.isEmpty(suppressChargeText)) {
                    TextView suppressChargeTextView = rootView.findViewById(R.id.suppressChargeText);
                    suppressChargeTextView.setText(suppressChargeText);
                    suppressChargeTextView.setVisibility(View.VISIBLE);
                }
            } else {
                showAdditionalTextBasedOnEngagementCost();
            }

            MemberAppData memberAppData = MemberAppData.getInstance();

            // Self-pay text appears only when the installation shows health plan info but this
            // engagement does not accept insurance.
            if(memberAppData.getInstallationConfiguration().isShowHealthPlanInfo() && !engagementInfo.isAcceptInsuranceEnabled()) {
                String selfPayText = memberAppData.getInstallationConfiguration().getSelfPayText();
                TextView selfPayTextView = rootView.findViewById(R.id.selfPayText);
                selfPayTextView.setText(selfPayText);
                selfPayTextView.setVisibility(View.VISIBLE);
            }

            // If this is onCall Matchmaker workflow and the payment message is non-empty, display the message
            TextView paymentMessageTextView = rootView.findViewById(R.id.paymentMessageTextView);
            if (matchMakerFlow && !TextUtils.isEmpty(engagementInfo.getPaymentMessage())) {
                paymentMessageTextView.setText(engagementInfo.getPaymentMessage());
                paymentMessageTextView.setVisibility(View.VISIBLE);
            }

            // Hide "apply coupon" layout section if coupons aren't allowed, or for deferred billing or suppressed charges
            if (!engagementInfo.isAllowCouponCode() || engagementInfo.getEnabledDeferredBilling() || engagementInfo.getChargeSuppressed()) {
                // The coupon form is hidden when coupons are not allowed or when billing is
                // deferred or suppressed. Hiding it also makes isShown false, so the submit button
                // then skips the coupon prompt.
                View applyCouponLayout = rootView.findViewById(R.id.couponFormSection);
                applyCouponLayout.setVisibility(View.GONE);
            }

            // The symbol and placement come from the default locale, and the currency from the
            // installation's ISO code. For example, a cost of 25 with code USD in a US locale
            // gives "$25.00". Currency.getInstance throws if the code is not a valid ISO 4217
            // code.
            NumberFormat costFormat = NumberFormat.getCurrencyInstance();
            costFormat.setCurrency(Currency.getInstance(memberAppData.getInstallationConfiguration().getCurrencyCode()));

            TextView coPayTextView = rootView.findViewById(R.id.coPayTextField);
            // Joined as HTML so that the amount after a non-breaking space is drawn in green once
            // Utils.fromHtml parses it.
            String costStr = getString(R.string.conversation_copay_label) + "&nbsp;<font color='#238907'>"
                    + costFormat.format(engagementInfo.getEngagementCost()) + "</font>";
            coPayTextView.setText(Utils.fromHtml(costStr));

            // For deferredBilling engagements, the entire Cost TextView will be hidden
            boolean showCostTextView = !engagementInfo.getEnabledDeferredBilling();
            // Deferred billing hides both the cost text and its layout, so no amount is shown for
            // those engagements.
            coPayTextView.setVisibility(showCostTextView ? View.VISIBLE : View.GONE);
            RelativeLayout costLayout = rootView.findViewById(R.id.cost_layout);
            costLayout.setVisibility(showCostTextView ? View.VISIBLE : View.GONE);

            // For suppressed charges the maximum-cost message is shown as well, under the cost
            // line, when it is not empty.
            if (engagementInfo.getChargeSuppressed()) {
                String suppressChargeMaximumCostMessage = engagementInfo.getSuppressChargeMaximumCostMessage();
                if (!TextUtils.isEmpty(suppressChargeMaximumCostMessage)) {
                    // An additional TextView for suppressCharge
                    TextView suppressChargeCostTextView = rootView.findViewById(R.id.suppressChargeCostText);
                    suppressChargeCostTextView.setText(suppressChargeMaximumCostMessage);
                    suppressChargeCostTextView.setVisibility(View.VISIBLE);
                }
            }

            // Fills the card section from the engagement's payment method. onActivityResult calls
            // it again after a card is added.
            displayCreditCardOnFile();

            TextView addCreditCardButton = rootView.findViewById(R.id.addCreditCard);
            addCreditCardButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The result is handled in onActivityResult under ADD_CREDIT_CARD, which
                    // replaces this fragment's engagement with the returned one.
                    Intent intent = AddCreditCardActivity.makeIntent(getContext(), engagementInfo);
                    startActivityForResult(intent, ADD_CREDIT_CARD);
                }

            });

            final Button btnApplyCoupon = rootView.findViewById(R.id.btnApplyCoupon);
            AccessibilityHelper.applyButtonBackground(getContext(), btnApplyCoupon, R.drawable.btn_green_hi_contrast);
            btnApplyCoupon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView couponField = rootView.findViewById(R.id.couponTextField);
                    String couponCode = couponField.getText().toString();
                    applyCoupon(couponCode);
                }

            });

            Button btnContinue = rootView.findViewById(R.id.btnContinue);
            AccessibilityHelper.applyButtonBackground(getContext(), btnContinue, R.drawable.btn_green_hi_contrast);

            // A remote feature flag picks the label of the submit button; the click behaviour is
            // the same either way.
            if (MemberAppData.getInstance().getOptimizely().isFeatureEnabled("payment_submit_button_text")) {
                btnContinue.setText(R.string.submit_and_start_visit);
            } else {
                btnContinue.setText(R.string.misc_sumbit);
            }

            btnContinue.setOnClickListener(new OnClickListener() {

                final EditText couponTextView = rootView.findViewById(R.id.couponTextField);

                @Override
                public void onClick(View v) {
                    // If the coupon field is on screen and holds non-blank text, the user is asked
                    // whether to apply it first. Otherwise the visit starts, and any
                    // whitespace-only text is ignored.
                    if (couponTextView.isShown()
                            && !couponTextView.getText().toString().trim().isEmpty()) {
                        showAddCouponYesNoDialog();
                    } else {
                        startEngagement();
                    }
                }

            });

            // Hide the whole view while a preset coupon code is being applied
            if (engagementInfo.getCouponCode() != null && engagementInfo.isAllowCouponCode()) {
                // Stays hidden until afterCouponApplied or afterCouponError makes it visible
                // again.
                rootView.setVisibility(View.GONE);
            }

            return rootView;
        }

        /**
         * Add the edi error label to the view if the eligibility request has any failures.
         */
        private void addEdiErrorLabelToView() {
            // Picks at most one eligibility message from the request status. Any status not tested
            // below leaves the label hidden.
            String eligibilityRequestStatus = engagementInfo.getEligRequestStatus();
            TextView ediErrorLabelTextView = rootView.findViewById(R.id.ediErrorLabel);
            String ediString = null;

            // A failed request counts only when charges are not suppressed, while a cancelled
            // request always counts. Either one shows the "unable" text, in its dependent form
            // when the engagement has a dependent id.
            if ((X12EligibilityStatus.FAILED.toString().equals(eligibilityRequestStatus) && !engagementInfo.getChargeSuppressed())
                    || X12EligibilityStatus.CANCELLED.toString().equals(eligibilityRequestStatus)) {
                ediString = engagementInfo.getDependentId() != null ? getString(R.string.edicost_error_message_dependent_unable) : getString(R.string.edicost_error_message_unable);
            } else if (X12EligibilityStatus.REQUEST_VALIDATION_RESPONSE.toString().equals(eligibilityRequestStatus)) {
                String errorCode = engagementInfo.getEligRequestError();

                // A validation response with inaccurate primary or dependent subscriber info shows
                // the "error" text and the support-phone line. Any other error code falls back to
                // the "unable" text.
                if (EligibilityExceptionType.INACCURATE_DEPENDENT_SUBSCRIBER_INFO.toString().equals(errorCode) || EligibilityExceptionType.INACCURATE_PRIMARY_SUBSCRIBER_INFO.toString().equals(errorCode)) {
                    ediString = engagementInfo.getDependentId() != null ? getString(R.string.edicost_error_message_dependent_error) : getString(R.string.edicost_error_message_error);
                    //adds the CSR phone number for questions.
                    addQuestionsText();
                } else {
                    ediString = engagementInfo.getDependentId() != null ? getString(R.string.edicost_error_message_dependent_unable) : getString(R.string.edicost_error_message_unable);
                }
            }

            if (null != ediString) {
                ediErrorLabelTextView.setText(ediString);
                ediErrorLabelTextView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Adds the questions text with the CSR phone number
         */
        private void addQuestionsText() {
            // The questions line embeds the support phone number from the installation
            // configuration; tablets and phones render it differently.
            TextView ediErrorQuestionsTextView = rootView.findViewById(R.id.ediErrorQuestions);
            InstallationConfiguration config = MemberAppData.getInstance().getInstallationConfiguration();
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);

            String csrPhoneNumber = config.getCsrPhoneNumber();
            String displayedPhoneNumber = csrPhoneNumber;
            // On phones the number is wrapped by the underline format string so it looks tappable.
            // Tablets show it plain and get no click handler.
            if (!isTablet) {
                displayedPhoneNumber = getString(R.string.misc_underline, csrPhoneNumber);
            }

            String questionsText = getString(R.string.edicost_error_message_questions, displayedPhoneNumber);
            ediErrorQuestionsTextView.setText(Utils.fromHtml(questionsText));
            ediErrorQuestionsTextView.setVisibility(View.VISIBLE);

            if (!isTablet) {
                ediErrorQuestionsTextView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + csrPhoneNumber));
                        startActivity(dialIntent);
                    }

                });
            }
        }

        private void showAdditionalTextBasedOnEngagementCost() {
            if (engagementInfo != null) {
                TextView addCreditCardAdditionalTextView = rootView.findViewById(R.id.creditCardAdditionalText);
                // case where it is just an extension cost no copay cost
                if (engagementInfo.getEngagementCost() <= 0 && engagementInfo.getEngagementExtensionCost() > 0) {
                    // This is the extension-only case, for example a cost of 0 with an extension
                    // cost of 15. The hint asks for a valid card when none is on file, and the
                    // accept/decline extension text is shown as well.
                    TextView acceptDeclineExtensionCostTextView = rootView.findViewById(R.id.acceptDeclineExtensionText);
                    if (engagementInfo.getPaymentMethod() != null) {
                        addCreditCardAdditionalTextView.setText(R.string.credit_card_alert_for_extension);
                    } else {
                        addCreditCardAdditionalTextView.setText(R.string.valid_credit_card_alert_for_extension);
                    }
                    addCreditCardAdditionalTextView.setVisibility(View.VISIBLE);
                    acceptDeclineExtensionCostTextView.setVisibility(View.VISIBLE);
                }

                // When cost and extension cost are both exactly 0 but a residency check is
                // required and no card is on file, the hint asks for a card to verify the address.
                // This replaces any text set above.
                if (engagementInfo.isResidencyCheckRequired() && engagementInfo.getEngagementCost() == 0
                        && engagementInfo.getEngagementExtensionCost() == 0 && engagementInfo.getPaymentMethod() == null) {
                    addCreditCardAdditionalTextView.setText(R.string.credit_card_verify_address);
                    addCreditCardAdditionalTextView.setVisibility(View.VISIBLE);
                }
            }
        }

        private void startEngagement() {
            EditText couponTextView = rootView.findViewById(R.id.couponTextField);
            couponTextView.requestFocus();

            // A card is required when none is on file or the one on file has expired, and billing
            // is deferred or the visit is not zero-cost. For example, no card with a non-zero cost
            // shows the dialog, while no card on a zero-cost visit that is not deferred goes
            // ahead.
            if ((engagementInfo.getPaymentMethod() == null || engagementInfo.getPaymentMethod().getCardExpired()) &&
                    (engagementInfo.getEnabledDeferredBilling() || !engagementInfo.isZeroCostEngagement())) {

                CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
                alertBuilderParams.buildOneButtonDialog(getString(R.string.add_credit_card),
                        R.string.misc_ok, false);
                // The dialog only tells the user to add a card; both buttons do nothing, so the
                // user must use the add-card link and press submit again.
                CustomAlertDialogFragment.showDialog(this, "add a credit card", alertBuilderParams,
                        new CustomAlertDialogListener() {

                            @Override
                            public void onPositiveClick(int id) {
                            }

                            @Override
                            public void onNegativeClick(int id) {
                            }
                        });
            } else {
                startVidyoEngagement();
            }
        }

        private void startVidyoEngagement() {
            // With neither a specialty nor a provider there is nothing to start against, so the
            // attempt is logged and dropped.
            if (onDemandSpecialty == null && (engagementInfo == null || engagementInfo.getProvider() == null)) {
                LogUtil.e(LOG_TAG, "This is an error case, both the onDemandSpecialty and Provider on engagement are null");
                return;
            }

            // The matchmaker flow hands the engagement, specialty and speed pass to the matchmaker
            // screen, clears activities above it and closes this one, so no start request is sent
            // from here.
            if (matchMakerFlow) {
                Intent intent = MatchmakerActivity.makeIntent(getContext(), engagementInfo, onDemandSpecialty, speedPass);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            } else {

                // Both casts need the host to be the activity type shown here. When the tech check
                // runs, the start request is sent later from onTechCheckContinue.
                if (Utils.isTechCheckEnabled(getActivity(), engagementInfo.getModality())) {
                    ((IntakeTechCheckPermissionsActivity) getActivity()).showTechCheck();
                } else {
                    ((PaymentInfoActivity) getActivity()).startVideoEngagementResponder();
                }
            }
        }

        private void applyCoupon(String couponCode) {
            // Uses the activity's fragment manager under a fixed tag, so results arrive through
            // the activity's coupon callbacks. onCouponAppliedError removes a responder with that
            // tag.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(CouponResponderFragment.newInstance(engagementInfo, couponCode, true), "CouponResponderFragment");
            ft.commit();
        }

        private void afterCouponError() {
            // Clears both the stored and the typed code so a bad preset or typed code is not sent
            // again, and shows the view that a preset coupon had hidden.
            engagementInfo.setCouponCode(null);
            TextView couponTextView = rootView.findViewById(R.id.couponTextField);
            couponTextView.setText("");
            // Show the view again so the user can type a coupon code again
            rootView.setVisibility(View.VISIBLE);
        }

        /**
         * Received the engagement with the applied coupon and the visit cost values. Update values on the activity
         * views, disable the coupon field and apply coupon button.
         *
         * @param couponResult The successful coupon application values.
         */

        public void afterCouponApplied(Coupon couponResult) {
            // Works through getView, so it must not be called before onCreateView or after the
            // view is destroyed.
            TextView couponTextView = getView().findViewById(R.id.couponTextField);
            Button btnApplyCoupon = getView().findViewById(R.id.btnApplyCoupon);

            couponTextView.setText("");
            couponTextView.setHint(couponResult.getCouponCode());
            couponTextView.setEnabled(false);
            btnApplyCoupon.setEnabled(false);

            // Update member app data engagement objects Copay amount
            engagementInfo.setEngagementCost(couponResult.getNewCost());
            // startEngagement later reads the zero-cost flag stored here, so a coupon that makes
            // the visit free can remove the need for a card.
            engagementInfo.setEngagementExtensionCost(couponResult.getNewExtensionCopay());
            engagementInfo.setZeroCostEngagement(couponResult.isNewZeroCostEngagement());

            // There will be no CC section if copays are zero and either there is no residency check or there is a residency override
            if ((couponResult.getNewCost() <= 0 && couponResult.getNewExtensionCopay() <= 0
                    && !engagementInfo.isResidencyCheckRequired())
                    || couponResult.getNewCost() <= 0 && couponResult.getNewExtensionCopay() <= 0
                    && engagementInfo.isResidencyCheckRequired() && couponResult.isResidencyOverride()) {
                // The card section is hidden only when both new amounts are zero or less and
                // residency either is not checked or is overridden by the coupon. For example, a
                // new cost of 0 and extension of 0 with a required check and no override keeps it
                // visible.
                LinearLayout ccInfoLayout = rootView.findViewById(R.id.ccInfoLayout);
                ccInfoLayout.setVisibility(View.GONE);
            }

            TextView coPayTextView = getView().findViewById(R.id.coPayTextField);
            NumberFormat costFormat = NumberFormat.getCurrencyInstance();
            costFormat.setCurrency(Currency.getInstance(MemberAppData.getInstance().getInstallationConfiguration().getCurrencyCode()));
            String costStr = costFormat.format(couponResult.getNewCost());

            // Only the new main cost is shown here, in a different green than the first render;
            // the extension cost is stored but not displayed.
            String text = getString(R.string.conversation_copay_label) + "&nbsp;<font color='#1f952f'>" + costStr;
            coPayTextView.setText(Utils.fromHtml(text));

            TextView createCouponTextView = getView().findViewById(R.id.couponAppliedLabel);
            createCouponTextView.setVisibility(View.VISIBLE);
            // Needed for preset coupons, which kept the view hidden until now.
            rootView.setVisibility(View.VISIBLE);
        }

        private void showAddCouponYesNoDialog() {
            // The trimmed coupon code is put into the question text, and the answer goes to
            // couponListener.
            EditText couponTextField = rootView.findViewById(R.id.couponTextField);
            String message = getString(R.string.payment_info_apply_coupon_dialog_msg, couponTextField.getText().toString().trim());
            CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
            alertBuilderParams.buildTwoButtonDialog(message, R.string.misc_yes, R.string.misc_no, true);
            CustomAlertDialogFragment.showDialog(getActivity(), COUPON_DIALOG, alertBuilderParams, couponListener);
        }

        private void displayCreditCardOnFile() {
            // Nothing changes when there is no payment method, so the default add-card text
            // remains.
            if (engagementInfo != null && engagementInfo.getPaymentMethod() != null) {
                LinearLayout layoutCC = rootView.findViewById(R.id.credit_card_layout);
                TextView creditCardExpiredTextView = rootView.findViewById(R.id.creditCardExpired);
                // An expired card shows only the expired notice with its last digits, and the card
                // layout keeps whatever visibility it had.
                if (engagementInfo.getPaymentMethod().getCardExpired()) {
                    Log.d(LOG_TAG, "credit card expired");
                    String text = getString(R.string.credit_card_expired_text);
                    text = Utils.formatString(getContext(), text, engagementInfo.getPaymentMethod().getLastDigits());
                    creditCardExpiredTextView.setText(text);
                    creditCardExpiredTextView.setVisibility(View.VISIBLE);
                } else {
                    layoutCC.setVisibility(View.VISIBLE);
                    TextView ccText = rootView.findViewById(R.id.ccText);
                    // Looks up the card type by resource name to get its display name and icon. If
                    // none matches, the layout is shown without name or icon.
                    CreditCard creditCard = EngagementUtils.getCreditCardByResourceName(
                            engagementInfo.getCreditCards(),
                            engagementInfo.getPaymentMethod().getCreditCardResource());
                    if (creditCard != null) {
                        ccText.setText(creditCard.getName() + " - "
                                + engagementInfo.getPaymentMethod().getLastDigits());
                        ImageView ccImage = rootView.findViewById(R.id.ccImage);
                        ccImage.setImageResource(EngagementUtils.getCreditCardImageByName(creditCard
                                .getName()));
                        layoutCC.setContentDescription(ccText.getText());   // WCAG - content
                        // description
                    }
                    creditCardExpiredTextView.setVisibility(View.GONE);
                    // Offer to use a different credit card
                    TextView addCreditCardTextView = rootView.findViewById(R.id.addCreditCard);
                    // With a valid card on file the add link becomes an offer to use a different
                    // card.
                    addCreditCardTextView.setText(R.string.use_different_credit_card_text);
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            /**
             * Result comes back from Add Credit Card screen after possibly being modified
             */
            if (requestCode == ADD_CREDIT_CARD && resultCode == Activity.RESULT_OK) {
                LogUtil.d(LOG_TAG, "on activity result called");
                // Reads the engagement back under the same key string the activity uses. It
                // replaces this fragment's copy only, not the activity's field.
                engagementInfo = data.getParcelableExtra("engagementInfo");
                displayCreditCardOnFile();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This will cause the back button to not be shown.
        if (getSupportActionBar() != null) {
            // Hides the home button so leaving the screen goes through onBackPressed and its
            // cancel prompt.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        Intent i = getIntent();
        engagementInfo = i.getParcelableExtra(ENGAGEMENT_INFO);
        providerInfo = i.getParcelableExtra(PROVIDER_INFO);
        speedPass = i.getParcelableExtra(SPEED_PASS);
        onDemandSpecialty = i.getParcelableExtra(ONDEMAND_SPECIALTY);

        matchmakerFlow = i.getBooleanExtra(MATCH_MAKER_FLOW, false);

        // Drops any coupon code on charge-suppressed engagements, matching the fragment, which
        // hides the coupon form for them.
        if (engagementInfo.getChargeSuppressed()) {
            engagementInfo.setCouponCode(null);
        }

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            PaymentInfoFragment paymentInfoFragment = new PaymentInfoFragment();
            // The fragment gets the whole extras bundle, including keys it does not read, such as
            // the appointment and provider.
            paymentInfoFragment.setArguments(i.getExtras());
            ft.add(android.R.id.content, paymentInfoFragment);
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // When the flag is set, back rebuilds a fresh payment fragment from the intent extras and
        // does not prompt to cancel. The flag is cleared first, so the next back press prompts.
        if (currentlyShowingStackedCCView) {
            currentlyShowingStackedCCView = false;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            PaymentInfoFragment paymentInfoFragment = new PaymentInfoFragment();
            paymentInfoFragment.setArguments(getIntent().getExtras());
            ft.replace(android.R.id.content, paymentInfoFragment);
            ft.commit();
        } else {
            confirmAndCancel();
        }
    }

    /**
     * Asks the user to confirm cancelling the visit.
     */
    private void confirmAndCancel() {
        // Back press confirms before cancelling. Cancel sends the cancel request and records the
        // event, while Go back leaves the screen as it is.
        CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
        alertBuilderParams.buildTwoButtonDialog(getString(R.string.matchmaker_search_cancel_verify),
                R.string.payment_info_visit_cancel_button, R.string.matchmaker_search_goback_button, true);
        CustomAlertDialogFragment.showDialog(this, VERIFY_CANCEL_TAG, alertBuilderParams,
                new CustomAlertDialogListener() {

                    // Positive button - actually cancelling the engagement
                    @Override
                    public void onPositiveClick(int id) {
                        // The screen closes only when onCancelEngagement is called back by the
                        // responder.
                        sendCancelEngagement();
                        EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
                        if (eventTrackerCollection != null) {
                            eventTrackerCollection.trackStartVisitCancelModalSelected();
                        }
                    }

                    // Negative button - going back from the dialog, no action required
                    @Override
                    public void onNegativeClick(int id) {
                    }

                });
    }

    /**
     * CancelEngagement - User canceled an engagement
     */
    private void sendCancelEngagement() {
        LogUtil.d(LOG_TAG, "User canceled Engagement.");

        // The cancel request runs in a headless fragment under a fixed tag and reports back
        // through onCancelEngagement.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(CancelEngagementResponderFragment.newInstance(engagementInfo), CANCEL_ENGAGEMENT_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * CouponResponder - Updates the payment screen with the applied coupon.
     */
    @Override
    public void onCouponApplied(EngagementInfo incomingEngagementInfo, final Coupon couponResult) {
        // Assumes the payment fragment sits in the content container; the incoming engagement is
        // not used, only the coupon result.
        PaymentInfoFragment couponFrag = (PaymentInfoFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        couponFrag.afterCouponApplied(couponResult);
    }

    /**
     * CouponResponder - Displays the error in applying the coupon.
     */
    @Override
    public void onCouponAppliedError(EngagementInfo incomingEngagementInfo) {
        CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
        alertBuilderParams.buildOneButtonDialog(getString(R.string.valid_coupon_alert),
                R.string.misc_ok, true);
        CustomAlertDialogFragment.showDialog(this, "invalid_coupon", alertBuilderParams,
                new CustomAlertDialogListener() {

                    @Override
                    public void onPositiveClick(int id) {
                        // On OK the payment fragment is reset so a coupon can be typed again, and
                        // the responder under the coupon tag is removed.
                        FragmentManager fm = getSupportFragmentManager();
                        PaymentInfoFragment couponFrag = (PaymentInfoFragment) fm.findFragmentById(android.R.id.content);
                        if(couponFrag != null){
                            couponFrag.afterCouponError();
                        }
                        FragmentTransaction ft = fm.beginTransaction();

                        Fragment couponResponder = fm.findFragmentByTag("CouponResponderFragment");
                        if (couponResponder != null) {
                            ft.remove(couponResponder);
                        }
                        // The removal is also put on the back stack.
                        ft.addToBackStack(null);
                        ft.commit();
                    }

                    @Override
                    public void onNegativeClick(int id) {
                    }
                });

    }


    private void startVideoEngagementResponder() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The start request runs in a headless fragment and reports through onStartVidyoEngagement
        // or onStartVidyoEngagementError.
        ft.add(StartVidyoEngagementResponderFragment.newInstance(engagementInfo, true), "StartVidyoEngagementResponderFragment");
        // Allows the commit even after state has been saved, since this can run from the tech
        // check callback; if state is restored, the transaction may be lost.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onStartVidyoEngagement(EngagementInfo incomingEngagementInfo, EngagementStartedData engagementStartedData) {
        // need to log this once we start the engagement.
        EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
        // The visit is tracked only when a tracker exists and the engagement returned is not null.
        if (eventTrackerCollection != null && incomingEngagementInfo != null) {
            eventTrackerCollection.trackVisit(incomingEngagementInfo, engagementStartedData);
        }

        // A non-empty AI chat status URL means the status is fetched first. Both outcomes of that
        // check then lead to the waiting room.
        if (!TextUtils.isEmpty(engagementStartedData.getChatAIStatusUrl())) {
            fetchAIChatStatus(engagementStartedData);
        } else {
            startWaitingRoom(engagementStartedData);
        }
    }

    @Override
    public void onStartVidyoEngagementError(EngagementInfo incomingEngagementInfo, @NonNull RestClientErrorReason errorReason) {
        // Card declined, validation failure and suspension each show a one-button dialog that does
        // nothing, leaving the user on this screen to change the card.
        if (RestClientErrorReason.CREDIT_CARD_DECLINED_ERROR.equals(errorReason)
                || RestClientErrorReason.CREDIT_CARD_VALIDATION_ERROR.equals(errorReason)
                || RestClientErrorReason.CREDIT_CARD_VALIDATION_SUSPENDED.equals(errorReason)) {
            CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
            // Only the suspended case puts the support phone number into its message.
            if(RestClientErrorReason.CREDIT_CARD_VALIDATION_SUSPENDED.equals(errorReason)) {
                alertBuilderParams.buildOneButtonDialog(
                        Utils.formatString(getBaseContext(), getBaseContext().getString(R.string.credit_card_suspended_error),
                                MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber()), R.string.misc_ok, true);
            } else {
                alertBuilderParams.buildOneButtonDialog(R.string.credit_card_declined_error,
                        R.string.misc_ok, true);
            }
            CustomAlertDialogFragment.showDialog(this, "creditcard_declined_error", alertBuilderParams,
                    new CustomAlertDialogListener() {

                        @Override
                        public void onPositiveClick(int id) {
                            // Nothing to do here
                        }

                        @Override
                        public void onNegativeClick(int id) {
                        }
                    });
        } else if (RestClientErrorReason.CREDIT_CARD_RESIDENCY_CHECK_FAILED.equals(errorReason)) {
            // The residency error names the member's current state, taken from shared app data.
            State currentState = MemberAppData.getInstance().getCurrentResidence();
            CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
            alertBuilderParams.buildOneButtonDialog(getString(R.string.credit_card_residency_check_error, currentState.getName()), R.string.misc_ok, true);

            CustomAlertDialogFragment.showDialog(this, "creditcard_residency_check_error", alertBuilderParams,
                    new CustomAlertDialogListener() {

                        @Override
                        public void onPositiveClick(int id) {
                        }

                        @Override
                        public void onNegativeClick(int id) {
                        }
                    });
        } else if (RestClientErrorReason.ENG_USER_ALREADY_ACTIVE.equals(errorReason)) {
            // The user already has an active visit, so this screen closes on either button.
            EngagementUtils.showAlreadyInVisitDialog(this, new CustomAlertDialogListener() {

                @Override
                public void onPositiveClick(int id) {
                    finish();
                }

                @Override
                public void onNegativeClick(int id) {
                    finish();
                }

            });
        } else if (RestClientErrorReason.ENG_EXPIRED.equals(errorReason)) {

            // The appointment extra is present only when makeIntent got one. Without it, or
            // without a practice phone, the generic expired text is used.
            Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            String message;
            if (appointment == null || Utils.isBlank(appointment.getPracticePhoneNumber())) {
                message = getString(R.string.appointment_error_expired);
            } else {
                message = getString(R.string.appointment_error_expired_call, appointment.getPracticePhoneNumber());
            }

            CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
            // The message is parsed as HTML and then turned back into plain text for the dialog,
            // which drops any markup.
            alertBuilderParams.buildOneButtonDialog(Utils.fromHtml(message).toString(), R.string.misc_ok, false);

            CustomAlertDialogFragment.showDialog(this, "eng_expired", alertBuilderParams, new CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(int id) {
                    // OK goes to the appointments list, clears activities above it and closes this
                    // screen.
                    Intent intent = new Intent(PaymentInfoActivity.this, ShowAppointmentsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onNegativeClick(int id) {
                }
            });

        } else if (RestClientErrorReason.ENG_INVALID_DISPOSITION.equals(errorReason)) {

            Appointment appointment = getIntent().getParcelableExtra(APPOINTMENT);
            String phone;
            // The practice phone is preferred, and the installation's support number is used when
            // there is no appointment or the phone is blank.
            if (appointment == null || Utils.isBlank(appointment.getPracticePhoneNumber())) {
                phone = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
            } else {
                phone = appointment.getPracticePhoneNumber();
            }

            String message = getString(R.string.appointment_error_invalid, phone);

            CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
            alertBuilderParams.buildOneButtonDialog(Utils.fromHtml(message).toString(), R.string.misc_ok, false);

            CustomAlertDialogFragment.showDialog(this, "invalid_disposition", alertBuilderParams, new CustomAlertDialogListener() {
                @Override
                public void onPositiveClick(int id) {
                    Intent intent = new Intent(PaymentInfoActivity.this, ShowAppointmentsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onNegativeClick(int id) {
                }
            });

        } else if (RestClientErrorReason.MATCHMAKER_NO_TICKET_AVAILABLE.equals(errorReason) ||
                RestClientErrorReason.PROVIDER_BUSY.equals(errorReason) ||
                RestClientErrorReason.PROVIDER_NOT_AVAILABLE.equals(errorReason) ||
                RestClientErrorReason.PROVIDER_OFFLINE.equals(errorReason) ||
                RestClientErrorReason.PROVIDER_NOT_LICENSED_FOR_MEMBER_STATE.equals(errorReason) ||
                RestClientErrorReason.WAITING_ROOM_ACCESS_DENIED.equals(errorReason)) {
            // Any provider-unavailable reason clears the end reason and goes to the visit-ended
            // screen with that reason. Error reasons not listed in this method show nothing.
            incomingEngagementInfo.setEndReason(null);
            gotoProviderGone(errorReason);
        }
    }

    @Override
    public void onCancelEngagement(boolean success) {
        LogUtil.i(LOG_TAG, "Engagement canceled successfully.");
        // Finishes whether or not success is true.
        finish();
    }

    private void startWaitingRoom(EngagementStartedData engagementStartedData) {

        // Chat visits are never express. Otherwise a visit is express when there is no speed pass,
        // or when the speed pass is not eligible; for example, an eligible speed pass gives false.
        boolean expressVisit = true;
        if (Modality.isChatModality(engagementInfo.getModality())) {
            // chat visits are never started as express visits
            expressVisit = false;
        } else {
            if (speedPass != null) {
                expressVisit = !speedPass.getSpeedPassEligible();
            }
        }

        // Uses the activity's engagement and provider info. The started data may be null when the
        // AI chat status check failed.
        Intent intent = Utils.getWaitingRoomIntent(PaymentInfoActivity.this, engagementInfo, providerInfo, expressVisit, engagementStartedData);
        startActivity(intent);
        finish();
    }

    private void gotoProviderGone(RestClientErrorReason reason) {
        // Clears activities above the visit-ended screen and closes this one so the payment step
        // cannot be returned to.
        Intent intent = VisitEndedActivity.makeIntent(this, engagementInfo, reason);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void fetchAIChatStatus(EngagementStartedData engagementStartedData) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The result returns through onStatusSuccess or onStatusFailure.
        ft.add(CheckAIChatStatusResponderFragment.newInstance(engagementStartedData), "CheckAIChatStatusResponderFragmentTag");
        ft.commit();
    }


    @Override
    public void onStatusSuccess(EngagementStartedData engagementStartedData) {
        // The status check may return new started data, and that data is what goes to the waiting
        // room.
        startWaitingRoom(engagementStartedData);
    }

    @Override
    public void onStatusFailure() {
        // A failed status check still opens the waiting room, with no started data.
        startWaitingRoom(null);
    }

    @Override
    public void onTechCheckContinue() {
        // Runs once the tech check is passed, and sends the start request that
        // startVidyoEngagement held back.
        startVideoEngagementResponder();
    }

    /**
     * Builds the intent without a speed pass, so the fragment reads null for it and
     * startWaitingRoom treats the visit as express unless it is a chat.
     */
    public static Intent makeIntent(Context context, EngagementInfo engagementInfo, ProviderInfo providerInfo,
                                    Appointment appointment, boolean matchMakerFlow,
                                    OnDemandSpecialty onDemandSpecialty) {

        Intent intent = new Intent(context, PaymentInfoActivity.class);
        intent.putExtra(ENGAGEMENT_INFO, engagementInfo);

        // The appointment is added only when present; the error handlers read it back as null
        // otherwise.
        if (appointment != null) {
            intent.putExtra(APPOINTMENT, appointment);
        }

        intent.putExtra(MATCH_MAKER_FLOW, matchMakerFlow);
        intent.putExtra(PROVIDER_INFO, providerInfo);
        intent.putExtra(ONDEMAND_SPECIALTY, onDemandSpecialty);
        return intent;
    }

    /**
     * Same as the other overload but also carries the speed pass. The speed pass decides the
     * not-charged notice and the express flag.
     */
    public static Intent makeIntent(Context context, EngagementInfo engagementInfo, ProviderInfo providerInfo,
                                    Appointment appointment, boolean matchMakerFlow, SpeedPass speedPass,
                                    OnDemandSpecialty onDemandSpecialty) {

        Intent intent = new Intent(context, PaymentInfoActivity.class);
        intent.putExtra(ENGAGEMENT_INFO, engagementInfo);

        if (appointment != null) {
            intent.putExtra(APPOINTMENT, appointment);
        }

        intent.putExtra(MATCH_MAKER_FLOW, matchMakerFlow);
        intent.putExtra(SPEED_PASS, speedPass);
        intent.putExtra(PROVIDER_INFO, providerInfo);
        intent.putExtra(ONDEMAND_SPECIALTY, onDemandSpecialty);
        return intent;
    }
}
