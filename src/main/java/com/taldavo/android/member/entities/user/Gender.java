package com.taldavo.android.member.entities.user;

/**
 * Gender of the user.
 */
public enum Gender {
    MALE,
    FEMALE,
    UNKNOWN;
}
