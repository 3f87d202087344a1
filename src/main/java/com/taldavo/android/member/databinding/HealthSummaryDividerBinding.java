/*
 * Binds the health summary divider layout, whose root is its only view, so the binding holds
 * nothing but that root.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * Divider for health summary blocks.
 */
public final class HealthSummaryDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private HealthSummaryDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HealthSummaryDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HealthSummaryDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only guides layout params during inflation. The root is added afterward only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.health_summary_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HealthSummaryDividerBinding bind(@NonNull View rootView) {
        // Despite the annotation, a null root is checked explicitly and rejected with a
        // NullPointerException that names the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new HealthSummaryDividerBinding(rootView);
    }
}
