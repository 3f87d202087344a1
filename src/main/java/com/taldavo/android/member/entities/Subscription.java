/*
 * Holds a member's health plan subscription: the plan and its id, whether the member is the
 * primary subscriber, and the subscriber's name, birth date, id, relationship code and suffix. The
 * name and suffix getters turn empty strings into null, so callers see a single "missing" value.
 * The object is parceled as one Gson JSON string. The copy constructor builds a new instance from
 * another's getters, so a copied name or suffix comes out null where the source held "", and the
 * copy shares the same HealthPlan and Identity references.
 */
package com.taldavo.android.member.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.enrollment.HealthPlan;
import com.google.gson.Gson;

/**
 * Subscription object with HealthPlan included
 */
@SuppressWarnings("unused")
public class Subscription implements Parcelable{

    private HealthPlan healthPlan;
    private Identity healthPlanId;
    /**
     * Boxed, so an unset value stays null. setPrimarySubscriber always stores a non-null value.
     */
    private Boolean primarySubscriber;
    private String subscriberFirstName;
    private String subscriberLastName;
    private String subscriberDateOfBirth;
    private String subscriberId;
    private Integer subscriberRelationship;
    private String suffix;

    public Subscription(){}

    public HealthPlan getHealthPlan() {
        return healthPlan;
    }

    public Identity getHealthPlanId() {
        return healthPlanId;
    }

    public String getSubscriberDateOfBirth() {
        return subscriberDateOfBirth;
    }

    public String getSubscriberFirstName() {
        // Maps both null and "" to null; a value of " " is returned unchanged.
        return subscriberFirstName == null || subscriberFirstName.equals("") ? null : subscriberFirstName;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getSubscriberLastName() {
        return subscriberLastName == null || subscriberLastName.equals("") ? null : subscriberLastName;
    }

    public Integer getSubscriberRelationship() {
        return subscriberRelationship;
    }

    public String getSuffix() {
        return suffix == null || suffix.equals("") ? null : suffix;
    }

    /**
     * Returns the boxed value, which is null until setPrimarySubscriber or the JSON sets it.
     * Unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean isPrimarySubscriber() {
        return primarySubscriber;
    }

    public void setHealthPlan(HealthPlan healthPlan) {
        this.healthPlan = healthPlan;
    }

    public void setHealthPlanId(Identity healthPlanId) {
        this.healthPlanId = healthPlanId;
    }

    public void setPrimarySubscriber(boolean primarySubscriber) {
        this.primarySubscriber = primarySubscriber;
    }

    public void setSubscriberDateOfBirth(String subscriberDateOfBirth) {
        this.subscriberDateOfBirth = subscriberDateOfBirth;
    }

    public void setSubscriberFirstName(String subscriberFirstName) {
        this.subscriberFirstName = subscriberFirstName;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSubscriberLastName(String subscriberLastName) {
        this.subscriberLastName = subscriberLastName;
    }

    public void setSubscriberRelationship(Integer subscriberRelationship) {
        this.subscriberRelationship = subscriberRelationship;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Subscription> CREATOR = new Parcelable.Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            Gson gson = new Gson();

            return gson.fromJson(in.readString(), Subscription.class);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags){
        // Gson writes all non-transient instance fields, including the nested HealthPlan, into one
        // string. It reads fields rather than getters, so an empty name survives a parcel round
        // trip.
        Gson gson = new Gson();

        String jsonString = gson.toJson(this);

        out.writeString(jsonString);
    }

    /**
     * Reads through getters, so an empty name or suffix becomes null in the copy, while the other
     * fields are copied as they are. A null argument throws NullPointerException.
     */
    public Subscription(Subscription subscription) {

        this.healthPlanId = subscription.getHealthPlanId();
        this.healthPlan = subscription.getHealthPlan();
        this.subscriberId = subscription.getSubscriberId();
        this.suffix = subscription.getSuffix();
        this.primarySubscriber = subscription.isPrimarySubscriber();
        this.subscriberRelationship = subscription.getSubscriberRelationship();
        this.subscriberFirstName = subscription.getSubscriberFirstName();
        this.subscriberLastName = subscription.getSubscriberLastName();
        this.subscriberDateOfBirth = subscription.getSubscriberDateOfBirth();

    }
}
