/*
 * Inflates a bar layout and slides its progress view across it, over and over, while the view is
 * attached; the sweep starts on attach and is cleared on detach.
 */
package com.taldavo.android.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.taldavo.android.member.R;

/**
 * An indeterminate bar shown while an attachment uploads: its progress part sweeps from left to
 * right while the view is shown.
 */
public class UploadingProgressBar extends FrameLayout {

    private static final long SWEEP_DURATION_MS = 1200;

    private final View progress;

    public UploadingProgressBar(Context context) {
        this(context, null);
    }

    public UploadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.uploading_progress_bar, this, true);
        progress = findViewById(R.id.uploading_progressbar_progress);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // RELATIVE_TO_PARENT values are fractions of the parent's width. In a 300px bar, the view
        // moves from 300px left of its place to 300px right of it, so it enters and leaves the
        // bar. The vertical offsets stay at 0.
        TranslateAnimation sweep = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        sweep.setDuration(SWEEP_DURATION_MS);
        // No repeat mode is set, so each cycle restarts from the left.
        sweep.setRepeatCount(Animation.INFINITE);
        progress.startAnimation(sweep);
    }

    @Override
    protected void onDetachedFromWindow() {
        progress.clearAnimation();
        super.onDetachedFromWindow();
    }
}
