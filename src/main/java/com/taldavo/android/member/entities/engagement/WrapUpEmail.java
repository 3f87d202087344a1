/*
 * Models one selectable email entry with selection, validity, read-only and PCP flags, and is
 * parcelled as a single Gson JSON string. equals and hashCode compare the address
 * case-insensitively together with the selection state. As a result, the same address selected and
 * unselected counts as two different entries.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Locale;

/**
 * A wrap up email address with flags for whether it is selected, valid, read only
 * and whether it belongs to the PCP. Emails created with an address are read only.
 */
public class WrapUpEmail implements Parcelable {
    private boolean readOnly;
    private String email;
    private boolean selected;
    private boolean valid;
    private boolean isPcp;

    public WrapUpEmail() {
        readOnly = false;
        valid = false;
        isPcp = false;
    }

    public WrapUpEmail(String email) {
        this.email = email;
        // Only this constructor marks an entry read only; valid, selected and isPcp keep their
        // false defaults.
        this.readOnly = true;
    }

    @Override
    public boolean equals(Object o) {
        // Both emails must be non-null, since each is lowercased before the comparison.
        // Locale.ROOT keeps case folding independent of the device language.
        return o != null && o instanceof WrapUpEmail && getEmail().toLowerCase(Locale.ROOT).equals(((WrapUpEmail) o).getEmail().toLowerCase(Locale.ROOT)) && isSelected() == ((WrapUpEmail) o).isSelected();
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int hashCode() {
        // Boolean hashCode is 1231 for true and 1237 for false. An address hashing to h therefore
        // gives h*1231 when selected and h*1237 when not, which is consistent with equals.
        return email.toLowerCase(Locale.ROOT).hashCode() * Boolean.valueOf(selected).hashCode();
    }

    public boolean isPcp() {
        return isPcp;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isValid() {
        // Unselected entries always count as valid. For example, selected=true with valid=false
        // returns false.
        return !selected || valid;
    }

    public void select(boolean selected) {
        this.selected = selected;
    }

    @SuppressWarnings("unused")
    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsPcp(boolean isPcp) {
        this.isPcp = isPcp;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(new Gson().toJson(this));
    }

    public static final Creator<WrapUpEmail> CREATOR = new Creator<WrapUpEmail>() {
        public WrapUpEmail createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), WrapUpEmail.class);
        }

        public WrapUpEmail[] newArray(int size) {
            return new WrapUpEmail[size];
        }
    };
}
