package com.taldavo.android.member.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldavo.android.member.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The spinner adapter
 *
 */
public class CustomSpinnerAdapter extends ArrayAdapter<Object> {

   int            numSelectableItems = 0;
   private final List<Object> mItems = new ArrayList<Object>();

   public CustomSpinnerAdapter(final Context context) {
      super(context, R.layout.form_filter_spinner);

   }

   public void addItem(final Object item) {
      mItems.add(item);

      notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return mItems.size();
   }

   @Override
   public View getDropDownView(final int position, final View convertView,
         final ViewGroup parent) {

      View v = null;

      // Inflate the layout we need for the spinner item view
      final LayoutInflater vi = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      if (position == 0) {
         // return empty spinner item view if it is the first position.
         return vi.inflate(R.layout.empty_spinner_dropdown_row, parent, false);
      } else {
         // inflate for other positions
         v = vi.inflate(R.layout.form_filter_dropdown, parent, false);

         // Set the text on the view
         final TextView tv = (TextView) v.findViewById(android.R.id.text1);
         tv.setText(mItems.get(position).toString());
      }

      return v;
   }

   @Override
   public Object getItem(final int position) {
      return mItems.get(position);
   }

   @Override
   public boolean areAllItemsEnabled() {
      return false;

   }

   @Override
   public long getItemId(final int position) {
      return position;
   }

   @Override
   public boolean isEnabled(final int position) {
      // A position 0 item i.e empty view should not be selectable.
      return (position < 1) ? false : true;
   }
}
