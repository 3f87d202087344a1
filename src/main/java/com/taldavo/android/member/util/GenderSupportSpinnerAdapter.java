/*
 * Shows gender identity items in a spinner, using one row layout and the item's text for both the
 * closed spinner and its drop-down list, with the first item's text drawn in dark gray.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.member.GenderIdentity;

import java.util.List;

/**
 *
 * Adapter for gender identity spinner
 */
public class GenderSupportSpinnerAdapter extends ArrayAdapter<GenderIdentity> {

    public GenderSupportSpinnerAdapter(@NonNull Context context, @NonNull List<GenderIdentity> genderIdentityList) {
        super(context, R.layout.form_filter_spinner, genderIdentityList);
    }

    /**
     * Inflates a new row on every call and ignores convertView, so no row keeps styling from
     * another position. A null item leaves the layout's default text in place.
     */
    private View rowView(int position, @NonNull ViewGroup parent) {
        GenderIdentity genderIdentity = getItem(position);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.form_filter_dropdown, parent, false);
        TextView textView = view.findViewById(android.R.id.text1);

        // Only position 0 gets the gray colour; other rows keep the layout's own colour because
        // each row is newly inflated.
        if (position == 0) {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_dark_gray));
        }

        if (genderIdentity != null) {
            textView.setText(genderIdentity.getGenderText());
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return rowView(position, parent);
    }

    @Override
    public @NonNull View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return rowView(position, parent);
    }
}
