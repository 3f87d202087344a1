/*
 * Polls the server for an eligibility result. onResume starts a check. Each check swaps in a fresh
 * EDICheckForEnrollmentResponderFragment built from the intent's EligibilityRequest and schedules
 * the next check three seconds later on a main-thread Handler. onPause removes the pending poll,
 * so no checks run while the screen is paused. When the responder reports success, polling stops
 * and the activity finishes with RESULT_OK, while the cancel button gives RESULT_CANCELED.
 */
package com.taldavo.android.member.activity.setup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.member.EligibilityRequest;
import com.taldavo.android.member.fragment.EDICheckForEnrollmentResponderFragment;

/**
 * Waits while the server checks the member's (or dependent's) coverage with the health plan: the
 * status is polled until it is done, then the caller gets back its extras as the result. Cancel
 * returns without a result.
 */
public class EDICheckActivity extends BaseApplicationFragmentActivity implements
        EDICheckForEnrollmentResponderFragment.OnEDICheckForEnrollmentStatusListener {

    private static final String ELIGIBILITY_REQUEST = "eligibilityRequest";
    private static final String EDI_CHECK_RESPONDER_TAG = "EDICheckForEnrollmentResponder";
    /**
     * This is the delay between one status request and the next.
     */
    private static final long POLL_INTERVAL_MS = 3000;

    /**
     * The Handler is bound to the main looper, so polls run on the UI thread, where fragment
     * transactions are allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single fixed Runnable is kept so that removeCallbacks can match and cancel what
     * postDelayed queued.
     */
    private final Runnable poll = this::checkStatus;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edi_check_fragment);
        findViewById(R.id.btnEdiCheckCancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkStatus();
    }

    @Override
    protected void onPause() {
        // The pending poll is cancelled so no check fires while the activity is paused; onResume
        // starts the cycle again.
        handler.removeCallbacks(poll);
        super.onPause();
    }

    private void checkStatus() {
        // The request is read from the intent on every poll, so each new responder is built from
        // the same request.
        final EligibilityRequest eligibilityRequest = getIntent().getParcelableExtra(ELIGIBILITY_REQUEST);
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment old = fm.findFragmentByTag(EDI_CHECK_RESPONDER_TAG);
        if (old != null) {
            ft.remove(old);
        }
        ft.add(EDICheckForEnrollmentResponderFragment.newInstance(eligibilityRequest), EDI_CHECK_RESPONDER_TAG);
        // commitAllowingStateLoss lets the transaction through even if the activity's state has
        // already been saved, where a plain commit would throw.
        ft.commitAllowingStateLoss();
        // no answer while the check is pending: ask again later
        handler.postDelayed(poll, POLL_INTERVAL_MS);
    }

    @Override
    public void onEDIStatusCheckSuccessful(final String eligibilityResponseId) {
        // Polling stops before finishing, so no queued check runs against a finishing activity.
        handler.removeCallbacks(poll);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
