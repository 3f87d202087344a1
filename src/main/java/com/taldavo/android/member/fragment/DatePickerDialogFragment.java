/*
 * Shows a date picker inside an AlertDialog, in spinner or calendar form as chosen in the
 * arguments. It reports each change and the confirmed date to a listener. Callers configure the
 * initial date, the past and future limits and the listener through setters before the dialog is
 * built. Only the two limit flags are written to saved state; the initial date and listener are
 * plain fields that are not saved. The limits become the picker's minimum and maximum dates
 * relative to the current time.
 */
package com.taldavo.android.member.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.taldavo.android.member.R;

import java.util.Calendar;

/**
 * A fragment that shows a date picker.
 */
public class DatePickerDialogFragment extends DialogFragment {

    private static final String SPINNER_MODE = "spinner_mode";
    private static final String YEAR_OFFSET= "year_offset";
    private static final String ALLOW_PAST_DATES = "allow_past_dates";
    private static final String ALLOW_FUTURE_DATES = "allow_future_dates";
    /**
     * Stays null until setInitialDate is called; otherwise onCreateDialog fills it with the
     * current moment, shifted by the year offset when future dates are barred.
     */
    Calendar initialDate;
    /**
     * Not saved with instance state, so after recreation it is null until setListener is called
     * again, and both callbacks are skipped.
     */
    DatePickerDialogFragmentListener listener;
    /**
     * Both limits default to allowing any date until the setters or restored state change them.
     */
    boolean allowFutureDates = true;
    boolean allowPastDates = true;

    public interface DatePickerDialogFragmentListener {
        void onDateSet(DatePicker view, Calendar date);
        void onDateChanged(Calendar date);
    }

    /**
     * Creates a new instance of this fragment having a spinner picker as the default UI.
     *
     * @return new instance of this fragment
     */
    public static DatePickerDialogFragment newInstance(int yearOffset) {
        // Delegates with spinner mode on; the yearOffset handling is in onCreateDialog.
        return newInstance(true, yearOffset);
    }

    public Calendar getInitialDate() {
        return initialDate;
    }

    public DatePickerDialogFragmentListener getListener() {
        return listener;
    }

    @SuppressLint("NewApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored flags overwrite the defaults, so limits set before a configuration change
            // survive it.
            allowPastDates = savedInstanceState.getBoolean(ALLOW_PAST_DATES);
            allowFutureDates = savedInstanceState.getBoolean(ALLOW_FUTURE_DATES);
        }
        // Arguments come only from newInstance; a fragment built any other way has none, and this
        // line throws.
        boolean isSpinner = getArguments().getBoolean(SPINNER_MODE);
        int yearOffset = getArguments().getInt(YEAR_OFFSET);
        if (initialDate == null) {
            initialDate = Calendar.getInstance();
            if (!allowFutureDates) {
                // The offset applies only when no initial date was set and future dates are
                // barred. With a yearOffset of -18, the picker opens eighteen years before today.
                initialDate.add(Calendar.YEAR, yearOffset);
            }
        }
        // The layout holds both pickers; only the chosen one is looked up and made visible.
        int pickerId = (isSpinner) ? R.id.date_picker_spinner : R.id.date_picker_calendar;
        String title = "";
        // Only spinner mode gets a title; calendar mode uses an empty string.
        if(isSpinner) {
            title = getString(R.string.myAccount_date_of_birth);
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialog = inflater.inflate(R.layout.date_picker, null);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(pickerId);
        // Calendar.MONTH and DatePicker both count months from zero, so the value passes straight
        // through.
        datePicker.init(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH), onDateChangedListener);
        datePicker.setVisibility(View.VISIBLE);
        int theme = R.style.DatePickerDialog;
        if (!allowFutureDates) {
            datePicker.setMaxDate(System.currentTimeMillis());
        }
        if (!allowPastDates) {
            // Setting the minimum one second before now keeps the current day as the earliest
            // selectable day.
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
        }
        return new AlertDialog.Builder(getActivity(), theme)
            .setView(dialog)
            .setTitle(title)
            .setNegativeButton(R.string.misc_cancel, null)
            .setPositiveButton(android.R.string.ok,  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        Calendar selectedDate = Calendar.getInstance();
                        // Only year, month and day are set, so the time of day in the result is
                        // the moment OK was pressed.
                        selectedDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        listener.onDateSet(datePicker, selectedDate);
                    }
                }
            })
            .create();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the limit flags are saved; initialDate and listener are lost on recreation.
        savedInstanceState.putBoolean(ALLOW_PAST_DATES, allowPastDates);
        savedInstanceState.putBoolean(ALLOW_FUTURE_DATES, allowFutureDates);
    }

    /**
     * Sets whether or not the user can select a future date.
     *
     * @param allowFutureDates the allowFutureDates to set
     */
    public void setAllowFutureDates(boolean allowFutureDates) {
        this.allowFutureDates = allowFutureDates;
    }

    /**
     * Sets whether or not the user can select a past date.
     *
     * @param allowPastDates the allowPastDates to set
     */
    public void setAllowPastDates(boolean allowPastDates) {
        this.allowPastDates = allowPastDates;
    }

	/**
	 * @param initialDate the initialDate to set
	 */
	public void setInitialDate(Calendar initialDate) {
		this.initialDate = initialDate;
	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(DatePickerDialogFragmentListener listener) {
		this.listener = listener;
	}

    /**
     * Creates a new instance of this fragment.
     *
     * @param isSpinner true (default) to use a spinner as the selection UI, false for a calendar UI
     * @return new instance of this fragment
     */
    public static DatePickerDialogFragment newInstance(boolean isSpinner, int yearOffset) {
    	DatePickerDialogFragment f = new DatePickerDialogFragment();
    	Bundle args = new Bundle();
    	args.putBoolean(SPINNER_MODE, isSpinner);
        args.putInt(YEAR_OFFSET, yearOffset);
    	f.setArguments(args);
        return f;
    }

    private final DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (listener != null) {
                final Calendar selectedDate = Calendar.getInstance();
                // As in the OK handler, the time of day comes from Calendar.getInstance(); months
                // arrive zero-based and stay that way.
                selectedDate.set(year, monthOfYear, dayOfMonth);
                listener.onDateChanged(selectedDate);
            }
        }
    };

}
