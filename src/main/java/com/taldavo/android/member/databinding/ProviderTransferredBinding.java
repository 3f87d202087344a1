/*
 * Binds the provider_transferred layout, a ScrollView root holding one required TextView. inflate
 * produces the ScrollView and optionally adds it to parent, then bind looks up
 * provider_transferred_text beneath it, casts the root to ScrollView and returns both. If the text
 * view is absent, bind throws a NullPointerException naming that ID instead.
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

public final class ProviderTransferredBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView providerTransferredText;

    private ProviderTransferredBinding(@NonNull ScrollView rootView,
            @NonNull TextView providerTransferredText) {
        this.rootView = rootView;
        this.providerTransferredText = providerTransferredText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProviderTransferredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProviderTransferredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the ScrollView itself rather than parent;
        // attaching, if asked, is done below by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.provider_transferred, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProviderTransferredBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            // findViewById searches the ScrollView and all its descendants, so the text view need
            // not be a direct child.
            id = R.id.provider_transferred_text;
            TextView providerTransferredText = rootView.findViewById(id);
            if (providerTransferredText == null) {
                break missingId;
            }

            // The cast follows the successful lookup, so a wrong root type shows as
            // ClassCastException, not the missing-view message.
            return new ProviderTransferredBinding((ScrollView) rootView, providerTransferredText);
        }
        // Reached only through the break above, so id here is always provider_transferred_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
