/*
 * Data holder for an on-demand specialty with its id, image, name and list of provider types,
 * filled from JSON by Gson. It passes between Android components as a single JSON string:
 * writeToParcel serializes the whole object with Gson, and CREATOR parses that string back. Every
 * field must therefore stay Gson-serializable for both directions to match.
 */
package com.taldavo.android.member.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.provider.info.Specialty;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnDemandSpecialty implements Parcelable {

    private Identity id;
    private String image;
    private String name;
    /**
     * Names the JSON key explicitly. It matches the field name today, so renaming the field keeps
     * the same key.
     */
    @SerializedName("providerTypes")
    List<Specialty> providerTypes;

    public static final Creator<OnDemandSpecialty> CREATOR = new Creator<OnDemandSpecialty>() {
        @Override
        public OnDemandSpecialty createFromParcel(Parcel in) {
            Gson gson = new Gson();

            return gson.fromJson(in.readString(), OnDemandSpecialty.class);
        }

        @Override
        public OnDemandSpecialty[] newArray(int size) {
            return new OnDemandSpecialty[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Identity getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public List<Specialty> getProviderTypes() {
        return providerTypes;
    }

    public void setId(Identity id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProviderTypes(List<Specialty> providerTypes) {
        this.providerTypes = providerTypes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(this);

        dest.writeString(jsonString);
    }
}
