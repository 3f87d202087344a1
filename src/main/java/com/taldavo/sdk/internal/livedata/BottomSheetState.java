/*
 * Holds the bottom sheet's SheetState as LiveData. Each method reads the current state, or a new
 * SheetState when none is set, changes it and publishes it with setValue, so observers see each
 * change.
 */
package com.taldavo.sdk.internal.livedata;

import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.internal.visit.state.SheetState;

/**
 * Manages the state of the conference bottom sheet.
 **/

public class BottomSheetState extends MutableLiveData<SheetState> {

    /**
     * The return of SheetState.setState is not used; the instance that was read is the one
     * published.
     */
    public void setState(int state) {
        SheetState data = current();
        data.setState(state);
        setValue(data);
    }

    /**
     * Unlike setState, this publishes whatever toggle() returns rather than the instance that was
     * read.
     */
    public void toggle() {
        SheetState data = current();
        data = data.toggle();
        setValue(data);
    }

    /**
     * Never returns null; the fallback SheetState is only stored once a caller passes it to
     * setValue.
     */
    public SheetState current() {
        SheetState data = getValue();
        return data == null ? new SheetState() : data;
    }

    public void setShown(boolean value) {
        SheetState data = current();
        data = data.setVisible(value);
        setValue(data);
    }

}
