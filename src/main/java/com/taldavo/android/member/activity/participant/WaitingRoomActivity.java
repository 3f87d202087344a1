/*
 * Shows a guest waiting room for a video visit. It plays a looping cross-fade slideshow of paired
 * slide and background images while a headless polling fragment reports the participant's
 * conference status back through onVideoParticipantPollingUpdated. A Waiting status leaves the
 * screen as it is. Started hands the polling JSON to the SDK to open the guest console and closes
 * this screen, and any other status shows a one-button error dialog. Every exit path (back press,
 * confirmed leave, or acknowledged error) resets the app's launched URI type to a regular start
 * before finishing.
 */
package com.taldavo.android.member.activity.participant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.UriType;
import com.taldavo.android.member.entities.participant.VideoParticipant;
import com.taldavo.android.member.fragment.GetVideoParticipantPollingResponderFragment;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.exception.UnsupportedVideoPlatformException;

import java.util.Random;

public class WaitingRoomActivity extends BaseApplicationFragmentActivity implements
    GetVideoParticipantPollingResponderFragment.OnVideoParticipantPollingListener {

  private static final String VIDEO_INVITE_ID = "videoInviteId";
  private static final String CONFERENCE_STATUS = "conferenceStatus";
  private static final String GET_VIDEO_PARTICIPANT_POLLING_RESPONDER_TAG =
      "GetVideoParticipantPollingResponder";
  /**
   * Start offset in milliseconds for the first cycle, so the first slide fades in almost at once;
   * later cycles use the 10000 ms delay below.
   */
  private final long START_SLIDESHOW_DELAY = 1;
  private final long NORMAL_SLIDESHOW_DELAY = 10000;
  /**
   * Encrypted invite id read from the launching intent in onCreate; it is passed to the polling
   * fragment and used in log output.
   */
  String videoInviteId;

  /**
   * Runs one cross-fade cycle. imageView2 and backgroundView2 get the slide and background at
   * imageIndex and fade in while imageView1 and backgroundView1 fade out, with all four animations
   * waiting the same delay. When the image fade-in ends, the method calls itself with both view
   * pairs swapped and the next index, so the views that just appeared fade out in the next cycle.
   * backgrounds must be at least as long as images, because both are read with the same index.
   */
  private void animateSlideshow(final ImageView imageView1, final ImageView imageView2,
      final ImageView backgroundView1, final ImageView backgroundView2,
      final int[] images, final int[] backgrounds, final int imageIndex, long delay) {
    final Animation fadeOutImage =
        AnimationUtils.loadAnimation(this, R.anim.slideshow_fade_out);
    fadeOutImage.setStartOffset(delay);
    final Animation fadeInImage = AnimationUtils.loadAnimation(this, R.anim.slideshow_fade_in);
    fadeInImage.setStartOffset(delay);
    final Animation fadeOutBackground =
        AnimationUtils.loadAnimation(this, R.anim.slideshow_fade_out);
    fadeOutBackground.setStartOffset(delay);
    final Animation fadeInBackground = AnimationUtils.loadAnimation(this, R.anim.slideshow_fade_in);
    fadeInBackground.setStartOffset(delay);

    imageView2.setVisibility(View.INVISIBLE);
    imageView2.setImageResource(images[imageIndex]);
    imageView2.setAnimation(fadeInImage);
    imageView1.setAnimation(fadeOutImage);

    backgroundView2.setAnimation(fadeInBackground);
    backgroundView2.setImageResource(backgrounds[imageIndex]);
    backgroundView1.setAnimation(fadeOutBackground);

    fadeInImage.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation arg0) {
      }

      @Override public void onAnimationRepeat(Animation arg0) {
      }

      // Only the image fade-in drives the loop; the other three animations have no listener.
      // Example with 20 slides: index 19 gives 20, which is not less than the length, so the next
      // cycle wraps to index 0.
      @Override public void onAnimationEnd(Animation arg0) {
        int nextImageIndex = (imageIndex + 1);
        if (nextImageIndex >= images.length) {
          nextImageIndex = 0;
        }
        animateSlideshow(imageView2, imageView1, backgroundView2, backgroundView1, images,
            backgrounds, nextImageIndex, NORMAL_SLIDESHOW_DELAY);
      }
    });
  }

  /**
   * Asks for confirmation before leaving. Only the positive button resets the launched URI type
   * and finishes the activity; cancel just logs and the user stays in the waiting room.
   */
  private void exitVisit() {
    LogUtil.d(LOG_TAG, "clicked exitVisit button, showing dialog");
    CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
    params.buildTwoButtonDialog(this.getString(R.string.video_conference_leave_confirm),
        R.string.video_conference_leave, R.string.misc_cancel, false);
    CustomAlertDialogFragment.showDialog(this, "exit_visit", params,
        new CustomAlertDialogFragment.CustomAlertDialogListener() {
          @Override public void onPositiveClick(int id) {
            LogUtil.d(LOG_TAG, "clicked exit from exitvisit dialog - exiting");
            MemberAppData.getInstance().setLaunchedUriType(new UriType(UriType.APP_START_REGULAR));
            WaitingRoomActivity.this.finish();
          }

          @Override public void onNegativeClick(int id) {
            LogUtil.d(LOG_TAG, "clicked cancel from exitvisit dialog - not exiting");
          }
        });
  }

  /**
   * Both extras come from the given participant, which must not be null; onCreate reads back only
   * the invite id.
   */
  public static Intent makeIntent(Context context, VideoParticipant videoParticipant) {
    Intent i = new Intent(context, WaitingRoomActivity.class);
    i.putExtra(VIDEO_INVITE_ID, videoParticipant.getId().getEncryptedId());
    i.putExtra(CONFERENCE_STATUS, videoParticipant.getConferenceStatus());
    return i;
  }

  /**
   * Shows the spinner layout and starts the endless slideshow from a random slide. The two arrays
   * are paired by position, so slide N is always shown over background N.
   */
  private void playSlideshow() {

    final View spinnerLayout = findViewById(R.id.spinner_layout);
    final ImageView slideView1 = (ImageView) findViewById(R.id.waiting_room_slide_1);
    final ImageView slideView2 = (ImageView) findViewById(R.id.waiting_room_slide_2);
    final ImageView backgroundView1 = (ImageView) findViewById(R.id.waiting_room_background_1);
    final ImageView backgroundView2 = (ImageView) findViewById(R.id.waiting_room_background_2);

    spinnerLayout.setVisibility(View.VISIBLE);

    final int[] slides = {
        R.drawable.waiting_room_image_01,
        R.drawable.waiting_room_image_02,
        R.drawable.waiting_room_image_03,
        R.drawable.waiting_room_image_04,
        R.drawable.waiting_room_image_05,
        R.drawable.waiting_room_image_06,
        R.drawable.waiting_room_image_07,
        R.drawable.waiting_room_image_08,
        R.drawable.waiting_room_image_09,
        R.drawable.waiting_room_image_10,
        R.drawable.waiting_room_image_11,
        R.drawable.waiting_room_image_12,
        R.drawable.waiting_room_image_13,
        R.drawable.waiting_room_image_14,
        R.drawable.waiting_room_image_15,
        R.drawable.waiting_room_image_16,
        R.drawable.waiting_room_image_17,
        R.drawable.waiting_room_image_18,
        R.drawable.waiting_room_image_19,
        R.drawable.waiting_room_image_20
    };

    final int[] backgrounds = {
        R.drawable.bg_waiting_room_image_01,
        R.drawable.bg_waiting_room_image_02,
        R.drawable.bg_waiting_room_image_03,
        R.drawable.bg_waiting_room_image_04,
        R.drawable.bg_waiting_room_image_05,
        R.drawable.bg_waiting_room_image_06,
        R.drawable.bg_waiting_room_image_07,
        R.drawable.bg_waiting_room_image_08,
        R.drawable.bg_waiting_room_image_09,
        R.drawable.bg_waiting_room_image_10,
        R.drawable.bg_waiting_room_image_11,
        R.drawable.bg_waiting_room_image_12,
        R.drawable.bg_waiting_room_image_13,
        R.drawable.bg_waiting_room_image_14,
        R.drawable.bg_waiting_room_image_15,
        R.drawable.bg_waiting_room_image_16,
        R.drawable.bg_waiting_room_image_17,
        R.drawable.bg_waiting_room_image_18,
        R.drawable.bg_waiting_room_image_19,
        R.drawable.bg_waiting_room_image_20
    };

    // slideshow starting with a random slide number
    int startIndex = new Random().nextInt(20);
    // nextInt(20) yields 0 to 19, which matches the 20 entries in each array; adding or removing
    // slides means this bound must change with them.
    animateSlideshow(slideView1, slideView2, backgroundView1, backgroundView2, slides, backgrounds,
        startIndex, START_SLIDESHOW_DELAY);
    System.gc();
  }

  /**
   * Going back resets the launched URI type to a regular start, the same as confirming the leave
   * dialog, before the default back handling closes the screen.
   */
  @Override public void onBackPressed() {
    Log.d(LOG_TAG, "onBackPressed Called");
    MemberAppData.getInstance().setLaunchedUriType(new UriType(UriType.APP_START_REGULAR));
    super.onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    setContentView(R.layout.guest_waiting_room);

    // retrieve intent extras
    videoInviteId = getIntent().getStringExtra(VIDEO_INVITE_ID);
    // The polling fragment is added only on first creation. After a configuration change the
    // fragment manager restores the existing one under its tag, so no second poller is added. It
    // is added without a container, so it has no view of its own.
    if (savedInstanceState == null) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.add(
          GetVideoParticipantPollingResponderFragment.newInstance(videoInviteId),
          GET_VIDEO_PARTICIPANT_POLLING_RESPONDER_TAG);
      fragmentTransaction.commit();
    }

    Button exitVisit = ((Button) findViewById(R.id.button_cancel));
    exitVisit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        LogUtil.d(LOG_TAG, "clicked exit button");
        exitVisit();
      }
    });

    // This call sits outside the savedInstanceState check, so the slideshow starts on every
    // creation, including recreations.
    playSlideshow();
  }

  /**
   * Callback from the polling fragment, where jsonString carries the raw participant response.
   * Waiting does nothing, Started launches the guest console, and every other status ends in an
   * error dialog.
   */
  @Override public void onVideoParticipantPollingUpdated(VideoParticipant videoParticipant,
      String jsonString) {
    LogUtil.d(LOG_TAG, "retrieved video participant for videoInviteId=" + videoInviteId);

    // check status
    if (VideoParticipant.ConferenceStatus.Waiting.equals(videoParticipant.getConferenceStatus())) {
      // stay in the waiting room
    } else if (VideoParticipant.ConferenceStatus.Started
        .equals(videoParticipant.getConferenceStatus())) {
      // set up the full screen intent
      AWSDK sdk = ((MyApplication) getApplication()).getAWSDK();
      Intent callback = VideoConferenceEndedActivity.makeIntent(WaitingRoomActivity.this);
      try {
        // The SDK builds the console intent from the raw JSON and receives callback, an intent for
        // the ended-visit screen. The finish call below removes the waiting room once the console
        // has been started.
        Intent intent = AWSDKAmWell.getGuestConsoleIntent(sdk, jsonString, callback);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // start the guest console
        startActivity(intent);
        finish();
      } catch (UnsupportedVideoPlatformException uvpe) {
        LogUtil.e(LOG_TAG, "Vunsupported video in ideoParticipantPollingUpdated: " + uvpe);
        showConferenceError(R.string.video_participant_subtitle_disabled);
      }
    } else {
      // Ended is the default message, so any status other than Cancelled or Disabled is shown as
      // ended.
      int msg = R.string.video_participant_subtitle_ended;
      if (VideoParticipant.ConferenceStatus.Cancelled
          .equals(videoParticipant.getConferenceStatus())) {
        msg = R.string.video_participant_subtitle_canceled;
      } else if (VideoParticipant.ConferenceStatus.Disabled
          .equals(videoParticipant.getConferenceStatus())) {
        msg = R.string.video_participant_subtitle_disabled;
      }

      showConferenceError(msg);
    }
  }

  /**
   * Shows a single OK dialog with the given string resource. Pressing OK resets the launched URI
   * type and closes the waiting room.
   */
  private void showConferenceError(int msg) {
    CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
    params.buildOneButtonDialog(msg, R.string.misc_ok, false);
    CustomAlertDialogFragment.showDialog(this, "conference_error", params,
        new CustomAlertDialogFragment.CustomAlertDialogListener() {
          @Override public void onPositiveClick(int id) {
            MemberAppData.getInstance().setLaunchedUriType(new UriType(UriType.APP_START_REGULAR));
            WaitingRoomActivity.this.finish();
          }

          @Override public void onNegativeClick(int id) {
            // do nothing
          }
        });
  }
}
