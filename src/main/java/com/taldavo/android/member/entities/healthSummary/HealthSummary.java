/*
 * Groups a member's health record into five arrays of allergies, conditions, immunizations,
 * medications and procedures. The medication type comes from the engagement package, while the
 * other four come from this one.
 */
package com.taldavo.android.member.entities.healthSummary;

import com.taldavo.android.member.entities.engagement.Medication;

public class HealthSummary{

    /**
     * Gson leaves any array missing from the JSON as null, so callers should check for null before
     * looping.
     */
    Allergy[] allergies;
    Condition[] conditions;
    Immunization[] immunizations;
    Medication[] medications;
    Procedure[] procedures;

    /**
     * The getters return the stored arrays themselves, so changes made through them change this
     * object.
     */
    public Allergy[] getAllergies() {
        return allergies;
    }

    public Condition[] getConditions() {
        return conditions;
    }

    public Immunization[] getImmunizations() {
        return immunizations;
    }

    public Medication[] getMedications() {
        return medications;
    }

    public Procedure[] getProcedures() {
        return procedures;
    }

    public void setAllergies(Allergy[] allergies) {
        this.allergies = allergies;
    }

    public void setConditions(Condition[] conditions) {
        this.conditions = conditions;
    }

    public void setImmunizations(Immunization[] immunizations) {
        this.immunizations = immunizations;
    }

    public void setMedications(Medication[] medications) {
        this.medications = medications;
    }

    public void setProcedures(Procedure[] procedures) {
        this.procedures = procedures;
    }
}
