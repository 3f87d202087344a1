/*
 * Static validation helpers used in two ways. Field validators add error codes such as
 * FIELD_REQUIRED or FIELD_INVALID_FORMAT to a caller-supplied map under dotted field keys.
 * ValidationCheck objects are tested in order by validateAll, which throws the first failure's
 * logged IllegalArgumentException. The class also holds the fixed ISO-style date format used for
 * both parsing and formatting.
 */
package com.taldavo.sdk.internal.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.SDKLaunchParams;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.device.DeviceData;
import com.taldavo.sdk.entity.visit.ConsumerFeedbackQuestion;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.visit.ConsumerFeedbackQuestionImpl;

import okhttp3.HttpUrl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class Validator {

    private static final String TAG = "com.taldavo.sdk.internal.util.m";

    private static int minLength = 1;
    private static int maxLength = 255;
    private static final Pattern emailPattern = Pattern.compile("^([^@\\s\\.\"'\\(\\)\\[\\]\\{\\}\\\\/,:;]+\\.)*[^@\\s\\.\"'\\(\\)\\[\\]\\{\\}\\\\/,:;]+@[^@\\s\\.\"'\\(\\)\\[\\]\\{\\}\\\\/,:;]+(\\.[^@\\s\\.\"'\\(\\)\\[\\]\\{\\}\\\\/,:;]{2,}+)+$");
    /**
     * Matches 1 to 255 characters. '.' excludes line terminators, so a string containing a newline
     * fails both length patterns.
     */
    private static final Pattern lengthPattern = Pattern.compile(String.format(new Locale("en"), "^.{%1$d,%2$d}$", minLength, maxLength));
    /**
     * Same as lengthPattern but also allows the empty string.
     */
    private static final Pattern maxLengthPattern = Pattern.compile(String.format(new Locale("en"), "^.{%1$d,%2$d}$", 0, maxLength));
    /**
     * Pattern letter Z reads and writes numeric offsets such as +0000.
     */
    private static String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    public static boolean hasText(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static Date parseIsoDate(String isoDate) {
        if (TextUtils.isEmpty(isoDate))
            return null;
        // A fresh SimpleDateFormat per call avoids sharing the non-thread-safe formatter.
        // Unparsable input is logged and returns null, as does empty input.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        Date ret = null;
        try {
            ret = format.parse(isoDate);
        } catch (ParseException pe) {
            Logger.error(TAG, "parseISODateTime - invalid date");
        }
        return ret;
    }

    /**
     * Adds failures under fieldPrefix keys; for example, prefix "address" gives "address.city".
     * addressRequired only decides whether a null address fails and which length pattern address1
     * uses. zipcodeOnlyRequired gates the required checks for address1, city, state and zip.
     * Country is required only when countryRequired is also true.
     */
    public static void validateAddress(boolean addressRequired, boolean zipcodeOnlyRequired, Address address, boolean countryRequired, Map<String, String> errors, String fieldPrefix) {
        if (address == null) {
            if (addressRequired) {
                errors.put(fieldPrefix, "FIELD_REQUIRED");
            }
        } else {
            if (zipcodeOnlyRequired && TextUtils.isEmpty(address.getAddress1())) {
                errors.put(fieldPrefix + ".address1", "FIELD_REQUIRED");
            } else if (!TextUtils.isEmpty(address.getAddress1()) && !isValidLength(address.getAddress1(), addressRequired)) {
                errors.put(fieldPrefix + ".address1", "FIELD_INVALID_FORMAT");
            }

            // address2 is always validated as optional, so only its maximum length is checked.
            if (!TextUtils.isEmpty(address.getAddress2()) && !isValidLength(address.getAddress2(), false)) {
                errors.put(fieldPrefix + ".address2", "FIELD_INVALID_FORMAT");
            }

            if (zipcodeOnlyRequired && TextUtils.isEmpty(address.getCity()))
                errors.put(fieldPrefix + ".city", "FIELD_REQUIRED");
            else if (!TextUtils.isEmpty(address.getCity()) && address.getCity().length() <= 1)
                errors.put(fieldPrefix + ".city", "FIELD_INVALID_FORMAT");
            if (zipcodeOnlyRequired && address.getState() == null)
                errors.put(fieldPrefix + ".state", "FIELD_REQUIRED");

            if (countryRequired && zipcodeOnlyRequired && address.getCountry() == null)
                errors.put(fieldPrefix + ".country", "FIELD_REQUIRED");

            validateZipCode(zipcodeOnlyRequired, fieldPrefix + ".zipCode", address.getZipCode(), errors);
        }
    }

    /**
     * Validates a string of arbitrary length.  If the required field is passed as false and the string
     * is null, this returns true.  If the required field is passed as true, and the string is null,
     * this returns false.
     *
     * @param theString the string to validate
     * @param required  whether or not the string is a required value.
     * @return true if the string length is within the permissible range, false if not.
     */
    public static boolean isValidLength(String theString, boolean required) {
        if (theString == null) {
            return !required;
        }
        // A required value must have 1 to 255 characters, and an optional one 0 to 255.
        Pattern pattern = required ? lengthPattern : maxLengthPattern;
        return matchesPattern(theString, pattern);
    }

    public static boolean isValidEmail(String email) {
        // The length check runs first and dereferences email, so email must not be null. A string
        // of 200 characters or more fails without running the regex.
        return email.length() < 200 && matchesPattern(email, emailPattern);
    }

    private static boolean matchesPattern(String string, Pattern pattern) {
        return pattern.matcher(string).matches();
    }

    public abstract static class NamedValueCheck<T> extends ValidationCheck<T> {
        protected String fieldName;

        public NamedValueCheck(String fieldName, T value) {
            super(value);
            this.fieldName = fieldName;
        }

        /**
         * The default message reports the field as missing, and NamedBooleanCheck inherits it.
         */
        @Override
        public String getErrorMessage() {
            return fieldName + " is missing";
        }
    }

    /**
     * Base check, valid when the wrapped value is non-null unless a subclass overrides isValid.
     */
    public static abstract class ValidationCheck<T> {
        protected T value;

        public ValidationCheck(T value) {
            this.value = value;
        }

        public boolean isValid() {
            return value != null;
        }

        public abstract String getErrorMessage();

        /**
         * Logs the exception and returns it without throwing; validateAll does the throwing.
         */
        public RuntimeException toException() {
            // log the error here
            RuntimeException re = new IllegalArgumentException(getErrorMessage());
            Logger.error(Validator.getTag(), "runtime validation - illegal argument", re);
            return re;
        }
    }

    /**
     * Stops at the first failing check, in argument order. All checks are constructed before the
     * call, so their constructors, which may dereference their arguments, run even when an earlier
     * check fails.
     */
    public static void validateAll(ValidationCheck... checks) {
        for (ValidationCheck check : checks) {
            if (!check.isValid())
                throw check.toException();
        }
    }

    public static class NamedBooleanCheck extends NamedValueCheck<Boolean> {
        public NamedBooleanCheck(String fieldName, Boolean value) {
            super(fieldName, value);
        }

        @Override
        public boolean isValid() {
            // Unboxes value, so a null Boolean throws NullPointerException instead of failing
            // validation.
            return value;
        }
    }

    public abstract static class BooleanCheck extends ValidationCheck<Boolean> {
        public BooleanCheck(Boolean value) {
            super(value);
        }

        @Override
        public boolean isValid() {
            return value;
        }
    }

    /**
     * Only logs at debug level and returns early on an empty map; it never throws.
     */
    public static void reportFailures(String entity, Map<String, String> failures) {
        if (failures.isEmpty())
            return;

        Logger.debug(Validator.getTag(), "Validation failures for : " + entity);
        for (String failure : failures.keySet()) {
            String reason = failures.get(failure);
            Logger.debug(Validator.getTag(), "field: " + failure + ".  reason: " + reason);
        }
    }

    public static void validateZipCode(boolean zipcodeRequired, @Nullable String zipCodeKeyName, @Nullable String zipcode, @NonNull Map<String, String> failures) {
        if (zipcodeRequired && TextUtils.isEmpty(zipcode)) {
            // An empty key name falls back to "zipCode".
            failures.put(TextUtils.isEmpty(zipCodeKeyName) ? "zipCode" : zipCodeKeyName, "FIELD_REQUIRED");
        }
    }

    public static void validatePreferredLocale(Locale preferredLocale, @NonNull List<Locale> supportedLocales, @NonNull Map<String, String> failures) {
        if (preferredLocale != null && !supportedLocales.contains(preferredLocale)) {
            // The key embeds the locale's toString, so en_US gives "en_US.preferredLocale". A null
            // preferred locale is never a failure.
            failures.put(preferredLocale + ".preferredLocale", "FIELD_INVALID_SELECTION");
        }
    }

    public static class DeviceNetworkCheck extends Validator.BooleanCheck {
        public DeviceNetworkCheck(DeviceData deviceData) {
            super(deviceData.getConsumer() != null && deviceData.getNetworkSsid() != null && deviceData.getNetworkPassword() != null);
        }

        @Override
        public String getErrorMessage() {
            return "Requested Params not added.";
        }
    }

    public static class DeviceConsumerCheck extends Validator.BooleanCheck {
        public DeviceConsumerCheck(DeviceData deviceData) {
            super(deviceData.getConsumer() != null);
        }

        @Override
        public String getErrorMessage() {
            return "Requested Params not added.";
        }
    }

    public static class LinkCheck extends Validator.BooleanCheck {
        public LinkCheck(AbsSDKEntity entity, String relationshipName) {
            // Passes only when the entity has a non-empty link set that contains the named
            // relationship.
            super(entity.getLinks() != null && !entity.getLinks().isEmpty() && entity.getLink(relationshipName) != null);
        }

        @Override
        public String getErrorMessage() {
            return "Requested method not supported. This is most likely due to an incompatible version.";
        }
    }

    public static class AppointmentReadinessCheck extends Validator.BooleanCheck {
        public AppointmentReadinessCheck(boolean availabilityUpdate) {
            super(availabilityUpdate);
        }

        @Override
        public String getErrorMessage() {
            return "Cannot update Appointment Readiness. This feature is disabled.";
        }
    }

    public static class AppointmentCheck extends Validator.ValidationCheck<SDKLaunchParams> {
        boolean optionalParameters;
        public AppointmentCheck(SDKLaunchParams launchParams, boolean optionalParameters) {
            super(launchParams);
            this.optionalParameters = optionalParameters;
        }

        @Override
        public boolean isValid() {
            // A null value passes only when optionalParameters is true; a non-null value must
            // report the "APPOINTMENT" feature.
            return (optionalParameters && value == null) || (value != null && value.hasFeature("APPOINTMENT"));
        }

        @Override
        public String getErrorMessage() {
            return "no appointment found";
        }
    }

    public static class AuthTokenCheck extends Validator.ValidationCheck<String> {
        public AuthTokenCheck(String token) {
            super(token);
        }

        @Override
        public boolean isValid() {
            return !TextUtils.isEmpty(value);
        }

        @Override
        public String getErrorMessage() {
            return "consumer is missing or unauthenticated";
        }

    }

    public static class ConsumerAuthCheck extends Validator.ValidationCheck<Consumer> {
        private String authToken;

        public ConsumerAuthCheck(Consumer consumer, String authToken) {
            super(consumer);
            this.authToken = authToken;
        }

        @Override
        public boolean isValid() {
            // A null consumer passes regardless of the token, while a non-null consumer needs a
            // non-empty token.
            return !super.isValid() || !TextUtils.isEmpty(authToken);
        }

        @Override
        public String getErrorMessage() {
            return "consumer is unauthenticated";
        }
    }

    /**
     * Validates that the passed string is not empty and resolves to a non-null result.
     */
    public static class OperationSupportedCheck extends Validator.BooleanCheck {
        public OperationSupportedCheck(String methodName) {
            // HttpUrl.parse returns null for anything other than an http or https URL, so the
            // check fails on those.
            super(!TextUtils.isEmpty(methodName) && HttpUrl.parse(methodName) != null);
        }

        @Override
        public String getErrorMessage() {
            return "Requested operation is not supported, most likely due to an incompatible version.";
        }
    }

    public static class NonEmptyListCheck extends Validator.BooleanCheck {
        public NonEmptyListCheck(List list) {
            super(list != null && list.size() > 0);
        }

        @Override
        public String getErrorMessage() {
            return "The list is null or has zero elements!";
        }
    }

    public static class DateRangeCheck extends Validator.BooleanCheck {
        public DateRangeCheck(SDKLocalDate startDate, SDKLocalDate endDate) {
            super(isOrdered(startDate, endDate));
        }

        private static boolean isOrdered(SDKLocalDate startDate, SDKLocalDate endDate) {
            // A missing bound passes, as do equal dates; only a start strictly after the end
            // fails.
            return startDate == null || endDate == null || !startDate.toDate().after(endDate.toDate());
        }

        @Override
        public String getErrorMessage() {
            return "The given startDate is after the given endDate";
        }
    }

    public static class VisitInProgressCheck extends ValidationCheck<Visit> {

        public VisitInProgressCheck(Visit value) {
            super(value);
        }

        @Override
        public boolean isValid() {
            // value must be non-null, and its disposition is compared with the exact string
            // "InProgress".
            return "InProgress".equals(value.getDisposition());
        }

        @Override
        public String getErrorMessage() {
            return "Visit disposition is not currently IN_PROGRESS.";
        }
    }

    public static String formatIsoDate(Date date) {
        return formatIsoDate(date, null);
    }

    public static String formatIsoDate(Date date, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // Locale.US keeps the output from following the device locale, and UTC is used when no
        // zone is given, so the offset prints as +0000.
        TimeZone tz = timeZone != null ? timeZone : TimeZone.getTimeZone("UTC");
        format.setTimeZone(tz);
        return format.format(date);
    }

    public static void validateFeedbackQuestion(@NonNull ConsumerFeedbackQuestion feedback, @NonNull Map<String, String> failures) {
        // The cast requires the ConsumerFeedbackQuestionImpl implementation; any other
        // ConsumerFeedbackQuestion throws ClassCastException.
        ConsumerFeedbackQuestionImpl feedbackQuestionImpl = (ConsumerFeedbackQuestionImpl) feedback;
        if (TextUtils.isEmpty(feedbackQuestionImpl.getQuestionAnswer())) {
            failures.put("consumerFeedbackQuestion.questionAnswer", "FIELD_REQUIRED");
        }
    }

    /**
     * Package-private accessor that the nested checks and reportFailures use for the shared log
     * tag.
     */
    static String getTag() {
        return TAG;
    }
}
