/*
 * Binds the menu_drawer_listview_include layout, whose root is itself the ExpandableListView. The
 * same view is therefore exposed both by getRoot and as menuDrawer. inflate builds the view and
 * passes it to bind. bind does no id lookup; it only rejects null and casts.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * 
 * @see R.layout#menu_drawer_listview_include
 */
public final class MenuDrawerListviewIncludeBinding implements ViewBinding {
    @NonNull
    private final ExpandableListView rootView;

    /**
     * Same object as rootView, since bind assigns both from the one cast.
     */
    @NonNull
    public final ExpandableListView menuDrawer;

    private MenuDrawerListviewIncludeBinding(@NonNull ExpandableListView rootView,
                                             @NonNull ExpandableListView menuDrawer) {
        this.rootView = rootView;
        this.menuDrawer = menuDrawer;
    }

    @Override
    @NonNull
    public ExpandableListView getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuDrawerListviewIncludeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuDrawerListviewIncludeBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null; the inflater itself never attaches.
        View root = inflater.inflate(R.layout.menu_drawer_listview_include, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuDrawerListviewIncludeBinding bind(@NonNull View rootView) {
        // Checked explicitly because there is no child lookup that would otherwise fail on a null
        // root. The message is only the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when rootView is any other view type.
        ExpandableListView menuDrawer = (ExpandableListView) rootView;

        return new MenuDrawerListviewIncludeBinding((ExpandableListView) rootView, menuDrawer);
    }
}
