/*
 * Binds the provider_on_call_list_empty layout, whose root is a single ProviderListEmptyView, so
 * there are no children to find. rootView and providersOnCallListEmpty hold the same object;
 * inflate builds the view and adds it to parent if asked, and bind null-checks and casts it.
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

public final class ProviderOnCallListEmptyBinding implements ViewBinding {
    @NonNull
    private final ProviderListEmptyView rootView;

    @NonNull
    public final ProviderListEmptyView providersOnCallListEmpty;

    private ProviderOnCallListEmptyBinding(@NonNull ProviderListEmptyView rootView,
            @NonNull ProviderListEmptyView providersOnCallListEmpty) {
        this.rootView = rootView;
        this.providersOnCallListEmpty = providersOnCallListEmpty;
    }

    @Override
    @NonNull
    public ProviderListEmptyView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProviderOnCallListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProviderOnCallListEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the ProviderListEmptyView itself, which
        // bind needs; attaching happens afterwards through addView and then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.provider_on_call_list_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProviderOnCallListEmptyBinding bind(@NonNull View rootView) {
        // Without this check a null view would pass the casts and be stored as both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type throws ClassCastException here; the view's ID is never checked.
        ProviderListEmptyView providersOnCallListEmpty = (ProviderListEmptyView) rootView;
        ProviderListEmptyView rootView_ = (ProviderListEmptyView) rootView;
        return new ProviderOnCallListEmptyBinding(rootView_, providersOnCallListEmpty);
    }
}
