/*
 * Shows the end-of-visit summary built from the EngagementInfo and WrapUp in the intent, then
 * sends any follow-up requests the member chose before leaving. onCreate fills in the cost, notes,
 * prescription and follow-up lines, pharmacy and optional feedback question, and opens the ratings
 * dialog on first creation only. Done adds a headless responder for a feedback answer and another
 * for an emailed report when those were chosen, counting each in pendingRequests. Each listener
 * callback lowers the count. When it reaches zero, or at once if nothing was sent, finishWrapUp
 * shows the social dialog or goes back home.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.AgendaItem;
import com.taldavo.android.member.entities.engagement.Prescription;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.AnswerConsumerFeedbackQuestionResponderFragment;
import com.taldavo.android.member.fragment.ConsumerRatingsDialogFragment;
import com.taldavo.android.member.fragment.ConsumerRatingsResponderFragment;
import com.taldavo.android.member.fragment.SocialDialogFragment;
import com.taldavo.android.member.fragment.WrapUpSendReportResponderFragment;
import com.taldavo.android.member.util.ConsumerHomeHelper;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * The summary of a finished visit: cost, provider notes, prescriptions, follow-ups and pharmacy.
 * The member rates the visit, may answer the feedback question and have the summary emailed;
 * done returns home.
 */
public class WrapUpActivity extends BaseApplicationFragmentActivity implements
        WrapUpSendReportResponderFragment.OnWrapUpEmailReportListener,
        ConsumerRatingsResponderFragment.OnConsumerRatingsListener,
        AnswerConsumerFeedbackQuestionResponderFragment.OnConsumerFeedbackUpdatedListener {

    /**
     * Extra keys written by makeIntent and read back in onCreate.
     */
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private static final String WRAP_UP = "wrapUp";

    /**
     * Read once from the intent in onCreate; later methods use them without null checks.
     */
    private EngagementInfo engagementInfo;
    private WrapUp wrapUp;
    /**
     * Inflated wrapup_fragment root; every widget lookup in this class goes through it.
     */
    private View view;
    /**
     * Number of responder requests that onDone started and that have not yet called back; the
     * screen is left only when this falls back to 0.
     */
    private int pendingRequests;

    public static Intent makeIntent(final Context context, final EngagementInfo engagementInfo, final WrapUp wrapUp) {
        final Intent intent = new Intent(context, WrapUpActivity.class);
        intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
        intent.putExtra(WRAP_UP, wrapUp);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            // Hides the home icon; there is no up handling here, and the done button is the
            // intended way out.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        setContentView(R.layout.wrapup);
        engagementInfo = getIntent().getParcelableExtra(ENGAGEMENT_INFO);
        wrapUp = getIntent().getParcelableExtra(WRAP_UP);
        final ViewGroup content = findViewById(R.id.fragment_content);
        // Inflated with attachToRoot false and then added by hand, so view refers to the inflated
        // root itself and not to the container.
        view = LayoutInflater.from(this).inflate(R.layout.wrapup_fragment, content, false);
        content.addView(view);

        ((TextView) view.findViewById(R.id.txt_wrapup_cost)).setText(NumberFormat.getCurrencyInstance().format(wrapUp.getCost()));
        final boolean hasNotes = !TextUtils.isEmpty(wrapUp.getProviderNotes());
        ((TextView) view.findViewById(R.id.txt_wrapup_notes)).setText(wrapUp.getProviderNotes());
        view.findViewById(R.id.notes_layout).setVisibility(hasNotes ? View.VISIBLE : View.GONE);
        // The diagnoses section is always hidden on this screen.
        view.findViewById(R.id.diagnoses_layout).setVisibility(View.GONE);

        // Descriptions are turned into plain strings so showLines can handle both sections; a null
        // list gives an empty list, which hides the section.
        final ArrayList<String> prescriptions = new ArrayList<>();
        if (wrapUp.getPrescriptions() != null) {
            for (final Prescription prescription : wrapUp.getPrescriptions()) {
                prescriptions.add(prescription.getDesc());
            }
        }
        showLines(R.id.wrapup_prescription_txt, R.id.prescriptions_layout, prescriptions);
        final ArrayList<String> followUps = new ArrayList<>();
        if (wrapUp.getFollowUps() != null) {
            for (final AgendaItem followUp : wrapUp.getFollowUps()) {
                followUps.add(followUp.getDesc());
            }
        }
        showLines(R.id.wrapup_followup_txt, R.id.followup_layout, followUps);
        showPharmacy(wrapUp.getPharmacy());
        showFeedbackQuestion();

        final Member member = MemberAppData.getInstance().getMemberInfo();
        final CheckBox emailReport = view.findViewById(R.id.hipaa_releases_checkbox);
        emailReport.setText(getString(R.string.wrapup_email_report, member == null ? "" : member.getEmail()));
        view.findViewById(R.id.btn_wrapup_done).setOnClickListener(v -> onDone(emailReport.isChecked(), member));

        if (savedInstanceState == null) {
            // Only on first creation; after recreation the fragment manager restores the dialog
            // itself, so showing it again would stack a second copy.
            ConsumerRatingsDialogFragment.newInstance(engagementInfo).show(getSupportFragmentManager(), "ConsumerRatingsDialog");
        }
    }

    /**
     * Lists the lines in the container, or hides their section when there are none.
     */
    private void showLines(final int containerId, final int sectionId, final ArrayList<String> lines) {
        // Adds one TextView per line and never clears the container, so each container must be
        // filled only once, as onCreate does.
        final LinearLayout container = view.findViewById(containerId);
        for (final String line : lines) {
            final TextView text = new TextView(this);
            text.setText(line);
            container.addView(text);
        }
        // An empty list hides the whole section, its heading included.
        view.findViewById(sectionId).setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showPharmacy(final Pharmacy pharmacy) {
        // With no pharmacy the section is hidden and none of its fields are filled.
        if (pharmacy == null) {
            view.findViewById(R.id.pharmacy_layout).setVisibility(View.GONE);
            return;
        }
        ((TextView) view.findViewById(R.id.txt_wrapup_pharmacy_name)).setText(pharmacy.getName());
        ((TextView) view.findViewById(R.id.txt_wrapup_pharmacy_address)).setText(pharmacy.getAddress1());
        ((TextView) view.findViewById(R.id.txt_wrapup_pharmacy_city_state_zip)).setText(pharmacy.getCity());
        ((TextView) view.findViewById(R.id.txt_wrapup_pharmacy_phone)).setText(pharmacy.getPhone());
        ((TextView) view.findViewById(R.id.txt_wrapup_pharmacy_fax)).setText(pharmacy.getFax());
        ((TextView) view.findViewById(R.id.txt_wrapup_pharmacy_email)).setText(pharmacy.getEmail());
    }

    private void showFeedbackQuestion() {
        final View feedback = view.findViewById(R.id.wrapup_consumer_feedback_layout);
        // The question appears only when the wrap-up enables it, the question text is not empty,
        // and a responses array exists; otherwise the section is hidden.
        if (!wrapUp.isFeedbackShown() || TextUtils.isEmpty(wrapUp.getFeedbackQuestion()) || wrapUp.getFeedbackResponses() == null) {
            feedback.setVisibility(View.GONE);
            return;
        }
        ((TextView) feedback.findViewById(R.id.consumer_feedback_text)).setText(wrapUp.getFeedbackQuestion());
        final ArrayList<String> responses = new ArrayList<>();
        // A blank first entry is the default selection and means no answer; for example, responses
        // Yes and No become blank, Yes, No, and picking No is position 2.
        responses.add("");
        for (final String response : wrapUp.getFeedbackResponses()) {
            responses.add(response);
        }
        final Spinner spinner = feedback.findViewById(R.id.consumer_feedback_view_filter);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, responses);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void onDone(final boolean emailReport, final Member member) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        final Spinner feedback = view.findViewById(R.id.consumer_feedback_view_filter);
        // The spinner is in the layout even when its section is hidden, so visibility is checked
        // first, and position 0, the blank entry, sends nothing.
        if (view.findViewById(R.id.wrapup_consumer_feedback_layout).getVisibility() == View.VISIBLE
                && feedback.getSelectedItemPosition() > 0) {
            // Counted before the transaction runs; onRequestDone lowers the count when the
            // feedback responder calls back.
            pendingRequests++;
            ft.add(AnswerConsumerFeedbackQuestionResponderFragment.newInstance(engagementInfo.getEngagementId().getEncryptedId(),
                    wrapUp.getFeedbackQuestion(), (String) feedback.getSelectedItem()), "AnswerConsumerFeedbackQuestionResponder");
        }
        // With no member loaded, the report is not sent even if the box is checked.
        if (emailReport && member != null) {
            final ArrayList<String> emails = new ArrayList<>();
            emails.add(member.getEmail());
            pendingRequests++;
            // The report goes only to the member's own email; the other three lists are passed
            // empty.
            ft.add(WrapUpSendReportResponderFragment.newInstance(engagementInfo, emails, new ArrayList<>(), new ArrayList<>(),
                    new ArrayList<>()), "WrapUpSendReportResponder");
        }
        // Committed even when empty; this is harmless and keeps the flow the same in both cases.
        ft.commit();
        // If no request was started, leave right away; otherwise the last responder callback calls
        // finishWrapUp.
        if (pendingRequests == 0) {
            finishWrapUp();
        }
    }

    private void onRequestDone() {
        // Both callbacks come through here whatever their status code, so a failed request still
        // counts as finished.
        if (--pendingRequests == 0) {
            finishWrapUp();
        }
    }

    private void finishWrapUp() {
        if (wrapUp.isSocialMediaEnabled()) {
            // the social dialog finishes this activity when closed
            SocialDialogFragment.newInstance(wrapUp).show(getSupportFragmentManager(), "SocialDialog");
        } else {
            final Intent intent = ConsumerHomeHelper.buildIntentForConsumerHome(this);
            // CLEAR_TOP closes any activities above an existing home activity in the task, so the
            // member does not come back to the visit screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void OnWrapUpReportSent(final int statusCode) {
        onRequestDone();
    }

    @Override
    public void onConsumerFeedbackUpdated() {
        onRequestDone();
    }

    @Override
    public void onConsumerRatings(final int statusCode, final int engagementRating) {
        // the ratings dialog has closed itself
    }
}
