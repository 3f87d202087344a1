/*
 * Mutable holder of an admittance result: an optional block reason, an optional warning string,
 * and a flag saying the relationship must be confirmed. Unlike its Parcelable neighbours it has no
 * parcelling and no logic.
 */
package com.taldavo.android.member.entities;

public class Admittance {

    private String blockReason;
    private boolean mustConfirmRelationship;
    private String warning;

    public String getBlockReason() {
        return blockReason;
    }

    public String getWarning() {
        return warning;
    }

    public boolean isMustConfirmRelationship() {
        return mustConfirmRelationship;
    }

    public void setBlockReason(final String blockReason) {
        this.blockReason = blockReason;
    }

    public void setMustConfirmRelationship(final boolean mustConfirmRelationship) {
        this.mustConfirmRelationship = mustConfirmRelationship;
    }

    public void setWarning(final String warning) {
        this.warning = warning;
    }
}
