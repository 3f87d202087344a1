/*
 * Base for LiveData holding a BooleanData value. Subclasses supply current(), which must return a
 * usable default instead of null. The shared methods then publish whatever the value's own
 * setVisible, setEnabled and setActive calls return.
 */
package com.taldavo.sdk.internal.livedata;

import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.internal.visit.state.BooleanData;

/**
 * Update current state.
 **/

public abstract class DefaultValueLiveData<D extends BooleanData<D>> extends MutableLiveData<D> {

    public abstract D current();

    public void setVisible(boolean visible) {
        D data = current();
        D changed = data.setVisible(visible);
        setValue(changed);
    }

    public void setEnabled(boolean enabled) {
        D data = current();
        D changed = data.setEnabled(enabled);
        setValue(changed);
    }

    /**
     * Makes the same change as setState but with postValue, so it may be called off the main
     * thread. The update reaches observers later, and several posts before delivery keep only the
     * last.
     */
    public void updateState(boolean visible, boolean active) {
        D data = current();
        D changed = data.setVisible(visible).setActive(active);
        postValue(changed);
    }

    /**
     * Reads through current(), so with no value set it reports the default's enabled flag.
     */
    public boolean isEnabled() {
        D data = current();
        return data.isEnabled();
    }

    public void setState(boolean visible, boolean active) {
        D data = current();
        D changed = data.setVisible(visible).setActive(active);
        setValue(changed);
    }

}
