/*
 * Sorts visit disposition names into fixed, unmodifiable sets and tests membership. The tests are
 * case-sensitive, and a null or unknown name gives false. The sets overlap, so "Expired" is
 * resolved, canceled and expired at once.
 */
package com.taldavo.sdk.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Simplifies checks of disposition values.
 */
public final class DispositionUtil {

    /**
     * Shares no name with RESOLVED; IN_PROGRESS and PROVIDER_WRAPUP names are in this set.
     */
    public static final Set<String> UNRESOLVED = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("Unpublished",
                    "Unscheduled",
                    "Scheduled",
                    "Parked",
                    "PreVisitScreening",
                    "InProgress",
                    "PostVisitConversation",
                    "ProviderWrapup",
                    "ConsultingProviderWrappedUp")));

    /**
     * Holds every CANCELED name and every name that isVisitReconnectEligible accepts.
     */
    public static final Set<String> RESOLVED = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("MemberCanceled",
                    "Declined",
                    "ProviderResponseTimeout",
                    "Bailed",
                    "ProviderDisconnected",
                    "Completed",
                    "Error",
                    "CollapseDeleted",
                    "Deleted",
                    "ProviderCanceled",
                    "MemberDisconnected",
                    "Expired")));

    public static final Set<String> CANCELED = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("Bailed",
                    "ProviderDisconnected",
                    "Declined",
                    "ProviderCanceled",
                    "MemberCanceled",
                    "Expired")));

    public static final Set<String> IN_PROGRESS = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("PreVisitScreening",
                    "InProgress",
                    "PostVisitConversation")));

    public static final Set<String> EXPIRED = Collections.singleton("Expired");

    public static final Set<String> PROVIDER_WRAPUP = Collections.singleton("ProviderWrapup");

    /**
     * Throwing here also stops construction through reflection.
     */
    private DispositionUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * True for any resolved name and for three unresolved ones. "Declined" gives true, while
     * "PreVisitScreening" gives false even though isInProgress accepts it.
     */
    public static boolean isAfterConnected(String disposition) {
        return RESOLVED.contains(disposition) ||
                "InProgress".equals(disposition) ||
                "ProviderWrapup".equals(disposition) ||
                "PostVisitConversation".equals(disposition);
    }

    public static boolean isCanceled(String disposition) {
        return CANCELED.contains(disposition);
    }

    public static boolean isExpired(String disposition) {
        return EXPIRED.contains(disposition);
    }

    public static boolean isInProgress(String disposition) {
        return IN_PROGRESS.contains(disposition);
    }

    public static boolean isProviderWrapUp(String disposition) {
        return PROVIDER_WRAPUP.contains(disposition);
    }

    public static boolean isResolved(String disposition) {
        return RESOLVED.contains(disposition);
    }

    /**
     * Package-private, unlike the other predicates.
     */
    static boolean isUnresolved(String disposition) {
        return UNRESOLVED.contains(disposition);
    }

    public static boolean isVisitReconnectEligible(String disposition) {

        // Eight of the twelve resolved names; "Completed", "Declined", "Error" and
        // "CollapseDeleted" are left out. The array is built anew on each call.
        final String[] eligibleDispositions = {"MemberDisconnected", "MemberCanceled", "Deleted",
                "ProviderResponseTimeout", "Bailed", "ProviderDisconnected", "ProviderCanceled",
                "Expired"};
        return Arrays.asList(eligibleDispositions).contains(disposition);
    }
}
