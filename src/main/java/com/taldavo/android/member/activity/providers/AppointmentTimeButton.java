/*
 * An auto-resizing button that also stores the practice, provider and appointment time of one grid
 * slot. A shared click listener can therefore read the chosen slot straight from the clicked view.
 * The shorter constructors chain to the three-argument form, which uses null attributes and a
 * style resource of 0 by default.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;
import android.util.AttributeSet;

import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.widget.AutoResizeButton;

import java.util.Calendar;

public class AppointmentTimeButton extends AutoResizeButton {

    private Practice practice;
    private Provider provider;
    /**
     * Set by the adapter after the ISO time is parsed and converted to the member's zone. It stays
     * null on "more" and padding buttons.
     */
    private Calendar appointmentTime;

    public AppointmentTimeButton(Context context) {
        this(context, null);
    }

    public Calendar getAppointmentTime() {
        return appointmentTime;
    }

    public Practice getPractice() {
        return practice;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setAppointmentTime(Calendar appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setPractice(Practice practice) {
        this.practice = practice;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public AppointmentTimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppointmentTimeButton(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }
}
