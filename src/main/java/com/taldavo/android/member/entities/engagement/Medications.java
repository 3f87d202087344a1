/*
 * Wraps a list of Medication objects so the whole list can pass through a Parcel as one Gson JSON
 * string.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Wrapper POJO class for a list of Medications 
 */
public class Medications implements Parcelable {

	private List<Medication> items;
	
	@Override
	public int describeContents() {
		return 0;
	}

	public List<Medication> getItems() {
		return items;
	}
	
	public void setItems(List<Medication> medications) {
		this.items = medications;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Gson writes the items reflectively as nested JSON, so each Medication's own
		// writeToParcel is not called here; a null list is left out of the JSON.
		dest.writeString(new Gson().toJson(this));
	}

	public static final Parcelable.Creator<Medications> CREATOR = new Parcelable.Creator<Medications>() {
		@Override
		public Medications createFromParcel(Parcel p) {
			return new Gson().fromJson(p.readString(), Medications.class);
		}

		@Override
		public Medications[] newArray(int i) {
			return new Medications[i];
		}
	};

}
