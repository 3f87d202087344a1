/*
 * Combines a major and a minor unit into a fractional major unit; a null part counts as zero.
 */
package com.taldavo.sdk.internal.util;

public class UnitConverter {
    public UnitConverter() {
    }

    public double feetAndInchesToFeet(Integer feet, Integer inches) {
        double total = (feet != null ? feet : 0);
        // Zero or negative minor values are ignored; for example, 5 feet 6 inches gives 5.5.
        if (inches != null && inches > 0) {
            total += inches / 12.0;
        }
        return total;
    }

    public double poundsAndOuncesToPounds(Integer pounds, Integer ounces) {
        double total = (pounds != null ? pounds : 0);
        if (ounces != null && ounces > 0) {
            total += ounces / 16.0;
        }
        return total;
    }
}
