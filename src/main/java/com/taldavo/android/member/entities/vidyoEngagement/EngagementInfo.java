/*
 * Adds the rest of an engagement's state to the inherited cost fields: identities, provider and
 * dependent, end reason, visit type, first-available search data, feedback and invite emails. The
 * whole object is made Parcelable by writing it as one Gson JSON string. writeToParcel serializes
 * every non-static field, including those inherited from EngagementCostInfo, and CREATOR parses
 * that string back. The two must stay symmetric, and every field type must be serializable by
 * Gson. setEngagementCostInfo merges a separately built cost object into this one.
 */
package com.taldavo.android.member.entities.vidyoEngagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.providers.Provider;
import com.google.gson.Gson;

import java.util.ArrayList;

public class EngagementInfo extends EngagementCostInfo implements Parcelable {

    /**
     * Gson writes endReason as the constant's name. endReasonString is a separate field, and
     * neither setter updates the other.
     */
    public enum EndReason {
        PROVIDER_DECLINE,
        PROVIDER_DECLINE_AND_TRANSFER,
        ASSISTANT_DECLINE,
        ASSISTANT_DECLINE_AND_TRANSFER,
        PROVIDER_LOGOUT,
        PROVIDER_DISCONNECT,
        PROVIDER_BAIL,
        MEMBER_END,
        PROVIDER_END,
        MEMBER_CANCEL,
        WAITING_ROOM_EXPIRED,
        ENGAGEMENT_EXPIRED,
        MEMBER_FORCED_DISCONNECT,
        MEMBER_DISCONNECT_PRE_THRESHOLD,
        MEMBER_DISCONNECT_POST_THRESHOLD
    }

    /**
     * Marks an unset wait time. Because it is static, Gson leaves it out of the JSON, and the
     * constructor copies its current value into waitTime.
     */
    public static int NULL_TIME = -1;
    private String callback;
    private Identity engagementId;
    private String modality;
    private Dependent dependent;
    private int waitTime;
    private Provider provider;
    private Identity dependentId;
    private String endReasonString;
    private EndReason endReason;
    private String declinedComments;
    private boolean anonymous;
    private String visitType;
    private boolean otherProvidersAvailable;
    private boolean acceptInsuranceEnabled;
    private Provider transferToProvider;
    private String feedbackQuestion;
    private String feedbackAnswer;
    /**
     * Package-private, unlike the other fields, but Gson still includes it in the parcel string.
     */
    boolean shareHealthSummary;
    private String initiatorPhoneNumber;
    private boolean isFirstAvailableFlow;
    private String firstAvailSearchStartTm;
    private String firstAvailSearchEndTm;
    /**
     * A boxed Long, so it stays null until set, unlike the primitive fields.
     */
    private Long firstAvailProvAskCount;
    private String firstAvailableSearchResult;
    private Identity practiceId;
    private String providerSearchType;
    /**
     * Stored by reference. Gson writes the list's strings into the parcel, and a new list comes
     * back when the object is unparcelled.
     */
    private ArrayList<String> inviteEmails;
    private boolean isMatchmakerConversation;
    private boolean quickTransfer;

    /**
     * Gson uses this no-args constructor when rebuilding from JSON, so an input without a waitTime
     * key leaves NULL_TIME (-1) rather than 0.
     */
    public EngagementInfo() {
        waitTime = NULL_TIME;
    }

    /**
     * Reads back the single string written by writeToParcel and parses it with a new Gson. Both
     * sides must keep writing and reading exactly one string in the same order.
     */
    @SuppressWarnings("unused")
    public static final Creator<EngagementInfo> CREATOR = new Creator<EngagementInfo>() {
        public EngagementInfo createFromParcel(Parcel parcel) {
            return new Gson().fromJson(parcel.readString(), EngagementInfo.class);
        }

        public EngagementInfo[] newArray(int size) {
            return new EngagementInfo[size];
        }
    };

    /**
     * No file descriptors are written, so the contents bitmask is 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The whole object, including inherited cost fields and nested Provider,
     * Dependent and Identity values, becomes one JSON string written through Gson rather than
     * through any parcel code of those types.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public Identity getEngagementId() {
        return engagementId;
    }

    public void setEngagementId(Identity engagementId) {
        this.engagementId = engagementId;
    }

    public String getModality() {
        return modality;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public Dependent getDependent() {
        return dependent;
    }

    public void setDependent(Dependent dependent) {
        this.dependent = dependent;
    }

    /**
     * Returns NULL_TIME (-1) until a wait time is set or parsed.
     */
    public int getWaitTime() {
        return waitTime;
    }

    /**
     * Narrows the long to int without a range check: 3000000000L wraps to -1294967296, and a
     * passed -1 stores NULL_TIME.
     */
    public void setWaitTime(long waitTime) {
        this.waitTime = (int) waitTime;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Identity getDependentId() {
        return dependentId;
    }

    public void setDependentId(Identity dependentId) {
        this.dependentId = dependentId;
    }

    public String getEndReasonString() {
        return endReasonString;
    }

    public void setEndReasonString(String endReasonString) {
        this.endReasonString = endReasonString;
    }

    public EndReason getEndReason() {
        return endReason;
    }

    public void setEndReason(EndReason endReason) {
        this.endReason = endReason;
    }

    public String getDeclinedComments() {
        return declinedComments;
    }

    public void setDeclinedComments(String declinedComments) {
        this.declinedComments = declinedComments;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    /**
     * Overwrites any value from the String overload: a non-null appointment gives "sch", and null
     * gives "ond". A bare null literal passed to setVisitType does not compile, since it matches
     * both overloads; cast it to pick one.
     */
    public void setVisitType(Appointment appointment) {
        if (appointment != null) {
            visitType = "sch";
        } else {
            visitType = "ond";
        }
    }

    public boolean isOtherProvidersAvailable() {
        return otherProvidersAvailable;
    }

    public void setOtherProvidersAvailable(boolean otherProvidersAvailable) {
        this.otherProvidersAvailable = otherProvidersAvailable;
    }

    public boolean isAcceptInsuranceEnabled() {
        return acceptInsuranceEnabled;
    }

    public void setAcceptInsuranceEnabled(boolean acceptInsuranceEnabled) {
        this.acceptInsuranceEnabled = acceptInsuranceEnabled;
    }

    public Provider getTransferToProvider() {
        return transferToProvider;
    }

    public void setTransferToProvider(Provider transferToProvider) {
        this.transferToProvider = transferToProvider;
    }

    public String getFeedbackQuestion() {
        return feedbackQuestion;
    }

    public void setFeedbackQuestion(String feedbackQuestion) {
        this.feedbackQuestion = feedbackQuestion;
    }

    public String getFeedbackAnswer() {
        return feedbackAnswer;
    }

    public void setFeedbackAnswer(String feedbackAnswer) {
        this.feedbackAnswer = feedbackAnswer;
    }

    public boolean isShareHealthSummary() {
        return shareHealthSummary;
    }

    public void setShareHealthSummary(boolean shareHealthSummary) {
        this.shareHealthSummary = shareHealthSummary;
    }

    public String getInitiatorPhoneNumber() {
        return initiatorPhoneNumber;
    }

    public void setInitiatorPhoneNumber(String initiatorPhoneNumber) {
        this.initiatorPhoneNumber = initiatorPhoneNumber;
    }

    public boolean isFirstAvailableFlow() {
        return isFirstAvailableFlow;
    }

    public void setFirstAvailableFlow(boolean firstAvailableFlow) {
        isFirstAvailableFlow = firstAvailableFlow;
    }

    public String getFirstAvailSearchStartTm() {
        return firstAvailSearchStartTm;
    }

    public void setFirstAvailSearchStartTm(String firstAvailSearchStartTm) {
        this.firstAvailSearchStartTm = firstAvailSearchStartTm;
    }

    public String getFirstAvailSearchEndTm() {
        return firstAvailSearchEndTm;
    }

    public void setFirstAvailSearchEndTm(String firstAvailSearchEndTm) {
        this.firstAvailSearchEndTm = firstAvailSearchEndTm;
    }

    public Long getFirstAvailProvAskCount() {
        return firstAvailProvAskCount;
    }

    public void setFirstAvailProvAskCount(Long firstAvailProvAskCount) {
        this.firstAvailProvAskCount = firstAvailProvAskCount;
    }

    public String getFirstAvailableSearchResult() {
        return firstAvailableSearchResult;
    }

    public void setFirstAvailableSearchResult(String firstAvailableSearchResult) {
        this.firstAvailableSearchResult = firstAvailableSearchResult;
    }

    public Identity getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(Identity practiceId) {
        this.practiceId = practiceId;
    }

    public String getProviderSearchType() {
        return providerSearchType;
    }

    public void setProviderSearchType(String providerSearchType) {
        this.providerSearchType = providerSearchType;
    }

    public ArrayList<String> getInviteEmails() {
        return inviteEmails;
    }

    public void setInviteEmails(ArrayList<String> inviteEmails) {
        this.inviteEmails = inviteEmails;
    }

    public boolean isMatchmakerConversation() {
        return isMatchmakerConversation;
    }

    public void setMatchmakerConversation(boolean matchmakerConversation) {
        isMatchmakerConversation = matchmakerConversation;
    }

    public boolean isQuickTransfer() {
        return quickTransfer;
    }

    public void setQuickTransfer(boolean quickTransfer) {
        this.quickTransfer = quickTransfer;
    }


    /**
     * Copies every cost field from the argument into this object; the argument must not be null,
     * or the first line throws NullPointerException. Most values are copied as they are, null
     * strings included, so a null paymentMessage clears an existing one. The two nullable flags,
     * couponCode, creditCards and paymentMethod are copied only when non-null, so an existing
     * coupon code "A" survives a source with none. Lists and objects are shared by reference, not
     * copied.
     */
    public void setEngagementCostInfo(EngagementCostInfo engagementCostInfo) {
        this.setCostCalculationStatus(engagementCostInfo.getCostCalculationStatus());
        this.setZeroCostEngagement(engagementCostInfo.isZeroCostEngagement());
        this.setEngagementCost(engagementCostInfo.getEngagementCost());
        this.setEngagementExtensionCost(engagementCostInfo.getEngagementExtensionCost());
        // Copied like any other value, so a fresh source carries its default true across.
        this.setTransferCostChanged(engagementCostInfo.isTransferCostChanged());
        this.setEligRequestStatus(engagementCostInfo.getEligRequestStatus());
        this.setEligRequestError(engagementCostInfo.getEligRequestError());
        this.setPracticeNotAvailable(engagementCostInfo.isPracticeNotAvailable());
        this.setEnabledDeferredBilling(engagementCostInfo.getEnabledDeferredBilling());
        this.setDeferredBillingText(engagementCostInfo.getDeferredBillingText());
        this.setDeferredBillingWrapUpText(engagementCostInfo.getDeferredBillingWrapUpText());
        this.setPaymentMessage(engagementCostInfo.getPaymentMessage());
        this.setProviderIncome(engagementCostInfo.getProviderIncome());
        this.setMerchantFee(engagementCostInfo.getMerchantFee());
        this.setPartnerFee(engagementCostInfo.getPartnerFee());
        this.setCouponDiscount(engagementCostInfo.getCouponDiscount());
        this.setHealthPlanContribution(engagementCostInfo.getHealthPlanContribution());
        this.setMemberContribution(engagementCostInfo.getMemberContribution());
        // Tests the raw getter rather than isAllowCouponCode, because the latter turns an unset
        // null into false and would overwrite a value already held here.
        if (engagementCostInfo.getAllowCouponCode() != null){
            this.setAllowCouponCode(engagementCostInfo.isAllowCouponCode());
        }
        if (engagementCostInfo.getResidencyCheckRequired() != null) {
            this.setResidencyCheckRequired(engagementCostInfo.isResidencyCheckRequired());
        }
        if (engagementCostInfo.getCouponCode() != null) {
            this.setCouponCode(engagementCostInfo.getCouponCode());
        }
        // The same list instance then sits in both objects, so edits made through either are seen
        // by both.
        if (engagementCostInfo.getCreditCards() != null) {
            this.setCreditCards(engagementCostInfo.getCreditCards());
        }
        if (engagementCostInfo.getPaymentMethod() != null) {
            this.setPaymentMethod(engagementCostInfo.getPaymentMethod());
        }
        // The suppression flag and its five texts are copied unconditionally, so a source with no
        // suppression texts clears any held here.
        this.setChargeSuppressed(engagementCostInfo.getChargeSuppressed());
        this.setSuppressChargeHeaderMessage(engagementCostInfo.getSuppressChargeHeaderMessage());
        this.setSuppressChargeBodyMessage(engagementCostInfo.getSuppressChargeBodyMessage());
        this.setSuppressChargePaymentMessage(engagementCostInfo.getSuppressChargePaymentMessage());
        this.setSuppressChargeWrapupMessage(engagementCostInfo.getSuppressChargeWrapupMessage());
        this.setSuppressChargeMaximumCostMessage(engagementCostInfo.getSuppressChargeMaximumCostMessage());
        this.setTransferCostWaived(engagementCostInfo.isTransferCostWaived());
    }
}
