// Stand-in for Google Play services' Api token (play-services-base: the library is served on Maven
// Central, but it calls the Play services app on the device, which this machine lacks):
// names a service that a GoogleApiClient connects to.
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
