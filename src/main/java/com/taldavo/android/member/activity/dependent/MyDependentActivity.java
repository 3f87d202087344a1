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
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.entities.member.Dependent;

/**
 * <p>
 * Activity showing one dependent's details and health plan.
 * </p>
 */
public class MyDependentActivity extends BaseApplicationFragmentActivity {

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
        if (null == savedInstanceState) {
            final Dependent dependent = getIntent().getParcelableExtra(DEPENDENT);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.settings_content, MyDependentFragment.newInstance(dependent));
            ft.commit();
        }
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
            if (null == container) {
                return null;
            }
            view = inflater.inflate(R.layout.my_dependent, container, false);
            final Dependent dependent = getArguments().getParcelable(DEPENDENT);
            view.findViewById(R.id.myDependent_editBtn).setVisibility(View.GONE);
            setText(R.id.my_dependent_name_text, dependent.getFullName(), R.id.my_dependent_name_label);
            setText(R.id.my_dependent_dob_text, dependent.getDob(), R.id.my_dependent_dob_layout);
            setText(R.id.my_dependent_governmentId_text, dependent.getGovernmentId(), R.id.my_dependent_governmentId_layout);
            final Subscription subscription = dependent.getSubscription();
            if (subscription == null || subscription.getHealthPlan() == null) {
                view.findViewById(R.id.my_dependent_healthplan_section).setVisibility(View.GONE);
                view.findViewById(R.id.my_dependent_subscriber_section).setVisibility(View.GONE);
            } else {
                setText(R.id.my_dependent_healthPlan_text, subscription.getHealthPlan().getName(), R.id.my_dependent_healthplan_label);
                setText(R.id.my_dependent_subscriberId_text, subscription.getSubscriberId(), R.id.my_dependent_subscriberId_label);
                setText(R.id.my_dependent_suffix_text, subscription.getSuffix(), R.id.my_dependent_suffix_section);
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
