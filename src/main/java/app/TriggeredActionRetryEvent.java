/*
 * Pairs a trigger event with the triggered action that failed for it, as an immutable value
 * object. Both parts must be non-null. Equality, hashing and the string form are all built from
 * the two fields in the same order.
 */
package app;

/**
 * This class represents a retry event for a triggered action.
 *
 * @param originalTriggerEvent The original triggering event
 * @param failedTriggeredAction The triggered action that failed to run with its preconditions met
 */
public final class TriggeredActionRetryEvent {
    private final TriggerEvent originalTriggerEvent;
    private final TriggeredAction failedTriggeredAction;
    public TriggeredActionRetryEvent(
            TriggerEvent originalTriggerEvent,
            TriggeredAction failedTriggeredAction) {
        // A null for either argument throws at construction, which lets hashCode call hashCode on
        // both fields without null checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originalTriggerEvent, "originalTriggerEvent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(failedTriggeredAction, "failedTriggeredAction");
        this.originalTriggerEvent = originalTriggerEvent;
        this.failedTriggeredAction = failedTriggeredAction;
    }

    public final TriggerEvent getOriginalTriggerEvent() {
        return originalTriggerEvent;
    }

    public final TriggeredAction getFailedTriggeredAction() {
        return failedTriggeredAction;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // An instanceof check is enough here because the class is final, so no subclass can make
        // equality asymmetric.
        if (!(other instanceof TriggeredActionRetryEvent)) return false;
        TriggeredActionRetryEvent event = (TriggeredActionRetryEvent) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(originalTriggerEvent, event.originalTriggerEvent)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(failedTriggeredAction, event.failedTriggeredAction)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = originalTriggerEvent.hashCode();
        // Combines the two hashes with the multiplier 31, so the order of the fields matters; for
        // example, hashes 2 and 5 give 31*2+5=67.
        result = 31 * result + failedTriggeredAction.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TriggeredActionRetryEvent(originalTriggerEvent=" + originalTriggerEvent + ", failedTriggeredAction=" + failedTriggeredAction + ")";
    }
}
