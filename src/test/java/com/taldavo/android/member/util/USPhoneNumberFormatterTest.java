/*
 * Checks the US phone number formatter from getInstanceForLocale: full display formatting,
 * formatting of partial input while typing, and validity by digit count.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Locale;

public class USPhoneNumberFormatterTest {

    private final PhoneNumberFormatter formatter = PhoneNumberFormatter.getInstanceForLocale(Locale.US);

    @Test
    public void formatsTenDigitsAndLeavesOtherInputAsItIs() {
        assertEquals("(617) 555-0123", formatter.displayStringForDigits("617.555.0123"));
        // Separators and the leading +1 are stripped before formatting, so both inputs come down
        // to the same ten digits.
        assertEquals("(617) 555-0123", formatter.displayStringForDigits("+1 617 555 0123"));
        // Seven digits are not a full US number, so they are shown unformatted.
        assertEquals("5550123", formatter.displayStringForDigits("5550123"));
    }

    @Test
    public void laysPartialInputOverTheMask() {
        assertEquals("(617) 5", formatter.editorDisplayStringForDigits("6175", 4));
        assertEquals("", formatter.editorDisplayStringForDigits("", 0));
    }

    @Test
    public void validityCountsDigits() {
        assertTrue(formatter.isValidPhoneNumber("6175550123", false));
        assertFalse(formatter.isValidPhoneNumber("617555012", false));
        // The second argument loosens the rule: nine digits fail without it but pass with it,
        // while eleven still fail.
        assertTrue(formatter.isValidPhoneNumber("617555012", true));
        assertFalse(formatter.isValidPhoneNumber("61755501234", true));
        assertTrue(formatter.isValidPhoneNumber("(617) 555-0123", false));
        // Punctuation in a number is ignored, but a letter makes it invalid.
        assertFalse(formatter.isValidPhoneNumber("617-555-012x", true));
    }
}
