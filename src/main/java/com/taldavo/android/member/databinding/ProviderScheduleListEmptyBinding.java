/*
 * Binds the provider_schedule_list_empty layout, whose root is one ProviderListEmptyView with no
 * children to look up. The same object is stored as both rootView and providersScheduleListEmpty;
 * inflate creates it, optionally appends it to parent, and bind only rejects null and casts.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.ProviderListEmptyView;

public final class ProviderScheduleListEmptyBinding implements ViewBinding {
    @NonNull
    private final ProviderListEmptyView rootView;

    @NonNull
    public final ProviderListEmptyView providersScheduleListEmpty;

    private ProviderScheduleListEmptyBinding(@NonNull ProviderListEmptyView rootView,
            @NonNull ProviderListEmptyView providersScheduleListEmpty) {
        this.rootView = rootView;
        this.providersScheduleListEmpty = providersScheduleListEmpty;
    }

    @Override
    @NonNull
    public ProviderListEmptyView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProviderScheduleListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProviderScheduleListEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for LayoutParams only, so the returned view is the
        // ProviderListEmptyView and not parent; attaching happens in the next step and fails with
        // a NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.provider_schedule_list_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProviderScheduleListEmptyBinding bind(@NonNull View rootView) {
        // Casting null would succeed and leave both fields null, so null is rejected here instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any ProviderListEmptyView is accepted regardless of its ID; a view of another type
        // throws ClassCastException.
        ProviderListEmptyView providersScheduleListEmpty = (ProviderListEmptyView) rootView;
        ProviderListEmptyView rootView_ = (ProviderListEmptyView) rootView;
        return new ProviderScheduleListEmptyBinding(rootView_, providersScheduleListEmpty);
    }
}
