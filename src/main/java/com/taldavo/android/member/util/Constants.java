package com.taldavo.android.member.util;

/**
 * Request codes and defaults the screens share.
 */
public final class Constants {

    /**
     * Request code of the screen where the member chooses who the visit is for.
     */
    public static final Integer CHOOSE_WHO_REQUEST = 1001;

    /**
     * Years added to today for the date a date-of-birth picker opens on.
     */
    public static final Integer YEAR_OF_BIRTH_OFFSET_DEFAULT = -30;
    public static final Integer YEAR_OF_BIRTH_OFFSET_MEMBER = -30;
    public static final Integer YEAR_OF_BIRTH_OFFSET_DEPENDENT = -5;

    private Constants() {
    }
}
