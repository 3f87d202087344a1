/*
 * Keeps an array of paired accounts next to an incompatible-account flag, both held in plain
 * mutable fields.
 */
package com.taldavo.android.member.entities.pairedAccounts;

public class PairedAccounts {
    public boolean isHasIncompatibleAccount() {
        return hasIncompatibleAccount;
    }

    public void setHasIncompatibleAccount(boolean hasIncompatibleAccount) {
        this.hasIncompatibleAccount = hasIncompatibleAccount;
    }

    boolean hasIncompatibleAccount;
    /**
     * The getter hands back this same array, so changes a caller makes to it show here; it stays
     * null until set.
     */
    PairedAccount pairedAccounts[];

    public void setPairedAccounts(PairedAccount[] pairedAccounts) {
        this.pairedAccounts = pairedAccounts;
    }

    public PairedAccount[] getPairedAccounts() {
        return pairedAccounts;
    }



}
