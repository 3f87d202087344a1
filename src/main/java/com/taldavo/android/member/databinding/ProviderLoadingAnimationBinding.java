/*
 * Binds the provider_loading_animation layout, which is inflated directly into a caller's parent;
 * the binding's root is that parent, and it holds two ImageViews found beneath it. inflate
 * attaches the views, then bind checks the spinner background first and the ring second, throwing
 * a NullPointerException naming whichever is missing first.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProviderLoadingAnimationBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView providerLoadingSpinnerBackground;

    @NonNull
    public final ImageView providerLoadingSpinnerRing;

    private ProviderLoadingAnimationBinding(@NonNull View rootView,
            @NonNull ImageView providerLoadingSpinnerBackground,
            @NonNull ImageView providerLoadingSpinnerRing) {
        this.rootView = rootView;
        this.providerLoadingSpinnerBackground = providerLoadingSpinnerBackground;
        this.providerLoadingSpinnerRing = providerLoadingSpinnerRing;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProviderLoadingAnimationBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent before inflating, since the annotation alone does not.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This returns parent, not the inflated views, so its result is dropped and parent is
        // bound; inflating twice into one parent adds a second set, and findViewById can then
        // return the earlier set's views.
        inflater.inflate(R.layout.provider_loading_animation, parent);
        return bind(parent);
    }

    @NonNull
    public static ProviderLoadingAnimationBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        // Leaving the block by break means a lookup failed, with id set to the ID that was not
        // found.
        missingId: {
            id = R.id.provider_loading_spinner_background;
            ImageView providerLoadingSpinnerBackground = rootView.findViewById(id);
            if (providerLoadingSpinnerBackground == null) {
                break missingId;
            }

            id = R.id.provider_loading_spinner_ring;
            ImageView providerLoadingSpinnerRing = rootView.findViewById(id);
            if (providerLoadingSpinnerRing == null) {
                break missingId;
            }

            // rootView is stored as given, without a cast.
            return new ProviderLoadingAnimationBinding(rootView, providerLoadingSpinnerBackground,
                    providerLoadingSpinnerRing);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
