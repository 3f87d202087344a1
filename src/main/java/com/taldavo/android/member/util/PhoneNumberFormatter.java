/*
 * Base class for phone number formatters; the factory returns a USPhoneNumberFormatter whatever
 * locale is passed. The shared helpers classify characters as digits or as the formatting set "()
 * -.+", strip everything but digits, and grow typed digits from a mask. Mask growth stops once the
 * subclass's isValidPhoneNumber rejects the result. Subclasses supply the mask, the digit count,
 * the display strings and the validity rule.
 */
package com.taldavo.android.member.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class PhoneNumberFormatter {

  public static PhoneNumberFormatter getInstanceForLocale(Locale locale) {
    return new USPhoneNumberFormatter();
  }

  public abstract Integer countDigitsInFormat();

  public abstract String getMask();

  public abstract String editorDisplayStringForDigits(String digits, Integer locationOfCursor);

  public abstract String normalizedRawPhoneNumberForDigits(String digits);

  public abstract String displayStringForDigits(String digits);

  /**
   * Stops at the first character that is neither a digit nor a formatting character. "(555)
   * 123-4567" gives false, "555-CALL" gives true at 'C', and an empty string gives false.
   */
  public boolean constainsNonDigitNonFormattingCharacters(String phoneNumber) {
    Boolean doesContainNonDigitNonFormattingCharacters = false;
    List<Character> formattingDigits = getFormattingDigitsAsList();
    List<Character> formattingCharacters = getFormattingCharactersAsList();
    for (int i = 0; i < phoneNumber.length(); i++) {
      Character currentCharacter = phoneNumber.charAt(i);
      if (!formattingDigits.contains(currentCharacter)
          && !formattingCharacters.contains(currentCharacter)) {
        doesContainNonDigitNonFormattingCharacters = true;
        break;
      }
    }
    return doesContainNonDigitNonFormattingCharacters;
  }

  /**
   * A new list is built on every call, and lookups into it are linear.
   */
  public List<Character> getFormattingCharactersAsList() {
    List<Character> formattingCharacters = new ArrayList<>();

    char[] formattingCharactersArray = "() -.+".toCharArray();

    for (char digit : formattingCharactersArray) {
      formattingCharacters.add(digit);
    }
    return formattingCharacters;
  }

  public List<Character> getFormattingDigitsAsList() {
    List<Character> formattingDigits = new ArrayList<>();

    char[] digits = "0123456789".toCharArray();

    for (char digit : digits) {
      formattingDigits.add(digit);
    }
    return formattingDigits;
  }

  /**
   * Strips the raw input to digits, then walks the mask and appends each mask character that is a
   * digit. The validity check runs after every mask character, appended or not. On the first
   * rejection, the last character is removed and the walk stops. For example, if the subclass
   * rejects more than 10 digits, raw "555-12" with mask "(000) 000-0000" grows to "5551200000".
   * The sixth zero makes 11 digits and is dropped.
   */
  public String inputBuffersByAppendingInput(String maskString, String rawInputString, boolean isNumberComplete) {

    String rawInputDigits = stripNonDigitCharacters(rawInputString);
    String interimString = new String(rawInputDigits);

    // This list holds the digits, not the formatting characters, so only digit characters of the
    // mask are copied.
    List<Character> formattingCharacters = getFormattingDigitsAsList();

    for (int i = 0; i < maskString.length(); i++) {
      Character currentCharacter = maskString.charAt(i);
      if (formattingCharacters.contains(currentCharacter)) {
        interimString += currentCharacter.toString();
      }
      if (isValidPhoneNumber(interimString, true) == false) {
        interimString = interimString.substring(0, interimString.length() - 1);
        break;
      }
    }

    return interimString;
  }

  /**
   * Null input yields an empty string, and only the ASCII digits 0 to 9 are kept.
   */
  public String stripNonDigitCharacters(String valueToStrip) {

    String digitsOnly = "";
    List<Character> digits = getFormattingDigitsAsList();

    if (valueToStrip != null) {
      for (int i = 0; i < valueToStrip.length(); i++) {

        Character currentCharacter = valueToStrip.charAt(i);
        if (digits.contains(currentCharacter)) {
          digitsOnly += currentCharacter.toString();
        }
      }
    }

    return digitsOnly;
  }

  /**
   * inputBuffersByAppendingInput passes true for considerMaxLength, so a length cap here limits
   * how far the mask is applied.
   */
  public abstract boolean isValidPhoneNumber(String normalizedPhoneNumber, boolean considerMaxLength);
}
