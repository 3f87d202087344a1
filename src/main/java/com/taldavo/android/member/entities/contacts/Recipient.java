package com.taldavo.android.member.entities.contacts;

import android.os.Parcel;

import com.google.gson.Gson;

/**
 * A recipient.
 */
public class Recipient extends Contact {

  long dob;
  String gender;
  String middleInitial;

  /**
   * Gets the date of birth
   *
   * @return the DOB
   */
  public long getDob() {
    return dob;
  }

  /**
   * Gets the gender
   *
   * @return the gender
   */
  public String getGender() {
    return gender;
  }

  /**
   * Gets the middle initial
   *
   * @return the middle initial
   */
  public String getMiddleInitial() {
    return middleInitial;
  }

  /**
   * Sets the DOB
   */
  public void setDob(long dob) {
    this.dob = dob;
  }

  /**
   * Sets the gender
   */
  public void setGender(String gender) {
    this.gender = gender;
  }

  /**
   * Sets the middle initial
   */
  public void setMiddleInitial(String middleInitial) {
    this.middleInitial = middleInitial;
  }

  public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
    @Override
    public Recipient createFromParcel(Parcel in) {
      return new Gson().fromJson(in.readString(), Recipient.class);
    }

    @Override
    public Recipient[] newArray(int size) {
      return new Recipient[size];
    }
  };

}
