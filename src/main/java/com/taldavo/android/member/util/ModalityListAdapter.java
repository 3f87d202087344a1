/*
 * Turns a list of Modality objects into rows that each show a visit type label and a check mark.
 * Rows are recycled through a ViewHolder kept in each view's tag. The label comes from the
 * modality's flags, and only the first row shows the check.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.Modality;

import java.util.List;

public class ModalityListAdapter extends ArrayAdapter<Modality> {
    private Context context;
    /**
     * This is the same list handed to the superclass, and getView indexes it directly by position.
     */
    private final List<Modality> spinnerData;

    public ModalityListAdapter(Context context, List<Modality> objects) {
        super(context, R.layout.visit_modality_item, objects);
        this.context = context;
        spinnerData = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder, so the view lookups run only when a new
        // row is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.visit_modality_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.visit_modality_name);
            holder.check = convertView.findViewById(R.id.visit_modality_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Modality mod = spinnerData.get(position);
        // Phone is tested before chat, and a modality that is neither is labelled as video.
        if (mod.isPhone()) {
            holder.name.setText(getContext().getString(R.string.visit_modality_phone_call));
        } else if (mod.isChat()) {
            holder.name.setText(getContext().getString(R.string.visit_modality_chat));
        } else {
            holder.name.setText(getContext().getString(R.string.visit_modality_video));
        }
        // Both branches set visibility because a recycled row may keep the previous state.
        // INVISIBLE keeps the check's space so labels stay aligned.
        if (position == 0) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView name;
        View check;
    }
}
