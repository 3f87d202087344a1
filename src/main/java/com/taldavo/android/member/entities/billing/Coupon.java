/*
 * Mutable bean holding a coupon's code and id together with a discount and the adjusted costs and
 * flags tied to it. Every field is private with a plain getter and setter and no validation, so
 * callers read back exactly what was last set.
 */
package com.taldavo.android.member.entities.billing;

public class Coupon {

    private String couponCode;
    private String couponId;
    /**
     * Held as a double with no rounding, currency or range check applied in this class.
     */
    private double discountValue;
    /**
     * Stored as given; nothing here derives it from the discount value.
     */
    private double newCost;
    private double newExtensionCopay;
    /**
     * The boolean flags read false until set.
     */
    private boolean newZeroCostEngagement;
    private boolean residencyOverride;
    private boolean transferCostChanged;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public double getNewCost() {
        return newCost;
    }

    public double getNewExtensionCopay() {
        return newExtensionCopay;
    }

    public boolean isNewZeroCostEngagement() {
        return newZeroCostEngagement;
    }

    public boolean isResidencyOverride() {
        return residencyOverride;
    }

    public boolean isTransferCostChanged() {
        return transferCostChanged;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public void setNewCost(double newCost) {
        this.newCost = newCost;
    }

    public void setNewExtensionCopay(double newExtensionCopay) {
        this.newExtensionCopay = newExtensionCopay;
    }

    public void setNewZeroCostEngagement(boolean newZeroCostEngagement) {
        this.newZeroCostEngagement = newZeroCostEngagement;
    }

    public void setResidencyOverride(boolean residencyOverride) {
        this.residencyOverride = residencyOverride;
    }

    public void setTransferCostChanged(boolean transferCostChanged) {
        this.transferCostChanged = transferCostChanged;
    }
}
