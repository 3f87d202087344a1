/*
 * Stand-in for the telehealth service's backend: the one placeholder image it serves (provider
 * photos, health plan card images), a plain 8x8 green square.
 */
package stubs.backend;

import java.util.Base64;

final class Images {

    static final String PNG_BASE64 =
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPQqzXCihiGlgQAlgM3QYr963wAAAAASUVORK5CYII=";

    private Images() {
    }

    static byte[] png() {
        return Base64.getDecoder().decode(PNG_BASE64);
    }
}
