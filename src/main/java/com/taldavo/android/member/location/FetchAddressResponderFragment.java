/*
 * Gets the device's last known location from Google Play services, hands it to
 * FetchAddressIntentService for geocoding, and stores the resulting Address, or null on failure,
 * in MemberAppData before calling the host activity through FetchAddressListener. The
 * GoogleApiClient is connected from onStart or checkRequestStatus, onConnected reads the location
 * and starts the service, and the answer comes back through FetchAddressResultReceiver to
 * onFetchAddressResult. requestStatus tracks the request: null means not sent, inProgress means
 * enqueued, complete means a result arrived. Results that arrive while the fragment is paused or
 * detached are cached and replayed from onResume or checkRequestStatus, and status and cache are
 * saved to and restored from the instance state bundle.
 */
package com.taldavo.android.member.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.fragment.PermissionHelperFragment;
import com.taldavo.android.member.util.CustomIndeterminate;
import com.taldavo.android.member.util.LogUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;

/**
 * Responder to the Fetch Address intent service operation.
 */

public class FetchAddressResponderFragment extends PermissionHelperFragment
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Implemented by the host activity; getListener casts the activity to it, and
     * onFetchAddressDone is called after the address, or null, has been stored in MemberAppData.
     */
    @SuppressWarnings("WeakerAccess")
    public interface FetchAddressListener {
        void onFetchAddressDone();
    }

    /**
     * Keys for the instance state bundle written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String CACHED_ADDRESS = "cachedAddress";
    private static final String LOCATION = "location";
    private static final String CACHED_RESULT_CODE = "cachedResultCode";
    private static final String REQUEST_STATUS = "requestStatus";
    private static final String TAG = FetchAddressResponderFragment.class.getName();
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Result held while the fragment is paused or detached; a null cachedResultCode means nothing
     * is held, and clearCache resets both fields.
     */
    private Address cachedAddress;
    private Integer cachedResultCode;
    /**
     * Set in onPause and cleared in onResume; while true, onFetchAddressResult caches the result
     * instead of processing it.
     */
    private transient boolean fragmentPaused;

    /**
     * Represents a geographical location.
     */
    protected Location mLastLocation;

    /**
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient mGoogleApiClient;


    /**
     * Enum representing status of a service request from a responder
     */
    protected enum RequestStatus {
        inProgress, complete
    }

    /**
     * Null until startIntentService sets inProgress; onFetchAddressResult sets complete, and
     * resetRequestStatus returns it to null so a new request can be sent.
     */
    protected transient RequestStatus requestStatus;
    /**
     * Set when a result is cached; onResume replays the cache only when this flag and
     * cachedResultCode are both set.
     */
    private transient boolean returnResultOnResume;
    /**
     * Built once per fragment instance and passed with every enqueued request; subclasses reach it
     * through this protected field.
     */
    protected ResultReceiver resultReceiver = new FetchAddressResultReceiver(this);

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the LocationServices API.
     */
    @SuppressWarnings("SameParameterValue")
    protected synchronized void buildGoogleApiClient(Context context) {
        // Registers this fragment for connection callbacks at build time; onStop unregisters them
        // and onStart registers them again.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Check for cached response then call intent service
     */
    public void checkRequestStatus() {
        // Branches in order: no location yet connects the client so onConnected can continue; a
        // location with no status sends the request; complete with a cached code replays it, for
        // example code 1 with a null address stores null in MemberAppData and notifies the
        // listener again; complete without a cache means the result was already processed;
        // otherwise the request is still in flight and nothing is done.
        if (mLastLocation == null) {
            LogUtil.d(TAG, "checkRequestStatus. need geo location connecting to GoogleApiClient");
            mGoogleApiClient.connect();
        } else if (!isRequestSent()) {
            LogUtil.d(TAG, "checkRequestStatus. send request for " + getClass().getSimpleName());
            startIntentService();
        } else if (isRequestComplete() && cachedResultCode != null) {
            LogUtil.d(TAG, "checkRequestStatus. request is complete and have cached result for " + getClass().getSimpleName());
            processFetchAddressResult(cachedResultCode, cachedAddress);
        } else if (isRequestComplete()) {
            LogUtil.d(TAG, "checkRequestStatus. result already handled for " + getClass().getSimpleName());
        } else {
            LogUtil.d(TAG, "checkRequestStatus. request sent but not complete for " + getClass().getSimpleName());
        }
    }

    /**
     * Leaves requestStatus alone, so after clearing, checkRequestStatus treats a complete request
     * as already handled.
     */
    public void clearCache() {
        LogUtil.d(TAG, "clearing Cache for " + getClass().getSimpleName());
        this.cachedResultCode = null;
        this.cachedAddress = null;
    }

    @Override
    protected String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The client is rebuilt against the activity on each attach, and getListener is called
        // here so a host that does not implement FetchAddressListener fails with a
        // ClassCastException at attach time rather than when the result arrives.
        buildGoogleApiClient(getActivity());
        // the activity is expected to implement FetchAddressListener
        getListener();
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        LogUtil.d(TAG, "onConnected");
        Activity activity = getActivity();
        // Without an activity there is nothing to check permissions against, so a failure is
        // recorded; onFetchAddressResult caches it because no activity is present.
        if (activity == null) {
            onFetchAddressResult(FetchAddressIntentService.FAILURE_RESULT, null);
            return;
        }
        // Either fine or coarse location is enough here; only when neither is granted is the
        // result a failure.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            onFetchAddressResult(FetchAddressIntentService.FAILURE_RESULT, null);
            return;
        }
        // A location obtained for the first time after an earlier request completed, for example
        // with a failure from onConnectionFailed, resets the status so startIntentService does not
        // return early; if a location was already known, a completed request is left alone and
        // startIntentService does nothing.
        boolean hadLocation = mLastLocation != null;
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            if (!hadLocation && isRequestComplete()) {
                resetRequestStatus();
            }
            startIntentService();
        } else {
            // getLastLocation returns null when no location is available, which is reported as a
            // failure.
            onFetchAddressResult(FetchAddressIntentService.FAILURE_RESULT, null);
        }
    }

    /**
     * Enqueue the Fetch Address Intent service.
     */
    protected void enqueueWork(Context context) {
        // Overridden by subclasses to choose what is geocoded; startIntentService calls it after
        // marking the request in progress.
        FetchAddressIntentService.enqueueWork(context, resultReceiver, mLastLocation);
    }

    /**
     * Runs when the connection to Google Play services fails.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
        // onConnectionFailed.
        LogUtil.w(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
        // Ends the request as a failure so the listener is still called back.
        onFetchAddressResult(FetchAddressIntentService.FAILURE_RESULT, null);
    }


    /**
     * Runs when the client is temporarily in a disconnected state.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // The connection to Google Play services was lost for some reason.
        LogUtil.i(TAG, "Connection suspended");
        // Try to connect again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation so the client, receiver and request state
        // survive; onAttach rebuilds the client against the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        CustomIndeterminate instance = CustomIndeterminate.getInstance();
        if (instance != null) {
            // Removes this fragment from the shared CustomIndeterminate instance and destroys that
            // instance only once no responders remain.
            instance.unregisterResponder(this);
            if (instance.hasNoResponders()) {
                CustomIndeterminate.destroyInstance("FetchAddressResponderFragment - on destroy");
            }
        }
    }

    /**
     * Process the response result from the call to Fetch address intent service.
     *
     * @param resultCode - success/failure code.
     * @param address    - address bundle.
     */
    public void onFetchAddressResult(int resultCode, Address address) {
        // The status becomes complete before the paused check, so a result cached here is later
        // seen by checkRequestStatus as complete.
        requestStatus = RequestStatus.complete;

        if ((getActivity() == null) || fragmentPaused) {

            // save result for when we return to foreground or reattach.
            if (fragmentPaused) {
                LogUtil.d(TAG, "onFetchAddressResult. activity is paused. saving result for " + getClass().getSimpleName());
            } else {
                LogUtil.d(TAG, "onFetchAddressResult. activity is detached. saving result for " + getClass().getSimpleName());
            }
            // onResume replays this cache the next time it runs, and checkRequestStatus can also
            // replay it because cachedResultCode is set.
            returnResultOnResume = true;
            cachedResultCode = resultCode;
            cachedAddress = address;
            return;
        }

        processFetchAddressResult(resultCode, address);
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause");
        fragmentPaused = true;
    }

    @Override
    protected void onPermissionsDenied(String permission) {
        // A denied permission ends the request as a failure so the host still receives
        // onFetchAddressDone.
        onFetchAddressResult(FetchAddressIntentService.FAILURE_RESULT, null);
    }

    @Override
    protected void onPermissionsGranted() {
        Activity activity = getActivity();
        // Skips the check when the activity is gone or finishing, since startIntentService needs
        // an activity as its context.
        if ((activity != null) && !activity.isFinishing()) {
            checkRequestStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        fragmentPaused = false;
        // The cached result is processed once: the flag is reset first and the cache cleared
        // after, and any later result replaces both.
        if (returnResultOnResume && cachedResultCode != null) {
            returnResultOnResume = false;
            LogUtil.d(TAG, "onResume. results held while paused for " + getClass().getSimpleName());
            processFetchAddressResult(cachedResultCode, cachedAddress);
            clearCache();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        if (mLastLocation != null) {
            outState.putParcelable(LOCATION, mLastLocation);
        }
        // Status and cache are written only once a request has been sent; the address is written
        // even when null, the result code only when present because a bundle int cannot hold null.
        if (requestStatus != null) {
            outState.putString(REQUEST_STATUS, requestStatus.toString());
            if (cachedResultCode != null) {
                outState.putInt(CACHED_RESULT_CODE, cachedResultCode);
            }
            outState.putParcelable(CACHED_ADDRESS, cachedAddress);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            LogUtil.d(TAG, "onActivityCreated with savedInstanceState");

            mLastLocation = savedInstanceState.getParcelable(LOCATION);

            String requestStatusStr = savedInstanceState.getString(REQUEST_STATUS);
            if (requestStatusStr != null) {
                // Only a complete status is copied back; for a saved inProgress status
                // requestStatus keeps its current value, null in a new instance so the request is
                // sent again, or the existing value in a retained one.
                RequestStatus restoredStatus = RequestStatus.valueOf(requestStatusStr);
                if (restoredStatus == RequestStatus.complete) {
                    requestStatus = restoredStatus;
                }
                // -1 stands for no cached code; it cannot collide with SUCCESS_RESULT 0 or
                // FAILURE_RESULT 1.
                int restoredResultCode = savedInstanceState.getInt(CACHED_RESULT_CODE, -1);
                if (restoredResultCode != -1) {
                    cachedResultCode = restoredResultCode;
                }
                cachedAddress = savedInstanceState.getParcelable(CACHED_ADDRESS);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart");

        // Register the client callbacks, then connect the client if a location is still needed.
        if (!mGoogleApiClient.isConnectionCallbacksRegistered(this)) {
            LogUtil.d(TAG, "registerConnectionCallbacks");
            mGoogleApiClient.registerConnectionCallbacks(this);
        }
        if (!mGoogleApiClient.isConnectionFailedListenerRegistered(this)) {
            LogUtil.d(TAG, "registerConnectionFailedListener");
            mGoogleApiClient.registerConnectionFailedListener(this);
        }
        // Connects only while no location is known and fine location is granted, then registers
        // this fragment with CustomIndeterminate and shows its dialog; processFetchAddressResult
        // and onDestroy unregister it.
        if (mLastLocation == null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LogUtil.d(TAG, "mGoogleApiClient connecting");
            mGoogleApiClient.connect();
            CustomIndeterminate.initInstance(getActivity(), this);
            CustomIndeterminate.showDialog();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop");
        // disconnect is only called on a connected client, while the callbacks are unregistered on
        // every stop so a stopped fragment receives no onConnected.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient.unregisterConnectionCallbacks(this);
        mGoogleApiClient.unregisterConnectionFailedListener(this);
    }

    /**
     * Stores the address on success and null for any other code, then calls the listener. A
     * RuntimeException from either step, such as a ClassCastException or a null listener, is
     * logged, destroys the CustomIndeterminate instance and clears the cache; in both paths this
     * fragment is then unregistered from any remaining instance.
     */
    public void processFetchAddressResult(int resultCode, Address address) {
        LogUtil.d(TAG, "processRestClientResult for " + getClass().getSimpleName());

        // set geolocation in app data if success
        try {

            MemberAppData memberAppData = MemberAppData.getInstance();
            if (resultCode == FetchAddressIntentService.SUCCESS_RESULT) {
                memberAppData.setGeoLocationAddress(address);
            } else {
                memberAppData.setGeoLocationAddress(null);
            }

            // call back to the activity
            getListener().onFetchAddressDone();
        } catch (RuntimeException runtimeException) {
            CustomIndeterminate.destroyInstance("FetchAddressResponder - error");
            LogUtil.e(TAG, "runtime exception in processFetchAddressResult", runtimeException);
            clearCache();
        }
        CustomIndeterminate instance = CustomIndeterminate.getInstance();
        if (instance != null) {
            instance.unregisterResponder(this);
            if (instance.hasNoResponders()) {
                CustomIndeterminate.destroyInstance("FetchAddressResponderFragment - on result");
            }
        }
    }

    /**
     * Reset request status
     */
    public void resetRequestStatus() {
        LogUtil.d(TAG, "reset request status for " + getClass().getSimpleName());
        // Null means not sent, so the next startIntentService or checkRequestStatus will enqueue a
        // new request.
        this.requestStatus = null;
    }

    /**
     * Set up the intent service
     */
    public void startIntentService() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            LogUtil.w(TAG, "startIntentService for " + getClass().getSimpleName() + " - no activity, exiting.");
            return;
        }
        // A request in progress or complete is not sent twice; callers that want a new one call
        // resetRequestStatus first.
        if (isRequestSent()) {
            LogUtil.w(TAG, "startIntentService for " + getClass().getSimpleName() + " - service already started. exiting.");
            return;
        }

        // The status is set before enqueueing so a second call made before the result arrives
        // returns early.
        requestStatus = RequestStatus.inProgress;
        enqueueWork(activity);
    }

    public FetchAddressListener getListener() {
        // The cast throws ClassCastException if the activity does not implement
        // FetchAddressListener, and yields null when detached.
        return (FetchAddressListener) getActivity();
    }

    public boolean isRequestComplete() {
        return RequestStatus.complete.equals(this.requestStatus);
    }

    /**
     * True for both inProgress and complete.
     */
    public boolean isRequestSent() {
        return requestStatus != null;
    }

    /**
     * Receiver for data sent from FetchAddressIntentService.
     */
    private static class FetchAddressResultReceiver extends ResultReceiver {
        /**
         * A weak reference, so the receiver handed to the service does not keep the fragment
         * reachable; results for a collected fragment are dropped.
         */
        final WeakReference<FetchAddressResponderFragment> fragmentWR;

        public FetchAddressResultReceiver(FetchAddressResponderFragment fragment) {
            // new Handler() uses the looper of the thread constructing the fragment, so
            // onReceiveResult runs on that thread.
            super(new Handler());
            this.fragmentWR = new WeakReference<>(fragment);
        }

        /**
         * Receives data sent from FetchAddressIntentService and passes the result to the fragment.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            FetchAddressResponderFragment fragment = fragmentWR.get();
            if (fragment != null) {
                // Failure bundles carry only the error key, so the address read here is null for
                // them.
                fragment.onFetchAddressResult(resultCode, resultData.getParcelable(FetchAddressIntentService.RESULT_ADDRESS_KEY));
            }
        }
    }
}
