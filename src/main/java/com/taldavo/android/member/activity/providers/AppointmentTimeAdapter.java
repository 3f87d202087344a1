/*
 * Feeds a four-column grid of appointment time buttons. While collapsed, at most twelve cells
 * show, and the twelfth becomes a "more" button that expands the grid in place. The cell count is
 * always rounded up to whole rows, and padding cells are disabled empty buttons. Every real button
 * carries the practice, provider and parsed time, so the shared click listener can read which slot
 * was chosen.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.util.Utils;

import java.util.Calendar;

public class AppointmentTimeAdapter extends BaseAdapter {

    private static final int MAX_UNEXPANDED_COUNT = 12;
    private static final int COLS = 4;

    private final View.OnClickListener onClickListener;

    private boolean gridExpanded;
    /**
     * Parallel arrays: the ISO strings are parsed for times, and the formatted array, indexed by
     * the same position, gives the labels. It must be at least as long as the original array.
     */
    private String[] originalAppointments;
    private String[] formattedAppointments;
    private Practice practice;
    private Provider provider;
    private Context mContext;

    public AppointmentTimeAdapter(Context context, Practice practice, Provider provider, String[] originalAppointments, String[] formattedAppointments, View.OnClickListener onClickListener) {
        super();
        this.mContext = context;
        this.practice = practice;
        this.provider = provider;
        this.originalAppointments = originalAppointments;
        this.formattedAppointments = formattedAppointments;
        this.onClickListener = onClickListener;

        gridExpanded = false;
    }

    /**
     * Counts are rounded up to full rows. For example, 5 times give 8 cells, 14 collapsed times
     * give 12, and 14 expanded times give 16.
     */
    @Override
    public int getCount() {
        int count = 0;

        if (originalAppointments != null) {
            count = originalAppointments.length;

            if (!gridExpanded && originalAppointments.length > MAX_UNEXPANDED_COUNT) {
                count = MAX_UNEXPANDED_COUNT;
            }

            int rem = count % COLS;

            if (rem > 0) {
                count += COLS - rem;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (originalAppointments != null && position < originalAppointments.length) {
            return originalAppointments[position];
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new button.
        final AppointmentTimeButton b;
        if (originalAppointments != null && position < originalAppointments.length) {

            b = new AppointmentTimeButton(new ContextThemeWrapper(mContext, R.style.Button_Small_Appointment), null,
                R.style.Button_Small_Appointment);
            // The "more" button takes the twelfth slot, so the appointment at that position stays
            // hidden until the grid is expanded.
            if (!gridExpanded && originalAppointments.length > MAX_UNEXPANDED_COUNT && position == MAX_UNEXPANDED_COUNT - 1) {

                b.setText(R.string.appointment_time_more_button);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setGridExpanded(true);
                        notifyDataSetChanged();
                    }
                });
            } else {
                final Calendar appointmentTime = Calendar.getInstance();
                // The parsed time is moved into the member's time zone, so the button's Calendar
                // matches that zone rather than the device default.
                appointmentTime.setTime(Utils.parseISODateTime(originalAppointments[position]));
                appointmentTime.setTimeZone(Utils.getMemberTimeZone(mContext));

                b.setPractice(practice);
                b.setProvider(provider);
                b.setAppointmentTime(appointmentTime);
                b.setText(formattedAppointments[position]);
                b.setOnClickListener(onClickListener);
            }

        } else {
            b = new AppointmentTimeButton(new ContextThemeWrapper(mContext, R.style.Button_Small_Empty), null,
                R.style.Button_Small_Empty);
            b.setText("");
            b.setEnabled(false);
        }

        // Shrink the text as needed so it fits on a single line.
        b.setMinTextSize(6.0f);

        b.setPadding(1, 1, 1, 1);
        b.setMaxLines(1);

        b.resizeText();

        // Padding cells have no text, so they are hidden from accessibility services.
        if (b.getText().length() == 0) {
            b.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        return b;
    }

    /**
     * This only changes the flag, so callers must also call notifyDataSetChanged, as the "more"
     * button does.
     */
    public void setGridExpanded(boolean gridExpanded) {
        this.gridExpanded = gridExpanded;
    }

    /**
     * This swaps the arrays without notifying the grid, so callers need to call
     * notifyDataSetChanged for it to redraw.
     */
    public void updateAppointmentData(String[] originalAppointments, String[] formattedAppointments) {
        this.originalAppointments = originalAppointments;
        this.formattedAppointments = formattedAppointments;
    }
}
