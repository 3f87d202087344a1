package com.taldavo.android.member.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.taldavo.android.member.R;

/**
 * Class to contain overrides for system's Log. Also adds logging of key application details to
 * debug logs.
 */
public class LogUtil {
    private final static String ROBOLECTRIC_DEVICE_NAME = "robolectric";
    private final static String ROBOLECTRIC_PRODUCT_NAME = "robolectric";

    /**
     * Send a DEBUG log message.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     */
    public static void d(final String tag, final String msg) {
        log(Log.DEBUG, tag, msg);
    }

    /**
     * Send a ERROR log message.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     */
    public static void e(final String tag, final String msg) {
        log(Log.ERROR, tag, msg);
    }

    /**
     * Send a INFO log message.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     */
    public static void i(final String tag, final String msg) {
        log(Log.INFO, tag, msg);
    }

    private static boolean isRoboelectricTest() {
        return (Build.DEVICE != null && Build.PRODUCT != null &&
                Build.DEVICE.equals(ROBOLECTRIC_DEVICE_NAME) &&
                Build.PRODUCT.equals(ROBOLECTRIC_PRODUCT_NAME));
    }


    private static void log(final int priority, final String tag, final String msg) {
            Log.println(priority, tag, msg);
    }

    private static String getPriorityDisplay(int priority) {
        String ret = "?";
        switch (priority) {
            case Log.DEBUG:
                ret = "D";
                break;
            case Log.ERROR:
                ret = "E";
                break;
            case Log.INFO:
                ret = "I";
                break;
            case Log.VERBOSE:
                ret = "V";
                break;
            case Log.WARN:
                ret = "W";
                break;
        }
        return ret;
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     */
    public static void v(final String tag, final String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    /**
     * Send a WARN log message.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     */
    public static void w(final String tag, final String msg) {
        log(Log.WARN, tag, msg);
    }

    /**
     * Send a DEBUG log message with exception information attached.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     * @param tr  the throwable for this log statement
     */
    public static void d(final String tag, final String msg, final Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    /**
     * Send a ERROR log message with exception information attached.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     * @param tr  the throwable for this log statement
     */
    public static void e(final String tag, final String msg, final Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    /**
     * Send a INFO log message with exception information attached.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     * @param tr  the throwable for this log statement
     */
    public static void i(final String tag, final String msg, final Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    private static void log(final int priority, final String tag, final String msg, final Throwable tr) {
            Log.println(priority, tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    /**
     * Send a VERBOSE log message with exception information attached.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     * @param tr  the throwable for this log statement
     */
    public static void v(final String tag, final String msg, final Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    /**
     * Send a WARN log message with exception information attached.
     *
     * @param tag the tag for this log statement
     * @param msg the content of the log statement
     * @param tr  the throwable for this log statement
     */
    public static void w(final String tag, final String msg, final Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    /**
     * Send application details to the logs.
     *
     * @param tag the tag for this log statement
     * @param context to get app info
     */
    public static void logAppInformation(final String tag, Context context) {
        d(tag, "NOTE:," +
                "\n* isInternalBuild: " + context.getResources().getBoolean(R.bool.internal_build) +
                ",\n* DefaultAppClientVersion: " + Utils.getDefaultAppVersion(context) +
                ",\n* BuildType: release" +
                ",\n* OC_BASE_URL: " + Utils.getOnlineCareBaseUrl(context) +
                ",\n* AWSDK_VERSION_NUMBER: 7.3.7");
    }

}
