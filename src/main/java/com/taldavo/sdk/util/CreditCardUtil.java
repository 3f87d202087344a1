package com.taldavo.sdk.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.billing.CreditCardType;
import com.taldavo.sdk.entity.billing.PaymentMethod;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Util that can be used to match cc type by card number or name.
 */
public class CreditCardUtil {
    private List<CreditCardType> creditCardTypes = null;

    public CreditCardUtil(@NonNull List<CreditCardType> creditCardTypes) {
        this.creditCardTypes = creditCardTypes;
    }

    private boolean ccNumMatchesRegex(@NonNull String ccNum, String regex) {

        boolean valid = false;

        if (!TextUtils.isEmpty(ccNum) && !TextUtils.isEmpty(regex)) {
            final Pattern ccPattern = Pattern.compile(regex);
            final Matcher matcher = ccPattern.matcher(ccNum.trim());
            valid = matcher.matches();
        }
        return valid;
    }

    /**
     * Get credit card type by name.
     *
     * @param ccName the credit card name.
     * @return CreditCardType object that has the specified name.
     */
    @Nullable
    public CreditCardType getCreditCardByName(@NonNull String ccName) {

        for (CreditCardType creditCardType : creditCardTypes) {
            if (ccName.toLowerCase().equals(creditCardType.getName().toLowerCase())) {
                return creditCardType;
            }
        }

        return null;
    }

    /**
     * Get payment card type by card number.
     *
     * @param ccNum the credit card number
     * @return CreditCardType object that can be match card number with regex.
     */
    @Nullable
    public CreditCardType getCreditCardByNumber(@NonNull String ccNum) {

        for (CreditCardType creditCardType : creditCardTypes) {
            if (ccNumMatchesRegex(ccNum, creditCardType.getRegex())) {
                return creditCardType;
            }
        }

        return null;
    }

    /**
     * Get credit card by type
     *
     * @param type the cc type
     * @return the CreditCardType
     */
    @Nullable
    public CreditCardType getCreditCardByType(@NonNull String type) {

        for (CreditCardType creditCardType : creditCardTypes) {
            if (type.toLowerCase().equals(creditCardType.getType().toLowerCase())) {
                return creditCardType;
            }
        }

        return null;
    }

    /**
     * Is card number valid.
     *
     * @param ccNum the card number
     * @return true if card number is valid.
     */
    public boolean isCreditCardNumberValid(@NonNull String ccNum) {
        return !TextUtils.isEmpty(ccNum) && getCreditCardByNumber(ccNum) != null;
    }

    /**
     * Check if security code (cvv code) is valid for card number.
     *
     * @param ccNum   the cc number
     * @param cvvCode the cvv code
     * @return true if the cvv code is valid for the card number specified.
     */
    public boolean isSecurityCodeValid(@NonNull String ccNum, @NonNull String cvvCode) {
        return isSecurityCodeValid(getCreditCardByNumber(ccNum), cvvCode);
    }

    public boolean isSecurityCodeValid(@NonNull PaymentMethod paymentMethod, @NonNull String cvvCode) {
        return isSecurityCodeValid(getCreditCardByName(paymentMethod.getType()), cvvCode);
    }

    public boolean isSecurityCodeValid(CreditCardType creditCardType, @NonNull String cvvCode) {
        return creditCardType != null && cvvCode.length() == creditCardType.getCvvLength();
    }

}
