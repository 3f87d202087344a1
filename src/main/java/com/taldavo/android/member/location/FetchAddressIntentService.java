package com.taldavo.android.member.location;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Background service that will return the address for a given location or address string.
 */
public class FetchAddressIntentService extends JobIntentService {

    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;
    private static final String PACKAGE_NAME = "com.taldavo.android.member.location";
    private static final int JOB_ID = 300;
    /**
     * Receiver used to return the results to the calling activity.
     */
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    /**
     * Used to pass the location data to the service.
     */
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    /**
     * Used to pass the address data to the service.
     */
    public static final String ADDRESS_DATA_EXTRA = PACKAGE_NAME + ".ADDRESS_DATA_EXTRA";
    /**
     * Used to return the found address to the calling activity.
     */
    public static final String RESULT_ADDRESS_KEY = PACKAGE_NAME + ".RESULT_ADDRESS_KEY";

    /**
     * Used to return an error string to the calling activity.
     */
    public static final String RESULT_ERROR_KEY = PACKAGE_NAME + ".RESULT_ERROR_KEY";

    private static final String LOG_TAG = FetchAddressIntentService.class.getName();

    protected ResultReceiver mReceiver;


    private void deliverAddressToReceiver(int resultCode, @NonNull Address address) {
        if (mReceiver == null) return;
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_ADDRESS_KEY, address);
        mReceiver.send(SUCCESS_RESULT, bundle);
    }

    /**
     * Deliver the failure to the receiver
     *
     * @param failureMessage - the message.
     */
    private void deliverFailureToReceiver(@NonNull String failureMessage) {
        if (mReceiver == null) return;
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_ERROR_KEY, failureMessage);
        mReceiver.send(FAILURE_RESULT, bundle);
    }

    /**
     * Called by Fetch Address intent service started from location.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull ResultReceiver receiver,
                                   @NonNull Location location) {
        Intent intent = new Intent();
        intent.putExtra(RECEIVER, receiver);
        intent.putExtra(LOCATION_DATA_EXTRA, location);
        JobIntentService.enqueueWork(context, FetchAddressIntentService.class, JOB_ID, intent);
    }

    /**
     * Called by Fetch Address intent service started from address.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull ResultReceiver receiver,
                                   @NonNull String address) {
        Intent intent = new Intent();
        intent.putExtra(RECEIVER, receiver);
        intent.putExtra(ADDRESS_DATA_EXTRA, address);
        JobIntentService.enqueueWork(context, FetchAddressIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        mReceiver = intent.getParcelableExtra(RECEIVER);
        if (mReceiver == null) {
            LogUtil.e(LOG_TAG, "No receiver received. There is nowhere to send the results.");
            deliverFailureToReceiver("No receiver received. There is nowhere to send the results.");
            return;
        }

        List<Address> addresses = null;
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        String addressString = intent.getStringExtra(ADDRESS_DATA_EXTRA);

        if (location == null && TextUtils.isEmpty(addressString)) {
            LogUtil.e(LOG_TAG, "no location data or address provided");
            deliverFailureToReceiver("no location data or address provided");
            return;
        }

        Locale locale = Utils.getSupportedLocale(getBaseContext());
        Geocoder geocoder = new Geocoder(this, locale);
        try {
            addresses = (location != null) ?
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1) :
                    geocoder.getFromLocationName(addressString, 1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            LogUtil.e(LOG_TAG, "Geocoder IO Exception", ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            LogUtil.e(LOG_TAG, "Geocoder invalid args. Latitude = " + location.getLatitude() +
                    ", Longitude = " + location.getLongitude(), illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            LogUtil.e(LOG_TAG, "no address found");
            deliverFailureToReceiver("");
        } else {
            deliverAddressToReceiver(SUCCESS_RESULT, addresses.get(0));
        }
    }

}
