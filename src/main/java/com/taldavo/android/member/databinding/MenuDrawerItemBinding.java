/*
 * Gives typed access to the two Buttons of a menu_drawer_item layout, a counter and a text button,
 * under a LinearLayout root. Either inflate overload produces the view and passes it to bind. bind
 * resolves the counter first and the text second, and stops at the first one that is absent. bind
 * also accepts a view inflated elsewhere, as long as it is a LinearLayout containing both ids.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * 
 * @see R.layout#menu_drawer_item
 */
public final class MenuDrawerItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button menuDrawerItemCounter;

    @NonNull
    public final Button menuDrawerItemText;

    private MenuDrawerItemBinding(@NonNull LinearLayout rootView,
                                  @NonNull Button menuDrawerItemCounter, @NonNull Button menuDrawerItemText) {
        this.rootView = rootView;
        this.menuDrawerItemCounter = menuDrawerItemCounter;
        this.menuDrawerItemText = menuDrawerItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached here; when attachToParent is true, parent must be non-null for
        // the addView that follows.
        View root = inflater.inflate(R.layout.menu_drawer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuDrawerItemBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // findViewById searches the root and all its descendants, so the buttons need not be
            // direct children. The lookup order decides which id is named when several are
            // missing.
            id = R.id.menu_drawer_item_counter;
            Button menuDrawerItemCounter = rootView.findViewById(id);
            if (menuDrawerItemCounter == null) {
                break missingId;
            }

            id = R.id.menu_drawer_item_text;
            Button menuDrawerItemText = rootView.findViewById(id);
            if (menuDrawerItemText == null) {
                break missingId;
            }

            // The root is cast only after both buttons are found; a root of another type fails
            // here with ClassCastException.
            return new MenuDrawerItemBinding((LinearLayout) rootView, menuDrawerItemCounter,
                    menuDrawerItemText);
        }
        // The message carries the resource name of the id still held in id, the one whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
