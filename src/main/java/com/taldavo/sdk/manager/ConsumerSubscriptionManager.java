package com.taldavo.sdk.manager;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.insurance.HealthPlan;
import com.taldavo.sdk.entity.insurance.Relationship;
import com.taldavo.sdk.entity.insurance.Subscription;
import com.taldavo.sdk.entity.insurance.SubscriptionUpdateRequest;
import com.taldavo.sdk.entity.visit.VisitContext;
import com.taldavo.sdk.manager.helper.SdkImageLoader;

import java.util.List;

/**
 * Manages insurance subscriptions for consumers and health plans.
 */
public interface ConsumerSubscriptionManager {

    /**
     * Gets a list of {@link Relationship} instances representing possible consumer relationships to health plan subscriber
     * @return a list of {@link Relationship} instances
     */
    @NonNull
    List<Relationship> getRelationships();

    /**
     * Provides a list of all supported health plans.
     * @return a list of {@link HealthPlan} instances
     */
    @NonNull
    List<HealthPlan> getHealthPlans();

    /**
     * Provides an instance of {@link SubscriptionUpdateRequest} with values set from the
     * given {@link Consumer}'s {@link Subscription}.
     * @param consumer the consumer for which we need to retrieve the subscription
     * @param forVisit indicates that this {@link SubscriptionUpdateRequest} should include
     *                 all fields pertinent to visits.
     * @return a {@link SubscriptionUpdateRequest} object representing the consumer subscription
     *         data
     */
    @NonNull
    SubscriptionUpdateRequest getNewSubscriptionUpdateRequest(@NonNull Consumer consumer, boolean forVisit);

    /**
     * Get the existing subscription for the given {@link Consumer}.
     * @param consumer the consumer for which we need the subscription
     * @param getInsuranceSubscriptionCallback callback returning the subscription
     */
    void getInsuranceSubscription(@NonNull Consumer consumer, @NonNull SDKCallback<Subscription, SDKError> getInsuranceSubscriptionCallback);

    /**
     * Update or set a consumer's subscription.
     * @param subscriptionUpdateRequest the subscription data to store
     * @param updateInsuranceSubscriptionCallback callback for validation failures, errors or success
     */
    void updateInsuranceSubscription(@NonNull SubscriptionUpdateRequest subscriptionUpdateRequest, @NonNull SDKValidatedCallback<Void, SDKError> updateInsuranceSubscriptionCallback);

    /**
     * Provides a new instance of {@link SdkImageLoader.Builder} configured to load the given healthPlan's
     * logo into the given imageView
     * @param healthPlan the health plan whose logo is to be loaded
     * @param imageView the imageView into which the healthPlan's logo is to be loaded
     * @return a new builder for loading health plan images.
     */
    @NonNull
    SdkImageLoader.Builder newImageLoader(@NonNull HealthPlan healthPlan, @NonNull ImageView imageView);

    /**
     * Provides an instance of {@link SubscriptionUpdateRequest} for the given consumer and visit context.
     */
    @NonNull
    SubscriptionUpdateRequest getNewSubscriptionUpdateRequest(@NonNull Consumer consumerDetails, @NonNull VisitContext visitContext);
}
