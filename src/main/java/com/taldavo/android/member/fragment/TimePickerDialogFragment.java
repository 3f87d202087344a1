package com.taldavo.android.member.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.taldavo.android.member.util.Utils;

import java.util.Calendar;

/**
 * Shows the time picker dialog. This is useful for common functionality.
 */
public class TimePickerDialogFragment extends DialogFragment {

    private final TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            if (null != listener) {
                listener.onTimeSet(timePicker, hourOfDay, minute);
            }
        }
    };
    private final TimePicker.OnTimeChangedListener onTimeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            if (null != listener) {
                listener.onTimeChanged(timePicker, hourOfDay, minute);
            }
        }
    };

    TimePickerDialogFragmentListener listener;

    Calendar initialTime;

    /**
     * Static initializer for this {@link Fragment}
     *
     * @return an initialized {@link TimePickerDialogFragment} instance
     */
    public static TimePickerDialogFragment newInstance() {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        return fragment;
    }

    /**
     * Gets the {@link Calendar} object representing the default time selection.
     *
     * @return the {@link Calendar} object representing the default time selection
     */
    public Calendar getInitialTime() {
        return initialTime;
    }

    /**
     * @return an {@link TimePickerDialogFragmentListener} object
     */
    public TimePickerDialogFragmentListener getListener() {
        return listener;
    }

    @SuppressLint("NewApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        if (initialTime == null) {
            initialTime = Calendar.getInstance();
            initialTime.setTimeZone(Utils.getMemberTimeZone(getContext()));
        }
        final int hour = initialTime.get(Calendar.HOUR_OF_DAY);
        final int minute = initialTime.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), timePickerListener, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    /**
     * Sets the default time to use
     *
     * @param calendar the default time to use
     */
    public void setInitialTime(Calendar calendar) {
        this.initialTime = calendar;
    }

    /**
     * Sets the {@link TimePickerDialogFragmentListener}
     *
     * @param listener the {@link TimePickerDialogFragmentListener} to set
     */
    public void setListener(TimePickerDialogFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Callback interface for the {@link TimePickerDialogFragment}
     */
    public interface TimePickerDialogFragmentListener {
        /**
         * Called when the time changes
         *
         * @param view      the {@link TimePicker} associated with this event
         * @param newHour   the new hour selected
         * @param newMinute the new minute selected
         */
        void onTimeChanged(TimePicker view, int newHour, int newMinute);

        /**
         * Called when the time is set
         *
         * @param view      the {@link TimePicker} associated with this event
         * @param newHour   the new hour selected
         * @param newMinute the new minute selected
         */
        void onTimeSet(TimePicker view, int newHour, int newMinute);
    }
}
