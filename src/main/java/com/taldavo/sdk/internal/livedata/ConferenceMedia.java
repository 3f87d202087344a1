/*
 * Holds the video feed's MediaState as LiveData. setWaiting publishes what MediaState.setWaiting
 * returns, starting from a new MediaState when no value is set.
 */
package com.taldavo.sdk.internal.livedata;

import androidx.lifecycle.MutableLiveData;

import com.taldavo.sdk.internal.visit.state.MediaState;

/**
 * Manages the state of the video feed.
 **/

public class ConferenceMedia extends MutableLiveData<MediaState> {

    public void setWaiting(boolean value) {
        MediaState data = current();
        data = data.setWaiting(value);
        setValue(data);
    }

    /**
     * Never returns null; the fallback is not stored until setValue.
     */
    public MediaState current() {
        MediaState data = getValue();
        return data == null ? new MediaState() : data;
    }

}
