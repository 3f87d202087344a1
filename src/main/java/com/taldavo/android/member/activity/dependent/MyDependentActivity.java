/*
 * Shows one dependent's details and lets permitted dependents be edited in place. The dependent
 * arrives as a parcelable extra and is passed to MyDependentFragment. Tapping edit swaps in
 * AddDependentFragment on the back stack. When the save succeeds, or its eligibility check is
 * requested, the form is popped and fresh details built from the returned dependent replace the
 * old ones. Health plan card taps fetch the image first and then open the viewer.
 */
package com.taldavo.android.member.activity.dependent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.healthplan.HealthPlanFragment;
import com.taldavo.android.member.activity.setup.HealthPlanCardImageActivity;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.fragment.EditDependentResponderFragment;
import com.taldavo.android.member.fragment.HealthPlanCardImageResponderFragment;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;

/**
 * <p>
 * Activity showing one dependent's details and health plan; a dependent the member may edit is
 * edited here in the add dependent form.
 * </p>
 */
public class MyDependentActivity extends BaseApplicationFragmentActivity implements
        EditDependentResponderFragment.OnEditDependentListener,
        HealthPlanFragment.OnHealthPlanListener,
        HealthPlanCardImageResponderFragment.OnHealthPlanCardImageRetrievedListener {

    /**
     * Shared key for the launch extra and for MyDependentFragment's arguments.
     */
    private static final String DEPENDENT = "dependent";

    public static Intent makeIntent(final Context context, final Dependent dependent) {
        final Intent intent = new Intent(context, MyDependentActivity.class);
        intent.putExtra(DEPENDENT, dependent);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.settings_content);
        // On recreation the fragment manager restores the details fragment itself, so it is added
        // only on first creation to avoid a duplicate.
        if (null == savedInstanceState) {
            final Dependent dependent = getIntent().getParcelableExtra(DEPENDENT);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.settings_content, MyDependentFragment.newInstance(dependent));
            ft.commit();
        }
    }

    /**
     * Opens the add dependent form on the given dependent.
     */
    void editDependent(final Dependent dependent) {
        // The back stack entry means Back from the form returns to the details still showing
        // underneath.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_content, AddDependentFragment.newInstance(dependent))
                .addToBackStack(null).commit();
    }

    /**
     * popBackStack is queued and runs before the replace committed after it. The form is removed,
     * and the restored details are swapped for a new fragment holding the saved dependent. The
     * replace is not back stacked, so Back then leaves the activity.
     */
    @Override
    public void onEditDependentAdded(final Dependent dependent, final RestClientErrorReason reason) {
        final FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack();
        fm.beginTransaction().replace(R.id.settings_content, MyDependentFragment.newInstance(dependent)).commit();
    }

    /**
     * Reuses the add screen's error dialog under its own tag. The form stays open so the member
     * can retry.
     */
    @Override
    public void onEditDependentError(final Dependent dependent, final RestClientError error) {
        AddDependentActivity.showError(this, "EditDependentError", error);
    }

    @Override
    public void onPerformEligibilityCheck(final Dependent dependent, final EligibilityRequest eligibilityRequest) {
        // the dependent is saved; its coverage is checked by the server afterwards
        onEditDependentAdded(dependent, null);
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
     * Fragment with a dependent's details.
     * </p>
     */
    public static class MyDependentFragment extends TrackingFragment {

        /**
         * The inflated root, kept so setText can find views by id after onCreateView has returned.
         */
        private View view;

        public static MyDependentFragment newInstance(final Dependent dependent) {
            final MyDependentFragment fragment = new MyDependentFragment();
            final Bundle args = new Bundle();
            args.putParcelable(DEPENDENT, dependent);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Without a container there is nothing to attach to, so no view is built.
            if (null == container) {
                return null;
            }
            view = inflater.inflate(R.layout.my_dependent, container, false);
            final Dependent dependent = getArguments().getParcelable(DEPENDENT);
            final View editBtn = view.findViewById(R.id.myDependent_editBtn);
            // The edit button is shown only for dependents the member may edit.
            editBtn.setVisibility(dependent.isCanEditDependent() ? View.VISIBLE : View.GONE);
            // The click assumes the host activity is a MyDependentActivity.
            editBtn.setOnClickListener(v -> ((MyDependentActivity) getActivity()).editDependent(dependent));
            setText(R.id.my_dependent_name_text, dependent.getFullName(), R.id.my_dependent_name_label);
            setText(R.id.my_dependent_dob_text, dependent.getDob(), R.id.my_dependent_dob_layout);
            setText(R.id.my_dependent_governmentId_text, dependent.getGovernmentId(), R.id.my_dependent_governmentId_layout);
            final Subscription subscription = dependent.getSubscription();
            // A missing subscription, or one without a health plan, hides both the plan section
            // and the subscriber section.
            if (subscription == null || subscription.getHealthPlan() == null) {
                view.findViewById(R.id.my_dependent_healthplan_section).setVisibility(View.GONE);
                view.findViewById(R.id.my_dependent_subscriber_section).setVisibility(View.GONE);
            } else {
                setText(R.id.my_dependent_healthPlan_text, subscription.getHealthPlan().getName(), R.id.my_dependent_healthplan_label);
                setText(R.id.my_dependent_subscriberId_text, subscription.getSubscriberId(), R.id.my_dependent_subscriberId_label);
                // The whole suffix section, not just a label, is hidden when there is no suffix.
                setText(R.id.my_dependent_suffix_text, subscription.getSuffix(), R.id.my_dependent_suffix_section);
                // The subscriber name is built only when a first name exists. Otherwise null is
                // passed, so setText hides the name and its label.
                setText(R.id.my_dependent_subscriber_name_text, TextUtils.isEmpty(subscription.getSubscriberFirstName()) ? null
                        : getString(R.string.format_name_withoutMiddleInitial, subscription.getSubscriberFirstName(), subscription.getSubscriberLastName()),
                        R.id.my_dependent_subscriber_name_label);
                setText(R.id.my_dependent_subscriber_dob_text, subscription.getSubscriberDateOfBirth(), R.id.my_dependent_subscriber_dob_label);
            }
            return view;
        }

        /**
         * Shows a value, or hides it and its label when there is none.
         */
        private void setText(final int textId, final String text, final int labelId) {
            final TextView textView = view.findViewById(textId);
            final boolean empty = TextUtils.isEmpty(text);
            textView.setText(text);
            textView.setVisibility(empty ? View.GONE : View.VISIBLE);
            view.findViewById(labelId).setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
