package com.taldavo.sdk.entity.enrollment

import com.taldavo.sdk.entity.SDKEntity

/**
 * Contains logic to validate a password based on the configuration of the SDK installation
 */
interface PasswordRules : SDKEntity {
    /**
     * Returns the character count of special characters in the password
     * @param password the password
     *
     * @return Returns the character count of special characters in the password
     */
    fun countSpecialChars(password: String): Int

    /**
     * Gets the maximum password length.
     *
     * @return The maximum password length.
     */
    fun getMaxPasswordLength(): Int

    /**
     * Gets the minimum password length.
     *
     * @return The minimum password length.
     */
    fun getMinPasswordLength(): Int

    /**
     * Gets the minimum number of special characters required in password.
     *
     * @return The minimum number of special characters required in password.
     */
    fun getMinimumNumberOfSpecialCharactersInPassword(): Int

    /**
     * Gets the localized message indicating that the password contains invalid characters.
     *
     * @return The localized message indicating that the password contains invalid characters.
     */
    fun getPasswordContainsInvalidCharactersMessage(): String

    /**
     * Gets a flag indicating whether the password must contain letters.
     *
     * @return A flag indicating whether the password must contain letters.
     */
    fun getPasswordMustContainLetters(): Boolean

    /**
     * Gets a flag indicating whether the password must contain numbers.
     *
     * @return A flag indicating whether the password must contain numbers.
     */
    fun getPasswordMustContainNumbers(): Boolean

    /**
     * Gets the password regular expression.
     *
     * @return The password regular expression.
     */
    fun getPasswordRegularExpression(): String

    /**
     * Gets the localized message indicating that the password must contain letters.
     *
     * @return The localized message indicating that the password must contain letters.
     */
    fun getPasswordRequiresLettersMessage(): String

    /**
     * Gets the localized message indicating that the password must contain numbers.
     *
     * @return The localized message indicating that the password must contain numbers.
     */
    fun getPasswordRequiresNumbersMessage(): String

    /**
     * Gets the localized message indicating that the password must contain a certain amount of special characters.
     *
     * @return The localized message indicating that the password must contain a certain amount of special characters.
     */
    fun getPasswordRequiresSpecialCharactersMessage(): String

    /**
     * Gets the localized message indicating that the password is too long.
     *
     * @return The localized message indicating that the password is too long.
     */
    fun getPasswordTooLongMessage(): String

    /**
     * Gets the localized message indicating that the password is too short.
     *
     * @return The localized message indicating that the password is too short.
     */
    fun getPasswordTooShortMessage(): String

    /**
     * Gets the special characters allowed in the password.
     *
     * @return The special characters allowed in the password.
     */
    fun getSpecialCharactersAllowedInPassword(): String

    /**
     * Validates the given password against the minimum number of special characters required in the password.
     *
     * @param password The password to validate.
     * @return An error message if the password fails validation, or `null` if the password passes validation.
     */
    fun validateMinimumNumberOfSpecialCharactersInPassword(password: String): String?

    /**
     * Validates the given password against the password security rules.
     *
     * @param password The password to validate.
     * @return A list of error messages if the password fails validation, or an empty list if the password passes validation.
     */
    fun validatePassword(password: String): List<String>

    /**
     * Validates the given password against the password content rules.
     *
     * @param password The password to validate.
     * @return A list of error messages if the password fails validation, or an empty list if the password passes validation.
     */
    fun validatePasswordContents(password: String): List<String>

    /**
     * Validates the given password against the password length rules.
     *
     * @param password The password to validate.
     * @return An error message if the password fails validation, or `null` if the password passes validation.
     */
    fun validatePasswordLength(password: String): String?

    /**
     * Validates the given password against the special characters allowed in the password.
     *
     * @param password The password to validate.
     * @return An error message if the password fails validation, or `null` if the password passes validation.
     */
    fun validateSpecialCharsInPassword(password: String): String?

}
