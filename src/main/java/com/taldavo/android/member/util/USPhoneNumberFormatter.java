package com.taldavo.android.member.util;

/**
 * Formats US phone numbers as (xxx) xxx-xxxx.
 */
public class USPhoneNumberFormatter extends PhoneNumberFormatter {

    private static final int DIGITS = 10;

    @Override
    public Integer countDigitsInFormat() {
        return DIGITS;
    }

    @Override
    public String getMask() {
        return "(###) ###-####";
    }

    /**
     * The digits typed so far laid over the mask, up to the last digit.
     */
    @Override
    public String editorDisplayStringForDigits(final String digits, final Integer locationOfCursor) {
        final String raw = normalizedRawPhoneNumberForDigits(digits);
        if (raw.isEmpty()) {
            return "";
        }
        final String mask = getMask();
        final StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            final char c = mask.charAt(i);
            sb.append(c == '#' ? raw.charAt(next++) : c);
        }
        return sb.toString();
    }

    /**
     * The digits alone, at most ten, without a leading country code 1.
     */
    @Override
    public String normalizedRawPhoneNumberForDigits(final String digits) {
        String raw = stripNonDigitCharacters(digits);
        if (raw.length() > DIGITS && raw.startsWith("1")) {
            raw = raw.substring(1);
        }
        return raw.length() > DIGITS ? raw.substring(0, DIGITS) : raw;
    }

    @Override
    public String displayStringForDigits(final String digits) {
        final String raw = normalizedRawPhoneNumberForDigits(digits);
        return raw.length() == DIGITS ? editorDisplayStringForDigits(raw, raw.length()) : (digits == null ? "" : digits);
    }

    /**
     * Digits and formatting characters only (the screens check what the field shows), and ten digits,
     * or at most ten when only the length limit counts.
     */
    @Override
    public boolean isValidPhoneNumber(final String normalizedPhoneNumber, final boolean considerMaxLength) {
        if (normalizedPhoneNumber == null || constainsNonDigitNonFormattingCharacters(normalizedPhoneNumber)) {
            return false;
        }
        final int digits = stripNonDigitCharacters(normalizedPhoneNumber).length();
        return considerMaxLength ? digits <= DIGITS : digits == DIGITS;
    }
}
