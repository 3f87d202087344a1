/*
 * Read-only holder for the two-factor state that comes with a login: the last four digits of a
 * phone number, a trust-device token, the next required action and a configuration string. It
 * extends the app's entity base and also implements the SDK interface of the same simple name, so
 * that interface is written fully qualified.
 */
package com.taldavo.android.member.entities.authenticate;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * The two-factor authentication state the server returns with a login
 */
public class TwoFactorAuthentication extends AbsEntity implements com.taldavo.sdk.entity.authentication.TwoFactorAuthentication {

    public static final AbsParcelableEntity.AbsParcelableCreator<TwoFactorAuthentication> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(TwoFactorAuthentication.class);

    private String phoneNumberLastFourDigits;
    private String twoFactorTrustDeviceToken;
    private String requiredAction;
    private String configuration;

    public String getPhoneNumberLastFourDigits() {
        return phoneNumberLastFourDigits;
    }

    public String getTwoFactorTrustDeviceToken() {
        return twoFactorTrustDeviceToken;
    }

    public String getRequiredAction() {
        return requiredAction;
    }

    public String getConfiguration() {
        return configuration;
    }
}
