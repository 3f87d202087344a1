// Stand-in for the Matomo Android SDK's CustomDimension (org.matomo.sdk, not served on Maven
// Central): sets a custom dimension's value on a TrackMe; a null value clears it.
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;

public class CustomDimension {
    public static void setDimension(TrackMe trackMe, int id, String value) {
        trackMe.set("dimension" + id, value);
    }
}
