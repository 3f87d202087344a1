package com.taldavo.android.member.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.fragment.ShareDependentResponderFragment;

/**
 * The way back to the member's home screen, and the checks made on the way.
 */
public final class ConsumerHomeHelper {

    private static final String ACCOUNT_INFO_RESPONDER_TAG = "consumerHomeAccountInfoResponder";
    private static final String SHARE_DEPENDENT_RESPONDER_TAG = "consumerHomeShareDependentResponder";

    private ConsumerHomeHelper() {
    }

    /**
     * The home screen, with the member's own home page when the member has one.
     */
    public static Intent buildIntentForConsumerHome(final Context context) {
        final Member member = MemberAppData.getInstance().getMemberInfo();
        return ConsumerHomeActivity.makeIntent(context, member != null ? member.getCustomConsumerHomepageURL() : null);
    }

    /**
     * Fetches the member's account again; the activity goes home from its onAccountInfoRetrieved.
     */
    public static void fetchUpdatedMemberForConsumerHome(final FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(GetAccountInfoResponderFragment.newInstance(MemberAppData.getInstance().getAccountKey()), ACCOUNT_INFO_RESPONDER_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * When the server said another member asked to link dependents, fetches the request once; the activity
     * hears of it as a ShareDependentResponderFragment.OnShareDependentListener.
     */
    public static void checkNotificationsForLinkingDependents(final FragmentActivity activity) {
        final MemberAppData appData = MemberAppData.getInstance();
        if (appData.isNotifyLinkDependent()) {
            appData.setNotifyLinkDependent(false);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(ShareDependentResponderFragment.newInstance(true), SHARE_DEPENDENT_RESPONDER_TAG)
                    .commitAllowingStateLoss();
        }
    }
}
