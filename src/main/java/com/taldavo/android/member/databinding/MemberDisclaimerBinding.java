/*
 * Binds the member_disclaimer layout: a ScrollView root with an error TextView and an included
 * sub-layout, reached through a nested DisclaimerBinding. inflate creates the tree and delegates
 * to bind. bind finds the error text, then finds the include's view and passes it to
 * DisclaimerBinding.bind, so any exception from that call propagates out of this bind. The
 * returned object keeps references and no other state.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * 
 * @see R.layout#member_disclaimer
 */
public final class MemberDisclaimerBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView disclaimerError;

    /**
     * Holds the binding built from the view with id disclaimer_layout, not that view itself.
     */
    @NonNull
    public final DisclaimerBinding disclaimerLayout;

    private MemberDisclaimerBinding(@NonNull ScrollView rootView, @NonNull TextView disclaimerError,
                                    @NonNull DisclaimerBinding disclaimerLayout) {
        this.rootView = rootView;
        this.disclaimerError = disclaimerError;
        this.disclaimerLayout = disclaimerLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the explicit addView below is the only add. A true
        // attachToParent with a null parent throws there.
        View root = inflater.inflate(R.layout.member_disclaimer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberDisclaimerBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.disclaimer_error;
            TextView disclaimerError = rootView.findViewById(id);
            if (disclaimerError == null) {
                break missingId;
            }

            id = R.id.disclaimer_layout;
            // Looked up as a plain View because only DisclaimerBinding.bind consumes it. The null
            // check runs first so that a missing include is reported by its own id.
            View disclaimerLayout = rootView.findViewById(id);
            if (disclaimerLayout == null) {
                break missingId;
            }
            DisclaimerBinding binding_disclaimerLayout = DisclaimerBinding.bind(disclaimerLayout);

            return new MemberDisclaimerBinding((ScrollView) rootView, disclaimerError,
                    binding_disclaimerLayout);
        }
        // Only the first absent id is reported; lookups after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
