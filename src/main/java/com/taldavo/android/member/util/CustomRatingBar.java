/*
 * Extends the AppCompat rating bar so that its change listener receives the CustomRatingBar
 * itself.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * A star rating bar whose listener is told which CustomRatingBar changed.
 */
public class CustomRatingBar extends AppCompatRatingBar {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(CustomRatingBar ratingBar, float rating, boolean fromUser);
    }

    public CustomRatingBar(final Context context) {
        super(context);
    }

    public CustomRatingBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatingBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCustomRatingBarChangeListener(final OnRatingBarChangeListener listener) {
        // Null clears the platform listener. Otherwise a wrapper passes this view along, so the
        // callback gets a CustomRatingBar without a cast, together with the rating and the user
        // flag unchanged.
        setOnRatingBarChangeListener(listener == null ? null
                : (ratingBar, rating, fromUser) -> listener.onRatingChanged(CustomRatingBar.this, rating, fromUser));
    }
}
