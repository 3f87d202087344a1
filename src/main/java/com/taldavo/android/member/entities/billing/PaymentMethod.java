/*
 * Plain bean for a payment card: an expiry flag, a resource string and the last digits, with
 * package-private fields and unchecked accessors.
 */
package com.taldavo.android.member.entities.billing;

public class PaymentMethod {

    boolean cardExpired;
    String creditCardResource;
    /**
     * Kept as a String, so leading zeros survive.
     */
    String lastDigits;

    public boolean getCardExpired() {
        return cardExpired;
    }

    public String getCreditCardResource() {
        return creditCardResource;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public void setCardExpired(boolean cardExpired) {
        this.cardExpired = cardExpired;
    }

    public void setCreditCardResource(String creditCardResource) {
        this.creditCardResource = creditCardResource;
    }

    public void setLastDigits(String lastDigits) {
        this.lastDigits = lastDigits;
    }
}
