/*
 * Carries the summary data for an engagement's wrap up: costs, diagnoses, prescriptions,
 * follow-ups, pharmacy, provider transfer, and feedback, sharing and social-media text, each with
 * a plain accessor. It crosses Android component boundaries as a Parcelable by writing the whole
 * object as one Gson JSON string and reading it back the same way. For that to work, every nested
 * type it holds must also be serializable by Gson. Getters and setters pass array and object
 * references straight through without copying, so the caller and this object share them.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.AnalyticsEventData;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.providers.Provider;
import com.google.gson.Gson;

/**
 * Entity that represents all of the wrap up info.
 */
public class WrapUp implements Parcelable {

    /**
     * Array and object fields start as null. They are still null after a parcel round trip if they
     * were null before, because Gson omits null fields by default, so callers should test for null
     * before iterating.
     */
    private AdditionalItem[] additionalItems;
    private AnalyticsEventData[] analyticsData;
    /**
     * Primitive fields cannot be null. cost and extensionCopay default to 0.0 and the boolean
     * flags to false when they are never set or are missing from the JSON Gson reads.
     */
    private double cost;
    private boolean couponUsed;
    private Diagnose[] diagnoses;
    private String engType;
    private double extensionCopay;
    @SuppressWarnings("unused")
    private String feedbackQuestion;
    @SuppressWarnings("unused")
    private String[] feedbackResponses;
    @SuppressWarnings("unused")
    private boolean feedbackShown;
    private AgendaItem[] followUps;
    private String healthSystemLinkText;
    private String healthSystemLinkURL;
    private String healthSystemMoreInfo;
    private String membershipLevel;
    private Pharmacy pharmacy;
    private Prescription[] prescriptions;
    private String providerNotes;
    @SuppressWarnings("unused")
    private String sharingConvoTerms1;
    @SuppressWarnings("unused")
    private String sharingConvoTerms2;
    @SuppressWarnings("unused")
    private String socialMediaLink;
    @SuppressWarnings("unused")
    private String socialMediaText;
    @SuppressWarnings("unused")
    private boolean socialMediaEnabled;
    /**
     * Stays null unless setTransferToProvider is called or the parsed JSON carries a value for it.
     */
    private Provider transferToProvider;
    private boolean providerWaived;
    @SuppressWarnings("unused")
    private String[] videoInviteEmails;

    public AdditionalItem[] getAdditionalItems() {
        // Returns the stored array itself, so writing to its elements changes this WrapUp as well.
        return additionalItems;
    }

    public AnalyticsEventData[] getAnalyticsData() {
        return analyticsData;
    }

    /**
     * Returns the raw double as stored, with no rounding or currency formatting here.
     */
    public double getCost() {
        return cost;
    }

    public Diagnose[] getDiagnoses() {
        return diagnoses;
    }

    public String getEngType() {
        return engType;
    }

    /**
     * Kept separate from cost; nothing in this class adds the two together.
     */
    public double getExtensionCopay() {
        return extensionCopay;
    }

    /**
     * The feedback, sharing and social-media values are read through getters like this one and are
     * filled only by their setters or by Gson.
     */
    public String getFeedbackQuestion() {
        return feedbackQuestion;
    }

    public String[] getFeedbackResponses() {
        return feedbackResponses;
    }

    public AgendaItem[] getFollowUps() {
        return followUps;
    }

    public String getHealthSystemLinkText() {
        return healthSystemLinkText;
    }

    public String getHealthSystemLinkURL() {
        return healthSystemLinkURL;
    }

    public String getHealthSystemMoreInfo() {
        return healthSystemMoreInfo;
    }

    public String getMembershipLevel() {
        return membershipLevel;
    }

    /**
     * Returns the shared Pharmacy reference, or null when none was set.
     */
    public Pharmacy getPharmacy() {
        return pharmacy;
    }

    public Prescription[] getPrescriptions() {
        return prescriptions;
    }

    public String getProviderNotes() {
        return providerNotes;
    }

    public String getSharingConvoTerms1() {
        return sharingConvoTerms1;
    }

    public String getSharingConvoTerms2() {
        return sharingConvoTerms2;
    }

    public String getSocialMediaLink() {
        return socialMediaLink;
    }

    public String getSocialMediaText() {
        return socialMediaText;
    }

    /**
     * Returns the shared Provider reference, or null when no transfer target was set.
     */
    public Provider getTransferToProvider() {
        return transferToProvider;
    }

    public String[] getVideoInviteEmails() {
        return videoInviteEmails;
    }

    public boolean isCouponUsed() {
        return couponUsed;
    }

    public boolean isFeedbackShown() {
        return feedbackShown;
    }

    public boolean isProviderWaived() {
        return providerWaived;
    }

    public boolean isSocialMediaEnabled() {
        return socialMediaEnabled;
    }

    public void setAdditionalItems(AdditionalItem[] additionalItems) {
        // Stores the given reference without copying, so later changes the caller makes to the
        // array show up here.
        this.additionalItems = additionalItems;
    }

    public void setAnalyticsData(AnalyticsEventData[] analyticsData) {
        this.analyticsData = analyticsData;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    @SuppressWarnings("unused")
    public void setCouponUsed(boolean couponUsed) {
        this.couponUsed = couponUsed;
    }

    public void setDiagnoses(Diagnose[] diagnoses) {
        this.diagnoses = diagnoses;
    }

    @SuppressWarnings("unused")
    public void setEngType(String engType) {
        this.engType = engType;
    }

    @SuppressWarnings("unused")
    public void setExtensionCopay(double extensionCopay) {
        this.extensionCopay = extensionCopay;
    }

    @SuppressWarnings("unused")
    public void setFeedbackQuestion(String feedbackQuestion) {
        this.feedbackQuestion = feedbackQuestion;
    }

    @SuppressWarnings("unused")
    public void setFeedbackResponses(String[] feedbackResponses) {
        this.feedbackResponses = feedbackResponses;
    }

    @SuppressWarnings("unused")
    public void setFeedbackShown(boolean feedbackShown) {
        this.feedbackShown = feedbackShown;
    }

    public void setFollowUps(AgendaItem[] followUps) {
        this.followUps = followUps;
    }

    @SuppressWarnings("unused")
    public void setHealthSystemLinkText(String healthSystemLinkText) {
        this.healthSystemLinkText = healthSystemLinkText;
    }

    @SuppressWarnings("unused")
    public void setHealthSystemLinkURL(String healthSystemLinkURL) {
        this.healthSystemLinkURL = healthSystemLinkURL;
    }

    @SuppressWarnings("unused")
    public void setHealthSystemMoreInfo(String healthSystemMoreInfo) {
        this.healthSystemMoreInfo = healthSystemMoreInfo;
    }

    @SuppressWarnings("unused")
    public void setMembershipLevel(String membershipLevel) {
        this.membershipLevel = membershipLevel;
    }

    @SuppressWarnings("unused")
    public void setPharmacy(Pharmacy pharmacy) {
        this.pharmacy = pharmacy;
    }

    public void setPrescriptions(Prescription[] prescriptions) {
        this.prescriptions = prescriptions;
    }

    public void setProviderNotes(String providerNotes) {
        this.providerNotes = providerNotes;
    }

    @SuppressWarnings("unused")
    public void setProviderWaived(boolean providerWaived) {
        this.providerWaived = providerWaived;
    }

    @SuppressWarnings("unused")
    public void setSharingConvoTerms1(String sharingConvoTerms1) {
        this.sharingConvoTerms1 = sharingConvoTerms1;
    }

    @SuppressWarnings("unused")
    public void setSharingConvoTerms2(String sharingConvoTerms2) {
        this.sharingConvoTerms2 = sharingConvoTerms2;
    }

    @SuppressWarnings("unused")
    public void setSocialMediaEnabled(boolean socialMediaEnabled) {
        this.socialMediaEnabled = socialMediaEnabled;
    }

    @SuppressWarnings("unused")
    public void setSocialMediaLink(String socialMediaLink) {
        this.socialMediaLink = socialMediaLink;
    }

    @SuppressWarnings("unused")
    public void setSocialMediaText(String socialMediaText) {
        this.socialMediaText = socialMediaText;
    }

    public void setTransferToProvider(Provider transferToProvider) {
        this.transferToProvider = transferToProvider;
    }

    @SuppressWarnings("unused")
    public void setVideoInviteEmails(String[] videoInviteEmails) {
        this.videoInviteEmails = videoInviteEmails;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Gson walks every non-static, non-transient field recursively, including the nested
        // Pharmacy, Provider and array elements. Field names become the JSON keys that
        // createFromParcel depends on.
        parcel.writeString(new Gson().toJson(this));
    }

    public static final Creator<WrapUp> CREATOR = new Creator<WrapUp>() {
        public WrapUp createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote. Gson fills fields from
            // matching JSON keys and leaves fields without a key at their Java defaults.
            return new Gson().fromJson(source.readString(), WrapUp.class);
        }

        public WrapUp[] newArray(int size) {
            // Builds an array of the requested length with every slot null, as the
            // Parcelable.Creator contract needs for typed arrays.
            return new WrapUp[size];
        }
    };
}
