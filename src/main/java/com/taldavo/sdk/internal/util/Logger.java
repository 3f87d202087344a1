/*
 * Static logging facade that forwards every call to one LogcatLogger set through setDelegate. Each
 * overload maps its level to an android.util.Log constant. Those taking a uuid call the delegate's
 * five-argument log, and the others call its four-argument form. setDelegate must run before any
 * logging call, since a null delegate makes each method throw NullPointerException.
 */
package com.taldavo.sdk.internal.util;

import android.util.Log;

import androidx.annotation.Nullable;

import com.taldavo.sdk.internal.logging.LogcatLogger;

public class Logger {

    /**
     * Shared by all callers, so replacing it redirects logging process-wide.
     */
    private static LogcatLogger delegate;

    public static void setDelegate(LogcatLogger delegate) {
        Logger.delegate = delegate;
    }

    public static void info(String tag, String uuid, String message, Throwable throwable) {
        delegate.log(Log.INFO, tag, uuid, message, throwable);
    }

    public static void info(String tag, String message) {
        delegate.log(Log.INFO, tag, message, null);
    }

    public static void verbose(String tag, String message) {
        delegate.log(Log.VERBOSE, tag, message, null);
    }

    public static void warn(String tag, String message) {
        delegate.log(Log.WARN, tag, message, null);
    }

    public static void debug(String tag, String message) {
        delegate.log(Log.DEBUG, tag, message, null);
    }

    public static void error(String tag, String message) {
        delegate.log(Log.ERROR, tag, message, null);
    }

    public static void info(String tag, String uuid, String message) {
        delegate.log(Log.INFO, tag, uuid, message, null);
    }

    public static void verbose(String tag, String uuid, String message) {
        delegate.log(Log.VERBOSE, tag, uuid, message, null);
    }

    public static void warn(String tag, String uuid, String message) {
        delegate.log(Log.WARN, tag, uuid, message, null);
    }

    /**
     * The three-argument error overloads differ by their last parameter type. A Throwable here
     * means message plus cause, while the String form below reads as uuid then message.
     */
    public static void error(String tag, String message, Throwable throwable) {
        delegate.log(Log.ERROR, tag, message, throwable);
    }

    public static void error(String tag, String uuid, String message) {
        delegate.log(Log.ERROR, tag, uuid, message, null);
    }

    public static void debug(String tag, String uuid, String message) {
        delegate.log(Log.DEBUG, tag, uuid, message, null);
    }

    public static void error(String tag, String uuid, String message, Throwable throwable) {
        delegate.log(Log.ERROR, tag, uuid, message, throwable);
    }

    /**
     * Asks the delegate whether the given level is loggable for the tag.
     */
    public static boolean isLoggable(int level, @Nullable String tag) {
        return delegate.isLoggable(level, tag);
    }

}
