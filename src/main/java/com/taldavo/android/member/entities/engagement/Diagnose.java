package com.taldavo.android.member.entities.engagement;

/**
 * A diagnosis in a visit's wrap-up.
 */
public class Diagnose {

}
