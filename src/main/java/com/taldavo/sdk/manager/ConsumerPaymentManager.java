package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Country;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.State;
import com.taldavo.sdk.entity.billing.CreatePaymentRequest;
import com.taldavo.sdk.entity.billing.PaymentMethod;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.visit.Visit;

import java.util.List;
import java.util.Map;

/**
 * Consumer Payment features. Gets the existing payment method on file and
 * updates the payment method.
 */
public interface ConsumerPaymentManager {

    /**
     * Returns the {@link PaymentMethod} the consumer currently has configured
     * in their profile.
     *
     * @param consumer The consumer entity for a particular user account
     * @param paymentCallback A callback that returns a {@link PaymentMethod} object
     *                        be used for purchases / payments.  This call may
     *                        return null if the consumer has no payment method set.
     */
    void getPaymentMethod(
            @NonNull Consumer consumer,
            @NonNull SDKCallback<PaymentMethod, SDKError> paymentCallback);

    /**
     * Returns the {@link PaymentMethod} which will apply to the visit in the source parameter.
     * This call may return null if the visit has no payment method set.
     * @param source The visit that the returned {@link PaymentMethod} be used for.
     * @param paymentCallback A callback that returns a {@link PaymentMethod} object to
     *                        be used for purchases / payments.  This call may return
     *                        null if the visit has no payment method set
     */
    void getPaymentMethod(
            @NonNull Visit source,
            @NonNull SDKCallback<PaymentMethod, SDKError> paymentCallback);

    /**
     * Update the payment method that will be used for purchases, payments,
     * or unlock visits.
     *
     * @param updatePaymentMethodRequest the payment method request to be updated
     * @param paymentCallback A callback to call for validation or server
     *                        failures or a success call.
     */
    void updatePaymentMethod(
            @NonNull CreatePaymentRequest updatePaymentMethodRequest,
            @NonNull SDKValidatedCallback<PaymentMethod, SDKError> paymentCallback);

    /**
     * Creates an {@link CreatePaymentRequest} from the given consumer that can be used to
     * {@link #updatePaymentMethod} on the consumer.  Call this
     * method to get object whose fields can be configured with
     * values used in the create request.
     * @param consumer a logged in consumer entity object.
     * @return a payment request.
     */
    @NonNull
    CreatePaymentRequest getNewCreatePaymentRequest(@NonNull Consumer consumer);

    /**
     * Creates an {@link CreatePaymentRequest} that can be used to set a payment method on a {@link Visit}.
     * Call this method to get object whose fields can be configured with
     * values used in the create request.
     * @param visit The visit for which you wish to set a payment method.
     * @return a payment request.
     */
    @NonNull
    CreatePaymentRequest getNewCreatePaymentRequest(@NonNull Visit visit);

    /**
     * Get a list of states valid for payment method.
     * @param country the country for which states should be returned
     * @return list of states
     */
    @Nullable
    List<State> getValidPaymentMethodStates(@NonNull Country country);

    /**
     * Validates a create payment request.
     * @param paymentRequest the payment request to validate
     * @param errors a map which will hold the errors resulting from this validation.
     */
    void validateCreatePaymentRequest(@NonNull CreatePaymentRequest paymentRequest, @NonNull Map<String, String> errors);
}
