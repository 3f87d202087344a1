/*
 * Pairs an open time with a close time as two OpenClose values. Either one stays null until its
 * setter is called.
 */
package com.taldavo.android.member.entities.hours;

import com.taldavo.android.member.entities.AbsParcelableEntity;

public class Period extends AbsParcelableEntity {

    public static final AbsParcelableCreator<Period> CREATOR = new AbsParcelableCreator<>(Period.class);

    private OpenClose open;

    private OpenClose close;

    public OpenClose getClose() {
        return close;
    }

    public OpenClose getOpen() {
        return open;
    }

    public void setClose(OpenClose close) {
        this.close = close;
    }

    public void setOpen(OpenClose open) {
        this.open = open;
    }
}
