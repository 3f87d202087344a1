/*
 * A plain holder for one immunization name.
 */
package com.taldavo.android.member.entities.healthSummary;

public class Immunization {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
