/*
 * Adds a member identity and an eligibility error string to the inherited authentication data,
 * with plain getters and setters.
 */
package com.taldavo.android.member.entities.enrollment;

import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.authenticate.AuthInfo;

/**
 * Entity that represents account information that's available after enrolling.
 */
@SuppressWarnings("unused")
public class EnrolledAccount extends AuthInfo {

    /**
     * The creator is built with EnrolledAccount.class, so it is typed to this subclass rather than
     * the parent type.
     */
    public static final AbsParcelableEntity.AbsParcelableCreator<EnrolledAccount> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(EnrolledAccount.class);

    private Identity memberID;
    /**
     * Null unless it is set; getEligibilityError returns it unchanged.
     */
    private String eligibilityError;

    public String getEligibilityError() {
        return eligibilityError;
    }

    public Identity getMemberID() {
        return memberID;
    }

    @SuppressWarnings("unused")
    public void setEligibilityError(String eligibilityError) {
        this.eligibilityError = eligibilityError;
    }

    @SuppressWarnings("unused")
    public void setMemberID(Identity memberID) {
        this.memberID = memberID;
    }

}
