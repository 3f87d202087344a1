/*
 * Mutable form bean carrying the card details and billing address the member types before paying.
 * The caller fills it through the setters and reads it back through the getters. No field is
 * validated or formatted here.
 */
package com.taldavo.android.member.entities.creditcard;

import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * The card and billing address the member enters to pay.
 */
public class CreatePaymentRequest extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<CreatePaymentRequest> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(CreatePaymentRequest.class);

    /**
     * Kept as a String, so spaces, dashes and leading zeros survive exactly as entered.
     */
    private String creditCardNumber;
    private String nameOnCard;
    /**
     * Month and year are plain ints with no range check; an unset month or year reads 0, so
     * callers must check before treating them as a date.
     */
    private int creditCardMonth;
    private int creditCardYear;
    /**
     * A String rather than a number, so a code such as "012" keeps its leading zero.
     */
    private String creditCardSecCode;
    private String address1;
    private String address2;
    private String city;
    /**
     * Also a String, so postal codes with letters or leading zeros are kept.
     */
    private String creditCardZip;
    /**
     * State and country are free strings here, not the State and Country entity types that other
     * entities use.
     */
    private String state;
    private String country;

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(final String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(final String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public int getCreditCardMonth() {
        return creditCardMonth;
    }

    public void setCreditCardMonth(final int creditCardMonth) {
        this.creditCardMonth = creditCardMonth;
    }

    public int getCreditCardYear() {
        return creditCardYear;
    }

    public void setCreditCardYear(final int creditCardYear) {
        this.creditCardYear = creditCardYear;
    }

    public String getCreditCardSecCode() {
        return creditCardSecCode;
    }

    public void setCreditCardSecCode(final String creditCardSecCode) {
        this.creditCardSecCode = creditCardSecCode;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(final String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(final String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getCreditCardZip() {
        return creditCardZip;
    }

    public void setCreditCardZip(final String creditCardZip) {
        this.creditCardZip = creditCardZip;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }
}
