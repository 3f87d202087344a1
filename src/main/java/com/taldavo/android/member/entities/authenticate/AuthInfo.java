/*
 * A plain data holder for the login or enrollment response: an account key, a device token, three
 * boolean flags, the member record and two-factor details. It has getters and setters only. The
 * static CREATOR hands AuthInfo.class to the shared AbsParcelableCreator so instances can be
 * rebuilt from a Parcel.
 */
package com.taldavo.android.member.entities.authenticate;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.member.UnenrolledMember;

/**
 * What the server returns for a successful login or enrollment.
 */
public class AuthInfo extends AbsEntity {

    /**
     * The generic creator is given this class so that it builds AuthInfo instances.
     */
    public static final AbsParcelableEntity.AbsParcelableCreator<AuthInfo> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(AuthInfo.class);

    private String accountKey;
    private String deviceToken;
    /**
     * These boolean fields start as false until a setter or the filled-in response sets them.
     */
    private boolean completeEnrollment;
    private boolean missingLegalResidency;
    private boolean updatedDisclaimer;
    /**
     * This field is typed as UnenrolledMember, so callers get that type from getMember.
     */
    private UnenrolledMember member;
    /**
     * Object fields such as this one start as null until a setter or the filled-in response sets
     * them, so callers should check for null.
     */
    private TwoFactorAuthentication twoFactorAuthentication;

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(final String accountKey) {
        this.accountKey = accountKey;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(final String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public boolean isCompleteEnrollment() {
        return completeEnrollment;
    }

    public void setCompleteEnrollment(final boolean completeEnrollment) {
        this.completeEnrollment = completeEnrollment;
    }

    public boolean isMissingLegalResidency() {
        return missingLegalResidency;
    }

    public void setMissingLegalResidency(final boolean missingLegalResidency) {
        this.missingLegalResidency = missingLegalResidency;
    }

    public boolean isUpdatedDisclaimer() {
        return updatedDisclaimer;
    }

    public void setUpdatedDisclaimer(final boolean updatedDisclaimer) {
        this.updatedDisclaimer = updatedDisclaimer;
    }

    public UnenrolledMember getMember() {
        return member;
    }

    public void setMember(final UnenrolledMember member) {
        this.member = member;
    }

    public TwoFactorAuthentication getTwoFactorAuthentication() {
        return twoFactorAuthentication;
    }

    public void setTwoFactorAuthentication(final TwoFactorAuthentication twoFactorAuthentication) {
        this.twoFactorAuthentication = twoFactorAuthentication;
    }
}
