package com.taldavo.sdk.internal.visit.invite;

import java.util.ArrayList;
import java.util.List;

/**
 * How many guests a visit may invite, and the emails invited so far.
 */
public class InvitesInfo {
    private final int maxInvites;
    private List<String> invites = new ArrayList<>();

    public InvitesInfo(int maxInvites) {
        this.maxInvites = maxInvites;
    }

    public int getMaxInvites() {
        return maxInvites;
    }

    public List<String> getInvites() {
        return invites;
    }

    public void setInvitedEmails(List<String> emails) {
        invites = emails;
    }
}
