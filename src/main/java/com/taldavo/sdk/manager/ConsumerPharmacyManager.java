package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.Country;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.State;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.pharmacy.Pharmacy;

import java.util.List;

/**
 * Fetches Pharmacy locations nearby to a consumer. Consumer pharmacies are also set up from this interface.
 * In addition, this class is used to read and update the consumer's shipping address.
 */
public interface ConsumerPharmacyManager {

    /**
     * Returns the stored shipping address, if any, for the consumer.
     * @param consumer a logged in consumer entity object.
     * @param addressCallback A callback that constructs an Address object. May
     *                        return null if consumer has no address setup.
     */
    void getShippingAddress(
            @NonNull Consumer consumer,
            @NonNull SDKCallback<Address, SDKError> addressCallback);

    /**
     * Updates or sets a shipping address for the consumer.
     *
     * @param consumer a logged in consumer entity object.
     * @param address an Address object that is to be associated with the consumer object.
     * @param updateAddressSDKValidationCallback A callback that returns a success or error
     *                                  response.
     */
    void updateShippingAddress(@NonNull Consumer consumer, @NonNull Address address,
            @NonNull SDKValidatedCallback<Address, SDKError> updateAddressSDKValidationCallback);

    /**
     * Finds the list of Pharmacies which match the search criteria that your users have
     * entered.
     * @param zipCode zipcode to search
     * @param city city name to search
     * @param state State to search, named {@link State}
     * @param address the user's address
     * @param findPharmacySDKValidationCallback A callback which returns a set of pharmacies.
     */
    void getPharmacies(
            @Nullable String zipCode,
            @Nullable String city,
            @Nullable State state,
            @Nullable String address,
            @NonNull SDKValidatedCallback<List<Pharmacy>, SDKError> findPharmacySDKValidationCallback);

    /**
     * Finds the list of Pharmacies within the radius requested around the given location.
     * @param latitude the user's latitude
     * @param longitude the user's longitude
     * @param radius The radius the user is willing to travel
     * @param filterByPharmacyType whether the results should be filtered by pharmacy type
     * @param findPharmaciesCallback A callback which returns a set of pharmacies.
     */
    void getPharmacies(
            float latitude,
            float longitude,
            int radius,
            boolean filterByPharmacyType,
            @NonNull SDKCallback<List<Pharmacy>, SDKError> findPharmaciesCallback);

    /**
     * Get a list of states valid for pharmacy.
     * @param country the country for which states should be returned
     * @return list of states
     */
    @Nullable
    List<State> getValidPharmacyStates(@NonNull Country country);

    /**
     * Get a list of states valid for shipping.
     * @param country the country for which states should be returned
     * @return list of states
     */
    @Nullable
    List<State> getValidShippingStates(@NonNull Country country);

    /**
     * Looks up and returns the pharmacy that has already been set on a particular profile
     * @param consumer the consumer for which we need to retrieve the pharmacy
     * @param pharmacyCallback the callback
     */
    void getConsumerPharmacy(
            @NonNull Consumer consumer,
            @NonNull SDKCallback<Pharmacy, SDKError> pharmacyCallback);

    /**
     * Looks up and returns all pharmacies set on a particular profile
     * @param consumer the consumer for which we need to retrieve the pharmacies
     * @param pharmacyCallback the callback
     */
    void getConsumerPharmacies(
            @NonNull Consumer consumer,
            @NonNull SDKCallback<List<Pharmacy>, SDKError> pharmacyCallback);

    /**
     * Sets or updates the consumer's preferred pharmacy.  The pharmacy should be one that
     * was returned by a previous call to {@link #getPharmacies}.
     * @param consumer the consumer whose pharmacy is to be set
     * @param pharmacy the pharmacy to set
     * @param updateConsumerPharmacyCallback the callback
     */
    void updateConsumerPharmacy(
            @NonNull Consumer consumer,
            @NonNull Pharmacy pharmacy,
            @NonNull SDKCallback<Void, SDKError> updateConsumerPharmacyCallback);

}
