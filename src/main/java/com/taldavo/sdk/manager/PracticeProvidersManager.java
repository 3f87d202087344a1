package com.taldavo.sdk.manager;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.Language;
import com.taldavo.sdk.entity.PracticesCategories;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.State;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.practice.Category;
import com.taldavo.sdk.entity.practice.FirstAvailableConfiguration;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.practice.PracticeInfo;
import com.taldavo.sdk.entity.provider.AvailableProviders;
import com.taldavo.sdk.entity.provider.EstimatedVisitCost;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.provider.ProviderInfo;
import com.taldavo.sdk.entity.provider.ProviderType;
import com.taldavo.sdk.manager.helper.SdkImageLoader;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Manages lookups of practices and providers.
 */
public interface PracticeProvidersManager {

    /**
     * Return the instance of {@link SdkImageLoader.Builder} set to load the logo for the given {@link PracticeInfo}.
     *
     * @param practiceInfo the practice
     * @param imageViewToPopulate the image view to populate with the practice logo
     * @param appSecurityLevel additional string parameter for the loader
     */
    @NonNull SdkImageLoader.Builder newImageLoader(@NonNull PracticeInfo practiceInfo, @NonNull ImageView imageViewToPopulate, @NonNull String appSecurityLevel);

    /**
     * Return the instance of {@link SdkImageLoader.Builder} set to load the image for the given {@link ProviderInfo}.
     *
     * @param providerInfo the provider
     */
    @NonNull SdkImageLoader.Builder newImageLoader(@NonNull ProviderInfo providerInfo, @NonNull ImageView imageViewToPopulate, @NonNull String practiceInfoSourceId);

    /**
     * Return the instance of {@link SdkImageLoader.Builder} set to load the logo for the given {@link FirstAvailableConfiguration}.
     *
     * @param firstAvailableConfiguration the first available configuration
     * @param imageViewToPopulate the image view to populate with the practice logo
     */
    @NonNull SdkImageLoader.Builder newImageLoader(@NonNull FirstAvailableConfiguration firstAvailableConfiguration, @NonNull ImageView imageViewToPopulate);

    /**
     * Gets the available provider types.
     * @return the list of provider types
     */
    @NonNull List<ProviderType> getProviderTypes();

    /**
     * Gets the practices that can be accessed by the user.
     * @param consumerDetails the consumer for which we need to retrieve the practices
     * @param practicesCallback the callback.
     */
    void getPractices(
            @NonNull Consumer consumerDetails,
            @NonNull SDKCallback<List<Practice>,SDKError> practicesCallback);

    /**
     * Gets full practice details for a given practice
     * @param practiceInfo the practice of interest
     * @param retrievePracticeCallback callback returning the practice
     */
    void getPractice(@NonNull PracticeInfo practiceInfo,
                                 @NonNull SDKCallback<Practice, SDKError> retrievePracticeCallback);

    /**
     * Gets the practices and their categories that can be accessed by the user.
     * @param consumerDetails the consumer for which we need to retrieve the practices
     * @param practicesCallback the callback.
     */
    void getPracticesWithCategories(
            @NonNull Consumer consumerDetails,
            @NonNull SDKCallback<PracticesCategories,SDKError> practicesCallback);

    /**
     * A convenience method for extracting practices by category
     * @param practices list of all consumer practices
     * @param category category to be filtered by
     * @return list of practices for the given category
     */
    List<Practice> getPracticesByCategory(@NonNull List<Practice> practices, @NonNull Category category);

    /**
     * Finds providers matching the given criteria.
     * @param consumerDetails the consumer for which we need to retrieve the providers
     * @param reasonId if doing a non-reasoned call, pass in null.  If doing a Reasoned workflow call, pass in the selected reason ID
     * @param specialtyIds the specialty ids of interest
     * @param providerTypes the category flags to search by.  Null if search is all
     * @param language the language of interest
     * @param findProvidersCallback the callback that will hold the providers of interest.
     */
    void findProviders(
            @Nullable Consumer consumerDetails,
            @Nullable PracticeInfo practiceInfo,
            @Nullable FirstAvailableConfiguration firstAvailableConfiguration,
            @Nullable String reasonId,
            @Nullable Set<String> specialtyIds,
            @Nullable Set<ProviderType> providerTypes,
            @Nullable State usState,
            @Nullable Language language,
            @Nullable Integer pageSize,
            @NonNull SDKCallback<List<ProviderInfo>, SDKError> findProvidersCallback);

    /**
     * Get all practices accessible to the consumer.
     * @param consumerDetails the consumer for which we need to retrieve the practices
     * @param language the language of interest
     * @param findPracticesCallback the callback that will hold the practices of interest.
     */
    void findPractices(
            @Nullable Consumer consumerDetails,
            @Nullable Language language,
            @NonNull SDKCallback<List<PracticeInfo>, SDKError> findPracticesCallback);

    /**
     * Gets practices accessible through {@link #findPractices} that have the given source id.
     * @param sourceId the source ID of the desired practice
     * @param findPracticesCallback the callback that will hold the practices
     */
    void findPracticesBySourceId(
            @NonNull String sourceId,
            @NonNull SDKCallback<List<PracticeInfo>, SDKError> findPracticesCallback);

    /**
     * Checks the server for the earliest available provider, returning the result in the callback
     *
     * @param consumer the consumer for which we need the record
     * @param practiceInfo the practice of interest.
     * @param reasonId if doing a non-reasoned call, pass in null.  If doing a Reasoned workflow call, pass in the selected reason ID
     * @param firstAvailableConfiguration the callback returning the configuration
     */
    void getFirstAvailableConfiguration(
            @NonNull Consumer consumer,
            @NonNull PracticeInfo practiceInfo,
            @Nullable String reasonId,
            @NonNull SDKCallback<FirstAvailableConfiguration, SDKError> firstAvailableConfiguration);

    /**
     * Get the providers which are earliest to be available.
     * Note that may result in potentially a list of providers for a particular time slot.
     * @param loggedInConsumerDetails the consumer
     * @param practice the practice of interest
     * @param reasonId the selected reason ID, or null
     * @param language the language of interest
     * @param date the date of interest
     * @param limit the maximum number of results
     * @param offset the offset of the results
     * @param findEarliestAvailableProviderCallback callback returning the available providers
     */
    void findFutureAvailableProviders(@NonNull Consumer loggedInConsumerDetails, @NonNull PracticeInfo practice,
                                      @Nullable String reasonId, @Nullable Language language,
                                      @Nullable Date date,
                                      @Nullable Integer limit, @Nullable Integer offset,
                                      @NonNull SDKCallback<AvailableProviders, SDKError> findEarliestAvailableProviderCallback);

    /**
     * Get the future available dates for a practice.
     * @param loggedInConsumerDetails the consumer
     * @param practice the practice of interest
     * @param reasonId the selected reason ID, or null
     * @param language the language of interest
     * @param date the date of interest
     * @param limit the maximum number of results
     * @param offset the offset of the results
     * @param findFutureAvailableDatesCallback callback returning the available dates
     */
    void findFutureAvailableDates(
            @NonNull Consumer loggedInConsumerDetails,
            @NonNull PracticeInfo practice,
            @Nullable String reasonId,
            @Nullable Language language,
            @Nullable Date date,
            @Nullable Integer limit,
            @Nullable Integer offset,
            @NonNull SDKCallback<List<Date>, SDKError> findFutureAvailableDatesCallback);

    /**
     * Fills in the other information about the Provider that isn't contained within ProviderInfo
     * @param providerInfo the provider of interest
     * @param consumerDetails the consumer, if any
     * @param getProviderCallback callback returning the provider
     */
    void getProvider(@NonNull ProviderInfo providerInfo, @Nullable Consumer consumerDetails, @NonNull SDKCallback<Provider, SDKError> getProviderCallback);

    /**
     * Grabs a list of {@link Provider} availabilities around a given date.
     *
     * @param consumer               a logged in consumer details object
     * @param provider               a provider entity object
     * @param endDate                the date of interest, or null
     * @param limit                  the number of slots to return, or null
     * @param availabilityCallback   A callback which returns a list of availabilities for the
     *                               specified parameters.
     */
    void getProviderAvailability(
            @NonNull Consumer consumer,
            @NonNull Provider provider,
            @Nullable Date endDate,
            @Nullable Integer limit,
            @NonNull SDKCallback<List<Date>, SDKError> availabilityCallback);

    /**
     * Given a collection of providers, returns the providers which are available
     * at the time this call is made.
     * @param providers list of provider to filter from
     */
    @Nullable
    List<ProviderInfo> getAvailableProviders(List<ProviderInfo> providers);

    /**
     * Retrieves the {@link EstimatedVisitCost} of a visit with the given provider.
     * @param consumer The consumer who will have the visit
     * @param provider The provider with whom consumer will have the visit
     * @param estimatedVisitCostForSlots callback returning an instance of {@link EstimatedVisitCost}
     */
    void getEstimatedVisitCost(
            @NonNull Consumer consumer,
            @NonNull Provider provider,
            @NonNull SDKCallback<com.taldavo.sdk.entity.provider.EstimatedVisitCost, SDKError> estimatedVisitCostForSlots);

}
