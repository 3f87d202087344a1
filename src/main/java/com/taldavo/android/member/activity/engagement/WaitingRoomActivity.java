/*
 * Runs the screen a member waits on between requesting a visit and the visit starting. onCreate
 * reads the engagement, provider and start data from the launching intent, fills the provider
 * details, and sets up the intro video or image slideshow, the optional phone-callback form and a
 * chat pager. It then starts a Timer that posts GET_ENGAGEMENT_STATUS to MessageHandler every 5000
 * ms. Each tick adds a responder fragment whose result reaches onEngagementStatus, which routes
 * it: an end reason leads to the visit-ended, transfer or home screen; transfer suggestions open
 * dialogs; staff messages open chat; the queue count rewrites the message; a conference starts the
 * GetVisit, EngagementCost and console chain. Shared flags such as showingChat,
 * declineSuggestedTransferPending and suggestedTransferEnabled decide which dialogs may appear,
 * and the timers must be killed before the screen is left.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.StartActivity;
import com.taldavo.android.member.activity.chat.ChatFragment;
import com.taldavo.android.member.activity.chat.ChatsFragmentPagerAdapter;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.Conference;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.EngagementStatus;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.chat.ChatItem;
import com.taldavo.android.member.entities.engagement.CancelBeforeTransferResponse;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.provider.info.Language;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.AcceptAskMeTransferResponderFragment;
import com.taldavo.android.member.fragment.AddChatItemResponderFragment;
import com.taldavo.android.member.fragment.CancelBeforeTransferResponderFragment;
import com.taldavo.android.member.fragment.CancelEngagementResponderFragment;
import com.taldavo.android.member.fragment.DeclineSuggestedTransferResponderFragment;
import com.taldavo.android.member.fragment.EngagementCostResponderFragment;
import com.taldavo.android.member.fragment.EngagementStatusResponderFragment;
import com.taldavo.android.member.fragment.GetVisitResponderFragment;
import com.taldavo.android.member.fragment.ProviderInfoResponderFragment;
import com.taldavo.android.member.fragment.UpdateMobileSessionResponderFragment;
import com.taldavo.android.member.fragment.VideoCallbackResponderFragment;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.tracking.EventTracker;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.ImageUtils;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.SafeHandler;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.util.ViewUtils;
import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.exception.UnsupportedVideoPlatformException;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays the waiting room while the member waits for their visit to begin.
 */
public class WaitingRoomActivity extends BaseApplicationFragmentActivity implements
        UpdateMobileSessionResponderFragment.onUpdateMobileSessionInterface,
        EngagementStatusResponderFragment.OnEngagementStatusListener,
        CancelEngagementResponderFragment.OnCancelEngagementListener,
        AddChatItemResponderFragment.OnChatItemAddedListener, ChatFragment.ChatHost, ProviderAutoTransferFragment.ProviderAutoTransferListener,
        ProviderInfoResponderFragment.OnProviderInfoUpdatedListener,
        DeclineSuggestedTransferResponderFragment.DeclineSuggestedTransferListener, CancelBeforeTransferResponderFragment.CancelBeforeTransferListener, GetVisitResponderFragment.OnVisitRetrievedListener,
        EngagementCostResponderFragment.OnEngagementCostRetrievedListener,
        ProviderAskMeAutoTransferFragment.ProviderAskMeAutoTransferListener, AcceptAskMeTransferResponderFragment.AcceptAskMeTransferListener, VideoCallbackResponderFragment.OnVideoCallbackListener {

    protected static final String LOG_TAG = WaitingRoomActivity.class.getName();

    /**
     * Tag passed to CustomAlertDialogFragment.showSimpleDialog for the alert shown when accepting
     * an ask-me transfer fails; the two constants below do the same for the plain transfer failure
     * and the unavailable-provider alert.
     */
    private static final String ASK_ME_AUTO_TRANSFER_FAILED = "askMeAutoTransferFailed";

    private static final String AUTO_TRANSFER_FAILED = "autoTransferFailed";

    private static final String AUTO_TRANSFER_PROVIDER_UNAVAILABLE = "autoTransferProviderUnavailable";

    /**
     * Request code for starting ProviderTransferredActivity; onActivityResult matches on it and
     * then finishes this screen whatever the transfer screen returned.
     */
    private static final int REQUEST_CODE_TRANSFER = 200;

    /**
     * One notification id is used for every post, so each sendNotification replaces the previous
     * notification instead of stacking, and onResume cancels exactly this one.
     */
    private final static int NOTIFICATION_ID = 102;

    /**
     * Intent extra keys written by makeIntent and read back in onCreate; the four must stay in
     * step between the two methods.
     */
    protected static final String ENGAGEMENT_STARTED_DATA = "engagementStartedData";

    protected static final String EXTRA_ENGAGEMENT_INFO = "engagementInfo";

    protected static final String EXTRA_SHOW_WAITING_ROOM_VIDEO = "showWaitingRoomVideo";

    protected static final String EXTRA_PROVIDER_INFO = "providerInfo";

    /**
     * Used both when registering the channel on API 26 and later and when building each
     * notification; on those versions a notification posted to a channel id that was never
     * registered would not be shown.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "defaultChannelId";

    /**
     * Poll period in milliseconds, passed as the period to scheduleAtFixedRate; the chat value
     * below is what showChat restarts the timer with, currently the same 5000 ms.
     */
    private static final long statusUpdateInterval = 5000;

    private static final long statusUpdateIntervalChat = 5000;

    /**
     * Fragment tags under which the responders and dialogs are added, so each can be looked up or
     * kept distinct in the fragment manager.
     */
    private static final String PROVIDER_INFO_RESPONDER_TAG = "ProviderInfoResponder";
    private static final String CANCEL_ENGAGEMENT_RESPONDER_TAG = "CancelEngagementResponderTag";
    private static final String VIDEO_CALLBACK_RESPONDER_TAG = "VideoCallbackResponderTag";

    private static final String VIDEO_CALLBACK_ERROR_DIALOG = "VideoCallbackErrorDialog";
    private static final String VIDEO_CALLBACK_DISABLED_DIALOG = "VideoCallbackDisabledDialog";
    private static final String CONFIRM_VIDEO_CALLBACK_DIALOG = "ConfirmVideoCallbackDialog";

    private static final String FORCE_LOGOFF_DIALOG = "ForceLogoffDialog";

    /**
     * Set in onCreate from getApplication(); static, so it is shared by every instance of this
     * activity and holds whatever the most recent onCreate stored.
     */
    static MyApplication app;

    /**
     * Start offset in milliseconds of the first slideshow fade, so the first image appears almost
     * at once; every later fade uses NORMAL_SLIDESHOW_DELAY, holding each image for ten seconds
     * before the next crossfade.
     */
    final long START_SLIDESHOW_DELAY = 1;

    final long NORMAL_SLIDESHOW_DELAY = 10000;

    /**
     * Sentinel for a timestamp or wait time not taken yet; stopWaitingRoomTiming and
     * onEngagementStatus compare the stop time against it so the wait is measured only once.
     */
    private static final long WAITING_ROOM_TIMER_NULL = -1;

    protected EngagementInfo engagementInfo;

    protected ProviderInfo providerInfo;

    private EngagementStartedData engagementStartedData;

    private Conference conference;

    /**
     * Which of the two ask-me texts is visible; each GET_WAITING_ROOM_STATUS tick flips it to
     * choose the crossfade direction, and showAskMeAutoTransferLoader resets it to true.
     */
    boolean showingWaitingRoomText1;

    /**
     * Intro video while it plays; every path that hides the video or swaps in the slideshow or
     * chat sets it to null, and hideVideoCallback reads null as "no media running" and rebuilds
     * it.
     */
    VideoView videoview;

    protected TextView justRelaxAndFees;

    protected TextView message;

    private View providerDetailsView;

    private View starRatingView;

    protected Button viewProviderDetails;

    private Button videoCallbackNeg;

    private Button videoCallbackPos;

    private EditText videoCallbackInput;

    /**
     * Static handler the Timer threads post to; set in onCreate and cleared in onDestroy.
     */
    static Handler message_handler;

    /**
     * Status poll timer, or null when polling is stopped; killEngagementTimer cancels it and
     * clears the field, while startEngagementTimer assigns a new Timer without looking at the old
     * one.
     */
    Timer engagementTimer;

    /**
     * Ordinal of the newest staff chat item added so far, null before the first; it is sent with
     * each status request and updateChat uses it to skip batches that are not newer.
     */
    private Long chatOrdinal = null;

    private NotificationManager notificationManager;

    /**
     * Count of notifications posted by this screen; sendNotification uses it to re-alert only on
     * every fourth one.
     */
    private int notificationCount = 0;

    private AudioManager audioManager;

    /**
     * Set when onResume registers the headset receiver and cleared in onStop, so
     * unregisterReceiver is only called while a registration is outstanding.
     */
    private boolean audioReceiverRegistered = false;

    /**
     * Two-tap cancel state: the first tap sets it and relabels the button, the second sends the
     * cancel; dispatchTouchEvent clears it for any touch judged to be off the button.
     */
    private boolean confirmCancel = false;

    /**
     * Set once the staff chat panel is open and never cleared here; while true no transfer or
     * ask-me dialog opens, the ask-me loader is not shown and the slideshow does not start.
     */
    private boolean showingChat = false;

    /**
     * Records that chat was due while a transfer dialog was open; onDialogDismissed opens chat
     * then and clears it.
     */
    private boolean shouldShowChat = false;

    /**
     * True from sending a plain decline until onDeclineSuggestedTransferResponded; while set,
     * repeated polls carrying the same suggestion do not reopen a transfer or ask-me dialog.
     */
    private boolean declineSuggestedTransferPending = false;

    /**
     * Cleared when the member asks not to be asked again; afterwards handleAskMeAutoTransfer no
     * longer opens the plain transfer dialog for this screen.
     */
    private boolean suggestedTransferEnabled = true;

    /**
     * Whether the phone-callback option may be offered: computed once in onCreate, then turned off
     * by checkVideoCallbackEnabled below the display threshold or by showVideoCallbackComplete;
     * nothing here sets it back to true.
     */
    private boolean videoCallbackEnabled;

    /**
     * Read from the launching intent with a default of true; false sends setupWaitingRoomVideo
     * straight to the slideshow.
     */
    private boolean showWaitingRoomVideo;

    /**
     * Normalized form of the last number that passed validatePhoneInput; the confirm dialog sends
     * this rather than the formatted text shown to the member.
     */
    private String normalizedPhoneNumber;

    /**
     * Wall-clock start and stop in milliseconds, and the wait in whole seconds derived from them;
     * all three start at the sentinel.
     */
    private long waitingRoomStartTime = WAITING_ROOM_TIMER_NULL;

    private long waitingRoomStopTime = WAITING_ROOM_TIMER_NULL;

    private long waitingRoomFinalTime = WAITING_ROOM_TIMER_NULL;

    /**
     * Platform medium animation time in milliseconds, read in onCreate and used for the ask-me
     * text crossfade.
     */
    private int mediumAnimationDuration;

    private ViewPager viewPager;

    private ChatsFragmentPagerAdapter chatsFragmentPagerAdapter;

    private Timer waitingRoomTextTimer;

    /**
     * Playback position saved when the callback form pauses the video; the prepared listener seeks
     * to it, so playback picks up there instead of from the start.
     */
    private int videoPosition = 0;

    /**
     * Copied from every successful status; when true the member joined from somewhere else, so
     * this screen logs out or requests login instead of starting the console.
     */
    private boolean isVideoCallbackReturnInitiated = false;

    /**
     * Set once a callback request succeeds; startVideoConsole then opens the console chain even in
     * the background instead of posting a notification.
     */
    private boolean isVideoCallbackTriggered = false;

    // routes audio to the speaker when no headset is plugged in
    private final BroadcastReceiver audioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                audioManager.setMicrophoneMute(false);
                // The headset-plug broadcast carries state 0 when unplugged, so the speakerphone
                // is turned on only with no headset attached; the microphone is unmuted on every
                // plug event either way.
                if (intent.getIntExtra("state", 0) == 0) {
                    audioManager.setSpeakerphoneOn(true);
                } else {
                    audioManager.setSpeakerphoneOn(false);
                }
            }
        }
    };

    /**
     * Crossfades one slideshow step: imageView1 and background1 fade out while imageView2 and
     * background2 fade in with the pair at imageIndex, all after startOffset. When the foreground
     * fade-in ends it calls itself with the two pairs of views swapped and the next index, so the
     * two views alternate roles on every step. images and backgrounds must be parallel arrays of
     * equal length, since one index picks from both.
     */
    private void animateSlideshow(ImageView imageView1, ImageView imageView2, ImageView background1,
                                  ImageView background2, int[] images, int[] backgrounds, int imageIndex, long startOffset) {
        Animation fadeout = AnimationUtils.loadAnimation(this, R.anim.slideshow_fade_out);
        fadeout.setStartOffset(startOffset);
        Animation fadein = AnimationUtils.loadAnimation(this, R.anim.slideshow_fade_in);
        fadein.setStartOffset(startOffset);

        // The backgrounds get their own fade objects, loaded from the same resources with the same
        // offset, so they fade in step with the foreground images.
        Animation fadeout2 = AnimationUtils.loadAnimation(this, R.anim.slideshow_fade_out);
        fadeout2.setStartOffset(startOffset);
        Animation fadein2 = AnimationUtils.loadAnimation(this, R.anim.slideshow_fade_in);
        fadein2.setStartOffset(startOffset);

        imageView2.setVisibility(View.INVISIBLE);
        imageView2.setImageResource(images[imageIndex]);
        imageView2.setAnimation(fadein);
        imageView1.setAnimation(fadeout);

        background2.setAnimation(fadein2);
        background2.setImageResource(backgrounds[imageIndex]);
        background1.setAnimation(fadeout2);

        // Only the foreground fade-in carries a listener, so that single animation drives the next
        // step of the chain.
        fadein.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Wraps past the end: with twenty images, index 19 is followed by 0, so the
                // slideshow loops.
                int nextIndex = imageIndex + 1;
                if (nextIndex >= images.length) {
                    nextIndex = 0;
                }
                animateSlideshow(imageView2, imageView1, background2, background1, images, backgrounds, nextIndex,
                        NORMAL_SLIDESHOW_DELAY);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Used when a status reports an ask-me type suggestion: records the provider the server chose
     * and the quick-transfer flag, marks the engagement as a matchmaker conversation, then adds
     * the cancel-before-transfer responder with engagementInfo. The fields must be set before the
     * responder is created, since it is built from that same object; the transfer then continues
     * through the transfer callbacks further down.
     */
    private void askMeTransferAccepted(Provider tothisProvider, boolean quickTransfer) {
        engagementInfo.setTransferToProvider(tothisProvider);
        engagementInfo.setQuickTransfer(quickTransfer);
        engagementInfo.setMatchmakerConversation(true);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(CancelBeforeTransferResponderFragment.newInstance(engagementInfo),
                CancelBeforeTransferResponderFragment.TAG);
        ft.commit();
    }

    /**
     * Compares the queue count with the installation's display threshold; at or above it nothing
     * changes. Below it the option is switched off and the prompt hidden for good: with a
     * threshold of 3, two patients ahead turns it off and a later count of 5 does not bring it
     * back.
     */
    private void checkVideoCallbackEnabled(final int patientsAhead) {
        InstallationConfiguration installationConfiguration = MemberAppData.getInstance().getInstallationConfiguration();
        int callbackThreshold = installationConfiguration.getWaitingRoomCallbackDisplayThreshold();
        boolean isCallbackDisplayed = patientsAhead >= callbackThreshold;

        if (isCallbackDisplayed) {
            return;
        }

        videoCallbackEnabled = false;
        setVisibility(R.id.video_callback_prompt_btn, View.GONE);
    }

    /**
     * cancelAll removes every notification the app has posted, not only NOTIFICATION_ID.
     */
    private void clearNotifications() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Second tap of the two-tap cancel sends the cancel, disables the button so it cannot be sent
     * twice, and stops the ask-me text timer; polling keeps running until onCancelEngagement
     * finishes the screen. A first tap only arms the confirm state.
     */
    private void confirmCancelButton() {
        Button cancelButton = (Button) findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            if (confirmCancel == true) {
                sendCancelEngagement();
                cancelButton.setEnabled(false);
                killWaitingRoomTextTimer();
            } else {
                confirmCancel = true;
                cancelButton.setText(R.string.confirm_cancel);
                // Moves accessibility focus to the button so a screen reader announces the new
                // confirm label.
                cancelButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }
        }
    }

    /**
     * Validation also stores the normalized number, so by the time the dialog opens
     * normalizedPhoneNumber matches the text being confirmed. The dialog shows the number as typed
     * and formatted, while a confirm sends the normalized form to the server; invalid input only
     * shows the field error and no dialog.
     */
    private void confirmVideoCallbackNumber() {
        final String phoneNumber = videoCallbackInput.getText().toString().trim();

        if (!validatePhoneInput(phoneNumber)) {
            return;
        }

        String confirmMessage = getString(R.string.waiting_room_video_callback_confirm, phoneNumber);

        CustomAlertDialogBuilderParams customAlertDialogBuilder = new CustomAlertDialogBuilderParams();
        customAlertDialogBuilder
                .buildTwoButtonDialog(confirmMessage, R.string.waiting_room_confirm, R.string.waiting_room_change, false);
        customAlertDialogBuilder.setTitleResId(R.string.waiting_room_video_callback_confirm_title);

        CustomAlertDialogFragment.showDialog(this, CONFIRM_VIDEO_CALLBACK_DIALOG, customAlertDialogBuilder,
                new CustomAlertDialogFragment.CustomAlertDialogListener() {
                    @Override
                    public void onPositiveClick(int requestId) {
                        sendVideoCallback(normalizedPhoneNumber);
                    }

                    @Override
                    public void onNegativeClick(int requestId) {
                        // no-op
                    }
                });
    }

    /**
     * Called before every notification; creating a channel whose id is already registered is
     * allowed and keeps the existing channel's behaviour settings.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.default_notification_channel_name);
            String description = getString(R.string.default_notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Sends the decline through a responder fragment. With stopAskingForTransfers the plain
     * transfer dialog is switched off for the rest of this screen; otherwise the pending flag
     * holds off repeat transfer and ask-me dialogs until onDeclineSuggestedTransferResponded
     * clears it.
     */
    private void declineSuggestedTransfer(boolean stopAskingForTransfers) {
        Fragment frag = DeclineSuggestedTransferResponderFragment.newInstance(engagementInfo,
                stopAskingForTransfers);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(frag, DeclineSuggestedTransferResponderFragment.TAG);
        ft.commit();

        if (stopAskingForTransfers) {
            suggestedTransferEnabled = false;
        } else {
            declineSuggestedTransferPending = true;
        }
    }

    /**
     * Both dismiss helpers find the dialog by its tag, so they do nothing when the dialog is not
     * showing.
     */
    private void dismissAskMeTransferDialog() {
        DialogFragment transDialog = getAskMeTransferDialogFragment();
        if (transDialog != null) {
            transDialog.dismiss();
        }
    }

    private void dismissTransferDialog() {
        DialogFragment transDialog = getTransferDialogFragment();
        if (transDialog != null) {
            transDialog.dismiss();
        }
    }

    /**
     * Any visibility other than GONE counts as expanded, so a tap on the toggle collapses the
     * panel.
     */
    private void expandCollapseView() {
        if (providerDetailsView.getVisibility() == View.GONE) {
            showDetailsView();
        } else {
            hideDetailsView();
        }
    }

    /**
     * Both timers are stopped before finishing so no further status polls or text swaps are posted
     * for this screen.
     */
    private void finishVideoEngagement() {
        LogUtil.d(LOG_TAG, "finishVideoEngagement.");
        killEngagementTimer();
        finish();
    }

    @Nullable
    private ProviderAskMeAutoTransferFragment getAskMeTransferDialogFragment() {
        FragmentManager fm = getSupportFragmentManager();
        return (ProviderAskMeAutoTransferFragment) fm.findFragmentByTag(
                ProviderAskMeAutoTransferFragment.TAG);
    }

    @Nullable
    private ProviderAutoTransferFragment getTransferDialogFragment() {
        FragmentManager fm = getSupportFragmentManager();
        return (ProviderAutoTransferFragment) fm.findFragmentByTag(
                ProviderAutoTransferFragment.TAG);
    }

    /**
     * Leaves for VisitEndedActivity with the end reason that onEngagementStatus has already stored
     * on engagementInfo; CLEAR_TOP closes any activities above an existing VisitEndedActivity in
     * the task, and this screen finishes.
     */
    private void gotoProviderGone() {
        killEngagementTimer();
        Intent i = VisitEndedActivity.makeIntent(WaitingRoomActivity.this, engagementInfo);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Leaves the waiting room for the transfer screen. Pending chat is cancelled so a dialog
     * dismissal cannot reopen it, the video is paused, open transfer dialogs and the ask-me loader
     * are closed, and both timers stop. The transfer screen is started for a result instead of
     * finishing here; onActivityResult finishes this screen when it returns.
     */
    private void gotoProviderTransferred() {
        shouldShowChat = false;
        if (videoview != null) {
            videoview.pause();
        }

        EventTracker tracker = MemberAppData.getInstance().getEventTrackerCollection();
        if (tracker != null && engagementInfo != null) {
            tracker.trackDeclineAndTransfer();
        }

        dismissTransferDialog();
        killEngagementTimer();
        dismissAskMeTransferDialog();
        hideAskMeAutoTransferLoader();
        LogUtil.i(LOG_TAG, "Starting transfer activity");
        Intent i;
        i = ProviderTransferredActivity.makeIntent(WaitingRoomActivity.this, engagementInfo);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, REQUEST_CODE_TRANSFER);
    }

    /**
     * Runs for every touch from dispatchTouchEvent. Touches on the details toggle are left alone
     * so its click handler alone opens or closes the panel; a finger going down anywhere outside
     * the panel collapses it. Both tests compare the raw touch coordinates with the views' global
     * visible rectangles.
     */
    private void handleProviderDetailsVisibility(MotionEvent event) {
        Rect bounds = new Rect();
        viewProviderDetails.getGlobalVisibleRect(bounds);
        if (bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
            return;
        }

        providerDetailsView.getGlobalVisibleRect(bounds);
        if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            hideDetailsView();
        }

    }

    private void hideAIChat() {
        LogUtil.d(LOG_TAG, "hiding AI Chat");
        setVisibility(R.id.waiting_room_header_divider, View.VISIBLE);
        setVisibility(R.id.waiting_room_progress_bar, View.INVISIBLE);
        setVisibility(R.id.chat_layout, View.GONE);
        justRelaxAndFees.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only while the ask-me search panel is visible, so the many callers, including every
     * status with nobody ahead, can call it freely; hiding the panel also stops the text swap
     * timer.
     */
    private void hideAskMeAutoTransferLoader() {
        View askMeLayout = findViewById(R.id.ask_me_search_layout);
        if (askMeLayout.getVisibility() == View.VISIBLE) {
            askMeLayout.setVisibility(View.GONE);
            killWaitingRoomTextTimer();
        }
    }

    /**
     * Collapses the panel and switches the toggle's accessibility action and content description
     * to their collapsed forms; does nothing before providerDetailsView has been found.
     */
    private void hideDetailsView() {
        if (providerDetailsView != null) {
            providerDetailsView.setVisibility(View.GONE);
            AccessibilityHelper.setActionDescription(viewProviderDetails, R.string.expand_wcag);
            viewProviderDetails.setContentDescription(getString(R.string.waiting_room_profile_details_wcag_collapsed));
        }
    }

    /**
     * Stops and hides the video and clears videoview even when it was already null, which marks
     * the video as gone for hideVideoCallback.
     */
    private void hideIntroVideo() {
        if (videoview != null) {
            videoview.setZOrderOnTop(false);
            videoview.stopPlayback();
            videoview.setVisibility(View.GONE);
        }
        videoview = null;
    }

    /**
     * Clears the background fades and leaves background 1 showing the plain app background with
     * background 2 hidden; the layout is left as is when either background view is missing.
     */
    private void hideSlideShow() {
        ImageView background1 = (ImageView) findViewById(R.id.waiting_room_background_1);
        ImageView background2 = (ImageView) findViewById(R.id.waiting_room_background_2);
        if (background1 != null && background2 != null) {
            background1.clearAnimation();
            background2.clearAnimation();
            background1.setImageResource(R.drawable.img_app_background);
            background1.setVisibility(View.VISIBLE);
            background2.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the callback form and re-offers the prompt button only while callbacks stay enabled.
     * Media is rebuilt only when no video is held, accessibility is off and neither staff chat nor
     * AI chat is active, picking video or slideshow through setupWaitingRoomVideo; in every other
     * case a held video resumes.
     */
    private void hideVideoCallback() {
        setVisibility(R.id.video_callback_layout, View.GONE);

        if (videoCallbackEnabled) {
            setVisibility(R.id.video_callback_prompt_btn, View.VISIBLE);
        }

        boolean isAccessibilityEnabled = AccessibilityHelper.isAccessibilityEnabled(this);

        // If no video & no AI While You Wait chat initiated, reload
        if (videoview == null && !isAccessibilityEnabled && !showingChat && !isAIWYWActive()) {
            setupAudioForWaitingRoomVideo();
            setupWaitingRoomVideo();
        } else {
            if (videoview != null) {
                videoview.resume();
            }
        }
    }

    /**
     * AI chat counts as active only when start data exists, the ai_while_you_wait feature flag is
     * on and the start data has a non-empty chat URL; missing start data always gives false.
     */
    private boolean isAIWYWActive() {
        if (engagementStartedData == null) {
            return false;
        }

        boolean AIWYWEnabled = MemberAppData.getInstance().getOptimizely().isFeatureEnabled("ai_while_you_wait");
        boolean chatEnabled = !TextUtils.isEmpty(engagementStartedData.getChatAIUrl());

        return AIWYWEnabled && chatEnabled;
    }

    private boolean isAskMeTransferDialogShown() {
        return getAskMeTransferDialogFragment() != null;
    }

    /**
     * True only for one of the two decline-and-transfer end reasons, matched ignoring case, while
     * the app is in the background; a null reason gives false. onEngagementStatus then skips its
     * end handling and keeps polling, so a later poll can handle the transfer once the app is in
     * front.
     */
    private boolean isBackgroundDeclineTransfer(String endReason) {
        boolean isProviderDeclineTransfer = "PROVIDER_DECLINE_AND_TRANSFER".equalsIgnoreCase(endReason);
        boolean isAssistantDeclineTransfer = "ASSISTANT_DECLINE_AND_TRANSFER".equalsIgnoreCase(endReason);
        boolean isDeclineTansfer = isProviderDeclineTransfer || isAssistantDeclineTransfer;
        return isDeclineTansfer && appInBackground;
    }

    private boolean isPhoneNumberValid(@NonNull String phoneNumber, @NonNull PhoneNumberFormatter phoneNumberFormatter) {
        return phoneNumberFormatter.isValidPhoneNumber(phoneNumber, false);
    }

    private boolean isTransferDialogShown() {
        return getTransferDialogFragment() != null;
    }

    /**
     * cancel stops further runs, purge drops the cancelled task from the timer's queue, and
     * clearing the field lets this method and startWaitingRoomTextTimer tell that no text timer is
     * running.
     */
    private void killWaitingRoomTextTimer() {
        if (waitingRoomTextTimer != null) {
            waitingRoomTextTimer.cancel();
            waitingRoomTextTimer.purge();
            waitingRoomTextTimer = null;
        }
    }

    /**
     * Fills the provider details panel from providerInfo2. Each section without data hides its
     * value, label and divider together so no empty row is left; the rating row is shown only when
     * showProviderRatings allows it.
     */
    private void loadDetailsView(ProviderInfo providerInfo2) {
        TextView languagesTextView = (TextView) providerDetailsView.findViewById(R.id.provider_details_languages);
        TextView schoolTextView = (TextView) providerDetailsView.findViewById(R.id.provider_details_education);
        TextView yearsTextView = (TextView) providerDetailsView.findViewById(R.id.provider_details_yearsExperience);

        View certificatesSection = providerDetailsView.findViewById(R.id.provider_details_certifications_section);
        TextView certificatesTextView = (TextView) providerDetailsView.findViewById(R.id.provider_details_certifications);
        // Kept in a field because showDetailsView moves accessibility focus to the rating row when
        // the panel opens.
        starRatingView = providerDetailsView.findViewById(R.id.provider_details_star_rating_layout);


        // show the provider rating
        if (showProviderRatings()) {
            RatingBar ratingBarWeighted = (RatingBar) providerDetailsView.findViewById(R.id.provider_details_ratingBar);
            // The bar has five stars and displays the provider's rating, with the same value
            // spoken through the content description.
            ratingBarWeighted.setNumStars(5);
            ratingBarWeighted.setRating(providerInfo2.getRating());
            ratingBarWeighted.setContentDescription(getString(R.string.provider_raiting_content_description, providerInfo2.getRating()));

            ratingBarWeighted.setVisibility(View.VISIBLE);
            providerDetailsView.findViewById(R.id.provider_details_star_rating).setVisibility(View.VISIBLE);
            providerDetailsView.findViewById(R.id.provider_details_text_greeting_divider).setVisibility(View.VISIBLE);


            String contentDescription = getResources().
                    getString(R.string.providerDetails_average_patient_rating_wcag, providerInfo2.getRating());
            AccessibilityHelper.setViewContentDescription(starRatingView, contentDescription);
        }

        // here I set the format of the various values.
        if (providerInfo2.getLanguages() != null && providerInfo2.getLanguages().length > 0) {
            StringBuilder languageString = new StringBuilder();
            String listDelimeterString = getString(R.string.format_list_delimiter);

            Language[] languages = providerInfo2.getLanguages();
            languageString.append((languages[0]).getDisplayName());
            for (int i = 1; i < languages.length; i++) {
                languageString.append(listDelimeterString).append(" ").append((languages[i]).getDisplayName());
            }
            languagesTextView.setText(languageString.toString());
        } else {
            languagesTextView.setVisibility(View.GONE);
            providerDetailsView.findViewById(R.id.provider_details_languages_label).setVisibility(View.GONE);
            providerDetailsView.findViewById(R.id.provider_details_languages_divider).setVisibility(View.GONE);
        }

        if (providerInfo2.getEducation() != null) {
            Calendar gradDate;
            // gradYear holds a millisecond timestamp; it is read into a Calendar, switched to UTC
            // so the fields are computed in that zone, and only its year is used, both in the
            // education text and to count years of experience.
            if (providerInfo2.getEducation().getGradYear() != null) {
                gradDate = Calendar.getInstance();
                gradDate.setTimeInMillis(providerInfo2.getEducation().getGradYear());
                gradDate.setTimeZone(TimeZone.getTimeZone("UTC"));
                int year = gradDate.get(Calendar.YEAR);
                int day = gradDate.get(Calendar.DAY_OF_MONTH);


                if (providerInfo2.getEducation().getSchoolName() != null
                        && providerInfo2.getEducation().getSchoolName().length() > 0) {
                    schoolTextView.setText(getString(R.string.providerDetails_details_value_education,
                            providerInfo2.getEducation().getSchoolName(), String.valueOf(year)));
                } else {
                    schoolTextView.setVisibility(View.GONE);
                    providerDetailsView.findViewById(R.id.provider_details_education_label).setVisibility(View.GONE);
                    providerDetailsView.findViewById(R.id.provider_details_education_divider).setVisibility(View.GONE);
                }

                String expValue = getString(R.string.providerDetails_details_value_yearsExperience);
                int yearsExp = Utils.yearsBeforePresent(gradDate);
                yearsTextView.setText(Utils.formatMessage(getApplicationContext(), expValue, yearsExp));
            } else {
                // Without a graduation date the school name is shown on its own and years of
                // experience are hidden, since there is no date to count from.
                if (providerInfo2.getEducation().getSchoolName() != null
                        && providerInfo2.getEducation().getSchoolName().length() > 0) {
                    schoolTextView.setText(providerInfo2.getEducation().getSchoolName());
                } else {
                    schoolTextView.setVisibility(View.GONE);
                    providerDetailsView.findViewById(R.id.provider_details_education_label).setVisibility(View.GONE);
                    providerDetailsView.findViewById(R.id.provider_details_education_divider).setVisibility(View.GONE);
                }
                yearsTextView.setVisibility(View.GONE);
                providerDetailsView.findViewById(R.id.provider_details_yearsExperience_label).setVisibility(View.GONE);
            }
        } else {
            schoolTextView.setVisibility(View.GONE);
            providerDetailsView.findViewById(R.id.provider_details_education_label).setVisibility(View.GONE);
            providerDetailsView.findViewById(R.id.provider_details_education_divider).setVisibility(View.GONE);

            yearsTextView.setVisibility(View.GONE);
            providerDetailsView.findViewById(R.id.provider_details_yearsExperience_label).setVisibility(View.GONE);
        }

        // Certificates are joined with a comma and a space; a null or empty array hides the whole
        // certifications section.
        if (providerInfo2.getBoardCertificates() != null && providerInfo2.getBoardCertificates().length > 0) {
            certificatesSection.setVisibility(View.VISIBLE);
            certificatesTextView.setText(TextUtils.join(", ", providerInfo2.getBoardCertificates()));
        } else {
            certificatesSection.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the launching intent. onCreate throws when providerInfo is null, and a missing
     * showWaitingRoomVideo extra is read there as true.
     */
    public static Intent makeIntent(Context context, EngagementInfo engagementInfo, ProviderInfo providerInfo,
                                    boolean showWaitingRoomVideo, EngagementStartedData engagementStartedData) {
        Intent intent = new Intent(context, WaitingRoomActivity.class);
        intent.putExtra(EXTRA_ENGAGEMENT_INFO, engagementInfo);
        intent.putExtra(EXTRA_PROVIDER_INFO, providerInfo);
        intent.putExtra(EXTRA_SHOW_WAITING_ROOM_VIDEO, showWaitingRoomVideo);
        intent.putExtra(ENGAGEMENT_STARTED_DATA, engagementStartedData);
        return intent;
    }

    /**
     * Swaps the video area for the image slideshow unless staff chat is open. The first pair is
     * picked at random with nextInt(20), giving 0 to 19, which matches the twenty entries of each
     * array; adding or removing an image means changing the arrays and that bound together.
     */
    private void playSlideshow() {
        if (!showingChat) {
            setVisibility(R.id.video_layout, View.GONE);
            setVisibility(R.id.spinner_layout, View.VISIBLE);

            ImageView slide1 = (ImageView) findViewById(R.id.waiting_room_slide_1);
            ImageView slide2 = (ImageView) findViewById(R.id.waiting_room_slide_2);

            ImageView background1 = (ImageView) findViewById(R.id.waiting_room_background_1);
            ImageView background2 = (ImageView) findViewById(R.id.waiting_room_background_2);

            // Clearing videoview marks the video as gone, so hideVideoCallback rebuilds media
            // instead of trying to resume a video.
            videoview = null;

            int[] images = {R.drawable.waiting_room_image_01, R.drawable.waiting_room_image_02,
                    R.drawable.waiting_room_image_03, R.drawable.waiting_room_image_04, R.drawable.waiting_room_image_05,
                    R.drawable.waiting_room_image_06, R.drawable.waiting_room_image_07, R.drawable.waiting_room_image_08,
                    R.drawable.waiting_room_image_09, R.drawable.waiting_room_image_10, R.drawable.waiting_room_image_11,
                    R.drawable.waiting_room_image_12, R.drawable.waiting_room_image_13, R.drawable.waiting_room_image_14,
                    R.drawable.waiting_room_image_15, R.drawable.waiting_room_image_16, R.drawable.waiting_room_image_17,
                    R.drawable.waiting_room_image_18, R.drawable.waiting_room_image_19, R.drawable.waiting_room_image_20};

            int[] backgrounds = {R.drawable.bg_waiting_room_image_01, R.drawable.bg_waiting_room_image_02,
                    R.drawable.bg_waiting_room_image_03, R.drawable.bg_waiting_room_image_04,
                    R.drawable.bg_waiting_room_image_05, R.drawable.bg_waiting_room_image_06,
                    R.drawable.bg_waiting_room_image_07, R.drawable.bg_waiting_room_image_08,
                    R.drawable.bg_waiting_room_image_09, R.drawable.bg_waiting_room_image_10,
                    R.drawable.bg_waiting_room_image_11, R.drawable.bg_waiting_room_image_12,
                    R.drawable.bg_waiting_room_image_13, R.drawable.bg_waiting_room_image_14,
                    R.drawable.bg_waiting_room_image_15, R.drawable.bg_waiting_room_image_16,
                    R.drawable.bg_waiting_room_image_17, R.drawable.bg_waiting_room_image_18,
                    R.drawable.bg_waiting_room_image_19, R.drawable.bg_waiting_room_image_20};

            int imageIndex = new Random().nextInt(20);

            animateSlideshow(slide1, slide2, background1, background2, images, backgrounds, imageIndex, START_SLIDESHOW_DELAY);
            // Asks the runtime for a garbage collection after loading the image sets; the runtime
            // is free to ignore the request.
            System.gc();
        }
    }

    /**
     * Starts one status request by adding a new EngagementStatusResponderFragment with the
     * encrypted visit id and the last chat ordinal. A previous responder under the same tag is
     * removed only if it is still resumed. commitAllowingStateLoss is needed because timer ticks
     * can arrive after state is saved, where a plain commit throws IllegalStateException.
     */
    private void requestEngagementStatus() {
        if (isFinishing()) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment responder = fm.findFragmentByTag("EngagementStatusResponderFragment");
        if (responder != null && responder.isResumed()) {
            ft.remove(responder);
        }
        String encId = engagementInfo.getEngagementId().getEncryptedId();
        ft.add(EngagementStatusResponderFragment.newInstance(encId, chatOrdinal), "EngagementStatusResponderFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Tells the server whether the app is in the background, for the dependent when one is given.
     * It follows the same replace-and-allow-state-loss pattern as the status request, which
     * matters here because onSaveInstanceState is one of its callers.
     */
    private void requestUpdateMobileSession(boolean isInBackground, String encryptedDependentId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment responder = fm.findFragmentByTag("UpdateMobileSessionResponderFragment");
        if (responder != null && responder.isResumed()) {
            ft.remove(responder);
        }

        ft.add(UpdateMobileSessionResponderFragment.newInstance(isInBackground,
                encryptedDependentId), "UpdateMobileSessionResponderFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Killing first keeps a single poll timer alive; note that killEngagementTimer also stops the
     * ask-me text timer.
     */
    private void restartEngagementTimer(long delay) {
        killEngagementTimer();
        startEngagementTimer(delay);
    }

    /**
     * Freezes the wait and records the cancel reason before sending, because stopWaitingRoomTiming
     * keeps only its first measurement and later exits reuse that value. Tracking runs only when
     * the tracker and engagement exist, but the cancel request is sent in every case, and its
     * answer arrives in onCancelEngagement.
     */
    private void sendCancelEngagement() {
        LogUtil.d(LOG_TAG, "Engagement was canceled before provider connected.");

        EventTrackerCollection tracker = MemberAppData.getInstance().getEventTrackerCollection();
        if (tracker != null && engagementInfo != null) {
            stopWaitingRoomTiming();
            engagementInfo.setWaitTime(waitingRoomFinalTime);
            engagementInfo.setEndReasonString("member_cancel_before_provider_connect");
            tracker.trackStartVisitWaitingRoomExit(engagementInfo, providerInfo.getPracticeName());
        }

        // start service to communicate with server
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(CancelEngagementResponderFragment.newInstance(engagementInfo), CANCEL_ENGAGEMENT_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * notificationCount % 4 equals 3 on the 4th, 8th, 12th call and so on, which turns
     * onlyAlertOnce off so those re-alert; the others update the shown notification quietly,
     * though the very first still alerts because none is showing yet. Auto-cancel removes it when
     * tapped, and the shared NOTIFICATION_ID makes each call replace the last.
     */
    private void sendNotification(String messageText, PendingIntent contentIntent) {
        LogUtil.i(LOG_TAG, "Send notification");
        // alert again on every fourth notification
        boolean onlyAlertOnce = (notificationCount % 4) != 3;

        createNotificationChannel();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL).setOnlyAlertOnce(onlyAlertOnce).setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                .setContentText(messageText)
                .setContentIntent(contentIntent);
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        ++notificationCount;
    }

    /**
     * Adds the callback responder with the encrypted visit id and the phone number; its outcome
     * comes back in onVideoCallback or onVideoCallbackError.
     */
    private void sendVideoCallback(String phoneNumber) {
        LogUtil.d(LOG_TAG, "Requesting Video Callback.");

        String encryptedVisitId = engagementInfo.getEngagementId().getEncryptedId();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(VideoCallbackResponderFragment.newInstance(encryptedVisitId, phoneNumber), VIDEO_CALLBACK_RESPONDER_TAG);
        ft.commit();
    }

    /**
     * For invalid input, shows an error stating how many digits the locale's format expects and
     * moves focus to the field; valid input clears the error.
     */
    private void setPhoneError(boolean valid, PhoneNumberFormatter phoneNumberFormatter) {
        if (valid) {
            videoCallbackInput.setError(null);
        } else {
            String message = Utils.formatMessage(this, getString(R.string.myAccount_edit_phone_error), phoneNumberFormatter.countDigitsInFormat());
            videoCallbackInput.setError(message);
            videoCallbackInput.requestFocus();
        }
    }

    /**
     * Routes the hardware volume keys to the media stream and sets it to half its maximum; integer
     * division means a maximum of 15 gives 7. From API 24 changing the ringer mode needs
     * notification-policy access, so there it is set to normal only when that access is granted,
     * and on older versions always.
     */
    private void setupAudioForWaitingRoomVideo() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int halfVolume = maxVolume / 2;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, halfVolume, 0);

        // set ringer
        NotificationManager nmTemp = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (nmTemp.isNotificationPolicyAccessGranted()) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    /**
     * Plays the bundled intro video, or the slideshow when video is turned off. A failure to set
     * the URI or a playback error hides the video and falls back to the slideshow. When the video
     * completes, the launching intent's extra is set to false so later reads of that intent treat
     * the video as already shown.
     */
    private void setupWaitingRoomVideo() {
        if (!showWaitingRoomVideo) {
            playSlideshow();
            return;
        }

        videoview = (VideoView) findViewById(R.id.video_view);

        try {
            // android.resource URIs address a bundled raw resource by package name and resource
            // id.
            Uri vidUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.mobile_waiting_room);
            videoview.setVideoURI(vidUri);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "Cannot play the video");
            videoview.setVisibility(View.GONE);
            playSlideshow();
        }

        videoview.setZOrderOnTop(false);
        videoview.requestFocus();

        // Starts, then seeks to videoPosition, which is 0 on first play and the saved spot after
        // the callback form paused the video.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoview.start();
                videoview.seekTo(videoPosition);
            }
        });

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                videoview.setZOrderOnTop(false);
                videoview.stopPlayback();
                videoview.setVisibility(View.GONE);
                playSlideshow();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener as well.
                return true;
            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogUtil.d(LOG_TAG, "Video has completed");
                videoview.setZOrderOnTop(false);
                videoview.stopPlayback();
                videoview.setVisibility(View.GONE);
                getIntent().putExtra(EXTRA_SHOW_WAITING_ROOM_VIDEO, false);
                playSlideshow();
            }
        });
    }

    /**
     * Switches the content area to AI chat: video, slideshow, details panel and ask-me loader are
     * hidden and the adapter gets an AI chat page for the URL. showingChat stays false, so unlike
     * staff chat this does not block transfer dialogs.
     */
    private void showAIChat(String chatAIUrl) {
        LogUtil.d(LOG_TAG, "showing AI Chat");

        setVisibility(R.id.video_layout, View.GONE);
        setVisibility(R.id.spinner_layout, View.GONE);

        setVisibility(R.id.waiting_room_header_divider, View.GONE);
        setVisibility(R.id.waiting_room_progress_bar, View.VISIBLE);
        setVisibility(R.id.chat_layout, View.VISIBLE);
        justRelaxAndFees.setVisibility(View.GONE);

        hideIntroVideo();
        hideSlideShow();
        hideDetailsView();
        hideAskMeAutoTransferLoader();

        chatsFragmentPagerAdapter.addAiChatFragment(chatAIUrl);
    }

    /**
     * Shows the ask-me search panel only when it is hidden and staff chat is not open, then starts
     * the text swap timer. The configured visibility is multiplied by 1000 to get milliseconds, so
     * a value of 4 gives a 4000 ms first delay and period.
     */
    private void showAskMeAutoTransferLoader() {
        View askMeLayout = findViewById(R.id.ask_me_search_layout);
        if ((askMeLayout.getVisibility() == View.GONE) && !showingChat) {
            askMeLayout.setVisibility(View.VISIBLE);
            showingWaitingRoomText1 = true;

            InstallationConfiguration installationConfig = MemberAppData.getInstance().getInstallationConfiguration();
            startWaitingRoomTextTimer(installationConfig.getAutoTransferSuggestMemberAcceptedTextVisibility() * 1000);
        }
    }

    private void showAskMeTransferDialog() {
        ProviderAskMeAutoTransferFragment.newInstance()
                .show(getSupportFragmentManager(), ProviderAskMeAutoTransferFragment.TAG);
    }

    /**
     * Switches to staff chat: stops and drops the video, resets the backgrounds, and hides the
     * details, the ask-me loader and the callback form while keeping the prompt button if
     * callbacks are still enabled. A staff chat page is added, and the tabs appear and jump to it
     * only when the pager holds more than one page. Polling restarts at the chat interval, and
     * showingChat is set last, which blocks later transfer and ask-me dialogs.
     */
    private void showChat() {
        setVisibility(R.id.video_layout, View.GONE);
        setVisibility(R.id.spinner_layout, View.GONE);
        setVisibility(R.id.video_callback_layout, View.GONE);
        setVisibility(R.id.video_callback_prompt_btn, videoCallbackEnabled ? View.VISIBLE : View.GONE);

        setVisibility(R.id.waiting_room_header_divider, View.GONE);
        setVisibility(R.id.chat_visit_layout, View.GONE);

        if (videoview != null) {
            videoview.setZOrderOnTop(false);
            videoview.stopPlayback();
            videoview.setVisibility(View.GONE);
        }
        videoview = null;

        ImageView background1 = (ImageView) findViewById(R.id.waiting_room_background_1);
        ImageView background2 = (ImageView) findViewById(R.id.waiting_room_background_2);
        if (background1 != null && background2 != null) {
            background1.clearAnimation();
            background2.clearAnimation();
            background1.setImageResource(R.drawable.img_app_background);
            background1.setVisibility(View.VISIBLE);
            background2.setVisibility(View.GONE);
        }
        hideDetailsView();
        hideAskMeAutoTransferLoader();

        setVisibility(R.id.waiting_room_progress_bar, View.VISIBLE);

        setVisibility(R.id.chat_layout, View.VISIBLE);
        int index = chatsFragmentPagerAdapter.addStaffChatFragment();
        if (chatsFragmentPagerAdapter.getCount() > 1) {
            setVisibility(R.id.chats_tab_layout, View.VISIBLE);
            viewPager.setCurrentItem(index);
        }

        restartEngagementTimer(statusUpdateIntervalChat);
        showingChat = true;
        LogUtil.d(LOG_TAG, "showing chat");
    }

    /**
     * Raises the arrow and panel above their sibling views, shows the panel, switches the toggle
     * to its expanded accessibility text and moves accessibility focus to the rating row.
     */
    private void showDetailsView() {
        if (providerDetailsView != null) {
            View arrow = providerDetailsView.findViewById(R.id.provider_detail_arrow_layout);
            arrow.bringToFront();
            providerDetailsView.bringToFront();
            providerDetailsView.invalidate();
            providerDetailsView.setVisibility(View.VISIBLE);
            AccessibilityHelper.setActionDescription(viewProviderDetails, R.string.collapse_wcag);
            starRatingView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            viewProviderDetails.setContentDescription(getString(R.string.waiting_room_profile_details_wcag_expanded));
        }
    }

    private void showErrorDialog() {
        CustomAlertDialogFragment.showSimpleDialog(this, VIDEO_CALLBACK_ERROR_DIALOG,
                R.string.waiting_room_video_callback_error);
    }

    /**
     * Used for a member disconnect before the threshold while the app is in front: stops both
     * timers, opens the providers list with CLEAR_TOP and finishes.
     */
    private void showHomePage() {
        killEngagementTimer();
        Intent i = ShowPracticeProvidersActivity.makeIntent(this, null);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Ratings appear only with provider info, a rating above zero and the installation setting on;
     * a rating of 0 is treated as no rating.
     */
    private boolean showProviderRatings() {
        InstallationConfiguration installationConfig = MemberAppData.getInstance().getInstallationConfiguration();
        return providerInfo != null && providerInfo.getRating() > 0 && installationConfig.isShowProviderRatings();
    }

    /**
     * With accessibility on, the suggestion is declined straight away with stop-asking, so no
     * plain transfer dialog ever opens in that mode. Otherwise it tracks the suggestion, opens the
     * dialog, and when ratings are on fetches the target's info, which onProviderInfoUpdated
     * passes into the open dialog.
     */
    private void showTransferDialog(final Provider tothisProvider, boolean quickPick, String fromProviderName) {
        if (AccessibilityHelper.isAccessibilityEnabled(this)) {
            LogUtil.d(LOG_TAG, "Auto declining in accessibility mode");
            onTransferStopAsking();
        } else {
            EventTracker tracker = MemberAppData.getInstance().getEventTrackerCollection();
            if (tracker != null && engagementInfo != null) {
                tracker.trackAutoTransferSuggested();
            }

            FragmentManager fm = getSupportFragmentManager();
            ProviderAutoTransferFragment.newInstance(engagementInfo.getProvider(), tothisProvider, quickPick, fromProviderName)
                    .show(fm, ProviderAutoTransferFragment.TAG);

            updateProviderRatings(tothisProvider);
        }
    }

    /**
     * Opens the callback form and hides the prompt; a playing video is paused and its position
     * saved so playback can continue from there later.
     */
    private void showVideoCallback() {
        setVisibility(R.id.video_callback_layout, View.VISIBLE);
        setVisibility(R.id.video_callback_prompt_btn, View.GONE);

        if (videoview != null && videoview.isPlaying()) {
            videoPosition = videoview.getCurrentPosition();
            videoview.pause();
        }
    }

    /**
     * Turns the form into a confirmation: the phone field, the yes and no buttons and the prompt
     * are hidden for the rest of the visit, and the image and texts switch to the all-set
     * versions.
     */
    private void showVideoCallbackComplete() {
        videoCallbackEnabled = false;

        setVisibility(R.id.video_callback_prompt_btn, View.GONE);

        setVisibility(R.id.video_callback_phone_txt, View.GONE);
        setVisibility(R.id.video_callback_phone_edit, View.GONE);

        setVisibility(R.id.video_callback_btn_yes, View.GONE);

        ((ImageView) findViewById(R.id.video_callback_img)).setImageResource(R.drawable.all_set);
        ((TextView) findViewById(R.id.video_callback_title)).setText(R.string.waiting_room_video_callback_all_set);
        ((TextView) findViewById(R.id.video_callback_subtitle)).setText(R.string.waiting_room_text_keep_you_updated);
        videoCallbackNeg.setVisibility(View.GONE);
    }

    /**
     * Shown when the server rejects a callback because the queue is past its threshold;
     * acknowledging the alert closes the form and restores the waiting-room media.
     */
    private void showVideoCallbackDisabled() {
        CustomAlertDialogFragment.CustomAlertDialogListener listener = new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onPositiveClick(int requestCode) {
                hideVideoCallback();
            }

            @Override
            public void onNegativeClick(int requestCode) {
                // no-op
            }
        };

        String providerNameLastName = engagementInfo.getProvider().fullName();
        String message = getString(R.string.waiting_room_video_callback_disabled_error, providerNameLastName);
        CustomAlertDialogFragment.showSimpleDialog(this, VIDEO_CALLBACK_DISABLED_DIALOG, message, listener);
    }

    /**
     * The first run is immediate (delay 0), then one every interval milliseconds. The task runs on
     * the Timer's own thread, so it only posts a message and the request itself is made by
     * MessageHandler.
     */
    private void startEngagementTimer(long interval) {
        engagementTimer = new Timer();
        TimerTask statusUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                // ask the handler to poll the engagement status
                message_handler.sendEmptyMessage(MyApplication.GET_ENGAGEMENT_STATUS);
            }
        };
        engagementTimer.scheduleAtFixedRate(statusUpdateTimerTask, 0, interval);
    }

    /**
     * Freezes the wait, sets the start reason and tracks the visit start. In the background,
     * unless a callback was requested, it only posts a visit-ready notification that opens the
     * launcher activity; polling keeps running and onResume calls this again because conference is
     * set. Otherwise it stops polling and begins the chain: GetVisitResponderFragment, then
     * onVisitRetrieved, then onEngagementCostRetrieved, which opens the console.
     */
    private void startVideoConsole() {
        stopWaitingRoomTiming();
        engagementInfo.setWaitTime(waitingRoomFinalTime);
        engagementInfo.setEndReasonString("video_visit_start");
        String practiceName = providerInfo.getPracticeName();
        if (engagementInfo != null && practiceName != null) {
            EventTrackerCollection visitTimingTracker = MemberAppData.getInstance().getEventTrackerCollection();
            visitTimingTracker.trackVisitStarted(engagementInfo, practiceName);
        }

        if (appInBackground && !isVideoCallbackTriggered) {
            Intent notificationIntent = new Intent(this, StartActivity.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 and later;
            // UPDATE_CURRENT reuses any existing PendingIntent with request code 0 and updates its
            // extras.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            sendNotification(getString(R.string.push_notification_visit_ready), contentIntent);
        } else {
            killEngagementTimer();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment responder = fm.findFragmentByTag(GetVisitResponderFragment.TAG);
            if (responder != null) {
                ft.remove(responder);
            }

            String visitId = engagementInfo.getEngagementId().getEncryptedId();
            ft.add(GetVisitResponderFragment.newInstance(visitId), GetVisitResponderFragment.TAG);
            ft.commit();
        }
    }

    /**
     * Replaces any running text timer. startDelay is both the first delay and the period, so with
     * 4000 the texts swap at 4 s, 8 s, 12 s and so on.
     */
    private void startWaitingRoomTextTimer(long startDelay) {
        killWaitingRoomTextTimer();

        waitingRoomTextTimer = new Timer();
        TimerTask waitingRoomTextTimerTask = new TimerTask() {
            @Override
            public void run() {
                // ask the handler to swap the ask me transfer texts
                message_handler.sendEmptyMessage(MyApplication.GET_WAITING_ROOM_STATUS);
            }
        };
        waitingRoomTextTimer.scheduleAtFixedRate(waitingRoomTextTimerTask, startDelay, startDelay);
    }

    /**
     * Only the first call records the stop time, so a cancel, console start or end all report the
     * same wait. The wait is rounded to whole seconds: a 12,600 ms wait gives 12.6, which rounds
     * to 13.
     */
    private void stopWaitingRoomTiming() {
        if (waitingRoomStopTime == WAITING_ROOM_TIMER_NULL) {
            waitingRoomStopTime = System.currentTimeMillis();
            waitingRoomFinalTime = Math.round((waitingRoomStopTime - waitingRoomStartTime) / (float) 1000);
        }
    }

    private void updateChat(EngagementStatus status) {
        List<ChatItem> chatItems = status.getChatItems();
        updateChat(chatItems);
    }

    /**
     * Fetches full details for a transfer target; commitAllowingStateLoss lets it run from a
     * status poll after state has been saved. The result reaches onProviderInfoUpdated.
     */
    private void updateProviderInfo(Provider provider) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(ProviderInfoResponderFragment.newInstance(provider, false, "", false),
                PROVIDER_INFO_RESPONDER_TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Provider details are fetched only to show ratings, so nothing is requested when the
     * installation turns ratings off.
     */
    private void updateProviderRatings(Provider provider) {
        if (MemberAppData.getInstance().getInstallationConfiguration().isShowProviderRatings()) {
            updateProviderInfo(provider);
        }
    }

    /**
     * Runs only when the status carries a queue count. The count picks one of three templates,
     * each with the provider's name and specialty: 0 gives the contacting text and hides the
     * ask-me loader, 1 the singular waiting text, anything higher the plural with the number. The
     * message is replaced only when the new text differs. The fee line then follows the zero-cost
     * flag, and the callback threshold is checked against the same count.
     */
    private void updateWaitingRoomMessages(EngagementStatus status) {
        if (status.getPatientsAheadOfYou() != null) {
            int patientsAhead = status.getPatientsAheadOfYou();
            Provider practitioner = engagementInfo.getProvider();
            String oldText = message.getText().toString();

            StringBuilder newTextBuilder = new StringBuilder();
            newTextBuilder.append(getString(R.string.providerDetails_waiting_room_text,
                    practitioner.getFirstName(), practitioner.getLastName(),
                    practitioner.getSpecialty()));

            String newText;
            String howToInterpretWaitRoomText = newTextBuilder.toString();
            if (message != null && justRelaxAndFees != null) {

                if (patientsAhead == 0) {
                    newText = Utils.formatMessage(this, getString(R.string.contacting_provider),
                            howToInterpretWaitRoomText);
                    hideAskMeAutoTransferLoader();
                } else if (patientsAhead == 1) {
                    newText = Utils.formatMessage(this, getString(R.string.contact_provider_waiting_one),
                            patientsAhead, howToInterpretWaitRoomText);
                } else {
                    newText = Utils.formatMessage(this, getString(R.string.contact_provider_waiting_many),
                            patientsAhead, howToInterpretWaitRoomText);
                }

                if (newText != null && !newText.equals(oldText)) {
                    message.setText(newText);
                }
            }
            if (justRelaxAndFees != null) {
                if (engagementInfo.isZeroCostEngagement()) {
                    justRelaxAndFees.setText(getString(R.string.be_patient2));
                } else {
                    justRelaxAndFees.setText(getString(R.string.be_patient2_with_fees));
                }
            }
            checkVideoCallbackEnabled(patientsAhead);
        }
    }

    /**
     * Each tick crossfades from the visible text to the other and flips the flag; the flag starts
     * true when the loader opens, so the first tick fades text 1 out.
     */
    private void updateWaitingRoomTextForAskMeTransfer() {
        TextView text1 = (TextView) findViewById(R.id.ask_me_transfer_wr_text1);
        TextView text2 = (TextView) findViewById(R.id.ask_me_transfer_wr_text2);
        if (showingWaitingRoomText1) {
            showingWaitingRoomText1 = false;
            ViewUtils.crossfadeViews(text1, text2, mediumAnimationDuration);
        } else {
            showingWaitingRoomText1 = true;
            ViewUtils.crossfadeViews(text2, text1, mediumAnimationDuration);
        }
    }

    /**
     * Runs on every text change of the phone field and again on confirm. The formatter is picked
     * for the app's supported locale. Empty or invalid input shows the field error and returns
     * false; valid input stores the normalized number and returns true.
     */
    private boolean validatePhoneInput(@NonNull String phoneNumber) {

        PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter
                .getInstanceForLocale(Utils.getSupportedLocale(this));
        boolean valid = !TextUtils.isEmpty(phoneNumber) && isPhoneNumberValid(phoneNumber, phoneNumberFormatter);

        if (!valid) {
            setPhoneError(valid, phoneNumberFormatter);
        } else {
            normalizedPhoneNumber = phoneNumberFormatter.normalizedRawPhoneNumberForDigits(phoneNumber);
        }

        return valid;
    }

    /**
     * Sees every touch before the views do. A touch counts as on the cancel button when it is at
     * or above the button's bottom edge and right of its left edge; anything else disarms the
     * two-tap confirm and restores the plain label. The details panel check follows, and the event
     * always continues to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Button cancelButton = (Button) findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            int[] arr = new int[2];
            cancelButton.getLocationOnScreen(arr);
            if (event.getY() <= arr[1] + cancelButton.getHeight() && event.getX() > arr[0]) {
                // touching on view
            } else {
                confirmCancel = false;
                cancelButton.setText(R.string.misc_cancel);
            }
        }
        handleProviderDetailsVisibility(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * ChatHost accessors through which chat pages read the shared chat ordinal and engagement.
     */
    @Override
    public Long getChatOrdinal() {
        return chatOrdinal;
    }

    @Override
    public EngagementInfo getEngagementInfo() {
        return engagementInfo;
    }

    /**
     * Chooses the transfer step a status calls for. With a suggestion, an ask-me type goes
     * straight to askMeTransferAccepted; if the member accepted possible ask-me transfers it
     * proceeds through onTransferAccepted; otherwise a dialog opens only with no staff chat, no
     * open dialog, no pending decline and asking still enabled. Without a suggestion, an ask-me
     * offer opens its dialog under similar guards. The guards keep repeated polls from stacking
     * dialogs.
     */
    protected void handleAskMeAutoTransfer(EngagementStatus status) {
        if (status.isTransferSuggested()) {
            if (status.getSuggestedTransferType() == EngagementStatus.SuggestedTransferType.ASK_ME_TRANSFER) {
                askMeTransferAccepted(status.getTransferToProvider(), status.isEligibleForQuickTransfer());
            } else if (status.hasMemberAcceptedPossibleAskMeTransfers()) {
                onTransferAccepted(status.getTransferToProvider(), status.isEligibleForQuickTransfer());
            } else if (!showingChat && !isTransferDialogShown() && !declineSuggestedTransferPending && suggestedTransferEnabled) {
                showTransferDialog(status.getTransferToProvider(), status.isEligibleForQuickTransfer(), null);
            }
        } else {
            if (status.hasAskMeBeenSuggestedForTransfer()) {
                if (!status.hasMemberAcceptedPossibleAskMeTransfers() && !isAskMeTransferDialogShown() && !declineSuggestedTransferPending
                        && !showingChat) {
                    showAskMeTransferDialog();
                }
            }
        }
    }

    /**
     * Opens staff chat the first time a status says the assistant has spoken; if a transfer or
     * ask-me dialog is open it is deferred through shouldShowChat so the dialog is not covered.
     * Once chat is showing, every status feeds its items to updateChat.
     */
    protected void handleChat(EngagementStatus status) {
        if (status.isAssistantHasSpoken() && !showingChat) {
            if (!isTransferDialogShown() && !isAskMeTransferDialogShown()) {
                showChat();
            } else {
                shouldShowChat = true;
            }
        }

        if (showingChat) {
            updateChat(status);
        }
    }

    /**
     * Stops the poll timer and also the ask-me text timer, so each exit through here stops both.
     */
    protected void killEngagementTimer() {
        if (engagementTimer != null) {
            engagementTimer.cancel();
            engagementTimer.purge();
            engagementTimer = null;
        }
        killWaitingRoomTextTimer();
    }

    /**
     * Whatever the transfer screen returns, this screen finishes; only RESULT_CODE_LAUNCH_ACTIVITY
     * with a non-null intent launches that intent first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_TRANSFER:
                // the transfer screen hands back an intent to start on this result code
                if (resultCode == ProviderTransferredActivity.RESULT_CODE_LAUNCH_ACTIVITY) {
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the member's acceptance; success swaps the dialog for the search loader and failure
     * closes it and shows an alert, in the two callbacks below.
     */
    @Override
    public void onAskMeTransferSuggestionAccepted() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(AcceptAskMeTransferResponderFragment.newInstance(engagementInfo), "AcceptAskMeTransferResponderFragment");
        ft.commit();
    }

    @Override
    public void onAskMeTransferSuggestionDeclined() {
        // A plain decline sets the pending flag until the server answers.
        declineSuggestedTransfer(false);
    }

    @Override
    public void onAskMeTransferSuggestionFailed(int statusCode) {
        dismissAskMeTransferDialog();
        CustomAlertDialogFragment.showSimpleDialog(this, ASK_ME_AUTO_TRANSFER_FAILED,
                R.string.provider_ask_me_transfer_suggestion_failed);
        LogUtil.w(LOG_TAG, "AcceptAskMeTransfer failed with result code " + statusCode);
    }

    @Override
    public void onAskMeTransferSuggestionStopAsking() {
        // Stop-asking clears suggestedTransferEnabled instead of setting the pending flag.
        declineSuggestedTransfer(true);
    }

    /**
     * Closes the dialog and shows the search loader with its alternating texts while the transfer
     * is arranged.
     */
    @Override
    public void onAskMeTransferSuggestionSuccess() {
        LogUtil.w(LOG_TAG, "AcceptAskMeTransfer success");
        dismissAskMeTransferDialog();
        showAskMeAutoTransferLoader();
    }

    /**
     * Finishes the screen whatever success value the server reported.
     */
    @Override
    public void onCancelEngagement(boolean success) {
        LogUtil.i(LOG_TAG, "Engagement canceled by member on server.");
        finishVideoEngagement();
    }

    @Override
    public void onChatItemAdded(List<ChatItem> chatItems) {
        updateChat(chatItems);
    }

    /**
     * Called for configuration changes the activity handles itself instead of being recreated;
     * here it only hides the soft keyboard.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.hideKeyboard(this, null);
        LogUtil.d(LOG_TAG, "Configuration changed being handled.");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(LOG_TAG, "onCreate called");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_waiting_room);
        Application application = getApplication();
        if (application instanceof MyApplication) {
            app = (MyApplication) application;
        } else {
            app = null;
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The same handler is stored in the static field the timers post to and registered with
        // the application.
        MessageHandler handler = new MessageHandler(this);
        message_handler = handler;
        app.setHandler(handler);

        Intent intent = getIntent();
        engagementInfo = intent.getParcelableExtra(EXTRA_ENGAGEMENT_INFO);
        providerInfo = intent.getParcelableExtra(EXTRA_PROVIDER_INFO);
        showWaitingRoomVideo = intent.getBooleanExtra(EXTRA_SHOW_WAITING_ROOM_VIDEO, true);

        // providerInfo is required: the details panel, tracking and the console start all read it.
        if (providerInfo == null) {
            throw new IllegalArgumentException("providerinfo is null");
        }

        engagementStartedData = intent.getParcelableExtra(ENGAGEMENT_STARTED_DATA);

        // The callback option needs both the video_callback feature flag and support flagged in
        // the start data; without start data it stays at its default of false and AI chat stays
        // off too.
        if (engagementStartedData != null) {
            boolean videoCallbackEnabledFlag = MemberAppData.getInstance().getOptimizely().isFeatureEnabled("video_callback");
            boolean videoCallbackSupportEnabledFlag = engagementStartedData.isVideoCallbackSupportEnabled();

            videoCallbackEnabled = videoCallbackSupportEnabledFlag && videoCallbackEnabledFlag;
        } else {
            LogUtil.e(LOG_TAG, "engagementStartedData is null, videoCallback and AI While You Wait (AIWYW) will be disabled", new NullPointerException());
        }

        Button cancelButton = (Button) findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmCancelButton();
                }
            });
        }

        // start polling the engagement status
        startEngagementTimer(statusUpdateInterval);

        // The wait is measured from here, just after polling starts.
        waitingRoomStartTime = System.currentTimeMillis();
        providerDetailsView = findViewById(R.id.provider_details_expanded_layout);

        justRelaxAndFees = (TextView) findViewById(R.id.just_relax_and_fees);
        viewProviderDetails = (Button) findViewById(R.id.view_provider_details);
        message = (TextView) findViewById(R.id.message);

        AccessibilityHelper.applyButtonBackground(this, viewProviderDetails, R.color.color_accessibility_more_info_background);
        viewProviderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandCollapseView();
            }
        });

        videoCallbackInput = (EditText) findViewById(R.id.video_callback_phone_edit);
        // The formatting watcher reformats the number as it is typed, and validation then runs on
        // the trimmed formatted text after each change.
        videoCallbackInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                validatePhoneInput(editable.toString().trim());
            }
        });

        // Prefills the initiator's number; setting the text fires the watcher, so the prefilled
        // value is validated and normalized at once.
        videoCallbackInput.setText(engagementInfo.getInitiatorPhoneNumber());

        videoCallbackPos = (Button) findViewById(R.id.video_callback_btn_yes);
        // Yes validates and asks for confirmation, No closes the form, and the prompt button
        // reopens it.
        videoCallbackPos.setOnClickListener(v -> confirmVideoCallbackNumber());

        videoCallbackNeg = (Button) findViewById(R.id.video_callback_btn_no);
        videoCallbackNeg.setOnClickListener(v -> hideVideoCallback());

        Button videoCallbackBtn = (Button) findViewById(R.id.video_callback_prompt_btn);
        videoCallbackBtn.setOnClickListener(v -> showVideoCallback());

        // When the callback form is offered it takes the place of the relax-and-fees text.
        int justRelaxVisibility = videoCallbackEnabled ? View.GONE : View.VISIBLE;
        justRelaxAndFees.setVisibility(justRelaxVisibility);
        hideDetailsView();

        if (providerInfo != null) {
            // populate the providerDetailsView for the provider's details
            ImageView i = (ImageView) findViewById(R.id.provider_details_image);
            ImageUtils.loadImageIntoImageView(providerInfo.getProviderImageURL(), i,
                    R.drawable.img_provider_photo_placeholder);
            loadDetailsView(providerInfo);
        }

        mediumAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        EventTrackerCollection tracker = MemberAppData.getInstance().getEventTrackerCollection();
        if (tracker != null && engagementInfo != null) {
            tracker.trackEnterWaitingRoom(engagementInfo);
        }

        // Runs last because it uses viewProviderDetails, the callback buttons and the flags
        // assigned above.
        setupWaitingRoomLayout();
    }

    @Override
    public void onDeclineSuggestedTransferResponded() {
        // Any response clears the pending flag, so later polls may show a new suggestion.
        declineSuggestedTransferPending = false;
    }

    @Override
    protected void onDestroy() {
        // Stops both timers, then drops the static handler reference before the base teardown.
        killEngagementTimer();
        message_handler = null;
        super.onDestroy();
    }

    @Override
    public void onDialogDismissed() {
        // Opens staff chat that handleChat deferred while a transfer dialog was open.
        if (shouldShowChat) {
            showChat();
            shouldShowChat = false;
        }
    }

    /**
     * @see EngagementCostResponderFragment.OnEngagementCostRetrievedListener#onEngagementCostRetrieved(Visit)
     */
    @Override
    public void onEngagementCostRetrieved(Visit visit) {
        // Last step of the console chain: high-contrast mode follows the accessibility setting,
        // and a VisitFinishedActivity intent with the current time is handed to the SDK with the
        // visit to build the console intent. When the console starts this screen finishes; if the
        // SDK does not support the video platform, polling resumes so a later status can start the
        // chain again.
        AWSDK awsdk = ((MyApplication) getApplication()).getAWSDK();
        awsdk.setEnableHighContrastMode(AccessibilityHelper.isAccessibilityEnabled(this));
        Intent contentIntent = VisitFinishedActivity.makeIntent(this, engagementInfo, providerInfo.getPracticeName(),
                System.currentTimeMillis());
        try {
            Intent videoSummaryIntent = AWSDKAmWell.getConsumerConsoleIntent(awsdk, visit, contentIntent);
            startActivity(videoSummaryIntent);
            finish();
        } catch (UnsupportedVideoPlatformException e) {
            LogUtil.e(LOG_TAG, "Error opening engagement cost: " + e);
            startEngagementTimer(statusUpdateInterval);
        }
    }

    /**
     * @see EngagementCostResponderFragment.OnEngagementCostRetrievedListener#onEngagementCostRetrievedError()
     */
    @Override
    public void onEngagementCostRetrievedError() {
        // Polling was stopped when the chain began, so a failed cost lookup restarts it; the next
        // status carrying a conference starts the chain again.
        LogUtil.d(LOG_TAG, "onEngagementCostRetrievedError");
        startEngagementTimer(statusUpdateInterval);
    }

    /**
     * Process the engagements status update. Basically lets us know where to move onto next.
     */
    @Override
    public void onEngagementStatus(EngagementStatus status) {
        // A failed poll is only logged; the timer keeps running, so the next tick retries.
        if (!status.isSuccessful()) {
            LogUtil.w(LOG_TAG, "Engagement status update failed.");
            return;
        }

        // A callback return started from another location ends this session before anything else
        // is handled: notifications are cleared and the member is logged out.
        isVideoCallbackReturnInitiated = status.isVideoCallbackReturnInitiated();
        if (isVideoCallbackReturnInitiated) {
            LogUtil.i(LOG_TAG, "Consumer joined from another location. Logging consumer out.");
            clearNotifications();
            logoutAndClearAccount();
            return;
        }

        // A finished engagement is mapped to an EndReason and navigated from, unless it is a
        // decline-and-transfer while in the background, which is left for a later poll in the
        // front.
        if (status.isEngagementFinished()) {
            String engagementEndReason = status.getEndReason();
            if (!isBackgroundDeclineTransfer(engagementEndReason)) {
                killEngagementTimer();
                LogUtil.d(LOG_TAG, "End Reason: " + status.getEndReason());
                // Reasons are matched after upper-casing; the two transfer reasons also copy the
                // target provider and quick-transfer flag onto engagementInfo for the transfer
                // screen.
                switch (engagementEndReason.toUpperCase()) {
                    case "ENGAGEMENT_EXPIRED":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.ENGAGEMENT_EXPIRED);
                        break;
                    case "WAITING_ROOM_EXPIRED":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.WAITING_ROOM_EXPIRED);
                        break;
                    case "PROVIDER_DECLINE":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_DECLINE);
                        break;
                    case "ASSISTANT_DECLINE":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.ASSISTANT_DECLINE);
                        break;
                    case "MEMBER_CANCEL":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.MEMBER_CANCEL);
                        break;
                    case "MEMBER_END":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.MEMBER_END);
                        break;
                    case "PROVIDER_END":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_END);
                        break;
                    case "PROVIDER_BAIL":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_BAIL);
                        break;
                    case "PROVIDER_DISCONNECT":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_DISCONNECT);
                        break;
                    case "PROVIDER_LOGOUT":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_LOGOUT);
                        break;
                    case "MEMBER_FORCED_DISCONNECT":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.MEMBER_FORCED_DISCONNECT);
                        break;
                    case "PROVIDER_DECLINE_AND_TRANSFER":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_DECLINE_AND_TRANSFER);
                        engagementInfo.setTransferToProvider(status.getTransferToProvider());
                        engagementInfo.setQuickTransfer(status.isEligibleForQuickTransfer());
                        break;
                    case "ASSISTANT_DECLINE_AND_TRANSFER":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.ASSISTANT_DECLINE_AND_TRANSFER);
                        engagementInfo.setTransferToProvider(status.getTransferToProvider());
                        engagementInfo.setQuickTransfer(status.isEligibleForQuickTransfer());
                        break;
                    case "MEMBER_DISCONNECT_PRE_THRESHOLD":
                        engagementInfo.setEndReason(EngagementInfo.EndReason.MEMBER_DISCONNECT_PRE_THRESHOLD);
                        break;
                    default:
                        LogUtil.w(LOG_TAG, "Unexpected end reason: " + status.getEndReason());
                        // unknown end reasons are treated as a provider decline
                        engagementInfo.setEndReason(EngagementInfo.EndReason.PROVIDER_DECLINE);
                        break;
                }
                engagementInfo.setEndReasonString(status.getEndReason());
                EngagementInfo.EndReason endReason = engagementInfo.getEndReason();
                if (status.getDeclinedComments() != null) {
                    engagementInfo.setDeclinedComments(status.getDeclinedComments());
                }

                // A pre-threshold member disconnect goes home when in front; any reason other than
                // the two transfers goes to the visit-ended screen, including a pre-threshold
                // disconnect in the background; a transfer goes to the transfer screen only when
                // in front.
                if (endReason == EngagementInfo.EndReason.MEMBER_DISCONNECT_PRE_THRESHOLD && !appInBackground) {
                    showHomePage();
                } else if (endReason != EngagementInfo.EndReason.PROVIDER_DECLINE_AND_TRANSFER
                        && endReason != EngagementInfo.EndReason.ASSISTANT_DECLINE_AND_TRANSFER) {
                    gotoProviderGone();
                } else if (!appInBackground) {
                    gotoProviderTransferred();
                }

                EventTrackerCollection tracker = MemberAppData.getInstance().getEventTrackerCollection();
                if (tracker != null && engagementInfo != null) {
                    // If timing is still open this is the first exit, tracked as a waiting-room
                    // exit with its wait; if it already stopped, for example after the console
                    // started, any end other than a normal provider or member end is tracked as a
                    // cancel.
                    if (waitingRoomStopTime == WAITING_ROOM_TIMER_NULL) {
                        stopWaitingRoomTiming();
                        engagementInfo.setWaitTime(waitingRoomFinalTime);
                        EngagementInfo ei = engagementInfo;
                        String pname = providerInfo.getPracticeName();
                        tracker.trackStartVisitWaitingRoomExit(ei, pname);
                    } else if (endReason != EngagementInfo.EndReason.PROVIDER_END
                            && endReason != EngagementInfo.EndReason.MEMBER_END) {
                        tracker.trackVisitCanceled(engagementInfo, providerInfo.getPracticeName());
                    }
                }
            }
        }

        // The steps below run on every successful status, including one that just navigated away;
        // each relies on its own flags to decide whether to act.
        if (status.isAddedToWaiting()) {
            LogUtil.d(LOG_TAG, "Got added to the waiting room.");
            switchToWaitingRoom();
        }

        handleAskMeAutoTransfer(status);
        handleChat(status);
        updateWaitingRoomMessages(status);
        // In the background the status's conference is not read here, so conference stays as it
        // was and a later poll in the front picks it up.
        if (!appInBackground) {
            startVideoVisit(status);
        }
    }

    /**
     * The first Back press is reported as unhandled and is not passed to super, which is where the
     * default back handling would begin, so Back does not leave the waiting room; the cancel
     * button is the way out.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            LogUtil.d(LOG_TAG, "onKeyDown Called");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProviderInfoUpdated(ProviderInfo providerInfo) {
        ProviderAutoTransferFragment transDialog = getTransferDialogFragment();
        if (transDialog != null) {
            transDialog.setTransferToProviderInfo(providerInfo);
        }
    }

    /**
     * Handles a transfer target that turned out to be unavailable. With no replacement, an open
     * ask-me dialog is only dismissed; otherwise both dialogs close and an alert names the
     * original target. With a replacement, an open transfer dialog is updated in place and ratings
     * refreshed, or else a new dialog opens with the original name as the previous provider.
     */
    @Override
    public void onProviderUnavailable(CancelBeforeTransferResponse cancelBeforeTransferResponse) {
        Provider tothisProvider = cancelBeforeTransferResponse.getTransferToProvider();
        // The original name comes from the provider stored on engagementInfo when the transfer was
        // accepted.
        Provider originalProvider = engagementInfo.getTransferToProvider();
        String origProviderName = originalProvider.getFullName();

        // no other provider is available to transfer to
        if (!cancelBeforeTransferResponse.isProviderAvailable() || tothisProvider == null) {
            if (getAskMeTransferDialogFragment() != null) {
                dismissAskMeTransferDialog();
            } else {
                dismissTransferDialog();
                dismissAskMeTransferDialog();
                String message = getString(R.string.provider_transfer_original_unavailable, origProviderName);
                CustomAlertDialogFragment.showSimpleDialog(this, AUTO_TRANSFER_PROVIDER_UNAVAILABLE, message);
            }
        } else {
            // offer the new provider
            ProviderAutoTransferFragment transDialog = getTransferDialogFragment();
            boolean isQuickPick = cancelBeforeTransferResponse.isEligibleForQuickTransfer();

            if (transDialog == null) {
                showTransferDialog(tothisProvider, isQuickPick, origProviderName);
            } else {
                transDialog.setNewTransferToProvider(tothisProvider, isQuickPick);
                updateProviderRatings(tothisProvider);
            }
        }
    }

    @Override
    public void onResume() {
        LogUtil.d(LOG_TAG, "onResume called");
        super.onResume();

        InstallationConfiguration installationConfig = MemberAppData.getInstance().getInstallationConfiguration();

        // Registered on each resume and unregistered in onStop, tracked by the flag. The headset
        // broadcast is sticky, so registering delivers the current plug state at once and the
        // speaker routing is set right away.
        audioReceiverRegistered = true;
        registerReceiver(audioReceiver, new IntentFilter(
                Intent.ACTION_HEADSET_PLUG));
        // Fetched again here because onStop clears audioManager after unregistering the receiver.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // send mobile session update if backgrounded heartbeat is enabled
        if (installationConfig.isSupportsBackgroundedHeartbeat()) {
            // The dependent's encrypted id is sent only when both the dependent and its id are
            // present; otherwise null is sent.
            if (engagementInfo.getDependent() != null && engagementInfo.getDependentId() != null) {
                requestUpdateMobileSession(false, engagementInfo.getDependentId().getEncryptedId());
            } else {
                requestUpdateMobileSession(false, null);
            }
        }

        // Removes the visit-ready notification now that the member is back on this screen.
        notificationManager.cancel(NOTIFICATION_ID);

        // A conference received earlier starts the console now; this is how a visit that became
        // ready in the background opens when the member returns. A callback return started
        // elsewhere requests login instead.
        if (conference != null && !isVideoCallbackReturnInitiated) {
            LogUtil.i(LOG_TAG, "Starting Video Console");
            startVideoConsole();
        } else if (isVideoCallbackReturnInitiated) {
            clearNotifications();
            requestLogin();
        }
    }

    /**
     * Reports the session as backgrounded each time state is saved, before the base class saves
     * it.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // send mobile session update if backgrounded heartbeat is enabled
        InstallationConfiguration installationConfig = MemberAppData.getInstance().getInstallationConfiguration();
        if (installationConfig.isSupportsBackgroundedHeartbeat()) {
            if (engagementInfo.getDependent() != null && engagementInfo.getDependentId() != null) {
                requestUpdateMobileSession(true, engagementInfo.getDependentId().getEncryptedId());
            } else {
                requestUpdateMobileSession(true, null);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        LogUtil.d(LOG_TAG, "onStart called");
        super.onStart();
        // Turns on the application's notification suppression while this screen is started; onStop
        // turns it off again.
        app.setSuppressNotifications(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(LOG_TAG, "onStop called");
        // Unregisters the headset receiver only when onResume registered it, then clears
        // audioManager.
        if (audioReceiverRegistered) {
            unregisterReceiver(audioReceiver);
            audioReceiverRegistered = false;
            audioManager = null;
        }
        app.setSuppressNotifications(false);
    }

    /**
     * Stores the chosen provider and quick-transfer flag on engagementInfo before the responder is
     * built from it; the transfer continues in onTransferSuccess, onTransferFailed or
     * onProviderUnavailable.
     */
    @Override
    public void onTransferAccepted(Provider tothisProvider, boolean quickPick) {
        engagementInfo.setTransferToProvider(tothisProvider);
        engagementInfo.setQuickTransfer(quickPick);

        EventTracker tracker = MemberAppData.getInstance().getEventTrackerCollection();
        if (tracker != null && engagementInfo != null) {
            tracker.trackAutoTransferAccepted();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(CancelBeforeTransferResponderFragment.newInstance(engagementInfo),
                CancelBeforeTransferResponderFragment.TAG);
        ft.commit();

    }

    @Override
    public void onTransferDeclined() {
        // Tracks the decline, then sends it as a plain decline that sets the pending flag.
        EventTracker tracker = MemberAppData.getInstance().getEventTrackerCollection();
        if (tracker != null && engagementInfo != null) {
            tracker.trackAutoTransferDeclined();
        }

        declineSuggestedTransfer(false);
    }

    @Override
    public void onTransferFailed(int statusCode) {
        // Closes the transfer dialog and shows a failure alert; the member stays in the waiting
        // room and polling continues.
        dismissTransferDialog();
        CustomAlertDialogFragment.showSimpleDialog(this, AUTO_TRANSFER_FAILED, R.string.provider_transfer_failed);
        LogUtil.w(LOG_TAG, "CancelBeforeTransfer failed with result code " + statusCode);
    }

    @Override
    public void onTransferStopAsking() {
        // Tracks the choice, then sends a decline that turns off the plain transfer dialog for
        // this screen.
        EventTracker tracker = MemberAppData.getInstance().getEventTrackerCollection();
        if (tracker != null && engagementInfo != null) {
            tracker.trackAutoTransferDontAsk();
        }

        declineSuggestedTransfer(true);
    }

    @Override
    public void onTransferSuccess() {
        // A completed transfer request moves to the transfer screen.
        gotoProviderTransferred();
    }

    /**
     * @see VideoCallbackResponderFragment.OnVideoCallbackListener#onVideoCallback()
     */
    @Override
    public void onVideoCallback() {
        // Marks the callback as requested, which makes startVideoConsole skip the background
        // notification, clears notifications and shows the confirmation.
        isVideoCallbackTriggered = true;
        clearNotifications();
        showVideoCallbackComplete();
    }

    /**
     * @see VideoCallbackResponderFragment.OnVideoCallbackListener#onVideoCallbackError(RestClientError)
     */
    @Override
    public void onVideoCallbackError(@NonNull RestClientError restClientError) {
        // The past-threshold error explains that callbacks are off; any other error gets a generic
        // alert and the form stays open for another try.
        if (RestClientErrorReason.WR_COUNT_PAST_VIDEO_CALLBACK_THRESHOLD.equals(restClientError.getOlcError())) {
            showVideoCallbackDisabled();
        } else {
            showErrorDialog();
        }
    }

    /**
     * @see GetVisitResponderFragment.OnVisitRetrievedListener#onVisitRetrieved(Visit)
     */
    @Override
    public void onVisitRetrieved(final Visit visit) {
        // Second step of the console chain: replaces any earlier cost responder and requests the
        // cost with the retrieved visit.
        LogUtil.d(LOG_TAG, "onVisitRetrieved");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment responder = fm.findFragmentByTag(EngagementCostResponderFragment.TAG);
        if (responder != null) {
            ft.remove(responder);
        }

        String visitId = engagementInfo.getEngagementId().getEncryptedId();
        ft.add(EngagementCostResponderFragment.newInstance(visitId, visit), EngagementCostResponderFragment.TAG);
        ft.commit();
    }

    /**
     * @see GetVisitResponderFragment.OnVisitRetrievedListener#onVisitRetrievedError()
     */
    @Override
    public void onVisitRetrievedError() {
        // Polling was stopped when the chain began, so it restarts here; the next status carrying
        // a conference tries the chain again.
        LogUtil.d(LOG_TAG, "onVisitError");
        startEngagementTimer(statusUpdateInterval);
    }

    /**
     * An id missing from the layout is ignored instead of failing.
     */
    protected void setVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Builds the initial layout. Chat-modality visits and accessibility mode skip the video area;
     * otherwise media starts only when the callback form is not shown, and hideVideoCallback
     * starts it later if the form is dismissed. The chat pager is always set up so staff or AI
     * chat pages can be added, and AI chat opens at once when active.
     */
    protected void setupWaitingRoomLayout() {
        TextView message = (TextView) findViewById(R.id.message);
        if (message != null) {
            message.setText(getString(R.string.contacting_provider_placeholder));
        }
        boolean isChatVisit = Modality.isChatModality(engagementInfo.getModality());
        setVisibility(R.id.chat_visit_layout, isChatVisit ? View.VISIBLE : View.GONE);

        boolean isAccessibilityEnabled = AccessibilityHelper.isAccessibilityEnabled(this);
        if (isAccessibilityEnabled) {
            AccessibilityHelper.setActionDescription(viewProviderDetails, R.string.expand_wcag);
            message.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            AccessibilityHelper.applyButtonBackground(this, videoCallbackPos, R.drawable.btn_green_hi_contrast);
            AccessibilityHelper.applyButtonBackground(this, videoCallbackNeg, R.drawable.ghost_bg_hi_contrast);
        }

        setVisibility(R.id.video_callback_layout, videoCallbackEnabled ? View.VISIBLE : View.GONE);
        setVisibility(R.id.video_callback_prompt_btn, View.GONE);

        // for playing the intro video
        if (isAccessibilityEnabled || isChatVisit) {
            setVisibility(R.id.video_layout, View.GONE);
            setVisibility(R.id.spinner_layout, View.GONE);
        } else {
            setVisibility(R.id.video_layout, View.VISIBLE);
            if (!videoCallbackEnabled) {
                setupAudioForWaitingRoomVideo();
                setupWaitingRoomVideo();
            }
        }

        chatsFragmentPagerAdapter = new ChatsFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (ViewPager) findViewById(R.id.chats_pager);
        // Keeps up to two pages on each side of the current one alive, so switching chat tabs does
        // not destroy the other chat page's fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(chatsFragmentPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.chats_tab_layout);
        tabLayout.setupWithViewPager(viewPager);


        if (engagementStartedData != null && isAIWYWActive()) {
            showAIChat(engagementStartedData.getChatAIUrl());
        }
    }

    @Override
    public void showStaffChatTab() {
        // Called by a chat page through ChatHost to switch to the staff chat tab.
        viewPager.setCurrentItem(chatsFragmentPagerAdapter.getStaffChatFragmentIndex());
    }

    /**
     * A conference in the status means the video visit can start. It is stored first so onResume
     * can start the console again after the app returns from the background, then the console
     * chain begins; nothing happens while a callback return started elsewhere is active.
     */
    protected void startVideoVisit(EngagementStatus status) {
        if (!isVideoCallbackReturnInitiated) {
            if (status.getConference() != null) {
                conference = status.getConference();
                LogUtil.i(LOG_TAG, "Video info received. Starting Video Console");
                startVideoConsole();
            }
        }
    }

    protected void switchToWaitingRoom() {
        LogUtil.d(LOG_TAG, "Added to waiting room");
        // Once the server reports the member queued, the fee line switches to the arriving-shortly
        // text, with or without fees depending on the zero-cost flag.
        if (justRelaxAndFees != null) {
            if (engagementInfo.isZeroCostEngagement()) {
                justRelaxAndFees.setText(R.string.be_there_shortly);
            } else {
                justRelaxAndFees.setText(R.string.be_there_shortly_with_fees);
            }
        }
    }

    /**
     * Adds a batch only when it is non-empty, the staff chat page exists and is resumed, and its
     * last item's ordinal beats the stored one; the batch must be ordered so its last item is the
     * newest. With chatOrdinal 7, a batch ending at 7 is skipped, while one ending at 9 is added
     * and stores 9. Adding items also collapses an open details panel.
     */
    private void updateChat(List<ChatItem> chatItems) {
        ChatFragment staffChatFragment = chatsFragmentPagerAdapter.getStaffChatFragment();
        if (chatItems != null && !chatItems.isEmpty() && staffChatFragment != null && staffChatFragment.isResumed()) {
            LogUtil.d(LOG_TAG, "chat - updating items");
            long ordinal = chatItems.get(chatItems.size() - 1).getOrdinal();
            LogUtil.d(LOG_TAG, "chat - ordinal = " + ordinal);
            if (chatOrdinal == null || ordinal > chatOrdinal) {
                chatOrdinal = ordinal;
                staffChatFragment.addChatItems(chatItems);

                if (providerDetailsView != null && providerDetailsView.getVisibility() == View.VISIBLE && viewProviderDetails != null) {
                    hideDetailsView();
                }
            }
        }
    }

    /**
     * Handles the timer messages on the main thread.
     */
    private static final class MessageHandler extends SafeHandler<WaitingRoomActivity> {

        WaitingRoomActivity activity;

        public MessageHandler(WaitingRoomActivity callingClass) {
            super(callingClass);
        }

        /**
         * Receives the activity as a non-null argument; messages for a finishing activity are
         * dropped so no new request starts while it closes. Poll ticks start a status request,
         * text ticks swap the ask-me texts, and other message codes are ignored.
         */
        @Override
        public void safeHandleMessage(Message msg, @NonNull WaitingRoomActivity activity) {
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MyApplication.GET_ENGAGEMENT_STATUS:
                    activity.requestEngagementStatus();
                    break;
                case MyApplication.GET_WAITING_ROOM_STATUS: // ask me transfer text swap
                    activity.updateWaitingRoomTextForAskMeTransfer();
                    break;
                default:
                    // ignore
                    break;
            }
        }
    }

    /**
     * Left empty, so a timeout reported through this hook has no effect on this screen.
     */
    @Override
    protected void handleTimeout() {
    }

    /**
     * The result of the mobile-session update is not used here.
     */
    @Override
    public void onUpdateCallback(boolean success) {
    }
}
