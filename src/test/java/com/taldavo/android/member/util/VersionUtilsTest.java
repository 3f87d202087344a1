/*
 * Checks VersionUtils.isVersionSupportedBySet, which accepts a version at or above an entry of a
 * comma-separated set.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilsTest {

    @Test
    public void aVersionIsSupportedAtOrAboveAnEntryOfTheSet() {
        // Parts compare as numbers, so 10 beats 9, and a missing trailing part counts as equal to
        // 0.
        assertTrue(VersionUtils.isVersionSupportedBySet("5.10.0", "5.9"));
        assertTrue(VersionUtils.isVersionSupportedBySet("5.9", "5.9.0"));
        // The set can list several entries; meeting any one of them is enough.
        assertTrue(VersionUtils.isVersionSupportedBySet("4.2.1", "6.0, 4.2"));
        assertFalse(VersionUtils.isVersionSupportedBySet("5.8.9", "5.9"));
        // A null version is never supported.
        assertFalse(VersionUtils.isVersionSupportedBySet(null, "5.9"));
    }
}
