/*
 * Singleton logger that writes accepted messages to Android Logcat, taking its filtering and
 * delegate forwarding from BaseLogger. The single instance is created in the static initializer,
 * and getInstance refreshes its debug flag from resources on every call before returning it.
 */
package com.taldavo.sdk.internal.logging;

import android.content.Context;
import android.util.Log;

import com.taldavo.sdk.R;

public class LogcatLogger extends BaseLogger {

    private static LogcatLogger instance;

    static {
       instance = new LogcatLogger();
    }

    private LogcatLogger() {
    }

    public static LogcatLogger getInstance(Context context) {
        // Overwrites the shared debugEnabled on each call, so the last Context's resource value
        // applies to every caller.
        instance.debugEnabled = context.getResources().getBoolean(R.bool.awsdk_enable_debug_logging);
        // Goes through the two-argument path, so it logs at DEBUG under category DEFAULT with this
        // string as the tag.
        instance.d("AWSDK_DEFAULTLOGGER", "SdkLogger Instance retrieved. Debug Mode: " + instance.debugEnabled);
        return instance;
    }

    @Override
    public void d(String category, String msg) {
        // The two-argument shortcuts pass their category as the tag; BaseLogger files them under
        // DEFAULT.
        log(Log.DEBUG, category, msg, null);
    }

    @Override
    public void e(String category, String msg) {
        log(Log.ERROR, category, msg, null);
    }

    @Override
    public void i(String category, String msg) {
        log(Log.INFO, category, msg, null);
    }

    @Override
    public void v(String category, String msg) {
        log(Log.VERBOSE, category, msg, null);
    }

    @Override
    public void w(String category, String msg) {
        log(Log.WARN, category, msg, null);
    }

    @Override
    public void d(String category, String tag, String msg) {
        log(Log.DEBUG, category, tag, msg, null);
    }

    @Override
    public void e(String category, String msg, Throwable t) {
        log(Log.ERROR, category, msg, t);
    }

    @Override
    public void e(String category, String tag, String msg) {
        log(Log.ERROR, category, tag, msg, null);
    }

    @Override
    public void w(String category, String tag, String msg) {
        log(Log.WARN, category, tag, msg, null);
    }

    @Override
    public void e(String category, String tag, String msg, Throwable t) {
        log(Log.ERROR, category, tag, msg, t);
    }

    @Override
    public void i(String category, String tag, String msg) {
        log(Log.INFO, category, tag, msg, null);
    }

    @Override
    public void v(String category, String tag, String msg) {
        log(Log.VERBOSE, category, tag, msg, null);
    }

    @Override
    protected void write(int priority, String category, String tag, String msg, Throwable t) {
        // A null message or tag becomes an empty string; a throwable adds a newline and its stack
        // trace to the message.
        msg = msg == null ? "" : msg;
        tag = tag == null ? "" : tag;
        if (t != null) {
            msg = msg + '\n' + Log.getStackTraceString(t);
        }
        // Example: category DEFAULT and tag Net give the Logcat tag "AWSDK_DEFAULT - Net".
        Log.println(priority, "AWSDK_" + category + " - " + tag, msg);
    }
}
