/*
 * Read-only record of the personal and contact details held for a member whose enrollment is not
 * finished. It has getters only, and its only address information is a state.
 */
package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.states.State;

/**
 * What the server holds about a member whose enrollment is not complete.
 */
public class UnenrolledMember extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<UnenrolledMember> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(UnenrolledMember.class);

    private String firstName;
    private String middleInitial;
    /**
     * Carries both a middle initial and a middle name, like Consumer.
     */
    private String middleName;
    private String lastName;
    private String dob;
    private String email;
    private String phoneNumber;
    private String governmentId;
    /**
     * A State object rather than a code string, unlike NewAccount's state field; it is null if
     * never supplied.
     */
    private State state;

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getGovernmentId() {
        return governmentId;
    }

    public State getState() {
        return state;
    }
}
