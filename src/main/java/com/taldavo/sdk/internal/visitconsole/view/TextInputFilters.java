/*
 * Builds a one-element InputFilter array that rejects typed or pasted text containing surrogate
 * code units, non-spacing marks or other symbols.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filters out un-supported characters in a TextInput
 */
public class TextInputFilters {
    /**
     * Filter to exclude UnSupported type of characters
     * @return InputFilter[] - Unsupported characters: {@link Character#SURROGATE}, {@link Character#NON_SPACING_MARK},
     * {@link Character#OTHER_SYMBOL}
     */
    public static InputFilter[] getCharacterFilters() {
        return new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returning an empty string drops the whole inserted range, not just the
                        // offending character. Pasting "ab" followed by an emoji, which arrives as
                        // a surrogate pair, inserts nothing. Returning null keeps the input
                        // unchanged.
                        for (int i = start; i < end; i++) {
                            int type = Character.getType(source.charAt(i));

                            if (type == Character.SURROGATE) {
                                return "";
                            }
                            if (type == Character.NON_SPACING_MARK) {
                                return "";
                            }
                            if (type == Character.OTHER_SYMBOL) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        };
    }
}
