/*
 * Holds cost and payment state for an engagement: amounts as doubles, eligibility and
 * deferred-billing status, coupon and card details, and message texts tied to a suppressed charge.
 * Each accessor reads or writes one field with no validation or derived logic. Two flags are
 * nullable Boolean so an unset value can be told from false; each has a raw getter that may return
 * null and an is-method that turns null into false. EngagementInfo extends this class and merges
 * one instance into another, using those raw getters to skip unset flags.
 */
package com.taldavo.android.member.entities.vidyoEngagement;

import com.taldavo.android.member.entities.billing.PaymentMethod;
import com.taldavo.android.member.entities.creditcard.CreditCard;

import java.util.ArrayList;

public class EngagementCostInfo {
    /**
     * Null until setAllowCouponCode runs. The setter takes a primitive, so once set the field can
     * never go back to null.
     */
    private Boolean allowCouponCode;
    /**
     * Follows the same null-until-set rule as allowCouponCode.
     */
    private Boolean residencyCheckRequired;
    private String costCalculationStatus;
    /**
     * A separate flag, not derived from engagementCost, so the two agree only if callers set both.
     */
    private boolean zeroCostEngagement;
    private String eligRequestStatus;
    private String eligRequestError;
    private boolean practiceNotAvailable;
    private boolean hasDeferredBillingEnabled;
    private String deferredBillingText;
    private String deferredBillingWrapUpText;
    /**
     * Unset amounts stay 0.0. Nothing here checks their sign or that the parts add up to
     * engagementCost.
     */
    private double engagementCost;
    private double providerIncome;
    private double merchantFee;
    private double partnerFee;
    private double engagementExtensionCost;
    private double couponDiscount;
    private double healthPlanContribution;
    private double memberContribution;
    /**
     * Starts true, unlike every other primitive flag here, so an instance whose setter is never
     * called reports a changed transfer cost.
     */
    private boolean transferCostChanged = true;
    /**
     * Stored and returned as the same ArrayList reference, so changes made through getCreditCards
     * show up in this object.
     */
    private ArrayList<CreditCard> creditCards;
    private PaymentMethod paymentMethod;
    private String couponCode;
    private String paymentMessage;
    /**
     * Read through getChargeSuppressed and written through setChargeSuppressed. Gson in
     * EngagementInfo writes it under the field name isChargeSuppressed.
     */
    private boolean isChargeSuppressed;
    private String suppressChargeHeaderMessage;
    private String suppressChargeBodyMessage;
    private String suppressChargePaymentMessage;
    private String suppressChargeWrapupMessage;
    private String suppressChargeMaximumCostMessage;
    private boolean transferCostWaived;

    /**
     * Returns the raw value, which is null when never set. Use isAllowCouponCode where a plain
     * true or false is needed.
     */
    public Boolean getAllowCouponCode() {
        return allowCouponCode;
    }

    public void setAllowCouponCode(boolean allowCouponCode) {
        this.allowCouponCode = allowCouponCode;
    }

    /**
     * Maps null to false: an unset field gives false, as does an explicit false, and only a stored
     * true gives true.
     */
    public boolean isAllowCouponCode() {
        return allowCouponCode != null ? allowCouponCode : false;
    }

    /**
     * May return null. EngagementInfo checks this before copying, so an unset value does not
     * overwrite a set one.
     */
    public Boolean getResidencyCheckRequired() {
        return residencyCheckRequired;
    }

    /**
     * Same mapping as isAllowCouponCode: null and false both give false.
     */
    public boolean isResidencyCheckRequired() {
        return residencyCheckRequired != null ? residencyCheckRequired : false;
    }

    /**
     * Boxes the primitive, so after this call getResidencyCheckRequired no longer returns null.
     */
    public void setResidencyCheckRequired(boolean residencyCheckRequired) {
        this.residencyCheckRequired = residencyCheckRequired;
    }

    public String getCostCalculationStatus() {
        return costCalculationStatus;
    }

    public void setCostCalculationStatus(String costCalculationStatus) {
        this.costCalculationStatus = costCalculationStatus;
    }

    public boolean isZeroCostEngagement() {
        return zeroCostEngagement;
    }

    public void setZeroCostEngagement(boolean zeroCostEngagement) {
        this.zeroCostEngagement = zeroCostEngagement;
    }

    public String getEligRequestStatus() {
        return eligRequestStatus;
    }

    public void setEligRequestStatus(String eligRequestStatus) {
        this.eligRequestStatus = eligRequestStatus;
    }

    public String getEligRequestError() {
        return eligRequestError;
    }

    public void setEligRequestError(String eligRequestError) {
        this.eligRequestError = eligRequestError;
    }

    public boolean isPracticeNotAvailable() {
        return practiceNotAvailable;
    }

    public void setPracticeNotAvailable(boolean practiceNotAvailable) {
        this.practiceNotAvailable = practiceNotAvailable;
    }

    /**
     * Backed by hasDeferredBillingEnabled, so the accessor name differs from the field name that
     * Gson writes.
     */
    public boolean getEnabledDeferredBilling() {
        return hasDeferredBillingEnabled;
    }

    public void setEnabledDeferredBilling(boolean enabledDeferredBilling) {
        this.hasDeferredBillingEnabled = enabledDeferredBilling;
    }

    public String getDeferredBillingText() {
        return deferredBillingText;
    }

    public void setDeferredBillingText(String deferredBillingText) {
        this.deferredBillingText = deferredBillingText;
    }

    public String getDeferredBillingWrapUpText() {
        return deferredBillingWrapUpText;
    }

    public void setDeferredBillingWrapUpText(String deferredBillingWrapUpText) {
        this.deferredBillingWrapUpText = deferredBillingWrapUpText;
    }

    public double getEngagementCost() {
        return engagementCost;
    }

    public void setEngagementCost(double engagementCost) {
        this.engagementCost = engagementCost;
    }

    public double getProviderIncome() {
        return providerIncome;
    }

    public void setProviderIncome(double providerIncome) {
        this.providerIncome = providerIncome;
    }

    public double getMerchantFee() {
        return merchantFee;
    }

    public void setMerchantFee(double merchantFee) {
        this.merchantFee = merchantFee;
    }

    public double getPartnerFee() {
        return partnerFee;
    }

    public void setPartnerFee(double partnerFee) {
        this.partnerFee = partnerFee;
    }

    public double getEngagementExtensionCost() {
        return engagementExtensionCost;
    }

    public void setEngagementExtensionCost(double engagementExtensionCost) {
        this.engagementExtensionCost = engagementExtensionCost;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public double getHealthPlanContribution() {
        return healthPlanContribution;
    }

    public void setHealthPlanContribution(double healthPlanContribution) {
        this.healthPlanContribution = healthPlanContribution;
    }

    public double getMemberContribution() {
        return memberContribution;
    }

    public void setMemberContribution(double memberContribution) {
        this.memberContribution = memberContribution;
    }

    public boolean isTransferCostChanged() {
        return transferCostChanged;
    }

    public void setTransferCostChanged(boolean transferCostChanged) {
        this.transferCostChanged = transferCostChanged;
    }

    public ArrayList<CreditCard> getCreditCards() {
        return creditCards;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list change what this object holds.
     */
    public void setCreditCards(ArrayList<CreditCard> creditCards) {
        this.creditCards = creditCards;
    }

    /**
     * Null until set. EngagementInfo skips copying it while it is null.
     */
    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getPaymentMessage() {
        return paymentMessage;
    }

    public void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    public boolean getChargeSuppressed() {
        return isChargeSuppressed;
    }

    public void setChargeSuppressed(boolean chargeSuppressed) {
        isChargeSuppressed = chargeSuppressed;
    }

    public String getSuppressChargeHeaderMessage() {
        return suppressChargeHeaderMessage;
    }

    public void setSuppressChargeHeaderMessage(String suppressChargeHeaderMessage) {
        this.suppressChargeHeaderMessage = suppressChargeHeaderMessage;
    }

    public String getSuppressChargeBodyMessage() {
        return suppressChargeBodyMessage;
    }

    public void setSuppressChargeBodyMessage(String suppressChargeBodyMessage) {
        this.suppressChargeBodyMessage = suppressChargeBodyMessage;
    }

    public String getSuppressChargePaymentMessage() {
        return suppressChargePaymentMessage;
    }

    public void setSuppressChargePaymentMessage(String suppressChargePaymentMessage) {
        this.suppressChargePaymentMessage = suppressChargePaymentMessage;
    }

    public String getSuppressChargeWrapupMessage() {
        return suppressChargeWrapupMessage;
    }

    public void setSuppressChargeWrapupMessage(String suppressChargeWrapupMessage) {
        this.suppressChargeWrapupMessage = suppressChargeWrapupMessage;
    }

    public String getSuppressChargeMaximumCostMessage() {
        return suppressChargeMaximumCostMessage;
    }

    public void setSuppressChargeMaximumCostMessage(String suppressChargeMaximumCostMessage) {
        this.suppressChargeMaximumCostMessage = suppressChargeMaximumCostMessage;
    }

    public boolean isTransferCostWaived() {
        return transferCostWaived;
    }

    /**
     * Independent of transferCostChanged; neither setter touches the other flag.
     */
    public void setTransferCostWaived(boolean transferCostWaived) {
        this.transferCostWaived = transferCostWaived;
    }
}
