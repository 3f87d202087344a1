/*
 * Describes a place's opening hours with an open-now flag, an array of open and close periods, and
 * an array of weekday texts. Its CREATOR lets Android rebuild it from a Parcel.
 */
package com.taldavo.android.member.entities.hours;

import com.taldavo.android.member.entities.AbsParcelableEntity;

public class OpeningHours extends AbsParcelableEntity {

    public static final AbsParcelableCreator<OpeningHours> CREATOR = new AbsParcelableCreator<>(OpeningHours.class);

    /**
     * A primitive boolean, so it reads false until it is set.
     */
    private boolean openNow;
    private Period periods[];
    private String weekdayText[];

    public Period[] getPeriods() {
        return periods;
    }

    public String[] getWeekdayText() {
        return weekdayText;
    }

    public boolean isOpenNow() {
        return openNow;
    }

    public void setOpenNow(boolean openNow) {
        this.openNow = openNow;
    }

    public void setPeriods(Period[] periods) {
        this.periods = periods;
    }

    public void setWeekdayText(String[] weekdayText) {
        this.weekdayText = weekdayText;
    }
}
