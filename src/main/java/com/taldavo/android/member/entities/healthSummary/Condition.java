/*
 * A plain holder for one condition name.
 */
package com.taldavo.android.member.entities.healthSummary;

public class Condition {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
