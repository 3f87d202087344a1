package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Represents a medical history item selected by the user
 * 
 *
 */
public class MedicalHistoryItem implements Parcelable {

    private String name;
    private String termId;
    private boolean selected;
    private boolean modified;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @return the OD term id
     */
    public String getTermId() {
		return termId;
	}
    
    public boolean isModified() {
		return modified;
	}

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param modified the modified to set
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @param termId the termId to set
     */
    public void setTermId(String termId) {
    	this.termId = termId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<MedicalHistoryItem> CREATOR = new Parcelable.Creator<MedicalHistoryItem>() {
        public MedicalHistoryItem createFromParcel(Parcel p) {
            return new Gson().fromJson(p.readString(), MedicalHistoryItem.class);
        }

        public MedicalHistoryItem[] newArray(int i) {
            return new MedicalHistoryItem[i];
        }
    };
}
