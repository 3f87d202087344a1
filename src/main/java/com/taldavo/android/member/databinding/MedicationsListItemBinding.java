/*
 * Gives typed access to the two child views of a medications_list_item layout, a delete
 * ImageButton and a TextView, under a RelativeLayout root. Both inflate overloads build the view
 * tree and hand it to bind. bind finds each child by id, casts the root and returns a binding that
 * holds only these references. If a child is absent, bind throws a NullPointerException naming
 * that child's resource, so a caller gets either a complete binding or none.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * 
 * @see R.layout#medications_list_item
 */
public final class MedicationsListItemBinding implements ViewBinding {
    /**
     * The same instance that getRoot returns; it is the view a caller attaches to a parent or
     * shows.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton medicationsListItemDelete;

    @NonNull
    public final TextView medicationsListItemText1;

    private MedicationsListItemBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageButton medicationsListItemDelete,
                                       @NonNull TextView medicationsListItemText1) {
        this.rootView = rootView;
        this.medicationsListItemDelete = medicationsListItemDelete;
        this.medicationsListItemText1 = medicationsListItemText1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedicationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MedicationsListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater build layout params from parent without adding the view;
        // the add happens below. With attachToParent true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.medications_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MedicationsListItemBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            // id is set before each lookup, so when a break leaves the block it still names the
            // view that was not found.
            id = R.id.medications_list_item_delete;
            ImageButton medicationsListItemDelete = rootView.findViewById(id);
            if (medicationsListItemDelete == null) {
                break missingId;
            }

            id = R.id.medications_list_item_text1;
            TextView medicationsListItemText1 = rootView.findViewById(id);
            if (medicationsListItemText1 == null) {
                break missingId;
            }

            // The cast comes after both lookups, so a root that is not a RelativeLayout passes
            // them and then fails here with ClassCastException.
            return new MedicationsListItemBinding((RelativeLayout) rootView, medicationsListItemDelete,
                    medicationsListItemText1);
        }
        // getResourceName turns the failing id into a name of the form package:id/entry. For
        // example, if only the delete button exists, the message ends in
        // id/medications_list_item_text1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
