/*
 * Holds password rules read from JSON, with both the limits and the message to show for each
 * broken rule, and checks a candidate password against them. validatePassword collects the length
 * message first, then content messages for missing letters, missing digits, too few special
 * characters and a failed regular expression. An empty list means every rule passed, because each
 * check returns a message or null and listOfNotNull drops the nulls.
 */
package com.taldavo.sdk.internal.entity.enrollment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.enrollment.PasswordRules
import com.taldavo.sdk.internal.entity.AbsIdEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity

class PasswordRulesImpl : AbsIdEntity(), PasswordRules {
    @Expose
    @SerializedName("maxPasswordLength")
    private var _maxPasswordLength: Int = 0

    @Expose
    @SerializedName("minPasswordLength")
    private var _minPasswordLength: Int = 0

    @Expose
    @SerializedName("minimumNumberOfSpecialCharactersInPassword")
    private var _minimumNumberOfSpecialCharactersInPassword: Int = 0

    @Expose
    @SerializedName("passwordContainsInvalidCharactersMessage")
    private var _passwordContainsInvalidCharactersMessage: String = ""

    @Expose
    @SerializedName("passwordMustContainLetters")
    private var _passwordMustContainLetters: Boolean = false

    @Expose
    @SerializedName("passwordMustContainNumbers")
    private var _passwordMustContainNumbers: Boolean = false

    @Expose
    @SerializedName("passwordRegularExpression")
    private var _passwordRegularExpression: String = ""

    @Expose
    @SerializedName("passwordRequiresLettersMessage")
    private var _passwordRequiresLettersMessage: String = ""

    @Expose
    @SerializedName("passwordRequiresNumbersMessage")
    private var _passwordRequiresNumbersMessage: String = ""

    @Expose
    @SerializedName("passwordRequiresSpecialCharactersMessage")
    private var _passwordRequiresSpecialCharactersMessage: String = ""

    @Expose
    @SerializedName("passwordTooLongMessage")
    private var _passwordTooLongMessage: String = ""

    @Expose
    @SerializedName("passwordTooShortMessage")
    private var _passwordTooShortMessage: String = ""

    @Expose
    @SerializedName("specialCharactersAllowedInPassword")
    private var _specialCharactersAllowedInPassword: String = ""

    override fun getMaxPasswordLength(): Int = _maxPasswordLength

    override fun getMinPasswordLength(): Int = _minPasswordLength

    override fun getMinimumNumberOfSpecialCharactersInPassword(): Int = _minimumNumberOfSpecialCharactersInPassword

    override fun getPasswordContainsInvalidCharactersMessage(): String = _passwordContainsInvalidCharactersMessage

    override fun getPasswordMustContainLetters(): Boolean = _passwordMustContainLetters

    override fun getPasswordMustContainNumbers(): Boolean = _passwordMustContainNumbers

    override fun getPasswordRegularExpression(): String = _passwordRegularExpression

    override fun getPasswordRequiresLettersMessage(): String = _passwordRequiresLettersMessage

    override fun getPasswordRequiresNumbersMessage(): String = _passwordRequiresNumbersMessage

    override fun getPasswordRequiresSpecialCharactersMessage(): String = _passwordRequiresSpecialCharactersMessage

    override fun getPasswordTooLongMessage(): String = _passwordTooLongMessage

    override fun getPasswordTooShortMessage(): String = _passwordTooShortMessage

    override fun getSpecialCharactersAllowedInPassword(): String = _specialCharactersAllowedInPassword

    /**
     * Counts the password characters that appear anywhere in the allowed special-characters
     * string. For allowed "!@#" and password "a!b@@", the count is 3; an empty allowed string
     * gives 0.
     */
    override fun countSpecialChars(password: String): Int = password.count { getSpecialCharactersAllowedInPassword().contains(it) }

    /**
     * With a minimum of 2 and a count of 1, this returns the special-characters message. A minimum
     * of 0 never fails, since a count is never negative.
     */
    override fun validateMinimumNumberOfSpecialCharactersInPassword(password: String): String? =
        if (countSpecialChars(password) < getMinimumNumberOfSpecialCharactersInPassword()) getPasswordRequiresSpecialCharactersMessage() else null

    /**
     * Every check runs, and the length message, if there is one, comes before the content
     * messages, so one password can produce several messages.
     */
    override fun validatePassword(password: String): List<String> = listOfNotNull(validatePasswordLength(password)) + validatePasswordContents(password)

    /**
     * isLetter and isDigit accept Unicode letters and digits, not just ASCII ones.
     */
    override fun validatePasswordContents(password: String): List<String> = listOfNotNull(
        if (getPasswordMustContainLetters() && password.none { it.isLetter() }) getPasswordRequiresLettersMessage() else null,
        if (getPasswordMustContainNumbers() && password.none { it.isDigit() }) getPasswordRequiresNumbersMessage() else null,
        validateMinimumNumberOfSpecialCharactersInPassword(password),
        validateSpecialCharsInPassword(password))

    /**
     * The too-short check wins, so a password below the minimum never gets the too-long message. A
     * maximum of 0 or less turns the upper limit off; for example, with a minimum of 8 and a
     * maximum of 0, a 200-character password passes.
     */
    override fun validatePasswordLength(password: String): String? = when {
        password.length < getMinPasswordLength() -> getPasswordTooShortMessage()
        getMaxPasswordLength() > 0 && password.length > getMaxPasswordLength() -> getPasswordTooLongMessage()
        else -> null
    }

    /**
     * An empty expression skips this check. matches requires the whole password to match, not just
     * a part of it; with [A-Za-z0-9!]+, "abc def" fails on the space. The pattern is compiled on
     * each call, and invalid syntax throws PatternSyntaxException.
     */
    override fun validateSpecialCharsInPassword(password: String): String? =
        if (getPasswordRegularExpression().isNotEmpty() && !password.matches(Regex(getPasswordRegularExpression()))) getPasswordContainsInvalidCharactersMessage() else null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PasswordRulesImpl::class.java)
    }
}
