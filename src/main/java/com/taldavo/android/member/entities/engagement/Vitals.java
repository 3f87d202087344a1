/*
 * Holds one visit's vital-sign readings in nullable boxed numbers with plain getters and setters.
 * It moves between Android components by turning the whole object into a single Gson JSON string.
 * writeToParcel and CREATOR.createFromParcel must stay symmetric: one writes exactly one string,
 * and the other reads exactly one string back into a new instance.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * An entity that represents the vitals for a visit.
 */
public class Vitals implements Parcelable {

    /**
     * Boxed Integer and Double fields can hold null, which primitives could not. Gson leaves null
     * fields out of the JSON by default, so a reading that was never set is still null after a
     * parcel round trip.
     */
    private Integer diastolic;
    private Integer heightMajor;
    private Integer heightMinor;
    private Integer systolic;
    private Double temperature;
    private Double weight;
    private Integer weightMajor;
    private Integer weightMinor;

    public Integer getDiastolic() {
        return diastolic;
    }

    public Integer getHeightMajor() {
        return heightMajor;
    }

    public Integer getHeightMinor() {
        return heightMinor;
    }

    public Integer getSystolic() {
        return systolic;
    }

    public Double getTemperature() {
        return temperature;
    }

    public Double getWeight() {
        return weight;
    }

    public Integer getWeightMajor() {
        return weightMajor;
    }

    public Integer getWeightMinor() {
        return weightMinor;
    }

    @SuppressWarnings("unused")
    public void setDiastolic(Integer diastolic) {
        this.diastolic = diastolic;
    }

    @SuppressWarnings("unused")
    public void setHeightMajor(Integer heightMajor) {
        this.heightMajor = heightMajor;
    }

    @SuppressWarnings("unused")
    public void setHeightMinor(Integer heightMinor) {
        this.heightMinor = heightMinor;
    }

    @SuppressWarnings("unused")
    public void setSystolic(Integer systolic) {
        this.systolic = systolic;
    }

    @SuppressWarnings("unused")
    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    @SuppressWarnings("unused")
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    @SuppressWarnings("unused")
    public void setWeightMajor(Integer weightMajor) {
        this.weightMajor = weightMajor;
    }

    @SuppressWarnings("unused")
    public void setWeightMinor(Integer weightMinor) {
        this.weightMinor = weightMinor;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, only the one JSON string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Gson serializes the non-static, non-transient fields by reflection, so the static
        // CREATOR is skipped. Renaming a field changes the JSON key that createFromParcel expects
        // when it reads the string back.
        parcel.writeString(new Gson().toJson(this));
    }

    public static final Creator<Vitals> CREATOR = new Creator<Vitals>() {
        public Vitals createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Vitals.class);
        }

        public Vitals[] newArray(int size) {
            return new Vitals[size];
        }
    };
}
