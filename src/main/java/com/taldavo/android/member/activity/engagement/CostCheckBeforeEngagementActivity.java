/*
 * Polls the server for a visit's cost and reports the outcome as this activity's result.
 * CostCheckHandler drives the polling and calls requestCostStatus, which adds a
 * CheckEngagementCostResponderFragment for each status request. Each status received is handed
 * back to the handler, and its success or failure callbacks end the activity with RESULT_OK plus
 * the visit, or with RESULT_CANCELED. A cancel tap stops polling, sends a cancel request and
 * finishes once that request answers.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementCostInfo;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.CancelEDICheckResponderFragment;
import com.taldavo.android.member.fragment.CheckEngagementCostResponderFragment;
import com.taldavo.android.member.util.CostCheckHandler;
import com.taldavo.android.member.util.LogUtil;

/**
 * Waits while the server still calculates the cost of a visit (eligibility with the health plan).
 * Returns the visit with its cost as the result, or cancels when the check fails, times out or
 * the member cancels it.
 */
public class CostCheckBeforeEngagementActivity extends BaseApplicationFragmentActivity implements
        CostCheckHandler.CostCheckListener,
        CheckEngagementCostResponderFragment.OnEngagementCostStatusCheckListener,
        CancelEDICheckResponderFragment.OnCancelEDICheckListener {

    private static final String ENGAGEMENT_INFO = "engagementInfo";

    /**
     * Created in onCreate and used by the callbacks, so onCreate must have run before any of them.
     */
    private CostCheckHandler costCheckHandler;

    public static Intent makeIntent(final Context context, final EngagementInfo engagementInfo) {
        final Intent intent = new Intent(context, CostCheckBeforeEngagementActivity.class);
        intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edi_check_fragment);
        final EngagementInfo engagementInfo = getIntent().getParcelableExtra(ENGAGEMENT_INFO);
        findViewById(R.id.btnEdiCheckCancel).setOnClickListener(v -> {
            // Polling stops first, so no further status requests are queued behind the cancel
            // request.
            costCheckHandler.stopPolling();
            sendCancelCostCheck(engagementInfo);
        });
        // The click listener reads this field only when tapped, by which point it has been set.
        costCheckHandler = new CostCheckHandler(engagementInfo, this);
        costCheckHandler.startPolling();
    }

    @Override
    protected void onDestroy() {
        // Stops the handler's polling once the activity is being torn down.
        costCheckHandler.stopPolling();
        super.onDestroy();
    }

    @Override
    public void requestCostStatus(final EngagementInfo engagementInfo) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each request adds a fresh UI-less responder fragment. commitAllowingStateLoss lets a
        // poll that fires after state is saved still commit instead of throwing.
        ft.add(CheckEngagementCostResponderFragment.newInstance(engagementInfo), "CheckEngagementCostResponderFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onEngagementCostStatusCheck(final EngagementCostInfo engagementCostInfo) {
        costCheckHandler.onEngagementCostStatusCheck(engagementCostInfo);
    }

    /**
     * The visit is returned under the same "engagementInfo" key it was launched with.
     */
    @Override
    public void onCheckCostSuccess(final EngagementInfo engagementInfo) {
        final Intent result = new Intent();
        result.putExtra(ENGAGEMENT_INFO, engagementInfo);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onCheckCostFailed(final CostCheckHandler.FailureReason reason) {
        LogUtil.w(LOG_TAG, "Cost check failed due to " + reason);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void sendCancelCostCheck(final EngagementInfo engagementInfo) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(CancelEDICheckResponderFragment.newInstance(engagementInfo), "CancelEDICheckResponderFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * The result is RESULT_CANCELED whether or not the server confirmed the cancel.
     */
    @Override
    public void onCancelEDICheck(final boolean isSuccess) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
