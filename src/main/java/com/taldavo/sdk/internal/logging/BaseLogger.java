/*
 * Filters log calls by priority and category, writes accepted ones through the subclass's write
 * method, and forwards them to an optional delegate logger. The configured priority only gates the
 * local write, not the delegate.
 */
package com.taldavo.sdk.internal.logging;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.taldavo.sdk.logging.AWSDKLogger;

import java.util.Arrays;

public abstract class BaseLogger implements AWSDKLogger {

    private AWSDKLogger delegate;
    boolean debugEnabled = false;
    protected int priority = Log.INFO;
    private String[] categories;

    public void setDelegate(AWSDKLogger delegate) {
        this.delegate = delegate;
    }

    @Override
    @Nullable
    public String[] getLogCategories() {
        return categories;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void log(int priority, String category, String message, Throwable t) {
        // This shorter form treats its category argument as the tag and files the message under
        // category DEFAULT.
        log(priority, "DEFAULT", category, message, t);
    }

    @Override
    public void setLogCategories(@Nullable String[] categories) {
        this.categories = categories;
        // Logged under DEFAULT, so it is dropped when the new categories exclude DEFAULT.
        log(Log.DEBUG, "DEFAULT", "Setting Log Categories: " + Arrays.toString(this.categories), null);
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isLoggable(int priority, @Nullable String category) {
        // Below INFO passes only when debugEnabled; with categories set, an empty or unlisted
        // category is rejected, while null categories accept any.
        final boolean includesPriority = debugEnabled || priority >= Log.INFO;
        final boolean includesCategory = categories == null || !(TextUtils.isEmpty(category)
                    || !Arrays.asList(categories).contains(category));
        return includesPriority && includesCategory;
    }

    @Override
    public void log(int priority, @Nullable String category, String tag, String msg, Throwable t) {
        final boolean isLoggable = isLoggable(priority, category);
        if (isLoggable) {
            // Example: with priority WARN, an INFO message passes isLoggable but is not written
            // here, yet still reaches the delegate.
            if (this.priority <= priority) {
                write(priority, category, tag, msg, t);
            }
            if (delegate != null) {
                delegate.log(priority, category, tag, msg, t);
            }
        }
    }

    protected abstract void write(int priority, String category, String tag, String msg, Throwable t);
}
