/*
 * Binds the indeterminate progress layout, whose root LinearLayout is itself the one named view,
 * so rootView and layoutRoot end up as the same object.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * Used to show the indeterminate progress bar.
 */
public final class IndeterminateProgressLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * LinearLayout holding the indeterminate progress bar.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    private IndeterminateProgressLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutRoot) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IndeterminateProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IndeterminateProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; attachToParent true adds the root to parent, which
        // must then be non-null.
        View root = inflater.inflate(R.layout.indeterminate_progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IndeterminateProgressLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // layoutRoot is not looked up by id: it is the root cast to LinearLayout, so a root of
        // another type throws ClassCastException here.
        LinearLayout layoutRoot = (LinearLayout) rootView;

        // Both constructor arguments are the same instance, so getRoot() and layoutRoot refer to
        // one view and a change through either shows in both.
        return new IndeterminateProgressLayoutBinding((LinearLayout) rootView, layoutRoot);
    }
}
