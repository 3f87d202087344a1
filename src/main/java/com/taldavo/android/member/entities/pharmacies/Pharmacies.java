package com.taldavo.android.member.entities.pharmacies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A list of pharmacies.
 */
public class Pharmacies implements Parcelable {

    /**
     * The pharmacies.
     */
    Pharmacy pharmacies[];

    /**
     * Returns the array of pharmacies.
     *
     * @return The array of pharmacies.
     */
    public Pharmacy[] getPharmacies() {
        return pharmacies;
    }

    /**
     * Sets the pharmacies.
     *
     * @param pharmacies The pharmacies.
     */
    public void setPharmacies(Pharmacy[] pharmacies) {
        this.pharmacies = pharmacies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The {@link Parcelable.Creator} implementation.
     */
    public static final Parcelable.Creator<Pharmacies> CREATOR = new Parcelable.Creator<Pharmacies>() {

        @Override
        public Pharmacies createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Pharmacies.class);
        }

        @Override
        public Pharmacies[] newArray(int size) {
            return new Pharmacies[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
