/*
 * Shows a dialog after an engagement wrap-up, offering to rate the app, share on Facebook, or
 * tweet, using the link and text carried in a WrapUp passed as an argument. Button visibility
 * depends on a resource flag, the WrapUp's social setting, and whether the Facebook SDK is
 * initialized. Closing the dialog finishes the host activity.
 */
package com.taldavo.android.member.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.tracking.EventTracker;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.ViewUtils;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class SocialDialogFragment extends DialogFragment {

    /**
     * Bundle key for the WrapUp; onCreateDialog reads it back, so the fragment must be created
     * through newInstance.
     */
    private final static String KEY_WRAPUP = "SocialDialogFragment:WrapUp";

    public static SocialDialogFragment newInstance(WrapUp wrapUp) {
        SocialDialogFragment fragment = new SocialDialogFragment();
        // add arguments
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_WRAPUP, wrapUp);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only delegates to the superclass; it adds no behavior.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The wrap-up is final so the click listeners below can read it after this method returns.
        final WrapUp wrapUp = getArguments().getParcelable(KEY_WRAPUP);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SocialAlertDialog);

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_social_dialog, null);
        builder.setView(view);

        final TextView text1View = (TextView) view.findViewById(R.id.fragment_social_dialog_text1);

        final String appName = getString(R.string.app_name);
        // The app name is inserted into the prompt string as a format argument.
        text1View.setText(getString(R.string.fragment_share_dialog_love_app, appName));

        final Button rateButton = (Button) view.findViewById(R.id.fragment_social_dialog_rate);
        final Button facebookButton = (Button) view.findViewById(R.id.fragment_social_dialog_facebook);
        final Button twitterButton = (Button) view.findViewById(R.id.fragment_social_dialog_twitter);

        EventTracker eventTracker = MemberAppData.getInstance().getEventTrackerCollection();

        // hi contrast for accessibility
        AccessibilityHelper.applyButtonBackground(getContext(), rateButton, R.drawable.btn_green_hi_contrast);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Builds the store URI by formatting the app's own package name into a string
                // resource.
                String appPackageName = getString(R.string.google_play_market_uri, getActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageName));
                // The "rate_app" flag goes into private preferences named after the package;
                // commit writes it synchronously, so it is saved before the store activity starts.
                getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("rate_app", true).commit();
                startActivity(intent);
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The share is tracked when the button is tapped, whether or not the user
                // completes the share.
                eventTracker.trackShareFacebook();
                ShareDialog shareDialog = new ShareDialog(getActivity());
                // The shared link and description both come from the wrap-up.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(wrapUp.getSocialMediaLink()))
                        .setContentDescription(wrapUp.getSocialMediaText())
                        .build();
                shareDialog.show(content);
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                eventTracker.trackShareTwitter();
                // Text and URL are added only when present, so a tweet can carry either one alone.
                TweetComposer.Builder scBuilder = null;
                try {
                    scBuilder = new TweetComposer.Builder(getActivity());
                    if (wrapUp.getSocialMediaText() != null) {
                        scBuilder.text(wrapUp.getSocialMediaText());
                    }
                    if (wrapUp.getSocialMediaLink() != null) {
                        // A malformed link throws MalformedURLException here, which skips show()
                        // so no composer opens.
                        scBuilder.url(new URL(wrapUp.getSocialMediaLink()));
                    }
                    scBuilder.show();
                } catch (MalformedURLException e) {
                    // Failures are only logged; the user sees no message and the dialog stays
                    // open.
                    LogUtil.e(SocialDialogFragment.class.getSimpleName(), e.getMessage(), e);
                } catch (IllegalArgumentException e) {
                    LogUtil.e(SocialDialogFragment.class.getSimpleName(), e.getMessage(), e);
                } catch (NullPointerException e) {
                    LogUtil.e(SocialDialogFragment.class.getSimpleName(), e.getMessage(), e);
                }
            }
        });

        // The rate button depends only on a resource flag. Facebook needs both social sharing
        // enabled and an initialized SDK, while Twitter needs only social sharing enabled.
        ViewUtils.setVisibleOrGone(rateButton, getResources().getBoolean(R.bool.rate_app));
        ViewUtils.setVisibleOrGone(facebookButton, wrapUp.isSocialMediaEnabled() && FacebookSdk.isInitialized());
        ViewUtils.setVisibleOrGone(twitterButton, wrapUp.isSocialMediaEnabled());

        builder.setNegativeButton(getString(R.string.misc_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Close ends the whole host activity, not just this dialog.
                getActivity().finish();
            }
        });

        return builder.create();
    }
}
