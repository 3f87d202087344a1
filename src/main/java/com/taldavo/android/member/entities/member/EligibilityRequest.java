/*
 * Carries an eligibility request id with two flags: whether an eligibility check is required and
 * whether the request is for a dependent. It parcels itself by writing the whole object as one
 * Gson JSON string, which the CREATOR parses back.
 */
package com.taldavo.android.member.entities.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class EligibilityRequest implements Parcelable {
    public static final Parcelable.Creator<EligibilityRequest> CREATOR = new Parcelable.Creator<EligibilityRequest>() {
        @Override
        public EligibilityRequest createFromParcel(Parcel parcelable) {
            // Reads exactly the one string writeToParcel wrote; Gson restores the fields from that
            // JSON, so a boolean missing from it stays false.
            Gson gson = new Gson();
            return gson.fromJson(parcelable.readString(), EligibilityRequest.class);
        }

        @Override
        public EligibilityRequest[] newArray(int size) {
            return new EligibilityRequest[size];
        }
    };

    private String eligibilityRequestId;
    private boolean eligibilityCheckRequired;
    private boolean forDependent;

    public String getEligibilityRequestId() {
        return eligibilityRequestId;
    }

    public void setEligibilityRequestId(String eligibilityRequestId) {
        this.eligibilityRequestId = eligibilityRequestId;
    }

    public boolean isEligibilityCheckRequired() {
        return eligibilityCheckRequired;
    }

    public void setEligibilityCheckRequired(boolean eligibilityCheckRequired) {
        this.eligibilityCheckRequired = eligibilityCheckRequired;
    }

    public boolean isForDependent() {
        return forDependent;
    }

    public void setForDependent(boolean forDependent) {
        this.forDependent = forDependent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        // Writing a single string keeps the parcel layout independent of field order, as long as
        // the reader parses the same class.
        dest.writeString(gson.toJson(this));
    }
}
