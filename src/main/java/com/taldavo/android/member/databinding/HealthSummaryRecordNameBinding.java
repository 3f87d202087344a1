/*
 * Binds the health summary record name layout, a lone TextView root, and gives typed access to it
 * through getRoot. Every inflate path ends in bind.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * Displaying a Health Summary record name.
 */
public final class HealthSummaryRecordNameBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private HealthSummaryRecordNameBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HealthSummaryRecordNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HealthSummaryRecordNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, shapes the root's layout params, while attaching is left to the
        // explicit addView below.
        View root = inflater.inflate(R.layout.health_summary_record_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HealthSummaryRecordNameBinding bind(@NonNull View rootView) {
        // A null root is rejected here. A non-null root of the wrong type instead fails at the
        // TextView cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new HealthSummaryRecordNameBinding((TextView) rootView);
    }
}
