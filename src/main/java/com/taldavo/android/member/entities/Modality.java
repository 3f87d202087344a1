/*
 * Represents an engagement modality as a case-insensitive name of chat, phone or video, with a
 * shared constant for each and helpers that test or convert raw strings. Equality and hashing go
 * through toString, which maps any name that is not chat or phone to VIDEO, so an unknown or null
 * name equals VIDEO_MODALITY. Parceling writes the object as one Gson JSON string, and CREATOR
 * reads it back the same way.
 */
package com.taldavo.android.member.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Entity describing modality of engagements.
 */
public class Modality implements Parcelable {

    private static String CHAT = "CHAT";
    private static String PHONE = "PHONE";
    private static String VIDEO = "VIDEO";

    public static Modality PHONE_MODALITY = new Modality(PHONE);
    public static Modality VIDEO_MODALITY = new Modality(VIDEO);
    public static Modality CHAT_MODALITY = new Modality(CHAT);

    public static final Creator<Modality> CREATOR = new Creator<Modality>() {
        @Override
        public Modality createFromParcel(Parcel in) {
            Gson gson = new Gson();

            return gson.fromJson(in.readString(), Modality.class);
        }

        @Override
        public Modality[] newArray(int size) {
            return new Modality[size];
        }
    };
    private String name;

    public Modality() {
    }

    public Modality(String modality) {
        this.name = modality;
    }

    /**
     * Unknown strings are dropped, and matches reuse the shared constants. For ["chat", "Fax",
     * "VIDEO"] the result is [CHAT_MODALITY, VIDEO_MODALITY]. A null element matches nothing and
     * is skipped.
     */
    public static ArrayList<Modality> convertStringArray(ArrayList<String> modalityArray) {

        ArrayList<Modality> modalities = new ArrayList<>();

        for (String modality : modalityArray) {
            if (isChatModality(modality)) {
                modalities.add(CHAT_MODALITY);
            } else if (isPhoneModality(modality)) {
                modalities.add(PHONE_MODALITY);
            } else if (isVideoModality(modality)) {
                modalities.add(VIDEO_MODALITY);
            }

        }
        return modalities;
    }

    public static boolean isChatModality(String modality) {
        return CHAT.equalsIgnoreCase(modality);
    }

    public static boolean isPhoneModality(String modality) {
        return PHONE.equalsIgnoreCase(modality);
    }

    public static boolean isVideoModality(String modality) {
        return VIDEO.equalsIgnoreCase(modality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Compares canonical names ignoring case, so new Modality("phone") equals PHONE_MODALITY
        // and new Modality("other") equals VIDEO_MODALITY.
        return o instanceof Modality && o.toString().equalsIgnoreCase(this.toString());
    }

    /**
     * Gets the name to the modality.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hashes the canonical name so it agrees with equals.
        return this.toString().hashCode();
    }

    public boolean isChat() {
        return CHAT.equalsIgnoreCase(this.name);
    }

    public boolean isPhone() {
        return PHONE.equalsIgnoreCase(this.name);
    }

    public boolean isVideo() {
        return VIDEO.equalsIgnoreCase(this.name);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Falls back to VIDEO for any name that is neither chat nor phone, including null.
        return isChat() ? CHAT : isPhone() ? PHONE : VIDEO;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips static fields, so only the name goes into the JSON that createFromParcel
        // parses.
        Gson gson = new Gson();
        String jsonString = gson.toJson(this);

        dest.writeString(jsonString);
    }

}
