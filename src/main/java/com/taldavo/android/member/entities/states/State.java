/*
 * Describes one state or province: a code, a display name, prescription flags and residency flags.
 * Most fields have setters, but legalResidence and legalAddress have only getters, so they keep
 * whatever value was filled in when the object was built, or false. toString returns the name, so
 * anything that shows the object through toString, such as an Android ArrayAdapter, displays the
 * state's name.
 */
package com.taldavo.android.member.entities.states;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A state or province the member can live in, with its prescription rules.
 */
public class State extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<State> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(State.class);

    private String code;
    private String name;
    private boolean rxDisabled;
    private boolean unsupportedRxForPhoneVisits;
    private String formularyActiveMessage;
    private boolean legalResidence;
    private boolean legalAddress;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public boolean isRxDisabled() {
        return rxDisabled;
    }

    public void setRxDisabled(final boolean rxDisabled) {
        this.rxDisabled = rxDisabled;
    }

    public boolean isUnsupportedRxForPhoneVisits() {
        return unsupportedRxForPhoneVisits;
    }

    public void setUnsupportedRxForPhoneVisits(final boolean unsupportedRxForPhoneVisits) {
        this.unsupportedRxForPhoneVisits = unsupportedRxForPhoneVisits;
    }

    public String getFormularyActiveMessage() {
        return formularyActiveMessage;
    }

    public void setFormularyActiveMessage(final String formularyActiveMessage) {
        this.formularyActiveMessage = formularyActiveMessage;
    }

    public boolean isLegalResidence() {
        return legalResidence;
    }

    public boolean isLegalAddress() {
        return legalAddress;
    }

    @Override
    public String toString() {
        // Returns null while no name has been set, so a list that relies on toString would show
        // that entry as null or empty.
        return name;
    }
}
