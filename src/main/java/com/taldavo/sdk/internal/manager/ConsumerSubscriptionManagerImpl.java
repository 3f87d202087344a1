/*
 * Manages a consumer's insurance subscription: it returns health plans and relationships from the
 * SDK's initialization data, fetches and updates the subscription over ConsumerAPI, and loads a
 * health plan's card image. An update takes two steps when the server asks for an eligibility
 * check. The first update's response carries an eligibility request id, a status link is then
 * polled on a background interval, and once the check completes with no error reason the same
 * subscription is sent again with that id. One shared field holds the polling stream, so starting
 * a poll first cancels any earlier one, and a completed check cancels it as well. Results reach
 * the caller's callback directly, or through CallbackAdapter for non-success responses and
 * failures.
 */
package com.taldavo.sdk.internal.manager;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.insurance.HealthPlan;
import com.taldavo.sdk.entity.insurance.Relationship;
import com.taldavo.sdk.entity.insurance.Subscription;
import com.taldavo.sdk.entity.insurance.SubscriptionUpdateRequest;
import com.taldavo.sdk.entity.visit.VisitContext;
import com.taldavo.sdk.internal.api.ConsumerAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.SDKErrorImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.insurance.EligibilityCheck;
import com.taldavo.sdk.internal.entity.insurance.EligibilityResponse;
import com.taldavo.sdk.internal.entity.insurance.HealthPlanImpl;
import com.taldavo.sdk.internal.entity.insurance.SubscriptionImpl;
import com.taldavo.sdk.internal.entity.insurance.SubscriptionUpdateRequestImpl;
import com.taldavo.sdk.internal.entity.wrapper.EligibilityCheckWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SubscriptionWrapper;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.manager.ConsumerSubscriptionManager;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.SDKValidatedCallback;
import com.taldavo.sdk.manager.helper.SdkImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;
import retrofit2.Call;
import retrofit2.Response;

/**
 * An instance of this class allows management of a consumer's insurance subscription through the {@link AWSDK}.
 */
public class ConsumerSubscriptionManagerImpl extends BaseManager implements ConsumerSubscriptionManager {

  private static final String TAG = "com.taldavo.sdk.internal.b.f";

  /**
   * Handle to the running eligibility poll, or null when none has started or it was stopped.
   * startEligibilityCheckPolling replaces it and stopEligibilityPolling disposes and clears it, so
   * a new poll never runs alongside one started earlier by this manager.
   */
  private Disposable pollingSubscription;

  /**
   * Constructs an instance
   *
   * @param impl A reference to the base {@link AWSDK}
   */
  public ConsumerSubscriptionManagerImpl(AWSDK impl) {
    super(impl);
  }

  @NonNull
  @Override
  public List<HealthPlan> getHealthPlans() {
    // The double cast through the raw List type changes only the declared element type; no element
    // is converted.
    return (List<HealthPlan>) (List) getSdk().getInitialization().getHealthPlans();
  }

  @Override
  public void getInsuranceSubscription(@NonNull Consumer consumer,
                                       @NonNull SDKCallback<Subscription, SDKError> callback) {
    Logger.debug(TAG, "getInsuranceSubscription starting");
    // The consumer's "insurance" link supplies both the request endpoint and the key used to look
    // up the auth token. The validation below checks that token and that link before the request
    // is sent.
    final String subscriptionUrl = ((AbsSDKEntity) consumer).getLink("insurance").getUrl();
    final String authToken = getAuthToken(subscriptionUrl);

    // validate the request
    Validator.validateAll(new Validator.AuthTokenCheck(authToken),
        new Validator.LinkCheck((AbsSDKEntity) consumer, "insurance"));
    final ConsumerAPI consumerAPI = apiProvider.getApi(subscriptionUrl, ConsumerAPI.class);
    // The link URL is resolved before sending, and the caller's callback is wrapped in
    // CallbackAdapter, which receives the retrofit result.
    consumerAPI.getInsuranceSubscription(authToken, resolveUrl(subscriptionUrl)).enqueue(
        new CallbackAdapter<>(callback)
    );
  }

  @NonNull
  @Override
  public SubscriptionUpdateRequest getNewSubscriptionUpdateRequest(@NonNull Consumer consumer,
                                                                   boolean ignoreEligibilityChecks) {
    // Records whether the server should skip eligibility checks. updateInsuranceSubscription later
    // sends this flag as the string "true" or "false".
    return new SubscriptionUpdateRequestImpl(consumer, ignoreEligibilityChecks);
  }

  @NonNull
  @Override
  public SubscriptionUpdateRequest getNewSubscriptionUpdateRequest(@NonNull Consumer consumer,
                                                                   @Nullable VisitContext visitContext) {
    return new SubscriptionUpdateRequestImpl(consumer, visitContext);
  }

  @Override
  public void updateInsuranceSubscription(@NonNull SubscriptionUpdateRequest request,
                                          @NonNull final SDKValidatedCallback<Void, SDKError> callback) {
    Logger.debug(TAG, "updateInsuranceSubscription starting");
    // The request's consumer and subscription are cast to their Impl types because the update
    // needs the encrypted consumer id and the consumer's setSubscription. This first update sends
    // null where an eligibility request id would go, together with the caller's ignore flag.
    final ConsumerImpl consumer = (ConsumerImpl) request.getConsumer();
    final String insuranceUrl = ((AbsSDKEntity) consumer).getLink("insurance").getUrl();
    final String authToken = getAuthToken(insuranceUrl);

    // validate the request
    Validator.validateAll(new Validator.AuthTokenCheck(authToken),
        new Validator.LinkCheck((AbsSDKEntity) consumer, "insurance")
    );

    final ConsumerAPI consumerAPI = apiProvider.getApi(insuranceUrl, ConsumerAPI.class);
    final SubscriptionImpl subscription = (SubscriptionImpl) request.getSubscription();
    // Optional fields are turned into request values. A missing primary-subscriber birth date is
    // sent as an empty string, and a missing health plan or relationship is sent as null. A
    // relationship is sent as its integer value in decimal, so value 2 becomes "2".
    final String primarySubscriberDobString = subscription.getPrimarySubscriberDateOfBirth() != null ? 
                                              subscription.getPrimarySubscriberDateOfBirth().toString() : "";
    // get the health plan Id if set
    final String healthPlanId = subscription.getHealthPlan() != null ? ((AbsIdEntity) subscription.getHealthPlan()).getEntityId().getEncryptedId() : null;
    final String relationshipId = subscription.getRelationship() != null ? Integer.toString(subscription.getRelationship().getValue()) : null;
    consumerAPI.updateInsuranceSubscription(authToken, resolveUrl(insuranceUrl), consumer.getEntityId().getEncryptedId(),
        healthPlanId, subscription.getSubscriberId(), subscription.getSubscriberSuffix(),
        subscription.getPrimarySubscriberFirstName(), subscription.getPrimarySubscriberLastName(), primarySubscriberDobString,
        relationshipId, null, Boolean.toString(request.ignoreEligibilityChecks()),
        consumer.getFirstName(), consumer.getLastName(), consumer.getMiddleInitial(),
        consumer.getGender(), consumer.getDob().toString()).enqueue(
        new CallbackAdapter<SubscriptionWrapper, SDKErrorImpl>(callback) {
          @Override
          public void onResponse(@NonNull Call<SubscriptionWrapper> call,
                                 @NonNull Response<SubscriptionWrapper> response) {
            if(response.isSuccessful()) {
              Logger.debug(TAG, "update insurance success.");
              // check if there's eligibility to poll
              final SubscriptionWrapper wrapper = response.body();
              // the cached subscription is cleared when the server returns none
              if(wrapper.getSubscription() != null) {
                // A non-empty eligibility request id means the server has started an eligibility
                // check. In that case the consumer's cached subscription is not set here; it is
                // set only after polling finishes and the second update succeeds.
                final EligibilityResponse eligibilityResponse = wrapper.getSubscription().getEligibilityResponse();
                if(eligibilityResponse != null && !TextUtils.isEmpty(eligibilityResponse.getEligibilityRequestId())) {
                  Logger.debug(TAG, "found eligibility request id, start eligibility polling");
                  // start eligibility polling
                  startEligibilityCheckPolling(eligibilityResponse, consumer, subscription, callback);
                } else {
                  Logger.debug(TAG, "did not find eligibility request id, not eligibility polling.");
                  // otherwise, finish
                  consumer.setSubscription(subscription);
                  // Success carries no payload, so calling onResponse with both arguments null
                  // tells the caller the update is done.
                  callback.onResponse(null, null);
                }
              } else {
                // A successful response with no subscription in its body clears the cached
                // subscription instead of keeping the one that was submitted.
                consumer.setSubscription((SubscriptionImpl) null);
                callback.onResponse(null, null);
              }
            } else {
              Logger.debug(TAG, "update insurance NOT success. supering");
              // Non-success responses fall back to CallbackAdapter's own response handling for the
              // caller.
              super.onResponse(call, response);
            }
          }
        }
    );
  }

  /**
   * Polls the eligibility status link until the check completes or the attempt limit runs out. The
   * interval and the attempt limit come from integer resources. With a limit of 5, ticks 0 through
   * 4 each request the status and tick 5 ends the stream with a TimeoutException. Ticks start at
   * once, run on a scheduler built from AsyncTask's thread pool, and are observed on the main
   * thread before they reach handleEligibilityCheckResult or reportPollingFailure.
   */
  private void startEligibilityCheckPolling(@NonNull final EligibilityResponse response,
                                            @NonNull final Consumer consumer,
                                            @NonNull final Subscription subscription,
                                            @NonNull final SDKCallback<Void, SDKError> callback) {
    Logger.debug(TAG, "startEligibilityCheckPolling starting");

    final int pollIntervalMs =
        getSdk().getApplicationContext().getResources().getInteger(R.integer.awsdk_eligibility_check_poll_interval_ms);
    final long pollRetries =
        getSdk().getApplicationContext().getResources().getInteger(R.integer.awsdk_eligibility_check_poll_retries);
    final String statusUrl = response.getLink("status").getUrl();

    // The Rx variant of ConsumerAPI returns each status call as an Observable, which flatMap
    // merges into the tick stream.
    final ConsumerAPI consumerAPI = apiProvider.getRxApi(statusUrl, ConsumerAPI.class);

    // Cancels any earlier poll before the field is overwritten; otherwise the old stream would
    // keep running with no handle left to dispose it.
    stopEligibilityPolling();

    pollingSubscription = Observable.interval(0L, pollIntervalMs, TimeUnit.MILLISECONDS,
                            Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                            .flatMap(attempt -> pollEligibilityStatus(consumerAPI, statusUrl, pollRetries, attempt))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(possibleWrapper -> {
                                                            handleEligibilityCheckResult(callback, response, consumer, subscription, possibleWrapper);
                                                        }, error -> {
                                                            // An error from any tick, including the timeout or a
                                                            // request that still fails after its retries, ends
                                                            // the stream and is reported once through the
                                                            // failure path.
                                                            reportPollingFailure(callback, error);
                                                        });
  }

  private static void reportPollingFailure(final SDKCallback callback, Object error) 
                                           throws Exception {
      // Sends the error through CallbackAdapter's onFailure with no Call, so polling failures
      // reach the caller through the same adapter that the direct requests use.
      new CallbackAdapter<>(callback).onFailure(null, (Throwable) error);
  }

  /**
   * Acts only on a completed check. A null wrapper, a null check and a check still in progress are
   * ignored, so the poll fires again on the next tick. A completed check stops polling first, so
   * no later tick can deliver a second result. Then an error reason becomes an SDKErrorImpl passed
   * as onResponse's error, and a check with no error reason leads to the second subscription
   * update.
   */
  private void handleEligibilityCheckResult(SDKCallback callback, final EligibilityResponse response,
                                            final Consumer consumer, final Subscription subscription,
                                            EligibilityCheckWrapper wrapper) throws Exception {
    if(wrapper != null) {
      final EligibilityCheck check = wrapper.getEligibilityCheck();
      if(check != null) {
        final String TAG = ConsumerSubscriptionManagerImpl.TAG;
        Logger.debug(TAG, "eligibility check response received");
        if(check.isCompleted()) {
          Logger.debug(TAG, "eligibility check completed");
          stopEligibilityPolling();
          if(check.getErrorReason() != null) {
            SDKErrorImpl error = new SDKErrorImpl();
            error.setErrorReason(check.getErrorReason());
            error.setMessage(check.getErrorMessage());
            Logger.error(TAG, String.format("eligibility check error: %s", check.getErrorReason()));
            callback.onResponse(null, error);
          } else {
            // update the eligibility request id and try updating the subscription again
            Logger.debug(TAG, "eligibility check - updating subscription");
            updateSubscriptionPostEligibility(response, consumer, subscription, callback);
          }
        }
      }
    }
  }

  /**
   * Maps one tick number to one status request. attempt counts ticks from 0, so the check gets
   * pollRetries requests before the tick equal to pollRetries returns an error Observable instead.
   * Each request is retried up to pollRetries more times when it fails with anything other than
   * retrofit's HttpException. An HTTP error status therefore ends the whole poll at once, while a
   * dropped connection, for example, is retried. The auth token is looked up again on every tick.
   */
  private ObservableSource<EligibilityCheckWrapper> pollEligibilityStatus(ConsumerAPI consumerAPI, String statusUrl,
                                               long pollRetries, Long attempt) throws Exception {
      if (attempt >= pollRetries) {
        return Observable.error(new TimeoutException("eligibility check did not complete"));
      }
      // retry on anything except HTTP errors
      return consumerAPI.checkEligibilityStatus(getAuthToken(statusUrl), resolveUrl(statusUrl))
                        .retry(pollRetries, throwable -> { 
      return !(throwable instanceof HttpException);});
  }

  @Override
  public @NonNull SdkImageLoader.Builder newImageLoader(@NonNull HealthPlan healthPlan,
                                                      @NonNull ImageView target) {
    // Checks that the plan has a card image before its "cardImage" link is read.
    // CardImageValidation supplies the error message when the plan has none.
    Validator.validateAll(new CardImageValidation(healthPlan));

    return createImageLoader(((HealthPlanImpl) healthPlan).getLink("cardImage").getUrl(), target);
  }

  /**
   * Second update, made after a completed eligibility check. It sends the same subscription fields
   * as the first update, but with the eligibility request id from the first response and
   * ignoreEligibilityChecks fixed to "false". On success the consumer's cached subscription is set
   * to the submitted subscription, or cleared when the body holds none, and the caller gets
   * onResponse(null, null).
   */
  private void updateSubscriptionPostEligibility(
    @NonNull EligibilityResponse response, @NonNull Consumer consumer,
    @NonNull Subscription subscription,  @NonNull SDKCallback<Void, SDKError> callback) {
      Logger.debug(TAG, "updateSubscriptionPostEligibility starting");
      final String insuranceUrl = ((AbsSDKEntity) consumer).getLink("insurance").getUrl();
      final ConsumerAPI consumerAPI = apiProvider.getApi(insuranceUrl, ConsumerAPI.class);
      consumerAPI.updateInsuranceSubscription(getAuthToken(insuranceUrl), resolveUrl(insuranceUrl), 
          ((AbsIdEntity) consumer).getEntityId().getEncryptedId(), subscription != null 
          && subscription.getHealthPlan() != null ? ((AbsIdEntity) subscription.getHealthPlan()).getEntityId().getEncryptedId() : null,
          subscription != null ? subscription.getSubscriberId() : null,
          subscription != null ? subscription.getSubscriberSuffix() : null,
          subscription != null ? subscription.getPrimarySubscriberFirstName() : null,
          subscription != null ? subscription.getPrimarySubscriberLastName() : null,
          subscription != null ? subscription.getPrimarySubscriberDateOfBirth() != null ?
                                 subscription.getPrimarySubscriberDateOfBirth().toString() : "" : null,
          subscription != null && subscription.getRelationship() != null ?
          Integer.toString(subscription.getRelationship().getValue()) : null,
          response.getEligibilityRequestId(), Boolean.toString(false),
          consumer.getFirstName(), consumer.getLastName(), consumer.getMiddleInitial(), consumer.getGender().toString(),
          consumer.getDob().toString()).enqueue(
      new CallbackAdapter<SubscriptionWrapper, SDKErrorImpl>(callback) {
        @Override
        public void onResponse(Call<SubscriptionWrapper> call, Response<SubscriptionWrapper> response) {
          if(response.isSuccessful()) {
            Logger.debug(TAG, "update insurance success.");
            final SubscriptionWrapper wrapper = response.body();
            // the cached subscription is cleared when the server returns none
            if(wrapper.getSubscription() != null) {
              ((ConsumerImpl) consumer).setSubscription((SubscriptionImpl) subscription);
              callback.onResponse(null, null);
            } else {
              ((ConsumerImpl) consumer).setSubscription((SubscriptionImpl) null);
              callback.onResponse(null, null);
            }
          } else {
            Logger.debug(TAG, "update insurance NOT success. supering");
            super.onResponse(call, response);
          }
        }
      });
  }

  /**
   * Does nothing when no poll exists or the poll is already disposed. Otherwise it disposes the
   * poll, which stops further ticks and requests, and clears the field.
   */
  private void stopEligibilityPolling() {
    if (pollingSubscription != null && !pollingSubscription.isDisposed()) {
      pollingSubscription.dispose();
      pollingSubscription = null;
      Logger.debug(TAG, "eligibility check polling canceled");
    }
  }

  @NonNull
  @Override
  public List<Relationship> getRelationships() {
    // Same raw-List cast as getHealthPlans; only the declared element type changes.
    return (List<Relationship>) (List) getSdk().getInitialization().getRelationships();
  }

  /**
   * Validation check that passes when the health plan reports a card image. The boolean is read
   * once, when the check is constructed.
   */
  static class CardImageValidation extends Validator.BooleanCheck {
    CardImageValidation(HealthPlan healthPlan) {
      super(healthPlan.hasCardImage());
    }

    @Override
    public String getErrorMessage() {
      return "Health Plan does not have card image";
    }
  }
}
