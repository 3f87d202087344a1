/*
 * Hosts a two-video conference display inside a FrameLayout and relays player callbacks to one
 * outer listener. The caller sets a VideoConfig, and optionally a remote logger and an event
 * listener, then calls joinConference (directly or through setActive(true)). Only then are the two
 * renderers, the shared EglBase and the ConferencePlayer created. Control calls such as mute,
 * switchCamera, pause and reload go straight to that player and are dropped while it is null. The
 * player reports back through the ConferenceEvents methods here, which toggle this view's
 * visibility and forward each event. destroy releases the player and then the EglBase.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.webrtc.conference.WebRtcConferencePlayer;
import com.taldavo.sdk.internal.logging.LogListener;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceError;
import com.taldavo.sdk.internal.visitconsole.player.ConferenceEvents;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayer;
import com.taldavo.sdk.internal.visitconsole.player.ConferencePlayerMetrics;

import java.util.Set;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * createPlayer passes this view to the player as its ConferenceEvents receiver, so every player
 * event passes through these overrides before it reaches eventListener.
 */
public class ConferenceView extends FrameLayout implements ConferenceEvents {

    private static final String TAG = ConferenceView.class.getName();

    private ZoomableSurfaceViewRenderer localView;
    private SurfaceViewRenderer remoteRenderer;
    private ConferencePlayer player;
    /**
     * This is the outer listener. It is null until setConferenceEventListener is called and again
     * after destroy; while it is null, events are only logged.
     */
    private ConferenceEvents eventListener;
    /**
     * The same instance is shared by localView, remoteRenderer and the player. createPlayer
     * creates it, and destroy releases it after the player.
     */
    private EglBase eglBase;
    private VideoConfig videoConfig;
    /**
     * This value is only held here until joinConference hands it to the new player, so it must be
     * set before joining to take effect.
     */
    private LogListener remoteLogger;

    public ConferenceView(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds the render views and the player, and is called only from joinConference once config
     * and room data exist. localView is added first and centered, and remoteRenderer second in the
     * top-end corner, so the remote view comes later in child order. setZOrderMediaOverlay(true)
     * also lifts its surface above the other one. eglBase is assigned first because both the
     * renderer and the player need its context.
     */
    @NonNull
    private ConferencePlayer createPlayer() {
        Logger.debug("VISIT", TAG, "Creating AppRTC conference player");
        eglBase = EglBase.create();
        localView = new ZoomableSurfaceViewRenderer(getContext(), eglBase);
        FrameLayout.LayoutParams layoutParams = createCenteredLayoutParams();
        SurfaceViewRenderer remoteRenderer = new SurfaceViewRenderer(getContext());
        this.remoteRenderer = remoteRenderer;
        FrameLayout.LayoutParams pipLayoutParams = createPipLayoutParams();
        addView(localView, layoutParams);
        addView(remoteRenderer, pipLayoutParams);
        // The renderer must be initialized with the same EGL context the player receives before
        // frames can be drawn. The null argument means no renderer events are observed.
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.setZOrderMediaOverlay(true);
        remoteRenderer.setEnableHardwareScaler(true);
        remoteRenderer.setMirror(true);
        remoteRenderer.setBackgroundResource(R.drawable.awsdk_bg_visit_console_pip_background);
        return new WebRtcConferencePlayer(getContext().getApplicationContext(), eglBase, remoteRenderer, localView, this);
    }

    private FrameLayout.LayoutParams createCenteredLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Size and margins come from dimension resources, so they can differ per configuration; the
     * width is fixed and the height follows the content. END gravity with setMarginEnd follows
     * layout direction, placing the view top-right in left-to-right layouts and top-left in
     * right-to-left ones.
     */
    private FrameLayout.LayoutParams createPipLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.awsdk_video_player_pip_width), LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.awsdk_video_player_pip_margin_top);
        layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.awsdk_video_player_pip_margin_end));
        return layoutParams;
    }

    /**
     * Requires setConfig first. A missing config or missing room data is reported as
     * onConferenceError to the listener, if any, and nothing is created. Otherwise the remote
     * logger is handed over before init, so the player has it from the start.
     */
    public void joinConference() {
        Logger.debug("VISIT", TAG, "Joining conference room");
        if (videoConfig == null) {
            Logger.debug("VISIT", TAG, "No video config");
            if (eventListener != null) {
                eventListener.onConferenceError(new ConferenceError("config not set"));
            }
        } else if (videoConfig.getConferenceRoomData() == null) {
            Logger.debug("VISIT", TAG, "No conference room data");
            if (eventListener != null) {
                eventListener.onConferenceError(new ConferenceError("conference room data not set"));
            }
        } else {
            player = createPlayer();
            player.setRemoteLogger(remoteLogger);
            player.init(videoConfig);
        }
    }

    /**
     * Clears the listener first, so events raised while the player shuts down are only logged. The
     * player is released before the EglBase it renders with. Any RuntimeException from the EglBase
     * step is logged rather than propagated, so destroy also returns normally when joinConference
     * never created a player and eglBase is still null.
     */
    public void destroy() {
        Logger.info("VISIT", TAG, "onDestroy");
        eventListener = null;
        if (null != player) {
            player.release();
            player = null;
        }
        try {
            // don't crash on these
            eglBase.release();
            eglBase = null;
        } catch (RuntimeException e) {
            Logger.error("VIDEO", TAG, "Error trying to release eglBase", e);
        }
    }

    /**
     * Pauses the conference player, if there is one.
     */
    public void pause() {
        Logger.info("VISIT", TAG, "Conference paused");
        if (null != player) {
            player.pause();
        }
    }

    /**
     * Resumes the conference player, if there is one.
     */
    public void resume() {
        Logger.info("VISIT", TAG, "Conference resumed");
        if (null != player) {
            player.resume();
        }
    }

    /**
     * Re-loads the conference player, if there is one.
     */
    public void reload() {
        Logger.info("VISIT", TAG, "Conference reload");
        if (null != player) {
            player.reload();
        }
    }

    /**
     * The toast appears only when touch exploration is off and an inflater is available. It is
     * horizontally centered with its top at 62% of the visible window frame height; for a frame
     * 2000 px tall, toastOffsetY is (int)(2000 × 0.62) = 1240.
     */
    public void showDoubleTapZoomToast() {

        Context context = getContext();
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean touchExplorationEnabled =  accessibilityManager.isTouchExplorationEnabled();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null && !touchExplorationEnabled) {
            Logger.debug("VISIT", TAG, "Showing doubleTapToZoom toast");

            View layout = inflater.inflate(R.layout.awsdk_double_tap_zoom_layout,
                    (ViewGroup) findViewById(R.id.double_tap_zoom_layout_root));

            // Calculate y-offset to place the toast at 62% from the top of the visible display frame
            Rect r = new Rect();
            this.getWindowVisibleDisplayFrame(r);
            int toastOffsetY = (int) (r.height() * 0.62F);

            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toastOffsetY);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Unlike the other control methods, a missing player is reported to the listener as an error
     * instead of being silently ignored.
     */
    public void switchCamera() {
        Logger.debug("VISIT", TAG, "Switching camera");
        if (player != null) {
            player.switchCamera();
        } else if (eventListener != null) {
            eventListener.onConferenceError(new ConferenceError("conference player not initialized"));
        }
    }

    // ConferenceEvents

    @Override
    public void onConferenceAllRequiredParticipantsJoined(final ConferencePlayerMetrics playerMetrics) {
        // The view becomes visible once the player reports every required participant present, and
        // then the event is forwarded.
        Logger.debug("VISIT", TAG, "Conference all required participants joined");
        setVisibility(VISIBLE);
        if (eventListener != null) {
            eventListener.onConferenceAllRequiredParticipantsJoined(playerMetrics);
        }
    }

    @Override
    public void onConferenceAudioMuted(final boolean muted) {
        Logger.debug("VISIT", TAG, "Audio is muted=" + muted);
        if (eventListener != null) {
            eventListener.onConferenceAudioMuted(muted);
        }
    }

    @Override
    public void onConferenceCameraMuted(final boolean muted) {
        Logger.debug("VISIT", TAG, "Camera is muted=" + muted);
        if (eventListener != null) {
            eventListener.onConferenceCameraMuted(muted);
        }
    }

    @Override
    public void onConferenceCameraSwitched(final int cameraType, final String cameraName) {
        Logger.debug("VISIT", TAG, "Camera is switched cameraType=" + cameraType);
        if (eventListener != null) {
            eventListener.onConferenceCameraSwitched(cameraType, cameraName);
        }
    }

    /**
     * The view is hidden on disconnect and when a required participant leaves. It is shown again
     * by onConferenceStarted or onConferenceAllRequiredParticipantsJoined.
     */
    @Override
    public void onConferenceDisconnected(final ConferencePlayerMetrics playerMetrics) {
        Logger.debug("VISIT", TAG, "Conference disconnected");
        setVisibility(INVISIBLE);
        if (eventListener != null) {
            eventListener.onConferenceDisconnected(playerMetrics);
        }
    }

    @Override
    public void onConferenceError(final ConferenceError playerError) {
        Logger.error("VISIT", TAG, "Conference error");
        if (eventListener != null) {
            eventListener.onConferenceError(playerError);
        }
    }

    @Override
    public void onConferenceMicrophoneMuted(final boolean muted) {
        Logger.debug("VISIT", TAG, "Microphone is muted=" + muted);
        if (eventListener != null) {
            eventListener.onConferenceMicrophoneMuted(muted);
        }
    }

    @Override
    public void onConferenceRequiredParticipantLeft(final ConferencePlayerMetrics playerMetrics) {
        Logger.debug("VISIT", TAG, "Conference required participant left");
        setVisibility(INVISIBLE);
        if (eventListener != null) {
            eventListener.onConferenceRequiredParticipantLeft(playerMetrics);
        }
    }

    @Override
    public void onConferenceSpeakerChanged(final String pid, final String displayName) {
        Logger.debug("VISIT", TAG, "Conference speaker has changed");
        if (eventListener != null) {
            eventListener.onConferenceSpeakerChanged(pid, displayName);
        }
    }

    /**
     * The listener is notified before the double-tap zoom hint is shown, so its handling runs
     * ahead of the toast.
     */
    @Override
    public void onConferenceStarted(final String conferenceId, final ConferencePlayerMetrics playerMetrics) {
        Logger.info("VISIT", TAG, "Conference started");
        setVisibility(VISIBLE);
        if (eventListener != null) {
            eventListener.onConferenceStarted(conferenceId, playerMetrics);
        }
        showDoubleTapZoomToast();
    }

    /**
     * Both layout params are rebuilt because the picture-in-picture dimensions come from resources
     * that can change with the new configuration, such as orientation. The null checks cover a
     * configuration change that arrives before joinConference created the views.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (remoteRenderer != null) {
            remoteRenderer.setLayoutParams(createPipLayoutParams());
        }
        if (localView != null) {
            localView.setLayoutParams(createCenteredLayoutParams());
        }
    }

    @Override
    public void onJoinedConference(final String conferenceId, final ConferencePlayerMetrics playerMetrics) {
        Logger.info("VISIT", TAG, "Joined conference room");
        if (eventListener != null) {
            eventListener.onJoinedConference(conferenceId, playerMetrics);
        }
    }

    /**
     * Passing true joins only when no player exists. Passing false ends an existing player but
     * leaves the field set, so a later true does not create a new player. The other two
     * combinations do nothing.
     */
    public void setActive(final boolean activeOrNot) {
        if (player == null && activeOrNot) {
            joinConference();
        } else if (player != null && !activeOrNot) {
            player.end();
        }
    }

    public void setConferenceEventListener(final ConferenceEvents conferenceEventListener) {
        Logger.debug("VISIT", TAG, "Conference events listener set");
        eventListener = conferenceEventListener;
    }

    public void setConfig(final VideoConfig config) {
        Logger.debug("VISIT", TAG, "video config set");
        videoConfig = config;
    }

    /**
     * The name is dropped while no player exists; it is not stored for a player created later.
     */
    public void setCurrentCameraDeviceName(final String cameraDeviceFriendlyName) {
        if (null != player) {
            player.setCurrentCameraDeviceName(cameraDeviceFriendlyName);
        }
    }

    public void setMuteAudio(final boolean muteAudio) {
        Logger.info("VISIT", TAG, "Mute Audio");
        if (player != null) {
            player.muteAudio(muteAudio);
        }
    }

    public void setMuteCamera(final boolean muteCamera) {
        Logger.info("VISIT", TAG, "Mute Camera");
        if (player != null) {
            player.muteCamera(muteCamera);
        }
    }

    public void setMuteMicrophone(final boolean muteMicrophone) {
        Logger.info("VISIT", TAG, "Mute Microphone");
        if (player != null) {
            player.muteMicrophone(muteMicrophone);
        }
    }

    public void setRemoteLogger(final LogListener ioLogger) {
        remoteLogger = ioLogger;
    }

    /**
     * The set goes only to an existing player and is not kept for one created later.
     */
    public void setRequiredParticipantIds(@NonNull final Set<String> requiredParticipantIds) {
        Logger.info("VISIT", TAG, "setRequiredParticipantIds");
        if (player != null) {
            player.updateRequiredParticipantIds(requiredParticipantIds);
        }
    }

    public ConferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
