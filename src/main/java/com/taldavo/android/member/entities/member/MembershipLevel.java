/*
 * These are the string values a membership level can take. Member stores its level as a plain
 * String, so compare these constants against it with equals, not ==.
 */
package com.taldavo.android.member.entities.member;

/**
 * Class containing static strings representing the available membership levels.
 */
public class MembershipLevel {

    public static final String REGISTERED = "REGISTERED";
    public static final String MOBILE_ENROLLED = "MOBILE_ENROLLED";
    public static final String CSR_ENROLLED = "CSR_ENROLLED";
    public static final String SINGLE_USE = "SINGLE_USE";
    public static final String KIOSK_SINGLE_USE = "KIOSK_SINGLE_USE";
    public static final String ANONYMOUS = "ANONYMOUS";
}
