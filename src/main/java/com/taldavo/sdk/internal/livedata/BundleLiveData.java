package com.taldavo.sdk.internal.livedata;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

/**
  * LiveData holding a {@link Bundle}.
  *
  * @see MutableLiveData
  */
public class BundleLiveData extends MutableLiveData<Bundle> {
}
