/*
 * Progress spinner whose indeterminate animation is always the SDK's connecting drawable. Every
 * constructor installs it through the private setIndeterminateDrawable(Context), which calls the
 * superclass setter directly. The public override discards any drawable set from outside. The
 * data-binding adapter setSpinnerColor then reaches into that fixed drawable to recolor it.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.util.Logger;

/**
 * ConnectingProgress to update the color of the spinner.
 */
public class ConnectingProgressBar extends ProgressBar {

    private static final String TAG = ConnectingProgressBar.class.getName();

    /**
     * Constructor for creating instances from code.
     *
     * @param context context
     */
    public ConnectingProgressBar(final Context context) {
        super(context);
        setIndeterminateDrawable(context);
    }

    /**
     * Binding adapter for the spinnerColor attribute, which takes a color resource ID. A value of
     * 0 or a missing drawable leaves the spinner unchanged. The casts require the animation to be
     * a RotateDrawable wrapping a LayerDrawable whose first layer is a RotateDrawable around a
     * GradientDrawable. If that resource is restructured, these casts throw ClassCastException.
     */
    @BindingAdapter(requireAll = false, value = "spinnerColor")
    public static void setSpinnerColor(final ConnectingProgressBar progressBar, @ColorRes final int color) {
        Drawable drawable = progressBar.getIndeterminateDrawable();
        if (drawable != null && color != 0) {
            // the gradient inside the first layer of the animation
            // is fetched and given the requested color
            drawable = ((RotateDrawable) drawable.mutate()).getDrawable();
            drawable = ((LayerDrawable) drawable).getDrawable(0);
            drawable = ((RotateDrawable) drawable).getDrawable();
            ((GradientDrawable) drawable).setColor(ContextCompat.getColor(progressBar.getContext(), color));
        }
    }

    @Override
    public void setIndeterminateDrawable(final Drawable drawable) {
        // the connecting animation is fixed, so outside calls are ignored
        Logger.warn(TAG, "setIndeterminateDrawable() can not be called - no update");
    }

    /**
     * Overload resolution picks this method whenever a Context argument is passed. This lets the
     * constructors reach the superclass setter even though the public Drawable override ignores
     * every call.
     */
    private void setIndeterminateDrawable(final Context context) {
        super.setIndeterminateDrawable(context.getDrawable(R.drawable.awsdk_connecting_animation));
    }

    /**
     * Constructor used when inflating from xml.
     *
     * @param context context
     * @param attrs   collection of attributes
     */
    public ConnectingProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setIndeterminateDrawable(context);
    }

    /**
     * Constructor used when inflating from xml.
     *
     * @param context      context
     * @param attrs        collection of attributes
     * @param defStyleAttr default style attr to apply
     */
    public ConnectingProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminateDrawable(context);
    }

    /**
     * Constructor used when inflating from xml.
     *
     * @param context      context
     * @param attrs        collection of attributes
     * @param defStyleAttr default style attr to apply
     * @param defStyleRes  default style resources
     */
    public ConnectingProgressBar(
            final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIndeterminateDrawable(context);
    }
}
