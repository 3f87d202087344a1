/*
 * Gathers the static helpers the screens call. They cover the server base URL and storage in the
 * app's private SharedPreferences file, network and device facts, and text, number, phone and
 * currency formatting. They also cover date parsing and formatting in the member's locale and time
 * zone, input validation that marks EditText fields, URI and file lookups, and intents for the
 * visit screens. The class holds no state beyond constants and a state-name table filled once. The
 * helpers that depend on configuration read the installation configuration and the member from
 * MemberAppData on each call, so their answers follow that data once it is loaded. All field
 * validators end in showValidity, which either clears the error and deactivates the label or sets
 * the error and activates it.
 */
package com.taldavo.android.member.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.engagement.PhoneWaitingRoomActivity;
import com.taldavo.android.member.activity.engagement.WaitingRoomActivity;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.filter.PracticeCategory;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.BiologicalSex;
import com.taldavo.android.member.entities.member.GenderIdentity;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.providers.ProviderSearchResult;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.ProviderInfoResponderFragment;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Helpers the screens share: the server's base URL, shared preferences, validation of the member's input,
 * date, time and text formatting, and device facts.
 */
public class Utils {

    private static final String LOG_TAG = Utils.class.getName();

    /**
     * The one preferences file that every read and write here goes through, opened in private
     * mode.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    private static final String ONLINE_CARE_BASE_URL = "online_care_base_url";
    /**
     * Boolean preference; when true, getMemberTimeZone uses the member's time zone instead of the
     * device's.
     */
    private static final String MEMBER_TIMEZONE = "member_timezone";

    /**
     * The one pattern with an offset, shared by parseISODateTime and formatISODateTime.
     */
    private static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String RFC_DATE_TIME = "EEE, dd MMM yyyy HH:mm:ss zzz";
    private static final int MAX_NAME_LENGTH = 50;
    /**
     * Letters of any script, spaces, periods, apostrophes and hyphens; digits and other symbols
     * fail.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\p{L} .'\\-]+$");
    /**
     * Adds digits and the characters # , / to the characters allowed in names.
     */
    private static final Pattern ADDRESS_PATTERN = Pattern.compile("^[\\p{L}0-9 #.,'/\\-]+$");
    /**
     * Five digits, optionally followed by four more with or without a hyphen: 12345, 12345-6789
     * and 123456789 pass, while 1234 fails.
     */
    private static final Pattern US_ZIP_PATTERN = Pattern.compile("^\\d{5}(-?\\d{4})?$");
    /**
     * The object replacement character that Html.fromHtml leaves where an img tag was.
     */
    private static final Pattern IMAGE_TAG = Pattern.compile("\uFFFC");

    /**
     * US state names to their codes.
     */
    private static final Map<String, String> STATES = new LinkedHashMap<>();

    static {
        // Pairs of a code followed by a name; the loop below reads them two at a time.
        final String[] states = {"AL", "Alabama", "AK", "Alaska", "AZ", "Arizona", "AR", "Arkansas", "CA", "California",
                "CO", "Colorado", "CT", "Connecticut", "DE", "Delaware", "DC", "District of Columbia", "FL", "Florida",
                "GA", "Georgia", "HI", "Hawaii", "ID", "Idaho", "IL", "Illinois", "IN", "Indiana", "IA", "Iowa",
                "KS", "Kansas", "KY", "Kentucky", "LA", "Louisiana", "ME", "Maine", "MD", "Maryland", "MA", "Massachusetts",
                "MI", "Michigan", "MN", "Minnesota", "MS", "Mississippi", "MO", "Missouri", "MT", "Montana",
                "NE", "Nebraska", "NV", "Nevada", "NH", "New Hampshire", "NJ", "New Jersey", "NM", "New Mexico",
                "NY", "New York", "NC", "North Carolina", "ND", "North Dakota", "OH", "Ohio", "OK", "Oklahoma",
                "OR", "Oregon", "PA", "Pennsylvania", "RI", "Rhode Island", "SC", "South Carolina", "SD", "South Dakota",
                "TN", "Tennessee", "TX", "Texas", "UT", "Utah", "VT", "Vermont", "VA", "Virginia", "WA", "Washington",
                "WV", "West Virginia", "WI", "Wisconsin", "WY", "Wyoming"};
        // Stepping by 2 takes the code at i and the name at i+1 and keys the map by name; the
        // LinkedHashMap keeps this code order for getStates.
        for (int i = 0; i < states.length; i += 2) {
            STATES.put(states[i + 1], states[i]);
        }
    }

    // ---- server, preferences, device ----

    /**
     * The server's base URL: the "online_care_base_url" setting when one is stored, else the resource default.
     */
    public static String getOnlineCareBaseUrl(final Context context) {
        // A stored empty string counts as no override, just like a missing key.
        final String override = getSharedPreferenceString(context, ONLINE_CARE_BASE_URL);
        return TextUtils.isEmpty(override) ? context.getString(R.string.online_care_base_url) : override;
    }

    public static String getUmbrellaRestWSUrl(final Context context) {
        return getOnlineCareBaseUrl(context) + "/restws/umbrella";
    }

    public static String getMatomoUrl(final Context context) {
        return context.getString(R.string.matomo_url);
    }

    public static String getMatomoId(final Context context) {
        return context.getString(R.string.matomo_site_id);
    }

    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferenceString(final Context context, final String key) {
        // Null when the key is absent.
        return getPreferences(context).getString(key, null);
    }

    public static boolean getSharedPreferenceBoolean(final Context context, final String key, final boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean hasSharedPreferenceValue(final Context context, final String key) {
        return getPreferences(context).contains(key);
    }

    public static void writeSharedPreferenceString(final Context context, final String key, final String value) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void writeSharedPreferenceBoolean(final Context context, final String key, final boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isInternetConnected(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the older active network info; a missing connectivity service means not connected.
        final android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // No active network or no capabilities for it reads as not on Wi-Fi.
        final NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getVersionName(final Context context) {
        try {
            // A lookup failure is logged and gives null instead of a version name.
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            LogUtil.w(LOG_TAG, "no package info", e);
            return null;
        }
    }

    /**
     * The app version the server is told, from the resources.
     */
    public static String getDefaultAppVersion(final Context context) {
        return context.getString(R.string.app_version);
    }

    @SuppressWarnings("deprecation")
    public static boolean checkForFrontCamera(final PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static boolean isTechCheckEnabled(final Context context, final String modality) {
        // Any modality except PHONE, compared ignoring case, gets the tech check, and null does
        // too; the context is not read.
        return !"PHONE".equalsIgnoreCase(modality);
    }

    public static void callCustomerSupport(final Context context) {
        // The support number comes from the installation configuration, which must already be
        // loaded.
        final String phone = MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber();
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a context that is not an activity start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Typeface getUbuntuTypeface(final Context context) {
        // Returns the system sans-serif face; the context is not read.
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    // ---- text ----

    public static boolean isBlank(final String text) {
        // Whitespace-only text counts as blank.
        return text == null || text.trim().isEmpty();
    }

    public static String stringNullToEmpty(final String text) {
        return text == null ? "" : text;
    }

    /**
     * Fills a message format ({0}, {1} ...) with the arguments.
     */
    public static String formatMessage(final Context context, final String format, final Object... args) {
        // Apostrophes are doubled because MessageFormat treats a single one as a quote and prints
        // the text after it literally, placeholders included. With the doubling, a string like
        // l'{0} keeps both the apostrophe and the argument. As a result, quoting cannot be used
        // inside these formats.
        return new java.text.MessageFormat(format.replace("'", "''"), getSupportedLocale(context)).format(args);
    }

    /**
     * Fills a String.format pattern (%s ...) with the arguments.
     */
    public static String formatString(final Context context, final String format, final Object... args) {
        // Uses Spanish or US number and date rules, as getSupportedLocale decides.
        return String.format(getSupportedLocale(context), format, args);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(final String html) {
        // Null reads as empty text, so callers always get a Spanned back.
        final String text = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }

    /**
     * The text with the image placeholders that {@link #fromHtml} leaves for img tags taken out.
     */
    public static String parseOutImages(final Spanned spanned) {
        // Works on the plain text, so every span is dropped along with the image placeholders.
        return IMAGE_TAG.matcher(spanned.toString()).replaceAll("");
    }

    public static String[] stringArrayListToArray(final List<String> list) {
        // Null gives an empty array, never null.
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    public static Integer convertStringToInteger(final String text) {
        if (isBlank(text)) {
            return null;
        }
        try {
            // Trimmed before parsing; text that is not a number, or is out of int range, gives
            // null just as blank text does.
            return Integer.valueOf(text.trim());
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    public static String convertIntegerToString(final Integer value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Feet and inches as feet (the unit of the installation's total height limits); empty parts count as 0.
     */
    public static double opAddInToFt(final String feet, final String inches) {
        final Integer ft = convertStringToInteger(feet);
        final Integer in = convertStringToInteger(inches);
        // Dividing by 12.0 keeps the fraction: "5" and "6" give 5 + 6/12 = 5.5. Text that is not a
        // whole number counts as 0.
        return (ft == null ? 0 : ft) + (in == null ? 0 : in) / 12.0;
    }

    /**
     * Pounds and ounces as pounds; empty parts count as 0.
     */
    public static double opAddOzToLbs(final String pounds, final String ounces) {
        final Integer lbs = convertStringToInteger(pounds);
        final Integer oz = convertStringToInteger(ounces);
        // "7" and "8" give 7 + 8/16 = 7.5; text that is not a whole number counts as 0.
        return (lbs == null ? 0 : lbs) + (oz == null ? 0 : oz) / 16.0;
    }

    public static String getFullName(final Context context, final String firstName, final String middleName, final String lastName) {
        // The first name is used as given and only the whole result is trimmed. A blank middle or
        // last name adds no space, so first "A", blank middle and last " B " give "A B". The
        // context is not read.
        final StringBuilder sb = new StringBuilder(stringNullToEmpty(firstName));
        if (!isBlank(middleName)) {
            sb.append(' ').append(middleName.trim());
        }
        if (!isBlank(lastName)) {
            sb.append(' ').append(lastName.trim());
        }
        return sb.toString().trim();
    }

    /**
     * A US phone number as (xxx) xxx-xxxx; other numbers as they are.
     */
    public static String getFormattedPhoneNumber(final Context context, final String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        // Any ten digits take the US layout whatever punctuation surrounds them: 123.456.7890
        // gives (123) 456-7890.
        final String digits = phoneNumber.replaceAll("\\D", "");
        if (digits.length() == 10) {
            return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
        }
        // Any other digit count, including 11 digits with a leading 1, goes to the platform
        // formatter with the US country code.
        return PhoneNumberUtils.formatNumber(phoneNumber, Locale.US.getCountry());
    }

    public static String getVisitCostText(final Context context, final boolean acceptsInsurance, final double cost) {
        // Always formatted as US dollars whatever the device locale, so 49.5 gives $49.50; the
        // amount is then wrapped in the insurance string when insurance is accepted.
        final NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        final String amount = format.format(cost);
        return acceptsInsurance ? context.getString(R.string.visit_cost_with_insurance, amount) : amount;
    }

    public static String getVisitCostText(final Context context, final boolean acceptsInsurance, final String cost) {
        // The string form is used as given, without currency formatting.
        return acceptsInsurance ? context.getString(R.string.visit_cost_with_insurance, cost) : cost;
    }

    public static String obfuscateSpecialtyKey(final String key) {
        // The key's String hash code in hexadecimal, so a hash of 255 gives "ff"; null gives "".
        // Different keys can share a hash.
        return key == null ? "" : Integer.toHexString(key.hashCode());
    }

    public static Uri replaceUriParameter(final Uri uri, final String key, final String newValue) {
        // clearQuery drops the old query, and the loop rebuilds it in the original order of
        // parameter names.
        final Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean found = false;
        for (final String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                // All values of the replaced key collapse into one: ?a=1&b=2&b=3 with key b and
                // value x gives ?a=1&b=x.
                builder.appendQueryParameter(name, newValue);
                found = true;
            } else {
                for (final String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        if (!found) {
            // A key that was absent is appended at the end.
            builder.appendQueryParameter(key, newValue);
        }
        return builder.build();
    }

    // ---- locale, time zone, dates ----

    public static Locale getSupportedLocale(final Context context) {
        final Locale locale = Locale.getDefault();
        // Only Spanish is kept, with whatever country the device sets; every other language falls
        // back to US English.
        return "es".equals(locale.getLanguage()) ? locale : Locale.US;
    }

    public static boolean isUseMemberTimeZone(final Context context) {
        return getSharedPreferenceBoolean(context, MEMBER_TIMEZONE, false);
    }

    /**
     * The member's time zone when the member chose it over the device's, else the device's.
     */
    public static TimeZone getMemberTimeZone(final Context context) {
        final Member member = MemberAppData.getInstance().getMemberInfo();
        // Needs the preference set, a loaded member and a non-blank zone id; if any is missing,
        // the device zone is used.
        if (isUseMemberTimeZone(context) && member != null && !isBlank(member.getTimeZoneID())) {
            // TimeZone.getTimeZone returns GMT for an unknown id rather than failing.
            return TimeZone.getTimeZone(member.getTimeZoneID());
        }
        return TimeZone.getDefault();
    }

    public static DateFormat getDateFormat(final Context context) {
        // The device's short date format for its locale.
        return android.text.format.DateFormat.getDateFormat(context);
    }

    public static Date parseISODateTime(final String isoDateTime) {
        if (isBlank(isoDateTime)) {
            return null;
        }
        // Turns a trailing Z into +0000 and an offset like +05:30 into +0530, the form the first
        // pattern's Z letter reads.
        final String normalized = isoDateTime.replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        // a full date and time with its offset, else a local date and time or a date (ISO 8601 forms)
        for (final String pattern : new String[]{ISO_DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"}) {
            final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Strict parsing rejects values such as month 13 instead of rolling them into the next
            // year.
            format.setLenient(false);
            final java.text.ParsePosition position = new java.text.ParsePosition(0);
            final Date date = format.parse(normalized, position);
            // Requiring the whole string to be consumed stops a shorter pattern from accepting
            // only the start of a longer value. Patterns without an offset parse in the device's
            // zone.
            if (date != null && position.getIndex() == normalized.length()) {
                return date;
            }
        }
        LogUtil.w(LOG_TAG, "not an ISO date and time: " + isoDateTime);
        return null;
    }

    public static String formatISODateTime(final Date date, final TimeZone timeZone) {
        // Writes the offset as +hhmm or -hhmm in the given zone, a form parseISODateTime reads
        // back.
        final SimpleDateFormat format = new SimpleDateFormat(ISO_DATE_TIME, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    public static String formatRFCDateTime(final Date date) {
        final SimpleDateFormat format = new SimpleDateFormat(RFC_DATE_TIME, Locale.US);
        // HTTP-style date text, always in GMT with English day and month names.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /**
     * A date of birth as the server sends it (yyyy-MM-dd).
     */
    public static Date convertDateString(final Context context, final String date) {
        if (isBlank(date)) {
            return null;
        }
        try {
            // A lenient parse in the device zone; parse(String) ignores any text after the date.
            return new SimpleDateFormat(SERVER_DATE, Locale.US).parse(date);
        } catch (final ParseException e) {
            LogUtil.w(LOG_TAG, "not a date: " + date);
            return null;
        }
    }

    /**
     * A date as the server takes it (yyyy-MM-dd), from a server date or a time in milliseconds.
     */
    public static String getDateString(final Context context, final String date) {
        // A string of digits, optionally negative, is read as epoch milliseconds and formatted in
        // the device zone. Anything else, null included, is returned unchanged.
        if (date != null && date.matches("-?\\d+")) {
            return new SimpleDateFormat(SERVER_DATE, Locale.US).format(new Date(Long.parseLong(date)));
        }
        return date;
    }

    /**
     * The date the member typed in the date of birth field, or null when it is not a date.
     */
    public static Calendar getDateOfBirth(final TextView dateOfBirthText) {
        final String text = dateOfBirthText.getText().toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        final DateFormat format = getDateFormat(dateOfBirthText.getContext());
        // Strict parsing, so impossible days such as day 32 fail and give null.
        format.setLenient(false);
        try {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(text));
            return calendar;
        } catch (final ParseException e) {
            return null;
        }
    }

    public static String formatAppointmentDate(final Context context, final Date date) {
        // Full weekday and month names in the supported locale, shown in the member's zone.
        final SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d", getSupportedLocale(context));
        format.setTimeZone(getMemberTimeZone(context));
        return format.format(date);
    }

    public static String formatTime(final Context context, final Date date, final TimeZone timeZone) {
        final SimpleDateFormat format = new SimpleDateFormat("h:mm a", getSupportedLocale(context));
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * The time, with the day of the week before it unless it falls within the next 24 hours.
     */
    public static String formatTimeWithDOW(final Context context, final Date date, final boolean within24Hours,
            final TimeZone timeZone) {
        // The caller decides whether the time falls within 24 hours; only then is the weekday left
        // out.
        final SimpleDateFormat format = new SimpleDateFormat(within24Hours ? "h:mm a" : "EEE h:mm a", getSupportedLocale(context));
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * Fills a message format ({0}) with the date formatted by the date pattern in the time zone.
     */
    public static String formatMessageTimeZone(final Context context, final TimeZone timeZone, final String format, final Date date) {
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(format, getSupportedLocale(context));
        // Sets the zone on each date or time placeholder, for example {0,time,short}, so the date
        // shows in that zone. Other placeholders are left alone, and empty entries fail the
        // instanceof check.
        for (final java.text.Format f : messageFormat.getFormatsByArgumentIndex()) {
            if (f instanceof DateFormat) {
                ((DateFormat) f).setTimeZone(timeZone);
            }
        }
        return messageFormat.format(new Object[]{date});
    }

    public static String formatMessageTimeZone(final Context context, final TimeZone timeZone, final String format, final long date) {
        return formatMessageTimeZone(context, timeZone, format, new Date(date));
    }

    /**
     * Milliseconds between two ISO times, or null when either is missing.
     */
    public static Long calculateDuration(final String start, final String end) {
        final Date startDate = parseISODateTime(start);
        // Either value failing to parse, including blank input, makes the result null.
        final Date endDate = parseISODateTime(end);
        if (startDate == null || endDate == null) {
            return null;
        }
        // Negative when the end comes before the start.
        return endDate.getTime() - startDate.getTime();
    }

    public static int yearsBeforePresent(final Calendar date) {
        final Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - date.get(Calendar.YEAR);
        // One year less when the day has not come yet this year: dates 30 years apart, with today
        // at month 2 day 10 and the date at month 2 day 20, give 29.
        if (now.get(Calendar.MONTH) < date.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < date.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    /**
     * Whether a card that expires at the end of the month (0 = January) of the year has expired.
     */
    public static boolean isCreditCardExpired(final String year, final int month) {
        final Integer expiryYear = convertStringToInteger(year);
        if (expiryYear == null) {
            // A year that is not a whole number counts as expired.
            return true;
        }
        final Calendar now = Calendar.getInstance();
        final int thisYear = now.get(Calendar.YEAR);
        // Both months count from 0, so the card's own month is still valid: with the current month
        // at index 4 in the card's year, month 4 passes and month 3 has expired.
        return expiryYear < thisYear || (expiryYear == thisYear && month < now.get(Calendar.MONTH));
    }

    public static Map<String, String> getStates() {
        // A read-only view from name to code, in code order.
        return Collections.unmodifiableMap(STATES);
    }

    public static String getStateNameFromCode(final String code) {
        // Searches by value, ignoring case; "ca" gives California, while an unknown code such as
        // "XX" is returned as given.
        for (final Map.Entry<String, String> state : STATES.entrySet()) {
            if (state.getValue().equalsIgnoreCase(code)) {
                return state.getKey();
            }
        }
        return code;
    }

    public static String getGeoLocationLocality(final Address address) {
        // Falls back to the sub-admin area when the geocoder gives no locality.
        return address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
    }

    /**
     * The state code of a geocoded address.
     */
    public static String getGeoLocationAdminArea(final Address address) {
        // An exact state name maps to its code; any other admin area value is returned as it is.
        final String code = address.getAdminArea() != null ? STATES.get(address.getAdminArea()) : null;
        return code != null ? code : address.getAdminArea();
    }

    /**
     * The street line of a geocoded address: number and street.
     */
    public static String getGeoLocationAddress1(final Address address) {
        if (address.getThoroughfare() == null) {
            // With no street, the first formatted address line stands in, or null when there are
            // no lines.
            return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        }
        // The house number goes before the street when the geocoder gives one.
        return address.getSubThoroughfare() != null ? address.getSubThoroughfare() + " " + address.getThoroughfare()
                : address.getThoroughfare();
    }

    /**
     * The second line of a geocoded address: the premises, when there are any.
     */
    public static String getGeoLocationAddress2(final Address address) {
        return address.getPremises();
    }

    // ---- configuration ----

    public static boolean isShowMiddleInitialOrNameEnabled() {
        final InstallationConfiguration config = MemberAppData.getInstance().getInstallationConfiguration();
        // No configuration, or no setting in it, means the middle name field is hidden.
        return config != null && config.getMiddleNameHandling() != null
                && config.getMiddleNameHandling() != InstallationConfiguration.MiddleNameHandling.NONE;
    }

    public static boolean isShowMiddleName() {
        final InstallationConfiguration config = MemberAppData.getInstance().getInstallationConfiguration();
        return config != null && config.getMiddleNameHandling() == InstallationConfiguration.MiddleNameHandling.FULLNAME;
    }

    public static int getMaxLengthForMiddleInitialOrName(final Context context) {
        // Allows 50 characters for a full middle name and 1 for an initial.
        return isShowMiddleName() ? MAX_NAME_LENGTH : 1;
    }

    public static String getHintTextForMiddleInitialOrName(final Context context) {
        return context.getString(isShowMiddleName() ? R.string.middle_name_hint : R.string.middle_initial_hint);
    }

    public static List<GenderIdentity> getGenderIdentityList(final Context context) {
        final InstallationConfiguration config = MemberAppData.getInstance().getInstallationConfiguration();
        final List<GenderIdentity> list = new ArrayList<>();
        // the first entry asks for a choice; it stands for none
        list.add(new GenderIdentity(null, context.getString(R.string.gender_spinner_prompt)));
        if (config != null && config.getGenderIdentities() != null) {
            list.addAll(config.getGenderIdentities());
        }
        return list;
    }

    public static List<BiologicalSex> getBiologicalSexList(final Context context) {
        final InstallationConfiguration config = MemberAppData.getInstance().getInstallationConfiguration();
        final List<BiologicalSex> list = new ArrayList<>();
        // The same prompt entry, with a null value, as the gender identity list uses.
        list.add(new BiologicalSex(null, context.getString(R.string.gender_spinner_prompt)));
        if (config != null && config.getBiologicalSexes() != null) {
            list.addAll(config.getBiologicalSexes());
        }
        return list;
    }

    public static PracticeCategory getCategoryById(final List<PracticeCategory> categories, final String id) {
        if (categories != null && id != null) {
            for (final PracticeCategory category : categories) {
                // Matches on the persistent id; categories without an id are skipped, and the
                // first match wins.
                if (category.getId() != null && id.equals(category.getId().getPersistentId())) {
                    return category;
                }
            }
        }
        return null;
    }

    public static PracticeSubCategory getSubCategoryById(final List<PracticeCategory> categories, final String id) {
        if (categories != null && id != null) {
            for (final PracticeCategory category : categories) {
                // Categories without sub-categories are skipped; the first matching sub-category
                // found in any category is returned.
                if (category.getSubCategories() == null) {
                    continue;
                }
                for (final PracticeSubCategory subCategory : category.getSubCategories()) {
                    if (subCategory.getId() != null && id.equals(subCategory.getId().getPersistentId())) {
                        return subCategory;
                    }
                }
            }
        }
        return null;
    }

    // ---- validation ----

    public static void setError(final EditText editText, final View label, final String error, final boolean requestFocus) {
        editText.setError(error);
        if (label != null) {
            // The activated state marks the label as in error; clearError deactivates it again.
            label.setActivated(true);
        }
        if (requestFocus) {
            editText.requestFocus();
        }
    }

    public static void setError(final EditText editText, final String error, final boolean requestFocus) {
        setError(editText, null, error, requestFocus);
    }

    public static void clearError(final EditText editText, final View label) {
        editText.setError(null);
        if (label != null) {
            label.setActivated(false);
        }
    }

    /**
     * Clears the error and gives the label back its own content description.
     */
    public static void clearError(final EditText editText, final View label, final String labelDescription) {
        clearError(editText, label);
        if (label != null) {
            AccessibilityHelper.setViewContentDescription(label, labelDescription);
        }
    }

    public static void clearError(final EditText editText, final View label, final int color) {
        clearError(editText, label);
        // Only a TextView label gets the color.
        if (label instanceof TextView) {
            ((TextView) label).setTextColor(color);
        }
    }

    /**
     * Whether the field holds at least minLength characters; shows the message on it if not.
     */
    public static boolean validateHasText(final Context context, final EditText editText, final View label, final int messageResId,
            final int minLength) {
        // The text is trimmed, so spaces alone do not count toward minLength; a minLength of 0
        // passes anything.
        final boolean valid = editText.getText().toString().trim().length() >= minLength;
        showValidity(context, editText, label, messageResId, valid);
        return valid;
    }

    public static boolean validateHasText(final Context context, final EditText editText, final int messageResId, final int minLength) {
        return validateHasText(context, editText, null, messageResId, minLength);
    }

    private static boolean validateName(final Context context, final EditText editText, final View label, final int messageResId,
            final boolean required, final int maxLength) {
        final String text = editText.getText().toString().trim();
        // Empty text passes only for an optional field. Otherwise the text must fit maxLength and
        // NAME_PATTERN: "J" passes as a middle initial, but "J." fails the one-character limit.
        final boolean valid = text.isEmpty() ? !required : text.length() <= maxLength && NAME_PATTERN.matcher(text).matches();
        showValidity(context, editText, label, messageResId, valid);
        return valid;
    }

    public static boolean validateFirstName(final Context context, final EditText editText, final View label, final int messageResId) {
        return validateName(context, editText, label, messageResId, true, MAX_NAME_LENGTH);
    }

    public static boolean validateFirstName(final Context context, final EditText editText, final int messageResId) {
        return validateFirstName(context, editText, null, messageResId);
    }

    public static boolean validateLastName(final Context context, final EditText editText, final View label, final int messageResId) {
        return validateName(context, editText, label, messageResId, true, MAX_NAME_LENGTH);
    }

    public static boolean validateLastName(final Context context, final EditText editText, final int messageResId) {
        return validateLastName(context, editText, null, messageResId);
    }

    public static boolean validateMiddleInitial(final Context context, final EditText editText, final View label, final int messageResId) {
        return validateName(context, editText, label, messageResId, false, 1);
    }

    public static boolean validateMiddleInitial(final Context context, final EditText editText, final int messageResId) {
        return validateMiddleInitial(context, editText, null, messageResId);
    }

    public static boolean validateMiddleName(final Context context, final EditText editText, final View label, final int messageResId) {
        return validateName(context, editText, label, messageResId, false, MAX_NAME_LENGTH);
    }

    public static boolean validateMiddleName(final Context context, final EditText editText, final int messageResId) {
        return validateMiddleName(context, editText, null, messageResId);
    }

    public static boolean validateMiddleInitialOrName(final Context context, final EditText editText, final View label,
            final int middleNameMessageResId, final int middleInitialMessageResId) {
        // A hidden middle name field always passes.
        if (!isShowMiddleInitialOrNameEnabled()) {
            return true;
        }
        // FULLNAME allows 50 characters; the other visible setting allows one.
        return isShowMiddleName() ? validateMiddleName(context, editText, label, middleNameMessageResId)
                : validateMiddleInitial(context, editText, label, middleInitialMessageResId);
    }

    public static boolean validateNameOnCreditCard(final Context context, final EditText editText, final View label, final int messageResId) {
        // Names on cards may run to 100 characters, under the same character rules as other names.
        return validateName(context, editText, label, messageResId, true, 100);
    }

    public static boolean validateEmail(final Context context, final EditText editText, final View label, final int messageResId) {
        final String text = editText.getText().toString().trim();
        // Uses the platform's email address pattern; empty text fails.
        final boolean valid = !text.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches();
        showValidity(context, editText, label, messageResId, valid);
        return valid;
    }

    public static boolean validateEmail(final Context context, final EditText editText, final int messageResId) {
        return validateEmail(context, editText, null, messageResId);
    }

    public static boolean validateAddress(final Context context, final EditText editText, final int messageResId, final boolean required) {
        return validateAddress(context, editText, null, messageResId, required);
    }

    public static boolean validateAddress(final Context context, final EditText editText, final View label, final int messageResId,
            final boolean required) {
        final String text = editText.getText().toString().trim();
        // Empty text passes only for an optional field.
        final boolean valid = text.isEmpty() ? !required : ADDRESS_PATTERN.matcher(text).matches();
        showValidity(context, editText, label, messageResId, valid);
        return valid;
    }

    public static boolean validateCity(final Context context, final EditText editText, final View label, final int messageResId) {
        // Cities follow the name rules, letters, spaces and . ' - up to 50 characters, so a city
        // containing digits fails.
        return validateName(context, editText, label, messageResId, true, MAX_NAME_LENGTH);
    }

    /**
     * A US zip code (5 or 9 digits) in the US, any text elsewhere.
     */
    public static boolean validateZipCode(final Context context, final EditText editText, final View label, final int messageResId) {
        final String text = editText.getText().toString().trim();
        final InstallationConfiguration config = MemberAppData.getInstance().getInstallationConfiguration();
        final boolean multiCountry = config != null && config.isMultiCountry();
        // Multi-country installations accept any non-empty text.
        final boolean valid = !text.isEmpty() && (multiCountry || US_ZIP_PATTERN.matcher(text).matches());
        showValidity(context, editText, label, messageResId, valid);
        return valid;
    }

    /**
     * Whether the date of birth is set and not in the future.
     */
    public static boolean validateDOB(final Context context, final Calendar dateOfBirth, final EditText editText, final View label,
            final int messageResId) {
        // A date after this instant fails, and so does a missing one.
        final boolean valid = dateOfBirth != null && !dateOfBirth.after(Calendar.getInstance());
        showValidity(context, editText, label, messageResId, valid);
        return valid;
    }

    public static boolean validateDOB(final Context context, final Calendar dateOfBirth, final EditText editText, final int messageResId) {
        return validateDOB(context, dateOfBirth, editText, null, messageResId);
    }

    /**
     * Whether the confirmation repeats the text: an email (ignoring case) or a password.
     */
    public static boolean confirmTextMatch(final Context context, final EditText text, final EditText confirmText,
            final boolean isEmail) {
        final String first = text.getText().toString().trim();
        final String second = confirmText.getText().toString().trim();
        // Emails compare ignoring case and passwords compare exactly, both after trimming.
        final boolean valid = isEmail ? first.equalsIgnoreCase(second) : first.equals(second);
        // Only the confirmation field gets the error; the label is left as it was.
        confirmText.setError(valid ? null : context.getString(isEmail ? R.string.enrollment_validation_email_mismatch
                : R.string.myAccount_edit_new_password_mismatch));
        return valid;
    }

    /**
     * Whether the government id has the configured number of digits; an empty id passes unless required.
     */
    public static boolean isGovernmentIdValid(final Context context, final boolean required, final String governmentId) {
        if (isBlank(governmentId)) {
            return !required;
        }
        final InstallationConfiguration config = MemberAppData.getInstance().getInstallationConfiguration();
        // A missing configuration, or a length of 0 or less, accepts any number of digits.
        final int length = config != null ? config.getGovernmentIdLength() : 0;
        // Digits only, so "12-34" fails while "1234" passes when the length is 4 or unset.
        return governmentId.trim().matches("\\d+") && (length <= 0 || governmentId.trim().length() == length);
    }

    public static boolean isGenderIdentityValid(final FragmentActivity activity, final Spinner spinner, final boolean enabled) {
        final Object selected = spinner.getSelectedItem();
        // Passes when the field is disabled or a real identity is chosen; the prompt entry has a
        // null key, so it fails and the dialog is shown.
        return !enabled || (selected instanceof GenderIdentity && !isBlank(((GenderIdentity) selected).getGenderKey()))
                || genderNotChosen(activity);
    }

    public static boolean isBiologicalSexValid(final FragmentActivity activity, final Spinner spinner, final boolean enabled) {
        final Object selected = spinner.getSelectedItem();
        // The result depends on the selection alone, since && binds tighter than ||: a
        // BiologicalSex with a non-blank value passes, and anything else shows the dialog and
        // fails.
        return selected instanceof BiologicalSex && !isBlank(((BiologicalSex) selected).getGenderEnum())
                || genderNotChosen(activity);
    }

    /** Tells the member to choose a gender; false, the form is not valid. */
    private static boolean genderNotChosen(final FragmentActivity activity) {
        // The fixed tag makes a second failing check replace the first dialog rather than stack
        // another on top.
        CustomAlertDialogFragment.showSimpleDialog(activity, "genderErrorDialog", R.string.gender_alertdialog);
        return false;
    }

    public static boolean isValidCode(final String code, final int allowedLength, final String pattern) {
        // Both the exact length and a whole-string regex match are required; null fails.
        return code != null && code.length() == allowedLength && code.matches(pattern);
    }

    private static void showValidity(final Context context, final EditText editText, final View label, final int messageResId,
            final boolean valid) {
        if (valid) {
            clearError(editText, label);
        } else {
            // Does not take focus, so validating a whole form leaves the cursor where it was.
            setError(editText, label, context.getString(messageResId), false);
        }
    }

    // ---- views ----

    public static void hideKeyboard(final Activity activity, final View view) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a view in the window whose keyboard should close; a null view does nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(final Activity activity) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Digits only for a US zip code field, text where zip codes may hold letters.
     */
    public static void setInputType(final Context context, final TextView zipCodeView) {
        final InstallationConfiguration config = MemberAppData.getInstance().getInstallationConfiguration();
        // Multi-country installations allow letters; all others get the numeric keyboard.
        zipCodeView.setInputType(config != null && config.isMultiCountry() ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Whether a touch falls outside the activity's window.
     */
    public static boolean isOutOfBounds(final MotionEvent event, final Activity activity, final Context context) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = android.view.ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = activity.getWindow().getDecorView();
        // Touches up to the scaled window touch slop beyond an edge of the decor view still count
        // as inside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    // ---- files ----

    public static String getNameFromUri(final Uri uri, final ContentResolver resolver) {
        // Asks only for the display name column; try-with-resources closes the cursor and accepts
        // a null cursor.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (final RuntimeException e) {
            LogUtil.w(LOG_TAG, "no display name for " + uri, e);
        }
        // When there is no row, or the query fails, this falls back to the URI's last path
        // segment.
        return uri.getLastPathSegment();
    }

    public static String getMimeTypeFromUri(final Uri uri, final Context context) {
        // Tries the content resolver's type first, then a guess from the file extension; either
        // step may give null.
        final String type = context.getContentResolver().getType(uri);
        if (type != null) {
            return type;
        }
        final String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getFullPathFromUri(final Uri uri, final ContentResolver resolver, final Context context) {
        // A file URI already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Reads the _data column; a provider that lacks it fails the query, which is logged and
        // gives null.
        try (Cursor cursor = resolver.query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (final RuntimeException e) {
            LogUtil.w(LOG_TAG, "no path for " + uri, e);
        }
        return null;
    }

    // ---- screens ----

    /**
     * The waiting room for the visit: the phone one for a phone visit.
     */
    public static Intent getWaitingRoomIntent(final Context context, final EngagementInfo engagementInfo, final ProviderInfo providerInfo,
            final boolean showWaitingRoomVideo, final EngagementStartedData engagementStartedData) {
        // Phone visits, compared ignoring case, get the phone waiting room, which takes no video
        // flag.
        if ("PHONE".equalsIgnoreCase(engagementInfo.getModality())) {
            return PhoneWaitingRoomActivity.makeIntent(context, engagementInfo, providerInfo, engagementStartedData);
        }
        return WaitingRoomActivity.makeIntent(context, engagementInfo, providerInfo, showWaitingRoomVideo, engagementStartedData);
    }

    /**
     * Starts fetching the provider's details; the activity hears of them as a
     * {@link ProviderInfoResponderFragment.OnProviderInfoUpdatedListener}.
     */
    public static void fetchProviderInfo(final Provider provider, final FragmentActivity activity, final String tag) {
        // Adds a fragment with no view that does the fetch; commitAllowingStateLoss lets the add
        // go through even after the activity's state has been saved.
        activity.getSupportFragmentManager().beginTransaction()
                .add(ProviderInfoResponderFragment.newInstance(provider, false, "", true), tag)
                .commitAllowingStateLoss();
    }

    public static Provider convertSearchedProviderToProvider(final ProviderSearchResult result) {
        // Copies by JSON field names: fields the Provider shares with the search result carry
        // over, and the rest are dropped.
        final com.google.gson.JsonObject json = new Gson().toJsonTree(result).getAsJsonObject();
        // a search result tells the provider's availability as its visibility
        if (result.getVisibility() != null) {
            // Stored as the enum's name under the field name Provider reads for availability.
            json.addProperty("availability", result.getVisibility().name());
        }
        return new Gson().fromJson(json, Provider.class);
    }
}
