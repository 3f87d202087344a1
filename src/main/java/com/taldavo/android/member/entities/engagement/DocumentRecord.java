/*
 * Wraps one Identity that JSON carries under the key documentRecord, exposes its encrypted id as
 * the document id, and passes through a Parcel as that same Gson JSON string.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A document record.
 */
public class DocumentRecord implements Parcelable {

  /**
   * SerializedName makes Gson use documentRecord as this field's JSON key both when parsing and
   * when writing.
   */
  @SerializedName("documentRecord") Identity identity;

  /**
   * The document ID
   */
  public String getDocumentId() {
    // Needs identity set first; a null identity throws NullPointerException here.
    return identity.getEncryptedId();
  }

  /**
   * Gets the identity
   */
  public Identity getIdentity() {
    return identity;
  }

  /**
   * Sets the identity
   */
  public void setIdentity(final Identity identity) {
    this.identity = identity;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    final Gson gson = new Gson();
    final String jsonString = gson.toJson(this);
    dest.writeString(jsonString);
  }

  public static final Creator<DocumentRecord> CREATOR = new Creator<DocumentRecord>() {
    @Override
    public DocumentRecord createFromParcel(Parcel in) {
      return new Gson().fromJson(in.readString(), DocumentRecord.class);
    }

    @Override
    public DocumentRecord[] newArray(int size) {
      return new DocumentRecord[size];
    }
  };

}
