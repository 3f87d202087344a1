/*
 * Provides the CameraState behind DefaultValueLiveData's visibility, enabled and active helpers:
 * the stored state, or a new one when none is set.
 */
package com.taldavo.sdk.internal.livedata;

import com.taldavo.sdk.internal.visit.state.CameraState;

/**
 * Manages conference control state.
 **/

public class ControlState extends DefaultValueLiveData<CameraState> {

    @Override
    public CameraState current() {
        CameraState data = getValue();
        return data == null ? new CameraState() : data;
    }
}
