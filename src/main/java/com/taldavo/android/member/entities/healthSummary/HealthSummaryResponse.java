/*
 * Carries a HealthSummary across Android Parcels by turning the whole object into a JSON string
 * with Gson. writeToParcel writes one string, and createFromParcel reads that one string back and
 * parses it, so the two must stay in step.
 */
package com.taldavo.android.member.entities.healthSummary;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class HealthSummaryResponse implements Parcelable {
	
    public static final Creator<HealthSummaryResponse> CREATOR = new Creator<HealthSummaryResponse>() {

		@Override
		public HealthSummaryResponse createFromParcel(Parcel source) {
			// Reads exactly the one string that writeToParcel wrote and rebuilds the object, with
			// its nested arrays, through Gson.
			return new Gson().fromJson(source.readString(), HealthSummaryResponse.class);
		}

		@Override
		public HealthSummaryResponse[] newArray(int size) {
			return new HealthSummaryResponse[size];
		}
    };
    
    HealthSummary healthSummary;

	public HealthSummary getHealthSummary() {
		return healthSummary;
	}

	public void setHealthSummary(HealthSummary healthSummary) {
		this.healthSummary = healthSummary;
	}
    
	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Gson reaches the nested plain classes by reflection, so they do not need to be
		// Parcelable.
		dest.writeString(new Gson().toJson(this));
	}
}
