package com.taldavo.android.member.entities.engagement;

import com.taldavo.android.member.entities.billing.Coupon;

import java.util.Date;

/**
 * A coupon usage.
 */
public class CouponUsage {

    Long memberId;
    Long engagementId;
    String couponCode;
    Date usageDate;
    Coupon coupon;

    /**
     * Gets coupon
     *
     * @return coupon
     */
    public Coupon getCoupon() {
        return coupon;
    }

    /**
     * Gets couponCode
     *
     * @return couponCode
     */
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Gets engagementId
     *
     * @return engagementId
     */
    public Long getEngagementId() {
        return engagementId;
    }

    /**
     * Gets memberId
     *
     * @return memberId
     */
    public Long getMemberId() {
        return memberId;
    }

    /**
     * Gets usageDate
     *
     * @return usageDate
     */
    public Date getUsageDate() {
        return usageDate;
    }

    /**
     * Sets coupon
     */
    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Sets couponCode
     */
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Sets engagementId
     */
    public void setEngagementId(Long engagementId) {
        this.engagementId = engagementId;
    }

    /**
     * Sets memberId
     */
    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    /**
     * Sets usageDate
     */
    public void setUsageDate(Date usageDate) {
        this.usageDate = usageDate;
    }
}
