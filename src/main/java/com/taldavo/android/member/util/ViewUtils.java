/*
 * Static helpers for view visibility: one maps a boolean to VISIBLE or GONE, and the other
 * crossfades two views with property animations, hiding the faded view once its fade ends.
 */
package com.taldavo.android.member.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * View helpers the screens share.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setVisibleOrGone(final View view, final boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fades the first view out and the second in over the duration.
     */
    public static void crossfadeViews(final View fadeOut, final View fadeIn, final long duration) {
        // The view starts at zero alpha before it is made visible, so it does not flash at full
        // opacity.
        fadeIn.setAlpha(0f);
        fadeIn.setVisibility(View.VISIBLE);
        // Clearing the listener removes any end listener that an earlier crossfade left on this
        // view's animator; otherwise that listener would set the view GONE when this fade-in ends.
        fadeIn.animate().alpha(1f).setDuration(duration).setListener(null);
        fadeOut.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                fadeOut.setVisibility(View.GONE);
            }
        });
    }
}
