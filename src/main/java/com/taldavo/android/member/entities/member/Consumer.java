/*
 * Read-only view of the member's account as received: names, birth date, gender and gender
 * identity, contact details, a government id and a nested address. Nothing is settable here.
 * UpdateConsumer carries changes the other way, using flat string fields in place of the nested
 * objects.
 */
package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsIdEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.countries.Country;
import com.taldavo.android.member.entities.states.State;

/**
 * The member's account as the API returns it.
 */
public class Consumer extends AbsIdEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<Consumer> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(Consumer.class);

    private String firstName;
    /**
     * Both a middle initial and a full middle name are kept; neither is derived from the other
     * here.
     */
    private String middleInitial;
    private String middleName;
    private String lastName;
    private String dob;
    private String gender;
    /**
     * An object holding a key and display text, unlike the plain gender string above.
     */
    private GenderIdentity genderIdentity;
    private String email;
    private String phoneNumber;
    private String governmentId;
    /**
     * Null unless filled in, so check it before reading its parts.
     */
    private Address address;

    /**
     * The member's address.
     */
    public static class Address {
        private String address1;
        private String address2;
        private String city;
        private String zipCode;
        /**
         * State and Country are entity objects here, whereas the request types carry state and
         * country as plain strings.
         */
        private State state;
        private Country country;
        /**
         * A ready-made display form kept alongside the separate parts; nothing here keeps it in
         * step with them.
         */
        private String formattedAddress;

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getZipCode() {
            return zipCode;
        }

        public State getState() {
            return state;
        }

        public Country getCountry() {
            return country;
        }

        public String getFormattedAddress() {
            return formattedAddress;
        }
    }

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

    public String getGender() {
        return gender;
    }

    public GenderIdentity getGenderIdentity() {
        return genderIdentity;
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

    public Address getAddress() {
        return address;
    }
}
