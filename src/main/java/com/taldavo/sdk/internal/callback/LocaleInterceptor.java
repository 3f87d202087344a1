package com.taldavo.sdk.internal.callback;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks the server for answers in the SDK's preferred locale (the device's when none is set).
 */
public class LocaleInterceptor implements Interceptor {
    private final Locale locale;

    public LocaleInterceptor(final Context context, final Locale preferredLocale) {
        locale = preferredLocale != null ? preferredLocale : context.getResources().getConfiguration().locale;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept-Language", locale.toLanguageTag()).build());
    }
}
