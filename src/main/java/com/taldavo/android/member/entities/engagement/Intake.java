/*
 * Holds a triage intake, made of an identity and a list of question strings. It passes between
 * Android components as one JSON string, which Gson writes in writeToParcel and reads back in
 * CREATOR.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Simple POJO class representing a triage intake
 *
 */
public class Intake implements Parcelable {

    private ArrayList<String> questions;
    private Identity id;

    public Intake() {
        /** Do Nothing. */
    }

    public Identity getId() {
        return id;
    }

    public ArrayList<String> getQuestions() {
        return questions;
    }

    public void setId(Identity id) {
        this.id = id;
    }

    public void setQuestions(ArrayList<String> questions) {
        this.questions = questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, including the nested Identity, goes into one string, so
        // createFromParcel must read exactly one string back to rebuild it.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<Intake> CREATOR = new Parcelable.Creator<Intake>() {
        @Override
        public Intake createFromParcel(Parcel p) {
            return new Gson().fromJson(p.readString(), Intake.class);
        }

        @Override
        public Intake[] newArray(int i) {
            return new Intake[i];
        }
    };
}
