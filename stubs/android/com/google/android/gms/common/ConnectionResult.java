// Stand-in for Google Play services' ConnectionResult (play-services-base: the library is served on
// Maven Central, but it calls the Play services app on the device, which this machine lacks): the
// outcome of connecting to the stand-in services.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
