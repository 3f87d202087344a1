package com.taldavo.sdk.internal.livedata;

import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.internal.visit.state.BooleanData;

/**
 * Update current state.
 **/

public abstract class DefaultValueLiveData<D extends BooleanData<D>> extends MutableLiveData<D> {

    public abstract D current();

    public void setVisible(boolean z) {
        D data = current();
        D changed = data.setVisible(z);
        setValue(changed);
    }

    public void setEnabled(boolean z) {
        D data = current();
        D changed = data.setEnabled(z);
        setValue(changed);
    }

    public void updateState(boolean first, boolean second) {
        D data = current();
        D changed = data.setVisible(first).setActive(second);
        postValue(changed);
    }

    public boolean isEnabled() {
        D data = current();
        return data.isEnabled();
    }

    public void setState(boolean first, boolean second) {
        D data = current();
        D changed = data.setVisible(first).setActive(second);
        setValue(changed);
    }

}
