/*
 * Holds one paired account's key in a plain mutable field, with a getter and setter.
 */
package com.taldavo.android.member.entities.pairedAccounts;

public class PairedAccount {
    String accountKey;

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }
}
