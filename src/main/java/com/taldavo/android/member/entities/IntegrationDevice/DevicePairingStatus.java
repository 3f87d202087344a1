/*
 * Source-retained annotation whose two string constants name the pairing states a device value may
 * hold.
 */
package com.taldavo.android.member.entities.IntegrationDevice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("WeakerAccess")
@Retention(RetentionPolicy.SOURCE)
public @interface DevicePairingStatus{
    String NOT_PAIRED = "NOT_PAIRED";
    String PAIRED = "PAIRED";
}
