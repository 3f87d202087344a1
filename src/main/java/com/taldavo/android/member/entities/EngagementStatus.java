/*
 * Snapshot of an engagement's state, kept as plain fields with matching getters and setters:
 * waiting position, chat items, conference, transfer suggestions, extensions, video invites and
 * end details. The object crosses a Parcel as one Gson JSON string. Nested values such as
 * Conference, ChatItem and Provider are therefore serialized by Gson's reflection, not by their
 * own writeToParcel. Gson matches JSON keys to field names, not to accessor names, and in two
 * places these differ.
 */
package com.taldavo.android.member.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.chat.ChatItem;
import com.taldavo.android.member.entities.providers.Provider;
import com.google.gson.Gson;

import java.util.List;

public class EngagementStatus implements Parcelable {

    /**
     * Gson reads these by constant name; an unrecognized name leaves suggestedTransferType null.
     */
    public enum SuggestedTransferType {
        ASK_ME_TRANSFER,
        AVAILABLE_PROVIDER_TRANSFER
    }

    /**
     * These fields are package-private, so code in this package can set them directly as well as
     * through the setters below.
     */
    boolean addedToWaiting;

    boolean assistantHasSpoken;

    /**
     * Holds the ChatItem objects Gson builds from the JSON array; null when the key is absent.
     */
    List<ChatItem> chatItems;

    Conference conference;

    String declinedComments;

    boolean eligibleForQuickTransfer;

    boolean endAlert;

    String endReason;

    boolean engagementFinished;

    boolean engagementStarted;

    String extensionCopay;

    /**
     * extensionTime, patientsAheadOfYou and remainingMins are Integer and stay null when the JSON
     * omits them, whereas the int and boolean fields fall back to 0 and false. Callers that unbox
     * these need a null check.
     */
    Integer extensionTime;

    boolean hidePatientTimer;

    /**
     * maxVideoInvites, numVideoInvited and videoInvitesLeft are each set on their own; nothing
     * here derives one of them from the others.
     */
    int maxVideoInvites;

    /**
     * The JSON key is askMeSuggestedForTransfer, although the accessors are named with
     * AskMeBeenSuggestedForTransfer.
     */
    boolean askMeSuggestedForTransfer;

    /**
     * The JSON key is memberHasAcceptedPossibleAskMeTransfers; the setter for it is named
     * setMemberAcceptedPossibleAskMeTransfers.
     */
    boolean memberHasAcceptedPossibleAskMeTransfers;

    String modality;

    int numVideoInvited;

    Integer patientsAheadOfYou;

    boolean paidExtensionOffered;

    boolean providerSuggestEnd;

    Integer remainingMins;

    boolean successful;

    /**
     * Null unless it is set or present in the JSON; the transferSuggested flag is a separate
     * field.
     */
    SuggestedTransferType suggestedTransferType;

    boolean transferSuggested;

    /**
     * Serialized with all its fields nested inside this object's JSON.
     */
    Provider transferToProvider;

    /**
     * The only private field and the only one without a setter, so in the shown code it changes
     * only through Gson deserialization.
     */
    private boolean videoCallbackReturnInitiated;

    int videoInvitesLeft;

    /**
     * Write an engagement status info into the parcel.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // Serializes every field, nested lists and objects included, into one string;
        // createFromParcel must read that single string back.
        out.writeString(new Gson().toJson(this));
    }

    /**
     * Used for parcelling.
     */
    @Override
    public int describeContents() {
        // Zero, because only a string is written and no file descriptors.
        return 0;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<ChatItem> getChatItems() {
        return chatItems;
    }

    public Conference getConference() {
        return conference;
    }

    public String getDeclinedComments() {
        return declinedComments;
    }

    public String getEndReason() {
        return endReason;
    }

    public String getExtensionCopay() {
        return extensionCopay;
    }

    public Integer getExtensionTime() {
        return extensionTime;
    }

    public int getMaxVideoInvites() {
        return maxVideoInvites;
    }

    public String getModality() {
        return modality;
    }

    public int getNumVideoInvited() {
        return numVideoInvited;
    }

    public Integer getPatientsAheadOfYou() {
        return patientsAheadOfYou;
    }

    public Integer getRemainingMins() {
        return remainingMins;
    }

    public EngagementStatus.SuggestedTransferType getSuggestedTransferType() {
        return suggestedTransferType;
    }

    public Provider getTransferToProvider() {
        return transferToProvider;
    }

    public int getVideoInvitesLeft() {
        return videoInvitesLeft;
    }

    public boolean hasAskMeBeenSuggestedForTransfer() {
        return askMeSuggestedForTransfer;
    }

    public boolean hasMemberAcceptedPossibleAskMeTransfers() {
        return memberHasAcceptedPossibleAskMeTransfers;
    }

    public boolean isAddedToWaiting() {
        return addedToWaiting;
    }

    public boolean isAssistantHasSpoken() {
        return assistantHasSpoken;
    }

    public boolean isEligibleForQuickTransfer() {
        return eligibleForQuickTransfer;
    }

    public boolean isEndAlert() {
        return endAlert;
    }

    public boolean isEngagementFinished() {
        return engagementFinished;
    }

    public boolean isEngagementStarted() {
        return engagementStarted;
    }

    public boolean isHidePatientTimer() {
        return hidePatientTimer;
    }

    public boolean isPaidExtensionOffered() {
        return paidExtensionOffered;
    }

    public boolean isProviderSuggestEnd() {
        return providerSuggestEnd;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean isTransferSuggested() {
        return transferSuggested;
    }

    public boolean isVideoCallbackReturnInitiated() {
        return videoCallbackReturnInitiated;
    }

    public void setAddedToWaiting(final boolean addedToWaiting) {
        this.addedToWaiting = addedToWaiting;
    }

    public void setAskMeBeenSuggestedForTransfer(final boolean askMeSuggestedForTransfer) {
        this.askMeSuggestedForTransfer = askMeSuggestedForTransfer;
    }

    public void setAssistantHasSpoken(final boolean assistantHasSpoken) {
        this.assistantHasSpoken = assistantHasSpoken;
    }

    public void setChatItems(final List<ChatItem> chatItems) {
        this.chatItems = chatItems;
    }

    public void setConference(final Conference conference) {
        this.conference = conference;
    }

    public void setDeclinedComments(final String declinedComments) {
        this.declinedComments = declinedComments;
    }

    public void setEligibleForQuickTransfer(final boolean eligibleForQuickTransfer) {
        this.eligibleForQuickTransfer = eligibleForQuickTransfer;
    }

    public void setEndAlert(final boolean endAlert) {
        this.endAlert = endAlert;
    }

    public void setEndReason(final String endReason) {
        this.endReason = endReason;
    }

    public void setEngagementFinished(final boolean engagementFinished) {
        this.engagementFinished = engagementFinished;
    }

    public void setEngagementStarted(final boolean engagementStarted) {
        this.engagementStarted = engagementStarted;
    }

    public void setExtensionCopay(final String extensionCopay) {
        this.extensionCopay = extensionCopay;
    }

    public void setExtensionTime(final Integer extensionTime) {
        this.extensionTime = extensionTime;
    }

    public void setHidePatientTimer(final boolean hidePatientTimer) {
        this.hidePatientTimer = hidePatientTimer;
    }

    public void setMaxVideoInvites(final int maxVideoInvites) {
        this.maxVideoInvites = maxVideoInvites;
    }

    public void setMemberAcceptedPossibleAskMeTransfers(final boolean memberHasAcceptedPossibleAskMeTransfers) {
        this.memberHasAcceptedPossibleAskMeTransfers = memberHasAcceptedPossibleAskMeTransfers;
    }

    public void setModality(final String modality) {
        this.modality = modality;
    }

    public void setNumVideoInvited(final int numVideoInvited) {
        this.numVideoInvited = numVideoInvited;
    }

    public void setPaidExtensionOffered(final boolean paidExtensionOffered) {
        this.paidExtensionOffered = paidExtensionOffered;
    }

    public void setPatientsAheadOfYou(final Integer patientsAheadOfYou) {
        this.patientsAheadOfYou = patientsAheadOfYou;
    }

    public void setProviderSuggestEnd(final boolean providerSuggestEnd) {
        this.providerSuggestEnd = providerSuggestEnd;
    }

    public void setRemainingMins(final Integer remainingMins) {
        this.remainingMins = remainingMins;
    }

    public void setSuccessful(final boolean successful) {
        this.successful = successful;
    }

    public void setSuggestedTransferType(final SuggestedTransferType suggestedTransferType) {
        this.suggestedTransferType = suggestedTransferType;
    }

    public void setTransferSuggested(final boolean transferSuggested) {
        this.transferSuggested = transferSuggested;
    }

    public void setTransferToProvider(final Provider transferToProvider) {
        this.transferToProvider = transferToProvider;
    }

    public void setVideoInvitesLeft(final int videoInvitesLeft) {
        this.videoInvitesLeft = videoInvitesLeft;
    }

    /**
     * Restores instances from the single JSON string written by writeToParcel.
     */
    public static final Parcelable.Creator<EngagementStatus> CREATOR = new Parcelable.Creator<EngagementStatus>() {
        /**
         * A simple create engagement status from parcel.
         * @param in the source
         * @return {@link EngagementStatus}
         */
        @Override
        public EngagementStatus createFromParcel(final Parcel in) {
            // Gson fills the fields from the JSON without calling any setter, so private and
            // package fields alike come straight from the keys.
            return new Gson().fromJson(in.readString(), EngagementStatus.class);
        }

        /**
         * Create an array of engagement status objects from a size.
         * @param size the size
         * @return an array of {@link EngagementStatus}
         */
        @Override
        public EngagementStatus[] newArray(final int size) {
            return new EngagementStatus[size];
        }
    };
}
