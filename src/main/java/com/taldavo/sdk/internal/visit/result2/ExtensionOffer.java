/*
 * Snapshot of a visit extension offer: the provider name, cost and rank are copied from a
 * VisitImpl, and two flags track whether the offer ended and whether it was recorded.
 */
package com.taldavo.sdk.internal.visit.result2;

import com.taldavo.sdk.internal.entity.visit.VisitImpl;

public class ExtensionOffer {

    /**
     * Both flags start false; markEnded only ever sets ended to true, while recorded can be set
     * either way.
     */
    private boolean ended = false;
    private boolean recorded = false;

    private String providerName;
    private double extensionCost;
    private int rank;

    public ExtensionOffer() {
    }

    public void markEnded() {
        this.ended = true;
    }

    public double getExtensionCost() {
        return extensionCost;
    }

    public int getRank() {
        return rank;
    }

    public String getProviderName() {
        return providerName;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isRecorded() {
        return recorded;
    }

    public void setRecorded(boolean recorded) {
        this.recorded = recorded;
    }

    /**
     * Requires the visit's assigned provider and extension to be non-null; the no-argument
     * constructor instead leaves the name null and the cost and rank zero.
     */
    public ExtensionOffer(VisitImpl impl) {
        this.providerName = impl.getAssignedProvider().getFullName();
        this.extensionCost = impl.getExtension().getExtensionCost();
        this.rank = impl.getExtension().getRank();
    }
}
