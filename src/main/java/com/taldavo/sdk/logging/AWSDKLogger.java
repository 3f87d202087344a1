package com.taldavo.sdk.logging;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Interface that allows integrating developers to swap out the SDK's default logging for
 * their own logger.
 */
public interface AWSDKLogger {

    /**
     * Log Category for all SDK related logs that aren't explicitly assigned to another category.
     */
    String LOG_CATEGORY_DEFAULT = "DEFAULT";

    /**
     * Log Category for all SDK related logs around visits.
     */
    String LOG_CATEGORY_VISIT = "VISIT";

    /**
     * Log Category for all SDK related logs around IVR.
     */
    String LOG_CATEGORY_IVR = "IVR";

    /**
     * Log Category for all SDK related logs around permissions.
     */
    String LOG_CATEGORY_PERMISSIONS = "PERMISSIONS";

    /**
     * Log Category for all SDK related logs around audio.
     */
    String LOG_CATEGORY_AUDIO = "AUDIO";

    /**
     * Log Category for all SDK related logs around video.
     */
    String LOG_CATEGORY_VIDEO = "VIDEO";

    /**
     * Log Category for all sdk related logs around networking.
     */
    String LOG_CATEGORY_NETWORKING = "NETWORKING";

    /**
     * Log Category for all sdk related logs around media.
     */
    String LOG_CATEGORY_MEDIA = "MEDIA";

    /**
     * Restricts the Log Category below to only String values found within this interface.
     */
    @StringDef({LOG_CATEGORY_DEFAULT,
            LOG_CATEGORY_VISIT,
            LOG_CATEGORY_IVR,
            LOG_CATEGORY_PERMISSIONS,
            LOG_CATEGORY_AUDIO,
            LOG_CATEGORY_VIDEO,
            LOG_CATEGORY_NETWORKING,
            LOG_CATEGORY_MEDIA})
    @Retention(RetentionPolicy.SOURCE)
    @interface AWSDKLogCategory {
    }

    void log(final int priority, @Nullable final @AWSDKLogCategory String category, @Nullable final String tag,
             @Nullable final String msg, @Nullable final Throwable tr);

    void log(final int priority, @Nullable final @AWSDKLogCategory String category, @Nullable final String msg,
             @Nullable final Throwable tr);

    void e(final @AWSDKLogCategory String category, final String tag, final String msg, final Throwable tr);

    void e(final @AWSDKLogCategory String category, final String msg, final Throwable tr);

    void e(final @AWSDKLogCategory String category, final String tag, final String msg);

    void e(final @AWSDKLogCategory String category, final String msg);

    void w(final @AWSDKLogCategory String category, final String tag, final String msg);

    void w(final @AWSDKLogCategory String category, final String msg);

    void i(final @AWSDKLogCategory String category, final String tag, final String msg);

    void i(final @AWSDKLogCategory String category, final String msg);

    void d(final @AWSDKLogCategory String category, final String tag, final String msg);

    void d(final @AWSDKLogCategory String category, final String msg);

    void v(final @AWSDKLogCategory String category, final String tag, final String msg);

    void v(final @AWSDKLogCategory String category, final String msg);

    @Nullable
    @AWSDKLogCategory
    String[] getLogCategories();

    void setLogCategories(@Nullable final @AWSDKLogCategory String[] logBucket);

    int getPriority();


    void setPriority(final int priority);

}
