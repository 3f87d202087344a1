package com.taldavo.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taldavo.sdk.exception.AWSDKInstantiationException;
import com.taldavo.sdk.internal.AWSDKImpl;

/**
 * Factory class used to obtain an instance of {@link AWSDK}
 */
public class AWSDKFactory {

    /**
     * Creates a new {@link AWSDK} instance bound to the application context.
     *
     * @param context {@code android.content.Context}
     * @return a new {@link AWSDK} instance
     * @throws AWSDKInstantiationException if the instance cannot be created
     */
    public static AWSDK getAWSDK(@NonNull final Context context) throws AWSDKInstantiationException {
        return new AWSDKImpl(context.getApplicationContext());
    }
}
