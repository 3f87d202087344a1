/*
 * Binds the message_detail layout, whose root FrameLayout is also the messageDetailContent
 * container, so both fields reference one view. inflate builds it and passes it to bind. No child
 * lookup happens; bind only checks for null and casts.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * 
 * @see R.layout#message_detail
 */
public final class MessageDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same instance as rootView, assigned from the same cast in bind.
     */
    @NonNull
    public final FrameLayout messageDetailContent;

    private MessageDetailBinding(@NonNull FrameLayout rootView,
                                 @NonNull FrameLayout messageDetailContent) {
        this.rootView = rootView;
        this.messageDetailContent = messageDetailContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; with attachToParent true, parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.message_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageDetailBinding bind(@NonNull View rootView) {
        // Explicit because nothing else here would dereference a null root before the cast. A cast
        // of null would succeed silently.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout messageDetailContent = (FrameLayout) rootView;

        return new MessageDetailBinding((FrameLayout) rootView, messageDetailContent);
    }
}
