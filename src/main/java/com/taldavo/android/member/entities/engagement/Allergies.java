/*
 * Wraps a list of MedicalHistoryItem allergies, reports the term ids of the selected items and
 * whether any item was modified, and passes through a Parcel as one Gson JSON string written by
 * writeToParcel and read back by CREATOR.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * An allergies list, holding each allergy together with whether it was selected.
 */
public class Allergies implements Parcelable {

  private List<MedicalHistoryItem> allergies;

  public Allergies(final List<MedicalHistoryItem> allergies) {
    this.allergies = allergies;
  }

  public Allergies() {
    allergies = new ArrayList<>();
  }

  public List<MedicalHistoryItem> getAllergies() {
    return allergies;
  }

  /**
   * Returns null only for a null list; otherwise the selected term ids in list order, so A
   * selected, B not, C selected gives [A id, C id], and no selection gives an empty array.
   */
  public String[] getSelectedAllergyIds() {
    String[] result = null;

    if (this.allergies != null) {
      final List<String> selected = new ArrayList<>();

      for (int i = 0; i < this.allergies.size(); i++) {
        final MedicalHistoryItem item = this.allergies.get(i);
        if (item.isSelected()) {
          selected.add(item.getTermId());
        }
      }
      result = selected.toArray(new String[0]);
    }
    return result;
  }

  /**
   * Stops at the first modified item; a null or empty list gives false.
   */
  public boolean hasModifiedAllergies() {
    if (this.allergies != null) {
      for (final MedicalHistoryItem item : this.allergies) {
        if (item.isModified()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Sets the allergies
   */
  public void setAllergies(final List<MedicalHistoryItem> allergies) {
    this.allergies = allergies;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    final Gson gson = new Gson();
    final String jsonString = gson.toJson(this);
    dest.writeString(jsonString);
  }

  public static final Creator<Allergies> CREATOR = new Creator<Allergies>() {
    @Override
    public Allergies createFromParcel(final Parcel in) {
      // Gson leaves a null list out of the JSON and fills fields after running the no-argument
      // constructor, so a null list comes back as an empty one.
      return new Gson().fromJson(in.readString(), Allergies.class);
    }

    @Override
    public Allergies[] newArray(final int size) {
      return new Allergies[size];
    }
  };

}
