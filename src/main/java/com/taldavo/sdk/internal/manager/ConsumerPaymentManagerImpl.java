/*
 * Builds and validates consumer payment requests and sends reads and updates of payment methods to
 * the server asynchronously. Each network call follows one path: read a URL from an entity link,
 * derive the endpoint from it, run checks through Validator, create a ConsumerAPI for that URL,
 * and enqueue the call with the caller's callback wrapped in a CallbackAdapter. The field checks
 * on a payment request collect keyed failure codes into a map. updatePaymentMethod contacts the
 * server only when that map stays empty.
 */
package com.taldavo.sdk.internal.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.entity.Country;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.State;
import com.taldavo.sdk.entity.billing.CreatePaymentRequest;
import com.taldavo.sdk.entity.billing.PaymentMethod;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.internal.api.ConsumerAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.billing.CreatePaymentRequestImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.manager.ConsumerPaymentManager;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.SDKValidatedCallback;
import com.taldavo.sdk.util.CreditCardUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Implementation for the {@link ConsumerPaymentManager}
 */
public class ConsumerPaymentManagerImpl extends BaseManager implements ConsumerPaymentManager {
    private static final String TAG = "com.taldavo.sdk.internal.b.d";

    public ConsumerPaymentManagerImpl(AWSDK sdkInstance) {
        super(sdkInstance);
    }

    @NonNull
    @Override
    public CreatePaymentRequest getNewCreatePaymentRequest(@NonNull Consumer consumer) {
        return new CreatePaymentRequestImpl(consumer);
    }

    @NonNull
    @Override
    public CreatePaymentRequest getNewCreatePaymentRequest(@NonNull Visit visit) {
        return new CreatePaymentRequestImpl(visit);
    }

    /**
     * <p>
     * Does the work of fetching a payment method from a link.  Validates the endpoint, then
     * queues the call with the callback.
     *
     * @param link the link to fetch from.
     * @param cb   the {@link SDKCallback} to call on result or error.
     */
    private void fetchPaymentMethod(@NonNull String link,
            @NonNull SDKCallback<PaymentMethod, SDKError> cb) {
        // Both getPaymentMethod overloads end here. The auth token check runs on the endpoint
        // before an API object is created or any call is queued.
        String endpoint = getEndpoint(link);
        Validator.validateAll(new Validator.AuthTokenCheck(endpoint));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The headers come from the full link, while the request goes to the derived endpoint. The
        // result or error reaches cb through the adapter, not as a return value.
        api.getPaymentMethod(getHeaders(link), endpoint).enqueue(new CallbackAdapter<>(cb));
    }

    @Override
    public void getPaymentMethod(@NonNull Consumer consumer,
            @NonNull SDKCallback<PaymentMethod, SDKError> cb) {
        Logger.debug(TAG, "getPaymentMethod(consumer) starting");
        // The consumer must be an AbsSDKEntity, because the cast is how its "payment" link is
        // read.
        AbsSDKEntity consumerEntity = (AbsSDKEntity) consumer;
        String link = consumerEntity.getLink("payment").getUrl();
        Validator.validateAll(new Validator.LinkCheck(consumerEntity, "payment"));
        fetchPaymentMethod(link, cb);
    }

    @Override
    public void getPaymentMethod(@NonNull Visit visit,
            @NonNull SDKCallback<PaymentMethod, SDKError> cb) {
        Logger.debug(TAG, "getPaymentMethod(visit) starting");
        // For a visit, the link comes from the payment entity that VisitImpl holds, not from the
        // visit itself, so the visit must be a VisitImpl.
        AbsSDKEntity paymentEntity = ((VisitImpl) visit).getPaymentEntity();
        String link = paymentEntity.getLink("payment").getUrl();
        Validator.validateAll(new Validator.LinkCheck(paymentEntity, "payment"));
        fetchPaymentMethod(link, cb);
    }

    @Override
    public List<State> getValidPaymentMethodStates(@NonNull Country country) {
        return getConfiguration().getCountryWithStates(country).getStates();
    }

    @Override
    public void updatePaymentMethod(@NonNull CreatePaymentRequest createPaymentRequest,
            @NonNull SDKValidatedCallback<PaymentMethod, SDKError> cb) {
        Logger.debug(TAG, "updatePaymentMethod starting");
        CreatePaymentRequestImpl paymentRequestImpl = (CreatePaymentRequestImpl) createPaymentRequest;
        Validator.validateAll(
                new Validator.NamedBooleanCheck("payment link", paymentRequestImpl.getPaymentLink() != null));
        Map<String, String> failures = new HashMap<String, String>();
        // Any field failure goes to onValidationFailure, and the method returns before an API is
        // built or a request is queued.
        validateCreatePaymentRequest(paymentRequestImpl, failures);
        if (!failures.isEmpty()) {
            cb.onValidationFailure(failures);
            return;
        }
        String link = paymentRequestImpl.getPaymentLink().getUrl();
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The whole request object is sent as the body of the update.
        api.updatePaymentMethod(getHeaders(link), getEndpoint(link), paymentRequestImpl)
                .enqueue(new CallbackAdapter<>(cb));
    }

    @Override
    public void validateCreatePaymentRequest(@NonNull CreatePaymentRequest createPaymentRequest,
            @NonNull Map<String, String> failuresMap) {
        // The card number format is judged against the card types listed in the configuration.
        // Each check below adds at most one entry to failuresMap, under a
        // "createPaymentRequest.<field>" key.
        CreditCardUtil cardUtil = new CreditCardUtil(getConfiguration().getCreditCardTypes());
        if (TextUtils.isEmpty(createPaymentRequest.getNameOnCard())) {
            failuresMap.put("createPaymentRequest.nameOnCard", "FIELD_REQUIRED");
        }
        if (TextUtils.isEmpty(createPaymentRequest.getCreditCardNumber())) {
            failuresMap.put("createPaymentRequest.creditCardNumber", "FIELD_REQUIRED");
        } else if (!cardUtil.isCreditCardNumberValid(createPaymentRequest.getCreditCardNumber())) {
            failuresMap.put("createPaymentRequest.creditCardNumber",
                    "FIELD_INVALID_FORMAT");
        }
        if (TextUtils.isEmpty(createPaymentRequest.getCreditCardSecCode())) {
            failuresMap.put("createPaymentRequest.creditCardSecCode", "FIELD_REQUIRED");
        } else if (!getConfiguration().getCreditCardUtil().isSecurityCodeValid(
                createPaymentRequest.getCreditCardNumber(),
                createPaymentRequest.getCreditCardSecCode())) {
            failuresMap.put("createPaymentRequest.creditCardSecCode",
                    "FIELD_INVALID_VALUE");
        }
        // A month of 0 or 13 is marked out of range, but the year check below still runs with that
        // month.
        if (createPaymentRequest.getCreditCardMonth() < 1
                || createPaymentRequest.getCreditCardMonth() > 12) {
            failuresMap.put("createPaymentRequest.creditCardMonth",
                    "FIELD_OUT_OF_RANGE");
        }
        String year = Integer.toString(createPaymentRequest.getCreditCardYear());
        // Calendar.MONTH counts from zero, so one is added. For March it returns 2, which becomes
        // 3 and matches the card's 1-based month.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // A year of 25 becomes "25" and fails the four-digit rule. Otherwise the card counts as
        // expired when its year is past, or when its year is the current one and its month is
        // earlier. With the current month at 6, month 5 of this year fails and month 6 passes.
        if (year.length() != 4) {
            failuresMap.put("createPaymentRequest.creditCardYear",
                    "FIELD_INVALID_FORMAT");
        } else if (createPaymentRequest.getCreditCardYear() < currentYear
                || (createPaymentRequest.getCreditCardYear() == currentYear
                && createPaymentRequest.getCreditCardMonth() < currentMonth)) {
            failuresMap.put("createPaymentRequest.creditCardYear", "FIELD_INVALID_VALUE");
        }
        if (TextUtils.isEmpty(createPaymentRequest.getAddress1())) {
            failuresMap.put("createPaymentRequest.address1", "FIELD_REQUIRED");
        } else if (!Validator.isValidLength(createPaymentRequest.getAddress1(), false)) {
            failuresMap.put("createPaymentRequest.address1", "FIELD_INVALID_FORMAT");
        }
        // address2 is optional, so only its length is checked.
        if (!Validator.isValidLength(createPaymentRequest.getAddress2(), false)) {
            failuresMap.put("createPaymentRequest.address2", "FIELD_INVALID_FORMAT");
        }
        Validator.validateZipCode(true, "createPaymentRequest.creditCardZip",
                createPaymentRequest.getCreditCardZip(), failuresMap);
        // This call comes last so that it sees every failure gathered above.
        reportFailures("createPaymentRequest", failuresMap);
    }
}
