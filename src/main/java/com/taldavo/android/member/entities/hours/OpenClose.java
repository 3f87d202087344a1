package com.taldavo.android.member.entities.hours;

import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * The day of the week (0 = Sunday) and the time (HHmm) at which a period opens or closes.
 */
public class OpenClose extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<OpenClose> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(OpenClose.class);

    private Integer day;
    private String time;

    public Integer getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }
}
