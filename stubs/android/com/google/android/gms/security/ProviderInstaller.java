// Stand-in for Google Play services' ProviderInstaller (play-services-base: the library is served
// on Maven Central, but it calls the Play services app on the device, which this machine lacks).
// Play services would patch the security provider; here the platform's own provider is used as it
// is, and the listener hears that it is installed.
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ProviderInstaller {

    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    /** Reports on the main thread, as Play services does once its background work is done. */
    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}
