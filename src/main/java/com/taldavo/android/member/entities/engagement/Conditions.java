/*
 * Wraps a list of MedicalHistoryItem conditions, collects the term ids of those marked selected
 * and tells whether any was modified, and crosses a Parcel as a single Gson JSON string that
 * writeToParcel writes and CREATOR reads back.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A conditions list, holding each condition together with whether it was selected.
 */
public class Conditions implements Parcelable {

  private List<MedicalHistoryItem> conditions;

  public Conditions(final List<MedicalHistoryItem> conditions) {
    // Keeps the caller's list itself rather than a copy, so later changes to it show here.
    this.conditions = conditions;
  }

  public Conditions() {
    conditions = new ArrayList<>();
  }

  public List<MedicalHistoryItem> getConditions() {
    return conditions;
  }

  /**
   * Null for a null list; otherwise selected term ids in list order, e.g. X and Z selected out of
   * X, Y, Z gives [X id, Z id], or an empty array.
   */
  public String[] getSelectedConditionIds() {
    String[] result = null;

    if (this.conditions != null) {
      final List<String> selected = new ArrayList<>();

      for (int i = 0; i < this.conditions.size(); i++) {
        final MedicalHistoryItem item = this.conditions.get(i);
        if (item.isSelected()) {
          selected.add(item.getTermId());
        }
      }
      result = selected.toArray(new String[selected.size()]);
    }
    return result;
  }

  /**
   * Returns true at the first modified item; null or empty lists give false.
   */
  public boolean hasModifiedConditions() {
    if (this.conditions != null) {
      for (final MedicalHistoryItem item : this.conditions) {
        if (item.isModified()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Sets the conditions
   */
  public void setConditions(final List<MedicalHistoryItem> conditions) {
    this.conditions = conditions;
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

  public static final Creator<Conditions> CREATOR = new Creator<Conditions>() {
    @Override
    public Conditions createFromParcel(final Parcel in) {
      // A null list is omitted when written, and reading runs the no-argument constructor first,
      // so it returns as an empty list.
      return new Gson().fromJson(in.readString(), Conditions.class);
    }

    @Override
    public Conditions[] newArray(final int size) {
      return new Conditions[size];
    }
  };

}
