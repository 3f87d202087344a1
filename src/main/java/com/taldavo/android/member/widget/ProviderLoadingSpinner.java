/*
 * Inflates a layout that holds a ring view and spins the ring for as long as the view is attached.
 * The animation is built and started on attach and cleared on detach.
 */
package com.taldavo.android.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.taldavo.android.member.R;

/**
 * A busy indicator: a ring turning over a still background while the view is shown.
 */
public class ProviderLoadingSpinner extends FrameLayout {

    private static final long ROTATION_DURATION_MS = 1000;

    private final View ring;

    public ProviderLoadingSpinner(Context context) {
        this(context, null);
    }

    public ProviderLoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.provider_loading_animation, this);
        ring = findViewById(R.id.provider_loading_spinner_ring);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pivot at half the ring's own width and height turns it about its centre, and the
        // linear interpolator keeps the speed even through each one-second turn.
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(ROTATION_DURATION_MS);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        ring.startAnimation(rotation);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A new animation is built on every attach, so clearing it here keeps a detached view from
        // holding one that repeats forever.
        ring.clearAnimation();
        super.onDetachedFromWindow();
    }
}
