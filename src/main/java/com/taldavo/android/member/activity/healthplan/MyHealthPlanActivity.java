/*
 * Screen for viewing and editing the member's health plan, which switches between two content
 * layouts in one activity. showHealthPlan shows MyHealthPlanFragment inside my_health_plan.
 * showUpdateForm switches to update_health_plan with a HealthPlanFragment; its done button
 * validates the form and starts an UpdateHealthPlanResponderFragment. The responder reports back
 * through the listener methods. Success or no change returns to the plan view, and an error shows
 * a dialog. A required eligibility check launches EDICheckActivity and then resubmits the held
 * subscription with the request id it returns. The UPDATE_FORM_SHOWN flag carries the current
 * layout across recreation.
 */
package com.taldavo.android.member.activity.healthplan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.setup.EDICheckActivity;
import com.taldavo.android.member.activity.setup.HealthPlanCardImageActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.HealthPlanCardImageResponderFragment;
import com.taldavo.android.member.fragment.UpdateHealthPlanResponderFragment;
import com.taldavo.android.member.restws.RestClientEnrollmentError;
import com.taldavo.android.member.util.CustomAlertDialogFragment;

/**
 * <p>
 * Activity showing the member's health plan, from which it is added or changed. A changed plan
 * may need an eligibility check with the health plan before it is saved.
 * </p>
 */
public class MyHealthPlanActivity extends BaseApplicationFragmentActivity implements
        HealthPlanFragment.OnHealthPlanListener,
        HealthPlanCardImageResponderFragment.OnHealthPlanCardImageRetrievedListener,
        UpdateHealthPlanResponderFragment.OnHealthPlanUpdatedListener {

    /**
     * Extra key used for both the request sent to EDICheckActivity and the one read back from its
     * result.
     */
    private static final String ELIGIBILITY_REQUEST = "eligibilityRequest";
    /**
     * A single tag, so updateHealthPlan can find and remove a previous responder before adding a
     * new one.
     */
    private static final String UPDATE_HEALTH_PLAN_RESPONDER_TAG = "UpdateHealthPlanResponder";
    /**
     * Saved-state flag telling onCreate to rebuild the update form layout instead of the plan
     * view.
     */
    private static final String UPDATE_FORM_SHOWN = "updateFormShown";
    /**
     * Request code that identifies the eligibility check result in onActivityResult.
     */
    private static final int CHECK_ELIGIBILITY = 1;

    /**
     * The subscription waiting for an eligibility check. It is kept only in memory, so if the
     * activity is recreated during the check it is null and the result is dropped.
     */
    private Subscription pendingSubscription;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only first creation adds a new plan fragment. On recreation the fragment manager
        // restores the fragments itself, so only the layout is set again.
        if (savedInstanceState == null) {
            showHealthPlan();
        } else if (savedInstanceState.getBoolean(UPDATE_FORM_SHOWN)) {
            // newForm false keeps the restored HealthPlanFragment and its edits; only the layout
            // and the done listener are set up again.
            showUpdateForm(false);
        } else {
            setContentView(R.layout.my_health_plan);
        }
    }

    private void showHealthPlan() {
        setContentView(R.layout.my_health_plan);
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.my_health_plan_content, MyHealthPlanFragment.newInstance());
        // commitAllowingStateLoss lets this run even after state was saved, such as from a
        // responder callback, at the risk of losing the change on recreation.
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the form to add or change the member's health plan.
     */
    void showUpdateForm() {
        showUpdateForm(true);
    }

    private void showUpdateForm(final boolean newForm) {
        // Replaces the whole content view, so the plan layout and its fragment container are gone
        // while the form is showing.
        setContentView(R.layout.update_health_plan);
        if (newForm) {
            final Member member = MemberAppData.getInstance().getMemberInfo();
            // The form edits a new Subscription built from the member's current one, or an empty
            // one when the member or subscription is missing.
            final Subscription subscription = member != null && member.getSubscription() != null ? new Subscription(member.getSubscription()) : new Subscription();
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.health_plan_fragment, HealthPlanFragment.newInstance(subscription, false));
            ft.commit();
        }
        findViewById(R.id.update_health_plan_btnDone).setOnClickListener(v -> {
            final HealthPlanFragment form = (HealthPlanFragment) getSupportFragmentManager().findFragmentById(R.id.health_plan_fragment);
            // The three field checks run in order and stop at the first that fails; only when all
            // pass is the whole plan checked, and its errors are shown if it fails.
            if (form.validateSubscriberId() && form.validateSubscriberSuffix() && form.validatePrimarySubscriberDob()) {
                if (form.isHealthPlanInfoValid()) {
                    updateHealthPlan(UpdateHealthPlanResponderFragment.newInstance(form.getSubscription(), null));
                } else {
                    form.displayHealthPlanInfoErrors();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the update_health_plan layout has the done button, so finding it shows which layout
        // is on screen.
        outState.putBoolean(UPDATE_FORM_SHOWN, findViewById(R.id.update_health_plan_btnDone) != null);
    }

    private void updateHealthPlan(final UpdateHealthPlanResponderFragment responder) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // Removing the old responder first keeps at most one fragment under this tag, so the next
        // lookup finds the current request.
        final Fragment old = fm.findFragmentByTag(UPDATE_HEALTH_PLAN_RESPONDER_TAG);
        if (old != null) {
            ft.remove(old);
        }
        ft.add(responder, UPDATE_HEALTH_PLAN_RESPONDER_TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onHealthPlanUpdated(final Subscription subscription) {
        showHealthPlan();
    }

    @Override
    public void onHealthPlanNotModified() {
        showHealthPlan();
    }

    @Override
    public void onHealthPlanUpdatedPerformEligibilityCheck(final Subscription subscription, final EligibilityRequest eligibilityRequest) {
        // Kept so the same subscription can be resubmitted with the eligibility request id once
        // the check returns.
        pendingSubscription = subscription;
        final Intent intent = new Intent(this, EDICheckActivity.class);
        intent.putExtra(ELIGIBILITY_REQUEST, eligibilityRequest);
        startActivityForResult(intent, CHECK_ELIGIBILITY);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful check resubmits; a canceled check leaves the form as it was, and data
        // is expected to carry the request.
        if (requestCode == CHECK_ELIGIBILITY && resultCode == RESULT_OK && pendingSubscription != null) {
            final EligibilityRequest eligibilityRequest = data.getParcelableExtra(ELIGIBILITY_REQUEST);
            updateHealthPlan(UpdateHealthPlanResponderFragment.newInstance(pendingSubscription, null, eligibilityRequest.getEligibilityRequestId()));
        }
    }

    @Override
    public void onHealthPlanUpdatedError(final Subscription subscription, final RestClientEnrollmentError restClientEnrollmentError) {
        final String message = restClientEnrollmentError.getMessage();
        // When the error has no message of its own, a generic update-failed string is shown
        // instead.
        if (TextUtils.isEmpty(message)) {
            CustomAlertDialogFragment.showSimpleDialog(this, "UpdateHealthPlanError", R.string.appt_ready_member_update_error);
        } else {
            CustomAlertDialogFragment.showSimpleDialog(this, "UpdateHealthPlanError", message);
        }
    }

    @Override
    public void onHealthPlanInfoClicked(final String healthPlanId) {
        HealthPlanCardImageResponderFragment.start(this, healthPlanId);
    }

    @Override
    public void onHealthPlanCardImageRetrieved(final String healthPlanCardImage) {
        startActivity(HealthPlanCardImageActivity.makeIntent(this, healthPlanCardImage));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * <p>
     * Fragment showing the member's health plan, or a prompt to add one.
     * </p>
     */
    public static class MyHealthPlanFragment extends TrackingFragment {

        private View view;

        public static MyHealthPlanFragment newInstance() {
            final MyHealthPlanFragment fragment = new MyHealthPlanFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // A null container means the fragment has no place in the layout, so it builds no
            // view.
            if (null == container) {
                return null;
            }
            view = inflater.inflate(R.layout.my_health_plan_fragment, container, false);
            final View.OnClickListener edit = v -> {
                // Inside this activity the buttons switch to the form in place; hosted anywhere
                // else, they open this activity.
                if (getActivity() instanceof MyHealthPlanActivity) {
                    ((MyHealthPlanActivity) getActivity()).showUpdateForm();
                } else {
                    startActivity(new Intent(getActivity(), MyHealthPlanActivity.class));
                }
            };
            view.findViewById(R.id.my_health_plan_add_btn).setOnClickListener(edit);
            view.findViewById(R.id.my_health_plan_edit_btn).setOnClickListener(edit);

            final Member member = MemberAppData.getInstance().getMemberInfo();
            final Subscription subscription = member == null ? null : member.getSubscription();
            // The plan counts as present only when there is both a subscription and a health plan
            // in it; otherwise the add prompt shows.
            final boolean found = subscription != null && subscription.getHealthPlan() != null;
            view.findViewById(R.id.my_health_plan_found).setVisibility(found ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.my_health_plan_not_found).setVisibility(found ? View.GONE : View.VISIBLE);
            if (found) {
                setText(R.id.my_healthPlan_text, subscription.getHealthPlan().getName(), R.id.my_healthplan_label);
                setText(R.id.my_health_plan_subscriberId_text, subscription.getSubscriberId(), R.id.my_health_plan_subscriberId_label);
                setText(R.id.my_health_plan_suffix_text, subscription.getSuffix(), R.id.my_health_plan_suffix_section);
                // The name is shown only when the first name is not empty; otherwise null is
                // passed, which hides the row and its label.
                setText(R.id.my_health_plan_subscriber_name_text, TextUtils.isEmpty(subscription.getSubscriberFirstName()) ? null
                        : getString(R.string.format_name_withoutMiddleInitial, subscription.getSubscriberFirstName(), subscription.getSubscriberLastName()),
                        R.id.my_health_plan_subscriber_name_label);
                setText(R.id.my_health_plan_subscriber_dob_text, subscription.getSubscriberDateOfBirth(), R.id.my_health_plan_subscriber_dob_label);
                // The relationship row is always hidden, even when a plan is found.
                view.findViewById(R.id.my_health_plan_subscriber_relationship_label).setVisibility(View.GONE);
                view.findViewById(R.id.my_health_plan_subscriber_relationship_text).setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Shows a value, or hides it and its label when there is none.
         */
        private void setText(final int textId, final String text, final int labelId) {
            final TextView textView = view.findViewById(textId);
            // isEmpty treats null and empty text the same, so both hide the value and its label.
            final boolean empty = TextUtils.isEmpty(text);
            textView.setText(text);
            textView.setVisibility(empty ? View.GONE : View.VISIBLE);
            view.findViewById(labelId).setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
