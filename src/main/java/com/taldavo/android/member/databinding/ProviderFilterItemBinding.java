/*
 * Binds the provider_filter_item layout, whose root is itself a CheckBox, so there are no children
 * to look up. bind only null-checks and casts the given view, and both rootView and filterCheckbox
 * refer to that same CheckBox.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProviderFilterItemBinding implements ViewBinding {
    @NonNull
    private final CheckBox rootView;

    @NonNull
    public final CheckBox filterCheckbox;

    private ProviderFilterItemBinding(@NonNull CheckBox rootView,
            @NonNull CheckBox filterCheckbox) {
        this.rootView = rootView;
        this.filterCheckbox = filterCheckbox;
    }

    @Override
    @NonNull
    public CheckBox getRoot() {
        return rootView;
    }

    @NonNull
    public static ProviderFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProviderFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so it can supply LayoutParams; the CheckBox is added by hand below
        // when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.provider_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProviderFilterItemBinding bind(@NonNull View rootView) {
        // Casting null would succeed and store null fields, so this check is what rejects a null
        // view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a CheckBox fails here with ClassCastException; no ID is checked, so
        // any CheckBox is accepted.
        CheckBox filterCheckbox = (CheckBox) rootView;
        CheckBox rootView_ = (CheckBox) rootView;
        return new ProviderFilterItemBinding(rootView_, filterCheckbox);
    }
}
