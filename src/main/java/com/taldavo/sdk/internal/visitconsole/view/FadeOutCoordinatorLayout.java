/*
 * Fades out descendants that carry a tag under R.id.awsdk_fadeOut after a delay and fades them
 * back in on taps or when the connection view hides. A GestureDetector sees every touch in both
 * intercept and touch handling without consuming it, and it calls onTap through
 * TapGestureListener. The layout's own awsdk_fadeOut tag records whether children are faded. A
 * single RxJava timer, replaced on every reschedule, triggers the fade-out.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.util.DeviceUtils;
import com.taldavo.sdk.internal.util.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * {@link CoordinatorLayout} that fades out child views after a set amount of time.
 */
public class FadeOutCoordinatorLayout extends CoordinatorLayout implements TapGestureListener.OnTapListener {
    private static final String TAG = FadeOutCoordinatorLayout.class.getName();

    private GestureDetector gestureDetector;
    private Disposable fadeTimer;
    /**
     * Seconds before fading, read from awsdkDelayBeforeFade with a default of 5.
     */
    private int delaySeconds;
    /**
     * Fade animation length in milliseconds, taken from the system's long animation time.
     */
    private int animationDuration;

    public FadeOutCoordinatorLayout(Context context) {
        super(context);
        initialize(null);
    }

    public FadeOutCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public FadeOutCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    private void initialize(@Nullable AttributeSet attrs) {
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
        animationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        // With null attrs, as from the one-argument constructor, the attribute is absent and the
        // default of 5 applies. The TypedArray is recycled once it has been read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AwsdkFadeOutCoordinatorLayout);
        delaySeconds = typedArray.getInteger(R.styleable.AwsdkFadeOutCoordinatorLayout_awsdkDelayBeforeFade, 5);
        typedArray.recycle();
    }

    /**
     * Disposing the previous timer first keeps only one countdown, so each call restarts it from
     * zero. The timer fires on the main thread, where view animations have to start.
     */
    private void scheduleFadeOut() {
        if (fadeTimer != null) {
            fadeTimer.dispose();
        }
        fadeTimer = Completable
            .timer(delaySeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(this::fadeOut);
    }

    private void fadeOut() throws Exception {
        applyFade(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fadeTimer != null) {
            scheduleFadeOut();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (fadeTimer != null) {
            fadeTimer.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns false so touches still reach the children; the detector only observes them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return false;
    }

    /**
     * Shows the children again and restarts the fade timer when the connection view is not visible.
     *
     * @param visibility One of {@link View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}.
     */
    public void setConnectionViewVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            applyFade(false);
            scheduleFadeOut();
        }
    }

    /**
     * Fading out is skipped while a screen reader is on, but fading in always proceeds. The flag
     * is stored in the layout's tag before the children are animated.
     */
    void applyFade(boolean fadeOut) {
        if (fadeOut && DeviceUtils.isScreenReaderEnabled(getContext())) {
            Logger.debug(TAG,"Screen reader is enabled, fade out will not be applied.");
        } else {
            Logger.debug(TAG, "apply fade to children fadeout=" + fadeOut);
            setTag(R.id.awsdk_fadeOut, fadeOut);
            applyFadeToChildren(this, fadeOut);
        }
    }

    /**
     * Walks the tree depth-first. A visible tagged view is faded as a whole and its descendants
     * are not visited; a visible untagged ViewGroup is searched; hidden or gone views and their
     * subtrees are skipped.
     */
    private void applyFadeToChildren(ViewGroup viewGroup, boolean fadeOut) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child != null && child.getTag(R.id.awsdk_fadeOut) != null && child.getVisibility() == View.VISIBLE) {
                fadeView(child, fadeOut);
            } else if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE) {
                applyFadeToChildren((ViewGroup) child, fadeOut);
            }
        }
    }

    /**
     * Animates alpha to 0 or 1 from its current value, so a fade-in that interrupts a fade-out
     * continues from where the fade-out stopped.
     */
    private void fadeView(View child, boolean fadeOut) {
        Logger.debug(TAG, "fadeView id=" + child.getId() + " fadeOut=" + fadeOut);
        float value = fadeOut ? 0.0f : 1.0f;
        child.animate().alpha(value).setDuration(animationDuration);
    }

    /**
     * Only taps below the control bar, where event y is greater than
     * awsdk_video_control_bar_height in pixels, bring faded children back and clear the faded
     * flag. Any tap restarts the countdown. Example: with a bar height of 150 px, a tap at y 100
     * while faded only restarts the timer, while a tap at y 400 also fades the children in.
     */
    @Override
    public void onTap(MotionEvent event) {
        final float videoControlBarHeight = getResources().getDimension(R.dimen.awsdk_video_control_bar_height);
        if (event.getY() > videoControlBarHeight) {
            Boolean fadeOut = (Boolean) getTag(R.id.awsdk_fadeOut);
            Logger.debug(TAG, "onGesture wasFadedOut=" + fadeOut);
            if (fadeOut != null && fadeOut) {
                applyFade(false);
                scheduleFadeOut();
            }
        }
        if (event.getY() > videoControlBarHeight) {
            setTag(R.id.awsdk_fadeOut, false);
        }
        scheduleFadeOut();
    }
}
