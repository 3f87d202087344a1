/*
 * Binds the health summary record detail layout, whose root is a single TextView. getRoot returns
 * it typed as TextView, so callers can set its text without casting.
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
 * For viewing detail information of a health summary record.
 */
public final class HealthSummaryRecordDetailBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private HealthSummaryRecordDetailBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HealthSummaryRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HealthSummaryRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached; pass attachToParent true with a non-null parent to add the root right
        // away.
        View root = inflater.inflate(R.layout.health_summary_record_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HealthSummaryRecordDetailBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast assumes the layout root is a TextView, so binding any other view type throws
        // ClassCastException here.
        return new HealthSummaryRecordDetailBinding((TextView) rootView);
    }
}
