/*
 * Source-only string annotation that limits annotated String values to the three pharmacy type
 * constants, so lint flags other literals; it is not kept in compiled classes.
 */
package com.taldavo.android.member.activity.engagement;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation to indicate supported pharmacy types
 */
@StringDef({PharmacyType.RETAIL, PharmacyType.HOME_DELIVERY, PharmacyType.MAIL_ORDER})
@Retention(RetentionPolicy.SOURCE)
public @interface PharmacyType {
    String RETAIL = "Retail";
    String HOME_DELIVERY = "HomeDelivery";
    String MAIL_ORDER = "MailOrder";
}
