/*
 * Binds the provider_list_empty_template layout, whose views are inflated straight into a caller's
 * parent instead of forming a separate tree. inflate adds the layout's views under parent and then
 * calls bind on parent itself, so the binding's root is the caller's ViewGroup, not a view from
 * this layout. bind looks up each required child by ID under that root and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProviderListEmptyTemplateBinding implements ViewBinding {
    /**
     * Typed as View because it is whatever view bind was given; after inflate it is the parent
     * ViewGroup.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Button providerListEmptyActionButton;

    @NonNull
    public final ImageView providerListEmptyImage;

    @NonNull
    public final TextView providerListEmptyMainText;

    @NonNull
    public final LinearLayout providerListEmptyPhoneLayout;

    @NonNull
    public final TextView providerListEmptySubText;

    @NonNull
    public final FrameLayout providerListEmptyTabletLayout;

    @NonNull
    public final TextView providerListEmptyTabletText;

    private ProviderListEmptyTemplateBinding(@NonNull View rootView,
            @NonNull Button providerListEmptyActionButton, @NonNull ImageView providerListEmptyImage,
            @NonNull TextView providerListEmptyMainText,
            @NonNull LinearLayout providerListEmptyPhoneLayout,
            @NonNull TextView providerListEmptySubText,
            @NonNull FrameLayout providerListEmptyTabletLayout,
            @NonNull TextView providerListEmptyTabletText) {
        this.rootView = rootView;
        this.providerListEmptyActionButton = providerListEmptyActionButton;
        this.providerListEmptyImage = providerListEmptyImage;
        this.providerListEmptyMainText = providerListEmptyMainText;
        this.providerListEmptyPhoneLayout = providerListEmptyPhoneLayout;
        this.providerListEmptySubText = providerListEmptySubText;
        this.providerListEmptyTabletLayout = providerListEmptyTabletLayout;
        this.providerListEmptyTabletText = providerListEmptyTabletText;
    }

    /**
     * When built through inflate this is the caller's parent, so operations on getRoot act on that
     * whole container and not just this layout's views.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload that inflates without a parent, and none that defers attaching: the
     * views always end up inside parent.
     */
    @NonNull
    public static ProviderListEmptyTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation does not stop null at run time; this check fails before anything
        // is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root the two-argument inflate attaches the new views and returns parent
        // rather than them, which is why the result is discarded and parent is bound.
        inflater.inflate(R.layout.provider_list_empty_template, parent);
        // bind searches all of parent, so if parent already held a view with one of these IDs
        // before this call, findViewById can return that older view instead of the newly added
        // one.
        return bind(parent);
    }

    @NonNull
    public static ProviderListEmptyTemplateBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        // A break skips the return, so reaching the code after this block means one lookup failed
        // and id names it.
        missingId: {
            // Lookups run in this order, so with both the image and the tablet text missing, the
            // exception names provider_list_empty_image.
            id = R.id.provider_list_empty_action_button;
            Button providerListEmptyActionButton = rootView.findViewById(id);
            if (providerListEmptyActionButton == null) {
                break missingId;
            }

            id = R.id.provider_list_empty_image;
            ImageView providerListEmptyImage = rootView.findViewById(id);
            if (providerListEmptyImage == null) {
                break missingId;
            }

            id = R.id.provider_list_empty_main_text;
            TextView providerListEmptyMainText = rootView.findViewById(id);
            if (providerListEmptyMainText == null) {
                break missingId;
            }

            id = R.id.provider_list_empty_phone_layout;
            LinearLayout providerListEmptyPhoneLayout = rootView.findViewById(id);
            if (providerListEmptyPhoneLayout == null) {
                break missingId;
            }

            id = R.id.provider_list_empty_sub_text;
            TextView providerListEmptySubText = rootView.findViewById(id);
            if (providerListEmptySubText == null) {
                break missingId;
            }

            id = R.id.provider_list_empty_tablet_layout;
            FrameLayout providerListEmptyTabletLayout = rootView.findViewById(id);
            if (providerListEmptyTabletLayout == null) {
                break missingId;
            }

            id = R.id.provider_list_empty_tablet_text;
            TextView providerListEmptyTabletText = rootView.findViewById(id);
            if (providerListEmptyTabletText == null) {
                break missingId;
            }

            // rootView is passed on without a cast, so any View type is accepted as the root.
            return new ProviderListEmptyTemplateBinding(rootView, providerListEmptyActionButton,
                    providerListEmptyImage, providerListEmptyMainText, providerListEmptyPhoneLayout,
                    providerListEmptySubText, providerListEmptyTabletLayout,
                    providerListEmptyTabletText);
        }
        // The message shows the ID in package:id/entry form rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
