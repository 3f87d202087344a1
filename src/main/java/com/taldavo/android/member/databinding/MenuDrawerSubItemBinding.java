/*
 * Gives typed access to a menu_drawer_sub_item layout: a LinearLayout root with a counter TextView
 * and a text TextView. inflate builds the tree and delegates to bind. bind looks up the counter,
 * then the text, and constructs the binding only if both exist. A missing one ends binding with a
 * NullPointerException whose message names that view's resource.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * 
 * @see R.layout#menu_drawer_sub_item
 */
public final class MenuDrawerSubItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both children are plain TextViews, unlike the Buttons used for the same roles in
     * menu_drawer_item, so button-only behaviour is not available here.
     */
    @NonNull
    public final TextView menuDrawerSubItemCounter;

    @NonNull
    public final TextView menuDrawerSubItemText;

    private MenuDrawerSubItemBinding(@NonNull LinearLayout rootView,
                                     @NonNull TextView menuDrawerSubItemCounter,
                                     @NonNull TextView menuDrawerSubItemText) {
        this.rootView = rootView;
        this.menuDrawerSubItemCounter = menuDrawerSubItemCounter;
        this.menuDrawerSubItemText = menuDrawerSubItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuDrawerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuDrawerSubItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach; the explicit addView below requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.menu_drawer_sub_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuDrawerSubItemBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // Each assignment to id precedes its lookup, so a break leaves id pointing at the view
            // that was absent.
            id = R.id.menu_drawer_sub_item_counter;
            TextView menuDrawerSubItemCounter = rootView.findViewById(id);
            if (menuDrawerSubItemCounter == null) {
                break missingId;
            }

            id = R.id.menu_drawer_sub_item_text;
            TextView menuDrawerSubItemText = rootView.findViewById(id);
            if (menuDrawerSubItemText == null) {
                break missingId;
            }

            // The cast is the last step, so a non-LinearLayout root with both ids passes the
            // lookups and then throws ClassCastException.
            return new MenuDrawerSubItemBinding((LinearLayout) rootView, menuDrawerSubItemCounter,
                    menuDrawerSubItemText);
        }
        // For example, with the counter present and the text absent, the message names
        // menu_drawer_sub_item_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
