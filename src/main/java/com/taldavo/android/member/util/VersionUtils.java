package com.taldavo.android.member.util;

/**
 * Compares dotted version numbers.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Whether the version is at or above one of the versions in the comma-separated set.
     */
    public static boolean isVersionSupportedBySet(final String version, final String versionSet) {
        if (version == null || versionSet == null) {
            return false;
        }
        for (final String entry : versionSet.split(",")) {
            if (!entry.trim().isEmpty() && compare(version, entry.trim()) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares two dotted versions part by part, a missing part counting as 0.
     */
    public static int compare(final String first, final String second) {
        final String[] a = first.split("\\.");
        final String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            final int x = i < a.length ? parse(a[i]) : 0;
            final int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(final String part) {
        final String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
