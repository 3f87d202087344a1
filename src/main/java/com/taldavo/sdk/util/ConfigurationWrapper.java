/*
 * Builds Contexts whose resources follow a given configuration. wrapLocale copies the context's
 * current configuration and sets the locale on the copy. It applies that copy as an override on
 * the activity and returns a context created from the same configuration.
 */
package com.taldavo.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class ConfigurationWrapper {

    private ConfigurationWrapper(){}

    public static Context wrapConfiguration(@NonNull Context context, @NonNull Configuration config) {

        return context.createConfigurationContext(config);
    }

    public static Context wrapLocale(@NonNull AppCompatActivity activity, @NonNull Context context, @NonNull Locale locale) {

        Resources res = context.getResources();
        // Copy so that setLocale leaves the resources' own configuration as it is.
        Configuration config = new Configuration(res.getConfiguration());

        config.setLocale(locale);
        activity.applyOverrideConfiguration(config);

        return wrapConfiguration(context, config);
    }
}
