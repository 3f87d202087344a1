/*
 * Tells the member why the visit ended and then moves on to the wrap-up screen. The reason text is
 * chosen from the visit's end reason, and the visit and wrap-up extras are passed through
 * unchanged to WrapUpActivity.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;

/**
 * Tells the member that the visit was ended by the provider or the connection, then goes on to
 * the visit's summary.
 */
public class EndConversationActivity extends BaseApplicationFragmentActivity {

    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private static final String WRAP_UP = "wrapUp";

    public static Intent makeIntent(final Context context, final EngagementInfo engagementInfo, final WrapUp wrapUp) {
        final Intent intent = new Intent(context, EndConversationActivity.class);
        intent.putExtra(ENGAGEMENT_INFO, engagementInfo);
        intent.putExtra(WRAP_UP, wrapUp);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            // The home icon is hidden, so Continue is the intended way forward.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        setContentView(R.layout.end_conversation);
        final EngagementInfo engagementInfo = getIntent().getParcelableExtra(ENGAGEMENT_INFO);
        final WrapUp wrapUp = getIntent().getParcelableExtra(WRAP_UP);
        // A missing visit, or any reason other than PROVIDER_END, shows the disconnection message.
        final boolean byProvider = engagementInfo != null && engagementInfo.getEndReason() == EngagementInfo.EndReason.PROVIDER_END;
        ((TextView) findViewById(R.id.end_reason)).setText(byProvider ? R.string.end_conversation_provider_ended : R.string.end_conversation_disconnected);
        // Finishing after starting the wrap-up keeps Back from returning to this notice.
        findViewById(R.id.btn_continue).setOnClickListener(v -> {
            startActivity(WrapUpActivity.makeIntent(this, engagementInfo, wrapUp));
            finish();
        });
    }
}
