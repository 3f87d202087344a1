/*
 * Country entity holding a code, a display name and the list of its states; each setter replaces
 * its value outright.
 */
package com.taldavo.android.member.entities.countries;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.states.State;
import java.util.List;

/**
 * A country and its states.
 */
public class Country extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<Country> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(Country.class);

    private String code;
    private String name;
    private List<State> states;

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

    public List<State> getStates() {
        return states;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getStates.
     */
    public void setStates(final List<State> states) {
        this.states = states;
    }

    /**
     * Returns the name, so anything that renders the object through toString shows it; returns
     * null when no name is set.
     */
    @Override
    public String toString() {
        return name;
    }
}
