/*
 * Hosts the add dependent tabs and turns the outcome into the activity result. onCreate builds a
 * DependentsFragmentPagerAdapter from the ignoreEligibility extra, and the tab bar is shown only
 * when that adapter has more pages than its minimum. The responder fragments call back into this
 * activity. A saved dependent, including one whose eligibility check is requested, is returned
 * under the "dependent" extra with RESULT_OK. Errors, link results and health plan card lookups
 * are shown without leaving the screen.
 */
package com.taldavo.android.member.activity.dependent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.healthplan.HealthPlanFragment;
import com.taldavo.android.member.activity.setup.HealthPlanCardImageActivity;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.fragment.AddDependentResponderFragment;
import com.taldavo.android.member.fragment.HealthPlanCardImageResponderFragment;
import com.taldavo.android.member.fragment.LinkDependentResponderFragment;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.util.CustomAlertDialogFragment;

/**
 * Adds a dependent to the member's account (or, where several parents may share dependents,
 * links an existing dependent profile). The added dependent is returned to the caller.
 */
public class AddDependentActivity extends BaseApplicationFragmentActivity implements
        HealthPlanFragment.OnHealthPlanListener,
        HealthPlanCardImageResponderFragment.OnHealthPlanCardImageRetrievedListener,
        AddDependentResponderFragment.OnAddDependentListener, LinkDependentResponderFragment.OnLinkDependentListener {

    private static final String IGNORE_ELIGIBILITY = "ignoreEligibility";
    private static final String DEPENDENT = "dependent";

    /**
     * The flag is read back in onCreate, defaulting to false, and passed only to the pager
     * adapter.
     */
    public static Intent makeIntent(final Context context, final boolean ignoreEligibility) {
        final Intent intent = new Intent(context, AddDependentActivity.class);
        intent.putExtra(IGNORE_ELIGIBILITY, ignoreEligibility);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.fragment_add_dependent);
        final ViewPager viewPager = findViewById(R.id.viewPager);
        final DependentsFragmentPagerAdapter adapter = new DependentsFragmentPagerAdapter(getSupportFragmentManager(), this,
                getIntent().getBooleanExtra(IGNORE_ELIGIBILITY, false));
        viewPager.setAdapter(adapter);
        final TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // The tab strip is GONE when the adapter has MIN_TAB_COUNT pages or fewer, so the single
        // form needs no tab switching.
        tabs.setVisibility(adapter.getCount() > DependentsFragmentPagerAdapter.MIN_TAB_COUNT ? View.VISIBLE : View.GONE);
    }

    /**
     * The reason is ignored. The caller reads the dependent from the result under the same
     * "dependent" key, and finish() returns control to it at once.
     */
    @Override
    public void onDependentAdded(final Dependent dependent, final RestClientErrorReason reason) {
        final Intent result = new Intent();
        result.putExtra(DEPENDENT, dependent);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onAddDependentError(final Dependent dependent, final RestClientError error) {
        showError(this, "AddDependentError", error);
    }

    /** The server's message for a dependent it refused, else the general one. */
    static void showError(final FragmentActivity activity, final String tag, final RestClientError error) {
        if (error != null && error.getMessage() != null) {
            CustomAlertDialogFragment.showSimpleDialog(activity, tag, error.getMessage());
        } else {
            CustomAlertDialogFragment.showSimpleDialog(activity, tag, R.string.appt_ready_member_update_error);
        }
    }

    @Override
    public void onPerformEligibilityCheck(final Dependent dependent, final EligibilityRequest eligibilityRequest) {
        // the dependent is saved; its coverage is checked by the server afterwards
        onDependentAdded(dependent, null);
    }

    /**
     * The activity stays open after a link request, because linking returns no dependent to the
     * caller.
     */
    @Override
    public void onLinkDependentRequestSent(final String emailAddress) {
        CustomAlertDialogFragment.showSimpleDialog(this, "LinkDependentSent", getString(R.string.link_dependent_request_sent, emailAddress));
    }

    /**
     * Shows a fixed "member not found" string resource instead of a server message.
     */
    @Override
    public void onLinkDependentMemberNotFound() {
        CustomAlertDialogFragment.showSimpleDialog(this, "LinkDependentNotFound", R.string.forgot_password_member_not_found);
    }

    /**
     * The card image is fetched first. The viewer opens only once onHealthPlanCardImageRetrieved
     * delivers it.
     */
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
        // Up behaves like Back. The item still goes to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
