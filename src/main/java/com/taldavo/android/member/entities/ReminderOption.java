/*
 * Plain holder for one reminder dropdown choice: the text shown, the number of minutes it stands
 * for, and a value string, each with a getter and setter.
 */
package com.taldavo.android.member.entities;

/**
 * This class represents a reminder dropdown option.
 */
public class ReminderOption {
    private String label;
    /**
     * Stays 0 until set.
     */
    private int minutes;
    private String value;

    public String getLabel() {
         return label;
    }

    public int getMinutes() {
         return minutes;
    }

    public String getValue() {
         return value;
    }

    public void setLabel(String label) {
         this.label = label;
    }

    public void setMinutes(int minutes) {
         this.minutes = minutes;
    }

    public void setValue(String value) {
         this.value = value;
    }

}
