/*
 * Looks up practices, providers, availability and visit costs for the SDK's public practice and
 * provider manager. Each remote method follows the same path. It takes a URL from the
 * configuration's base links or from a link on a passed entity, gets an auth token for that URL
 * and runs Validator checks. It then builds a Retrofit service for the URL and enqueues an
 * asynchronous call, whose result reaches the caller's SDKCallback through a CallbackAdapter.
 * Public entity types are cast to internal implementation types to read encrypted ids, language
 * codes and links, so only those implementations may be passed in. The remaining methods work
 * locally: filtering providers, grouping practices by sub-category and building image loaders.
 */
package com.taldavo.sdk.internal.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.AWSDK;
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
import com.taldavo.sdk.internal.api.PracticeProvidersAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.Id;
import com.taldavo.sdk.internal.entity.LanguageImpl;
import com.taldavo.sdk.internal.entity.SDKErrorImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.practice.FirstAvailableConfigurationImpl;
import com.taldavo.sdk.internal.entity.practice.PracticeImpl;
import com.taldavo.sdk.internal.entity.practice.SubCategoryImpl;
import com.taldavo.sdk.internal.entity.provider.ProviderInfoImpl;
import com.taldavo.sdk.internal.entity.provider.ProviderTypeImpl;
import com.taldavo.sdk.internal.entity.wrapper.AvailabilityWrapper;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.manager.PracticeProvidersManager;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.helper.SdkImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The configuration, auth token and endpoint helpers and apiServiceFactory all come from
 * BaseManager, so this class keeps no state of its own.
 */
public class PracticeProvidersManagerImpl extends BaseManager implements PracticeProvidersManager {

    /**
     * The tag uses the public manager interface's name rather than this class, so log lines carry
     * the interface name.
     */
    private static final String TAG = PracticeProvidersManager.class.getName();

    public PracticeProvidersManagerImpl(final AWSDK awsdk) {
        super(awsdk);
    }

    @Override
    public void findFutureAvailableDates(@NonNull final Consumer consumer,
            @NonNull final PracticeInfo practiceInfo,
            @Nullable final String reasonForVisit,
            @Nullable final Language language,
            @Nullable final Date consultStartDate,
            @Nullable final Integer searchRange,
            @Nullable final Integer countLimit,
            @NonNull final SDKCallback<List<Date>, SDKError> callback) {

        Logger.debug(TAG, "findFutureAvailableDates starting");

        // The search URL comes from the SDK configuration, not from the practice, so any practice
        // is searched through the same base link.
        final String href = getConfig().getBaseLink("practiceFutureAvailabilitySearch").getUrl();

        final String authToken = getAuthToken(href);

        // Only the token is validated here; consumer and practiceInfo must be non-null because
        // their ids are read directly below.
        Validator.validateAll(new Validator.AuthTokenCheck(authToken));

        // A null reason becomes an empty string, while a null language or start date is passed as
        // null. The current time is formatted in the device's default zone and that zone's id is
        // sent alongside it. searchRange and countLimit are passed through unchanged and may be
        // null.
        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .getFutureAvailableDates(authToken,
                        getEndpoint(href),
                        ((AbsIdEntity) consumer).getId().getEncryptedId(),
                        ((AbsIdEntity) practiceInfo).getId().getEncryptedId(),
                        reasonForVisit != null ? reasonForVisit : "",
                        language != null ? ((LanguageImpl) language).getLanguageCode() : null,
                        consultStartDate != null ? Validator.formatIsoDate(consultStartDate, TimeZone.getDefault()) : null,
                        Validator.formatIsoDate(new Date(), TimeZone.getDefault()),
                        TimeZone.getDefault().getID(),
                        searchRange, countLimit)
                .enqueue(new CallbackAdapter<AvailabilityWrapper, SDKErrorImpl>(callback) {

                    @Override
                    public void onResponse(@NonNull final Call<AvailabilityWrapper> call,
                            @NonNull final Response<AvailabilityWrapper> response) {

                        // On success the server's ISO date strings are parsed one by one into a
                        // new list in the same order, so two strings give two Dates. The error
                        // argument is always null on this path.
                        if (response.isSuccessful()) {
                            final List<String> dateStrings = response.body().getAvailability();
                            final List<Date> dates = new ArrayList<>();
                            for (final String dateString : dateStrings) {
                                dates.add(Validator.parseIsoDate(dateString));
                            }
                            callback.onResponse(dates, null);

                        } else {
                            // Unsuccessful responses go to the adapter's own handling, which turns
                            // them into the callback's error result.
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    @Override
    public void findFutureAvailableProviders(@NonNull final Consumer consumer,
            @NonNull final PracticeInfo practiceInfo,
            @Nullable final String reasonForVisit,
            @Nullable final Language language,
            @Nullable final Date consultStartDate,
            @Nullable final Integer searchRange,
            @Nullable final Integer countLimit,
            @NonNull final SDKCallback<AvailableProviders, SDKError> callback) {

        Logger.debug(TAG, "findFutureAvailableProviders starting");

        // The parameters match findFutureAvailableDates, but this uses a different base link, and
        // the response body is handed to the callback as the adapter delivers it, with no date
        // conversion.
        final String href = getConfig().getBaseLink("providerFutureAvailabilitySearch").getUrl();

        final String authToken = getAuthToken(href);

        Validator.validateAll(new Validator.AuthTokenCheck(authToken));

        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .getFutureAvailableProviders(authToken,
                        getEndpoint(href),
                        ((AbsIdEntity) consumer).getId().getEncryptedId(),
                        ((AbsIdEntity) practiceInfo).getId().getEncryptedId(),
                        reasonForVisit != null ? reasonForVisit : "",
                        language != null ? ((LanguageImpl) language).getLanguageCode() : null,
                        consultStartDate != null ? Validator.formatIsoDate(consultStartDate, TimeZone.getDefault()) : null,
                        Validator.formatIsoDate(new Date(), TimeZone.getDefault()),
                        TimeZone.getDefault().getID(),
                        searchRange, countLimit)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void findPractices(@Nullable final Consumer consumer,
            @Nullable final Language language,
            @NonNull final SDKCallback<List<PracticeInfo>, SDKError> callback) {

        Logger.debug(TAG, "findPractices starting");

        // Passing a null source id leaves the search filtered only by consumer and language.
        searchPractices(consumer, language, null, callback);
    }

    @Override
    public void findPracticesBySourceId(@NonNull final String practiceSourceId,
            @NonNull final SDKCallback<List<PracticeInfo>, SDKError> callback) {

        Logger.debug(TAG, "findPracticesBySourceId starting");

        // Here only the source id is sent, so the consumer-auth check below sees a null consumer.
        searchPractices(null, null, practiceSourceId, callback);
    }

    /**
     * A null input returns null. Otherwise only providers whose visibility is exactly
     * WEB_AVAILABLE are kept, and an empty result is returned as null rather than as an empty
     * list. For example, three providers with one WEB_AVAILABLE give a list of one, and none
     * WEB_AVAILABLE gives null.
     */
    @Override
    public List<ProviderInfo> getAvailableProviders(final List<ProviderInfo> sourceList) {
        List<ProviderInfo> availableProviders = null;

        if (sourceList != null) {
            availableProviders = new ArrayList<>();
            for (final ProviderInfo info : sourceList) {
                // The constant is on the left, so a provider with a null visibility is skipped
                // rather than failing.
                if ("WEB_AVAILABLE".equals(info.getVisibility())) {
                    availableProviders.add(info);
                }
            }

            if (availableProviders.isEmpty()) {
                availableProviders = null;
            }
        }

        return availableProviders;
    }

    @Override
    public List<Practice> getPracticesByCategory(@NonNull final List<Practice> allPractices,
            @NonNull final Category category) {
        // The raw casts let the public lists be read as their implementation types; an element of
        // another type would fail with ClassCastException once it is iterated. The result comes in
        // two steps: practices are indexed by sub-category id, then those indexed under the
        // category's sub-categories are merged.
        final Map<Id, List<Practice>> groupMap = groupPracticesById((List<PracticeImpl>) (List) allPractices);

        return collectPracticesForSubCategories(groupMap, (List<SubCategoryImpl>) (List) (category.getSubCategories()));
    }

    @Override
    public void findProviders(@Nullable final Consumer consumer,
            @Nullable final PracticeInfo practiceInfo,
            @Nullable final FirstAvailableConfiguration configuration,
            @Nullable final String searchTerm,
            @Nullable final Set<String> specialties,
            @Nullable final Set<ProviderType> providerTypes,
            @Nullable final State state,
            @Nullable final Language language,
            @Nullable final Integer countLimit,
            @NonNull final SDKCallback<List<ProviderInfo>, SDKError> callback) {

        Logger.debug(TAG, "findProviders starting");

        // The narrow providers-in-practice search is chosen only when a practice is given and
        // every other filter is absent; consumer and countLimit do not affect the choice. A
        // practice with a countLimit of 5 takes this path, while a practice plus the search term
        // "x" goes to the advanced search.
        if (practiceInfo != null
                && TextUtils.isEmpty(searchTerm)
                && specialties == null
                && state == null
                && providerTypes == null
                && language == null
                && configuration == null) {

            Logger.debug(TAG, "using providers-in-practice search");

            final String href = ((AbsSDKEntity) practiceInfo).getLink("providersInPracticeSearch").getUrl();

            final String authToken = getAuthToken(href);

            // Both the practice's link and the consumer-auth pairing are checked before the
            // service is built.
            Validator.validateAll(new Validator.LinkCheck((AbsSDKEntity) practiceInfo, "providersInPracticeSearch"),
                    new Validator.ConsumerAuthCheck(consumer, authToken));

            // This call sends the auth header built for the URL rather than the raw token. A null
            // countLimit is sent as 0.
            apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                    .findProvidersInPractice(getAuthHeader(href),
                            getEndpoint(href),
                            consumer != null ? ((ConsumerImpl) consumer).getId().getEncryptedId() : null,
                            countLimit != null ? countLimit.intValue() : 0)
                    .enqueue(new CallbackAdapter<>(callback));
        } else {

            Logger.debug(TAG, "using advanced provider search");

            // The advanced search always uses the configured base link, even when a practice is
            // supplied; the practice then travels only as an id parameter.
            final String href = getConfig().getBaseLink("providerSearch").getUrl();

            final String authToken = getAuthToken(href);

            Validator.validateAll(new Validator.ConsumerAuthCheck(consumer, authToken));

            // Provider types are sent as their type codes in a HashSet, so types sharing a code
            // collapse into one entry. A null set stays null, which keeps "no filter" distinct
            // from an empty set.
            Set<String> providerTypeStrings = null;
            if (providerTypes != null) {
                providerTypeStrings = new HashSet<>();
                for (final ProviderType providerType : providerTypes) {
                    providerTypeStrings.add(((ProviderTypeImpl) providerType).getTypeCode());
                }
            }
            // Each absent optional filter is sent as null, specialties are passed as given, and a
            // null countLimit becomes 0.
            apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                    .findProviders(getAuthHeader(href),
                            getEndpoint(href),
                            consumer != null ? ((AbsIdEntity) consumer).getId().getEncryptedId() : null,
                            practiceInfo != null ? ((AbsIdEntity) practiceInfo).getId().getEncryptedId() : null,
                            configuration != null ? ((AbsIdEntity) configuration).getId().getEncryptedId() : null,
                            searchTerm,
                            specialties,
                            providerTypeStrings,
                            state != null ? state.getCode() : null,
                            language != null ? ((LanguageImpl) language).getLanguageCode() : null,
                            countLimit != null ? countLimit.intValue() : 0)
                    .enqueue(new CallbackAdapter<>(callback));
        }
    }

    @Override
    public void getEstimatedVisitCost(@NonNull final Consumer consumer,
            @NonNull final Provider provider,
            @NonNull final SDKCallback<EstimatedVisitCost, SDKError> callback) {

        Logger.debug(TAG, "getEstimatedVisitCost starting");

        // The cost link is read from the provider entity itself, so the provider must carry an
        // estimatedCost link, as checked below.
        final String href = ((AbsSDKEntity) provider).getLink("estimatedCost").getUrl();

        final String authToken = getAuthToken(href);

        Validator.validateAll(new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) provider, "estimatedCost"));

        // Only the consumer's encrypted id is sent, and the body is delivered to the callback
        // through the adapter unchanged.
        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .getEstimatedVisitCost(authToken,
                        getEndpoint(href),
                        ((AbsIdEntity) consumer).getId().getEncryptedId())
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void getFirstAvailableConfiguration(@NonNull final Consumer consumer,
            @NonNull final PracticeInfo practiceInfo,
            @Nullable final String reasonForVisit,
            @NonNull final SDKCallback<FirstAvailableConfiguration, SDKError> callback) {

        Logger.debug(TAG, "getFirstAvailableConfigurations starting");

        // First-available data is fetched from the practice's specialtiesInPracticeSearch link.
        // The server returns a list, which the inner callback reduces to a single value.
        final String href = ((AbsSDKEntity) practiceInfo).getLink("specialtiesInPracticeSearch").getUrl();

        final String authToken = getAuthToken(href);

        Validator.validateAll(new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) practiceInfo, "specialtiesInPracticeSearch"));

        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .getFirstAvailableConfigurations(authToken,
                        getEndpoint(href),
                        ((AbsIdEntity) consumer).getId().getEncryptedId(),
                        reasonForVisit)
                .enqueue(new CallbackAdapter<>(new SDKCallback<List<FirstAvailableConfiguration>, SDKError>() {
                    @Override
                    public void onResponse(@Nullable final List<FirstAvailableConfiguration> object,
                            @Nullable final SDKError error) {

                        // A non-empty list yields its first element, so a list of three delivers
                        // element 0 and drops the rest. A null or empty list yields null. The
                        // error is forwarded in both cases.
                        if (object != null && !object.isEmpty()) {
                            callback.onResponse(object.get(0), error);
                        } else {
                            callback.onResponse(null, error);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull final Throwable throwable) {

                        // Failures pass through unchanged to the caller's callback.
                        callback.onFailure(throwable);
                    }
                }));
    }

    @Override
    public void getPracticesWithCategories(@NonNull final Consumer consumer,
            @NonNull final SDKCallback<PracticesCategories, SDKError> callback) {

        Logger.debug(TAG, "getPractices starting");

        // The practices-with-categories link is carried on the consumer, so a consumer without it
        // cannot use this lookup.
        final String href = ((AbsSDKEntity) consumer).getLink("practicesWithCategories").getUrl();

        final String authToken = getAuthToken(href);

        Validator.validateAll(new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) consumer, "practicesWithCategories"));

        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .getPracticesWithCategories(getAuthHeader(href),
                        getEndpoint(href))
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void getPractices(@NonNull final Consumer consumer,
            @NonNull final SDKCallback<List<Practice>, SDKError> callback) {

        Logger.debug(TAG, "getPractices starting");

        // The practices link is read from the consumer, and the result list arrives through the
        // adapter without local filtering.
        final String href = ((AbsSDKEntity) consumer).getLink("practices").getUrl();

        final String authToken = getAuthToken(href);

        Validator.validateAll(new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) consumer, "practices"));

        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .getPractices(getAuthHeader(href),
                        getEndpoint(href))
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void getPractice(@NonNull final PracticeInfo practiceInfo,
            @NonNull final SDKCallback<Practice, SDKError> callback) {

        Logger.debug(TAG, "getPractice starting");

        // The practice's own href is the request URL. No Validator check runs, the default auth
        // header is used, and the endpoint comes from sdk rather than the inherited helper.
        final String href = ((AbsSDKEntity) practiceInfo).getHref();

        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .getPractice(getDefaultAuthHeader(),
                        getEndpoint(href))
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void getProvider(@NonNull final ProviderInfo provider,
            @Nullable final Consumer consumer,
            @NonNull final SDKCallback<Provider, SDKError> callback) {

        Logger.debug(TAG, "getProvider starting");

        final String href = ((AbsSDKEntity) provider).getHref();

        final String authToken = getAuthToken(href);

        // The consumer may be null here, and ConsumerAuthCheck judges that consumer together with
        // the token for the provider's href.
        Validator.validateAll(new Validator.ConsumerAuthCheck(consumer, authToken));

        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .getProvider(getAuthHeader(href),
                        getEndpoint(href))
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void getProviderAvailability(@NonNull final Consumer consumer,
            @NonNull final Provider provider,
            @Nullable final Date consultStartDate,
            @Nullable final Integer countLimit,
            @NonNull final SDKCallback<List<Date>, SDKError> callback) {

        Logger.debug(TAG, "getProviderAvailability starting");

        // The availability link must be present on the provider, as the link check below requires.
        final String href = ((AbsSDKEntity) provider).getLink("availability").getUrl();

        final String authToken = getAuthToken(href);

        Validator.validateAll(new Validator.AuthTokenCheck(authToken),
                new Validator.LinkCheck((AbsSDKEntity) provider, "availability"));

        // The date parameters follow the same scheme as the practice-level searches, but without
        // reason, language or search range.
        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .getProviderAvailability(authToken,
                        getEndpoint(href),
                        consultStartDate != null ? Validator.formatIsoDate(consultStartDate, TimeZone.getDefault()) : null,
                        Validator.formatIsoDate(new Date(), TimeZone.getDefault()),
                        TimeZone.getDefault().getID(),
                        countLimit)
                .enqueue(new CallbackAdapter<AvailabilityWrapper, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(final Call<AvailabilityWrapper> call,
                            final Response<AvailabilityWrapper> response) {
                        // As in findFutureAvailableDates, ISO strings are parsed in order into
                        // Dates with a null error, and unsuccessful responses fall to the adapter.
                        if (response.isSuccessful()) {
                            final List<String> dateStrings = response.body().getAvailability();
                            final List<Date> dates = new ArrayList<>();
                            for (final String dateString : dateStrings) {
                                dates.add(Validator.parseIsoDate(dateString));
                            }
                            callback.onResponse(dates, null);
                        } else {
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    @NonNull
    @Override
    public SdkImageLoader.Builder newImageLoader(@NonNull final PracticeInfo practiceInfo,
            @NonNull final ImageView view,
            @NonNull final String type) {

        // Image types map to link names: CARD_OVERLAY to cardOverlay, LOGO_LARGE to logo and
        // LOGO_SMALL to smallLogo. An unrecognised type is only logged and leaves linkName null,
        // so the check and lookup below receive null.
        String linkName = null;
        switch (type) {
        case "CARD_OVERLAY":
            linkName = "cardOverlay";
            break;

        case "LOGO_LARGE":
            linkName = "logo";
            break;

        case "LOGO_SMALL":
            linkName = "smallLogo";
            break;

        default:
            final String msg = String.format(
                    "The type of image:`"
                            + type
                            + "` is not recognized",
                    type);
            Logger.debug(TAG, msg);
            break;
        }

        // The link check runs before the link is read to build the loader.
        Validator.validateAll(new Validator.LinkCheck((AbsSDKEntity) practiceInfo, linkName));

        return createImageLoader(((AbsSDKEntity) practiceInfo).getLink(linkName).getUrl(), view);
    }

    @NonNull
    @Override
    public SdkImageLoader.Builder newImageLoader(@NonNull final ProviderInfo providerInfo,
            @NonNull final ImageView view,
            @NonNull final String size) {

        Validator.validateAll(new Validator.LinkCheck((AbsSDKEntity) providerInfo, "logo"));

        // The size is appended as an extra query parameter, so the logo link needs an existing
        // query string. For size SMALL the URL ends with &size=SMALL.
        return createImageLoader(((ProviderInfoImpl) providerInfo).getLink("logo").getUrl()
                + "&size="
                + size.toString(), view);
    }

    @NonNull
    @Override
    public List<ProviderType> getProviderTypes() {
        // The provider types come straight from the configuration's initialization data, viewed
        // through a raw cast as the public type.
        return (List<ProviderType>) (List) getConfig().getInitialization().getProviderTypes();
    }

    @Override
    public SdkImageLoader.Builder newImageLoader(@NonNull final FirstAvailableConfiguration firstAvailableConfiguration,
            @NonNull final ImageView view) {

        // The first-available configuration must carry a logo link. Its URL is used as is, with no
        // size parameter.
        Validator.validateAll(new Validator.LinkCheck((AbsSDKEntity) firstAvailableConfiguration, "logo"));

        return createImageLoader(((FirstAvailableConfigurationImpl) firstAvailableConfiguration).getLink("logo").getUrl(), view);
    }

    /**
     * Shared by both practice searches. The URL is the configured practiceSearch base link, and
     * the consumer, source id and language may each be null, in which case null is sent.
     */
    private void searchPractices(@Nullable final Consumer consumer,
            @Nullable final Language language,
            @Nullable final String practiceSourceId,
            @NonNull final SDKCallback<List<PracticeInfo>, SDKError> callback) {

        final String href = getConfig().getBaseLink("practiceSearch").getUrl();

        final String authToken = getAuthToken(href);

        // A null consumer is passed to the consumer-auth check as is, which both callers rely on.
        Validator.validateAll(new Validator.ConsumerAuthCheck(consumer, authToken));

        apiServiceFactory.createService(href, PracticeProvidersAPI.class)
                .findPractices(getAuthHeader(href),
                        getEndpoint(href),
                        consumer != null ? ((ConsumerImpl) consumer).getId().getEncryptedId() : null,
                        practiceSourceId,
                        language != null ? ((LanguageImpl) language).getLanguageCode() : null)
                .enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * Keys are sub-category ids, not practice ids, and a practice with N sub-category ids is added
     * to N lists. For example, practice A in sub-categories 1 and 2 and practice B in 2 give {1:
     * [A], 2: [A, B]}. Lookups depend on Id's equals and hashCode.
     */
    private Map<Id, List<Practice>> groupPracticesById(final List<PracticeImpl> practicesList) {
        final Map<Id, List<Practice>> map = new HashMap<>();

        for (final PracticeImpl practice : practicesList) {
            for (final Id practiceId : practice.getSubCategoryIds()) {
                List<Practice> arrayList = map.get(practiceId);

                if (null == arrayList) {
                    arrayList = new ArrayList<>();
                    map.put(practiceId, arrayList);
                }

                arrayList.add(practice);
            }
        }
        return map;
    }

    /**
     * The HashSet removes a practice found under several requested sub-categories, so
     * sub-categories 1 and 2 above yield A and B once each. Sub-categories with no practices are
     * skipped. The returned order follows the set's iteration order, not the input order.
     */
    private List<Practice> collectPracticesForSubCategories(@NonNull final Map<Id, List<Practice>> groupMap,
            final List<SubCategoryImpl> subCategories) {

        final Set<Practice> selectedPractices = new HashSet<>();

        for (final SubCategoryImpl subCategory : subCategories) {
            final List<Practice> current = groupMap.get(subCategory.getId());
            if (null != current) {
                selectedPractices.addAll(current);
            }
        }

        return new ArrayList<>(selectedPractices);
    }
}
