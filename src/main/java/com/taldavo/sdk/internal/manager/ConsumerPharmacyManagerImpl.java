/*
 * Reads and updates a consumer's pharmacies and shipping address, and searches pharmacies by place
 * or by coordinates. Calls for a consumer take a named link from the consumer entity, derive the
 * endpoint, check the auth token and usually the link, then enqueue a ConsumerAPI call with the
 * callback wrapped in a CallbackAdapter. Searches instead use base links from the SDK
 * configuration with a ConfigurationAPI, and pass the current language. Input that fails field
 * validation goes to onValidationFailure and no request is sent. The coordinate search is checked
 * by NearbySearchValidator, whose isValid sets the flags that its error message reads later.
 */
package com.taldavo.sdk.internal.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.Country;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.State;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.pharmacy.Pharmacy;
import com.taldavo.sdk.exception.ValidationException;
import com.taldavo.sdk.internal.api.ConfigurationAPI;
import com.taldavo.sdk.internal.api.ConsumerAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.manager.ConsumerPharmacyManager;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.SDKValidatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Implementation for the {@link ConsumerPharmacyManager}
 */
public class ConsumerPharmacyManagerImpl extends BaseManager implements ConsumerPharmacyManager {
    private static final String TAG = "com.taldavo.sdk.internal.b.e";

    public ConsumerPharmacyManagerImpl(AWSDK sdkInstance) {
        super(sdkInstance);
    }

    @Override
    public void getConsumerPharmacies(@NonNull Consumer consumer,
            @NonNull SDKCallback<List<Pharmacy>, SDKError> cb) {
        Logger.debug(TAG, "getConsumerPharmacies starting");
        // Only the auth token is checked here. Unlike the single-pharmacy calls below, no
        // LinkCheck is made on "pharmacies".
        String link = ((AbsSDKEntity) consumer).getLink("pharmacies").getUrl();
        String endpoint = getEndpoint(link);
        Validator.validateAll(new Validator.AuthTokenCheck(endpoint));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getConsumerPharmacies(getHeaders(link), endpoint).enqueue(new CallbackAdapter<>(cb));
    }

    @Override
    public void getConsumerPharmacy(@NonNull Consumer consumer,
            @NonNull SDKCallback<Pharmacy, SDKError> cb) {
        Logger.debug(TAG, "getConsumerPharmacy starting");
        AbsSDKEntity consumerEntity = ((AbsSDKEntity) consumer);
        String link = consumerEntity.getLink("pharmacy").getUrl();
        String endpoint = getEndpoint(link);
        // Both checks are passed to a single validateAll call, and that call runs before the API
        // is created.
        Validator.validateAll(new Validator.AuthTokenCheck(endpoint),
                new Validator.LinkCheck(consumerEntity, "pharmacy"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getConsumerPharmacy(getHeaders(link), endpoint).enqueue(new CallbackAdapter<>(cb));
    }

    @Override
    public List<State> getValidPharmacyStates(@NonNull Country country) {
        return getConfiguration().getCountryWithStates(country).getStates();
    }

    @Override
    public void getPharmacies(@Nullable String chain, @Nullable String city, @Nullable State state,
            @Nullable String zip, @NonNull SDKValidatedCallback<List<Pharmacy>, SDKError> cb) {
        Logger.debug(TAG, "getPharmacies (city/state/zip) starting");
        // The URL comes from the configuration's "pharmacySearch" base link, so no consumer entity
        // is needed.
        String link = getConfiguration().getBaseLink("pharmacySearch").getUrl();
        Map<String, String> failures = new HashMap<String, String>();
        // Only the zip code is validated, called with false and a null key. Chain, city and state
        // are passed through as given, and any of them may be null.
        Validator.validateZipCode(false, null, zip, failures);
        if (!failures.isEmpty()) {
            Logger.warn(TAG,
                    "getPharmacies (city/state/zip) validation failed with " + failures.size()
                            + " messages");
            cb.onValidationFailure(failures);
        } else {
            ConfigurationAPI api = apiServiceFactory.create(link, ConfigurationAPI.class);
            // The state is sent as its code, or as null when no state is given.
            api.getPharmacies(getHeaders(link), getEndpoint(link), chain, city,
                    state != null ? state.getCode() : null, zip)
                    .enqueue(new CallbackAdapter<>(cb));
        }
    }

    @Override
    public void getPharmacies(float latitude, float longitude, int searchRadius, boolean openOnly,
            @NonNull SDKCallback<List<Pharmacy>, SDKError> cb) {
        Logger.debug(TAG, "getPharmacies (lat/long) starting");
        String link = getConfiguration().getBaseLink("pharmaciesNearMe").getUrl();
        // Validation runs before the API is created. Latitude 45, longitude -122 and radius 10
        // pass, while a radius of 0 or 51 fails on radiusValid.
        Validator
                .validateAll(new NearbySearchValidator(latitude, longitude, searchRadius));
        ConfigurationAPI api = apiServiceFactory.create(link, ConfigurationAPI.class);
        api.getPharmacies(getHeaders(link), getEndpoint(link), latitude, longitude, searchRadius,
                openOnly).enqueue(new CallbackAdapter<>(cb));
    }

    @Override
    public void updateConsumerPharmacy(@NonNull Consumer consumer, @NonNull Pharmacy pharmacy,
            @NonNull SDKCallback<Void, SDKError> cb) {
        Logger.debug(TAG, "updateConsumerPharmacy starting");
        AbsSDKEntity consumerEntity = ((AbsSDKEntity) consumer);
        String link = consumerEntity.getLink("pharmacy").getUrl();
        String endpoint = getEndpoint(link);
        Validator.validateAll(new Validator.AuthTokenCheck(endpoint),
                new Validator.LinkCheck(consumerEntity, "pharmacy"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The pharmacy is sent only as the encrypted form of its entity id, so it must be an
        // AbsIdEntity. On success the callback receives Void.
        api.updateConsumerPharmacy(getHeaders(link), endpoint,
                ((AbsIdEntity) pharmacy).getEntityId().getEncryptedId()).enqueue(new CallbackAdapter<>(cb));
    }

    @Override
    public void getShippingAddress(@NonNull Consumer consumer,
            @NonNull SDKCallback<Address, SDKError> cb) {
        Logger.debug(TAG, "getShippingAddress starting");
        AbsSDKEntity consumerEntity = (AbsSDKEntity) consumer;
        String link = consumerEntity.getLink("shipping").getUrl();
        String endpoint = getEndpoint(link);
        Validator.validateAll(new Validator.AuthTokenCheck(endpoint),
                new Validator.LinkCheck(consumerEntity, "shipping"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getShippingAddress(getHeaders(link), endpoint).enqueue(new CallbackAdapter<>(cb));
    }

    @Override
    public void updateShippingAddress(@NonNull Consumer consumer, @NonNull Address address,
            @NonNull SDKValidatedCallback<Address, SDKError> cb) {
        Logger.debug(TAG, "updateShippingAddress starting");
        AbsSDKEntity consumerEntity = (AbsSDKEntity) consumer;
        String link = consumerEntity.getLink("shipping").getUrl();
        String endpoint = getEndpoint(link);
        Validator.validateAll(new Validator.AuthTokenCheck(endpoint),
                new Validator.LinkCheck(consumerEntity, "shipping"));
        Map<String, String> failures = new HashMap<String, String>();
        // The configuration's rules check the address into failures. Only when there are none are
        // its fields sent one by one, with the state reduced to its code or null.
        getConfiguration().validateAddress(address, failures);
        if (!failures.isEmpty()) {
            cb.onValidationFailure(failures);
        } else {
            ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
            api.updateShippingAddress(getHeaders(link), endpoint, address.getAddress1(),
                    address.getAddress2(), address.getCity(),
                    address.getState() != null ? address.getState().getCode() : null,
                    address.getZipCode()).enqueue(new CallbackAdapter<>(cb));
        }
    }

    @Override
    public List<State> getValidShippingStates(@NonNull Country country) {
        return getConfiguration().getCountryWithStates(country).getStates();
    }

    /**
     * Checks the coordinate search inputs. The final fields hold the inputs, and the boolean flags
     * hold the result for each input. Only isValid sets those flags, so getErrorMessage must run
     * after it; called earlier, every flag still reads false and all three messages appear.
     */
    static class NearbySearchValidator extends Validator.ValidationCheck {

        final float latitude;
        final float longitude;
        final int radius;
        boolean latitudeValid;
        boolean longitudeValid;
        boolean radiusValid;

        NearbySearchValidator(float latitude, float longitude, int radius) {
            super(null);
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }

        @Override
        public boolean isValid() {
            // Bounds are inclusive: latitude from -90 to 90, longitude from -180 to 180, and
            // radius from 1 to 50. A NaN coordinate fails both comparisons, so it is marked
            // invalid.
            latitudeValid = (latitude <= 90 && latitude >= -90);
            longitudeValid = (longitude <= 180 && longitude >= -180);
            radiusValid = (radius > 0 && radius <= 50);
            return latitudeValid && longitudeValid && radiusValid;
        }

        @Override
        public String getErrorMessage() {
            // Builds one message for each failed input, joined by single spaces. Latitude 91 with
            // radius 0 gives "Invalid Latitude - 91.0 : Must be between -90 and 90. Invalid Radius
            // - 0 : Must be greater than 0 and no more than 50."
            StringBuilder failureString = new StringBuilder();
            if (!latitudeValid) {
                failureString.append("Invalid Latitude - ");
                failureString.append(latitude);
                failureString.append(" : Must be between -90 and 90.");
            }
            if (!longitudeValid) {
                if (failureString.length() != 0) {
                    failureString.append(" ");
                }
                failureString.append("Invalid Longitude - ");
                failureString.append(longitude);
                failureString.append(" : Must be between -180 and 180.");
            }
            if (!radiusValid) {
                if (failureString.length() != 0) {
                    failureString.append(" ");
                }
                failureString.append("Invalid Radius - ");
                failureString.append(radius);
                failureString.append(" : Must be greater than 0 and no more than 50.");
            }
            return failureString.toString();
        }

        @Override
        public RuntimeException toException() {
            // Wraps the same message in a ValidationException. The exception is returned, not
            // thrown here, so throwing it is left to the caller.
            return new ValidationException(getErrorMessage());
        }
    }
}
