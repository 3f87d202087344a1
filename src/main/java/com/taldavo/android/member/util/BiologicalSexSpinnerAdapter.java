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
import com.taldavo.android.member.entities.member.BiologicalSex;

import java.util.List;

/**
 * A biological sex spinner custom adapter
 */
public class BiologicalSexSpinnerAdapter extends ArrayAdapter<BiologicalSex> {

    /**
     * Constructor to pass context and data elements for the adapter
     *
     * @param context  the context from the current activity
     * @param objects the values to display in the spinner
     */
    public BiologicalSexSpinnerAdapter(@NonNull Context context, @NonNull List<BiologicalSex> objects) {
        super(context, R.layout.form_filter_spinner, objects);
    }

    private View rowView(final int position, @NonNull final ViewGroup parent) {
        BiologicalSex item = getItem(position);
        final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.form_filter_dropdown, parent, false);
        final TextView textView = (TextView) rowView.findViewById(android.R.id.text1);
        if (position == 0) {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_dark_gray));
        }
        if (item != null) {
            textView.setText(item.getGenderText());
        }
        return rowView;
    }

    /**
     * Inflates the views that will appear in the expanded spinner and fills them in
     *
     * @param position the position of the view to return
     * @param convertView the old view to reuse; not used, a new row is always inflated
     * @param parent the parent the row is attached to
     * @return the row view
     */
    @Override
    public View getDropDownView(final int position, View convertView, @NonNull final ViewGroup parent) {
        return rowView(position, parent);
    }

    /**
     * Inflates the view shown for the selected item, the same way as the drop down rows
     *
     * @param position the position of the view to return
     * @param convertView the old view to reuse; not used, a new row is always inflated
     * @param parent the parent the row is attached to
     * @return the row view
     */
    @NonNull
    @Override
    public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
        return rowView(position, parent);
    }

}
