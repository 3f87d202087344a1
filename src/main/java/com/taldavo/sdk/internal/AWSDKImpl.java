/*
 * Implements the SDK entry point that an app builds with a Context and then initializes against a
 * service. The constructor logs the device and resource configuration. initialize checks the
 * client key with the service, stores the returned REST link map, and chains a second request that
 * fetches the initialization data. Once baseServiceUrl, clientKey and initialization are all set,
 * the configuration getters read cached data, while the authentication, two-factor, legal-text and
 * remote-log calls build requests from the stored links. Managers come from a shared factory, and
 * saveInstanceState/restoreInstanceState carry the state across a Bundle so that a restored
 * instance counts as initialized without any network call.
 */
package com.taldavo.sdk.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.Country;
import com.taldavo.sdk.entity.Language;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.SDKLaunchParams;
import com.taldavo.sdk.entity.State;
import com.taldavo.sdk.entity.SystemConfiguration;
import com.taldavo.sdk.entity.UploadAttachment;
import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.authentication.AuthenticationRequest;
import com.taldavo.sdk.entity.billing.CreditCardType;
import com.taldavo.sdk.entity.consumer.BiologicalSex;
import com.taldavo.sdk.entity.consumer.PlatformType;
import com.taldavo.sdk.entity.consumer.ReminderOption;
import com.taldavo.sdk.entity.legal.LegalText;
import com.taldavo.sdk.entity.practice.PracticeSearchType;
import com.taldavo.sdk.exception.AWSDKInitializationException;
import com.taldavo.sdk.exception.AWSDKInstantiationException;
import com.taldavo.sdk.exception.UnsupportedLocaleException;
import com.taldavo.sdk.exception.UnsupportedVideoPlatformException;
import com.taldavo.sdk.internal.api.AuthenticationAPI;
import com.taldavo.sdk.internal.api.ConfigurationAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.callback.LogResponseCallback;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.AddressImpl;
import com.taldavo.sdk.internal.entity.InitializationImpl;
import com.taldavo.sdk.internal.entity.LanguageImpl;
import com.taldavo.sdk.internal.entity.RestLink;
import com.taldavo.sdk.internal.entity.SDKErrorImpl;
import com.taldavo.sdk.internal.entity.SDKLaunchParamsImpl;
import com.taldavo.sdk.internal.entity.UploadAttachmentImpl;
import com.taldavo.sdk.internal.entity.authentication.AuthenticationImpl;
import com.taldavo.sdk.internal.entity.authentication.AuthenticationRequestImpl;
import com.taldavo.sdk.internal.entity.authentication.TwoFactorAuthenticationImpl;
import com.taldavo.sdk.internal.entity.authentication.TwoFactorAuthenticationRequest;
import com.taldavo.sdk.internal.entity.consumer.BiologicalSexImpl;
import com.taldavo.sdk.internal.entity.logging.LogMessageEntity;
import com.taldavo.sdk.internal.entity.logging.LogMessageParamEntity;
import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.entity.wrapper.AuthenticationWrapper;
import com.taldavo.sdk.internal.entity.wrapper.InitializationWrapper;
import com.taldavo.sdk.internal.entity.wrapper.LegalTextBodyWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SDKAuthenticationWrapper;
import com.taldavo.sdk.internal.logging.LogcatLogger;
import com.taldavo.sdk.internal.manager.ConsumerAppointmentManagerImpl;
import com.taldavo.sdk.internal.manager.ConsumerManagerImpl;
import com.taldavo.sdk.internal.manager.ConsumerPaymentManagerImpl;
import com.taldavo.sdk.internal.manager.ConsumerPharmacyManagerImpl;
import com.taldavo.sdk.internal.manager.ConsumerSubscriptionManagerImpl;
import com.taldavo.sdk.internal.manager.DevicePairingManagerImpl;
import com.taldavo.sdk.internal.manager.PracticeProvidersManagerImpl;
import com.taldavo.sdk.internal.manager.SecureMessageManagerImpl;
import com.taldavo.sdk.internal.manager.VisitManagerImpl;
import com.taldavo.sdk.internal.util.APIUtil;
import com.taldavo.sdk.internal.util.ApiCache;
import com.taldavo.sdk.internal.util.AuthTokenStore;
import com.taldavo.sdk.internal.util.BundleUtils;
import com.taldavo.sdk.internal.util.DeviceInfo;
import com.taldavo.sdk.internal.util.DnsLookup;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.SdkEntityFactory;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.internal.visitconsole.view.ConsumerChatActivity;
import com.taldavo.sdk.internal.visitconsole.view.ConsumerVideoActivity;
import com.taldavo.sdk.internal.visitconsole.view.GuestVideoActivity;
import com.taldavo.sdk.logging.AWSDKLogger;
import com.taldavo.sdk.manager.ConsumerAppointmentManager;
import com.taldavo.sdk.manager.ConsumerManager;
import com.taldavo.sdk.manager.ConsumerPaymentManager;
import com.taldavo.sdk.manager.ConsumerPharmacyManager;
import com.taldavo.sdk.manager.ConsumerSubscriptionManager;
import com.taldavo.sdk.manager.DevicePairingManager;
import com.taldavo.sdk.manager.PracticeProvidersManager;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.SecureMessageManager;
import com.taldavo.sdk.manager.VisitManager;
import com.taldavo.sdk.util.CreditCardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class AWSDKImpl implements AWSDK {
    /**
     * Bundle keys shared by saveInstanceState and restoreInstanceState; a value written under one
     * key is only found again when read back under the same constant.
     */
    private static final String BUNDLE_BASE_SERVICE_URL = "awsdkBaseServiceUrl";
    private static final String BUNDLE_INITIALIZATION = "awsdkInitialization";
    private static final String BUNDLE_LAUNCH_PARAMS = "awsdkLaunchParams";
    private static final String BUNDLE_LOG_CATEGORIES = "awsdkDefaultLoggerCategories";
    private static final String BUNDLE_LOG_LEVEL = "awsdkDefaultLoggerLevel";
    private static final String BUNDLE_CLIENT_KEY = "awsdkClientKey";
    private static final String BUNDLE_REST_LINKS = "awsdkRestLinks";
    private static final String BUNDLE_PREFERRED_LOCALE = "awsdkPreferredLocale";
    private static final String BUNDLE_ENABLE_HIGH_CONTRAST_MODE = "awsdkEnableHighContrastMode";
    private static final String LOG_TAG = AWSDKImpl.class.getName();
    /**
     * SharedPreferences file that holds the persistent device token, stored under
     * KEY_PREFS_DEVICETOKEN.
     */
    private static final String PREFS_NAME = "awsdk.sharedpreferences";
    private static final String KEY_PREFS_DEVICETOKEN = "deviceToken";
    /**
     * Package-private and set by initialize or restoreInstanceState; it is one of the three values
     * isInitialized requires and the key clearAuthentication uses in the token store.
     */
    String baseServiceUrl;
    String clientKey;
    private final Context appContext;
    /**
     * Null until the initialization fetch succeeds, restoreInstanceState reads it from a Bundle,
     * or setInitialization is called; most getters read from it.
     */
    private InitializationImpl initialization;
    private SDKLaunchParamsImpl launchParams;
    /**
     * Not final because setPreferredLocale clears this cache and replaces it with a new ApiCache
     * after changing the locale.
     */
    private ApiCache apiFactory;
    private APIUtil apiUtil = new APIUtil();
    private final DeviceInfo configUtil;
    private final BundleUtils parcelableUtil = new BundleUtils();
    private final SdkEntityFactory managerFactory = new SdkEntityFactory(this);
    /**
     * Relation name to link map taken from the validateSdk response (for example "initialization",
     * "logMessage", "userAuthWithCredentials"); it stays null until that response or a restore
     * arrives.
     */
    private Map<String, RestLink> restLinks = null;
    /**
     * Read once from a boolean resource in the constructor and only exposed through
     * getIgnorePropagation.
     */
    private boolean ignorePropagation = false;
    private boolean enableHighContrastMode = false;
    /**
     * Overwritten from SharedPreferences on every getDeviceToken call, so the field only mirrors
     * the last value read or generated.
     */
    private String deviceToken = "";
    /**
     * Starts as the JVM default at construction; only forceLocale replaces it, after
     * setPreferredLocale has accepted the locale.
     */
    private Locale preferredLocale = Locale.getDefault();
    /**
     * Timestamp taken in initialize just before the key validation request; getSdkInitTimeLog
     * subtracts it from the time the initialization fetch succeeds.
     */
    private long sdkInitStartTime;
    @NonNull
    private final String[] REQUIRED_PERMISSIONS_BASE = getPermissionsBase();

    /**
     * Construct an AWSDKImpl instance.
     *
     * @param context an Android Context
     */
    public AWSDKImpl(@NonNull final Context context) throws AWSDKInstantiationException {
        // Keeps the application context rather than the passed one, so the SDK does not hold on to
        // an Activity passed in by the caller.
        appContext = context.getApplicationContext();
        apiFactory = new ApiCache(this);
        configUtil = new DeviceInfo(context);

        // configure logging with defaults we want for the app - optionally configure at any time by user
        final Resources r = context.getResources();
        // The delegate is installed before the first Logger.info call so that every startup line
        // below goes through the logcat logger.
        Logger.setDelegate(LogcatLogger.getInstance(context)); // route internal logging to the default logger
        // Starting log priority comes from an integer resource; restoreInstanceState or the app
        // can change it later through getDefaultLogger.
        getDefaultLogger().setPriority(r.getInteger(R.integer.awsdk_default_logger_level)); // set default log level from our config

        // log the sdk version and device info
        Logger.info(LOG_TAG, "AWSDK instance constructed");
        Logger.info(LOG_TAG, "AWSDK version: " + configUtil.getAppVersion());
        Logger.info(LOG_TAG, "AWSDK device name: " + configUtil.getDeviceName());
        Logger.info(LOG_TAG, "AWSDK device model: " + configUtil.getDeviceModel());
        Logger.info(LOG_TAG, "AWSDK device os: " + configUtil.getOsVersion());
        Logger.info(LOG_TAG, "AWSDK supported ABI: " + configUtil.getCpuAbi());
        Logger.info(LOG_TAG, "AWSDK initial connection type: " + configUtil.getConnectionType());
        // Logs whatever caller id DeviceInfo holds at construction; initialize later replaces it
        // through setUuid.
        Logger.info(LOG_TAG, "AWSDK caller id: " + configUtil.getUuid());
        Logger.info(LOG_TAG, "AWSDK supported oc versions: " + r.getString(R.string.supported_onlinecare_versions));
        Logger.info(LOG_TAG, "AWSDK app id: " + context.getPackageName());

        if (r.getBoolean(R.bool.awsdk_internal_build)) {
            Logger.info(LOG_TAG, "AWSDK internal build");
        }

        Logger.info(LOG_TAG, "AWSDK build type: acme");
        Logger.info(LOG_TAG, "AWSDK build debug: false");
        Logger.info(LOG_TAG, "AWSDK debug logging enabled: " + r.getBoolean(R.bool.awsdk_enable_debug_logging));
        if (r.getBoolean(R.bool.awsdk_dev_ssl_allow_all)) {
            Logger.info(LOG_TAG, "AWSDK dev mode - allow all ssl connections");
        }

        // Joins the permissions with a trailing space each, e.g. "AWSDK required permissions:
        // android.permission.CAMERA android.permission.RECORD_AUDIO ".
        StringBuilder builder = new StringBuilder();
        builder.append("AWSDK required permissions: ");
        for (String permission : getRequiredPermissions()) {
            builder.append(permission).append(" ");
        }
        Logger.info(LOG_TAG, builder.toString());
        Logger.info(LOG_TAG, "AWSDK force video portrait: " + r.getBoolean(R.bool.awsdk_video_force_portrait));
        Logger.info(LOG_TAG, "AWSDK ivr callback enabled: " + r.getBoolean(R.bool.awsdk_enable_ivr_callback));
        Logger.info(LOG_TAG, "AWSDK visit mute background audio enabled: " + r.getBoolean(R.bool.awsdk_enable_visit_mute_background_audio));
        Logger.info(LOG_TAG, "AWSDK okhttp connect timeout ms: " + r.getInteger(R.integer.awsdk_okhttp_connect_timeout_ms));
        Logger.info(LOG_TAG, "AWSDK okhttp read timeout ms: " + r.getInteger(R.integer.awsdk_okhttp_read_timeout_ms));
        Logger.info(LOG_TAG, "AWSDK Enable Automatic Gain Control: " + r.getBoolean(R.bool.awsdk_enable_audio_automatic_gain_control));
        Logger.info(LOG_TAG, "AWSDK Hide disabled buttons in the video console: " + r.getBoolean(R.bool.awsdk_enable_video_console_hide_disabled_buttons));
        Logger.info(LOG_TAG, "AWSDK Enable alert on visit start: " + r.getBoolean(R.bool.awsdk_enable_visit_alert_on_start));
        Logger.info(LOG_TAG, "AWSDK Enable vibrate on visit start: " + r.getBoolean(R.bool.awsdk_enable_visit_vibrate_on_start));
        Logger.info(LOG_TAG, "AWSDK video console visit text max lines: " + r.getInteger(R.integer.awsdk_video_console_visit_text_max_lines));
        Logger.info(LOG_TAG, "AWSDK visitor connect timeout ms: " + r.getInteger(R.integer.awsdk_visitor_connect_timeout_ms));
        Logger.info(LOG_TAG, "AWSDK provider connect timeout ms: " + r.getInteger(R.integer.awsdk_provider_connect_timeout_ms));
        Logger.info(LOG_TAG, "AWSDK Enable certificate pinning: " + r.getBoolean(R.bool.awsdk_enable_certificate_pinning));
        // The two behavioural flags are kept here; the other resource values above are only
        // logged. restoreInstanceState or setEnableHighContrastMode may replace
        // enableHighContrastMode afterwards.
        ignorePropagation = r.getBoolean(R.bool.awsdk_ignore_parent_account_propagation);
        enableHighContrastMode = r.getBoolean(R.bool.awsdk_enable_high_contrast_mode);
        Logger.info(LOG_TAG, "AWSDK Enable WCAG high contrast mode: " + enableHighContrastMode);
    }

    /**
     * The SDK is constructed using a Bundle (i.e., onSaveInstanceState) - the data stored within that Bundle
     * will be used to restore SDK state.
     *
     * @param context A valid Android Context.
     * @param state   A Bundle valid for restoring SDK state.
     */
    public AWSDKImpl(@NonNull final Context context, final Bundle state) throws AWSDKInstantiationException {
        // Runs the full constructor first (logger setup, DeviceInfo, ApiCache), then lets the
        // Bundle overwrite the fields; a null Bundle leaves the constructor defaults.
        this(context);
        restoreInstanceState(state);
    }

    @Override
    public void authenticate(AuthenticationRequest request, @NonNull final SDKCallback<Authentication, SDKError> callback) {
        // The initialization check comes first because restLinks is only filled during initialize
        // or restore.
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));

        RestLink link = restLinks.get("userAuthWithCredentials");
        String url = link.getUrl();
        AuthenticationAPI api = apiFactory.getJsonApi(url, AuthenticationAPI.class);
        // The cast requires a request created by newAuthenticationRequest, which already carries
        // the client key, device token and device name; another AuthenticationRequest
        // implementation fails with ClassCastException.
        api.authenticate(apiUtil.getEndpoint(url), (AuthenticationRequestImpl) request).enqueue(getAuthenticationCallback(callback));
    }

    @Override
    public void authenticateMutual(@NonNull final String mutualKey, @NonNull final SDKCallback<Authentication, SDKError> callback) {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));

        RestLink link = restLinks.get("mutualUserAuthWithKey");
        String url = link.getUrl();
        AuthenticationAPI api = apiFactory.getJsonApi(url, AuthenticationAPI.class);
        // Mutual-key login sends the client key, the caller's key, the persistent device token
        // (created and saved on first use) and the device name; the response goes through the same
        // adapter as password login.
        api.authenticateMutual(apiUtil.getEndpoint(url), getClientKey(), mutualKey, getDeviceToken(), configUtil.getDeviceName())
                .enqueue(getAuthenticationCallback(callback));
    }

    @Override
    public void clearAllAuthentication() {
        // Clears tokens for every API base, whereas clearAuthentication only drops the token
        // stored under baseServiceUrl.
        AuthTokenStore.getInstance().clearAll();
    }

    @Override
    public void clearAuthentication() throws UnsupportedOperationException {
        // The initialization check is wrapped so that any failure surfaces as the
        // UnsupportedOperationException this method declares, with the original as cause.
        try {
            Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));
        } catch (Exception e) {
            throw new UnsupportedOperationException(e);
        }
        AuthTokenStore.getInstance().clearToken(baseServiceUrl);
    }

    @Override
    public void fetchPlatformTypes(@NonNull final SDKCallback<List<PlatformType>, SDKError> callback) {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));
        RestLink link = getBaseLink("platformTypes");
        String url = link.getUrl();
        ConfigurationAPI api = apiFactory.getJsonApi(url, ConfigurationAPI.class);
        // getUserAuth returns null when no token is stored for this URL, so the request then goes
        // out without a user token.
        api.getPlatformTypes(getUserAuth(url), apiUtil.getEndpoint(url)).enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    @NonNull
    public SystemConfiguration getConfiguration() {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));
        // Served from the cached initialization data; no request is made.
        return initialization.getSystemConfiguration();
    }

    @Override
    @NonNull
    public ConsumerAppointmentManager getConsumerAppointmentManager() {
        // Every manager getter delegates to managerFactory, which was constructed with this SDK
        // instance, keyed by the implementation class.
        return (ConsumerAppointmentManager) managerFactory.getOrCreate(ConsumerAppointmentManagerImpl.class);
    }

    @Override
    @NonNull
    public ConsumerManager getConsumerManager() {
        return (ConsumerManager) managerFactory.getOrCreate(ConsumerManagerImpl.class);
    }

    @Override
    @NonNull
    public ConsumerPaymentManager getConsumerPaymentManager() {
        return (ConsumerPaymentManager) managerFactory.getOrCreate(ConsumerPaymentManagerImpl.class);
    }

    @Override
    @NonNull
    public ConsumerPharmacyManager getConsumerPharmacyManager() {
        return (ConsumerPharmacyManager) managerFactory.getOrCreate(ConsumerPharmacyManagerImpl.class);
    }

    @Override
    @NonNull
    public ConsumerSubscriptionManager getConsumerSubscriptionManager() {
        return (ConsumerSubscriptionManager) managerFactory.getOrCreate(ConsumerSubscriptionManagerImpl.class);
    }

    @Nullable
    public Country getCountryWithStates(@NonNull final Country country) {
        // Lookup relies on Country.equals: it returns the instance held in the supported list (the
        // one that carries its states) rather than the argument, or null when the country is not
        // in the list.
        List<Country> supportedCountries = getSupportedCountries();
        int countryIndex = supportedCountries.indexOf(country);
        return countryIndex >= 0 ? supportedCountries.get(countryIndex) : null;
    }

    @Override
    @NonNull
    public List<CreditCardType> getCreditCardTypes() {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));
        // The double cast through raw List retypes the stored element list without copying it; the
        // elements must already implement CreditCardType.
        return (List<CreditCardType>) (List) initialization.getCreditCardTypes();
    }

    @Override
    @NonNull
    public CreditCardUtil getCreditCardUtil() {
        // Builds a new CreditCardUtil on each call from the current credit card types, so it needs
        // an initialized SDK as well.
        return new CreditCardUtil(getCreditCardTypes());
    }

    @Override
    public List<BiologicalSex> getDefaultBiologicalSexes(@NonNull String maleSexDisplayName, @NonNull String femaleSexDisplayName) {
        List<BiologicalSex> sexes = new ArrayList<>();
        // The abbreviation is the first character of the display name, e.g. "Male" gives "M"; an
        // empty or null name gives an empty abbreviation instead of failing on charAt.
        sexes.add(new BiologicalSexImpl("MALE", maleSexDisplayName, !TextUtils.isEmpty(maleSexDisplayName) ? maleSexDisplayName.charAt(0) + "" : ""));
        sexes.add(new BiologicalSexImpl("FEMALE", femaleSexDisplayName, !TextUtils.isEmpty(femaleSexDisplayName) ? femaleSexDisplayName.charAt(0) + "" : ""));
        return sexes;
    }

    @Override
    @NonNull
    public AWSDKLogger getDefaultLogger() {
        // Logging, setCustomLogger and state save/restore all go through the LogcatLogger instance
        // for the application context.
        return LogcatLogger.getInstance(getApplicationContext());
    }

    @Override
    @NonNull
    public DevicePairingManager getDevicePairingManager() {
        return (DevicePairingManager) managerFactory.getOrCreate(DevicePairingManagerImpl.class);
    }

    @Override
    @NonNull
    public List<Language> getLanguages() {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));

        // The list from initialization is sorted in place with LanguageComparator and that same
        // list is returned.
        List languages = initialization.getLanguages();
        Collections.sort(languages, new LanguageImpl.LanguageComparator());
        return languages;
    }

    @Override
    @NonNull
    public SDKLaunchParams getLaunchParams() {
        // Set by initialize, updateLaunchParams or restoreInstanceState; the constructor does not
        // assign it.
        return launchParams;
    }

    @Override
    public void getLegalText(@NonNull LegalText legalText, @NonNull final SDKCallback<String, SDKError> callback) {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));

        // The URL comes from the legal text entity's own "getText" link, not from restLinks, and
        // the request uses anonymous auth, so it can run before any user logs in.
        RestLink link = ((AbsSDKEntity) legalText).getLink("getText");
        String url = link.getUrl();
        ConfigurationAPI api = apiFactory.getJsonApi(url, ConfigurationAPI.class);
        api.getLegalTextBody(getAnonymousAuth(), apiUtil.getEndpoint(url)).enqueue(new CallbackAdapter<LegalTextBodyWrapper, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(final Call<LegalTextBodyWrapper> call, final Response<LegalTextBodyWrapper> response) {
                // A body unwraps to the plain text string. Without a body the adapter's default
                // response handling reports the result to the callback.
                if (response.body() != null) {
                    callback.onResponse(response.body().getLegalTextBody().getText(), null);
                } else {
                    super.onResponse(call, response);
                }
            }
        });
    }

    @Override
    @NonNull
    public Address getNewAddress() {
        // Returns a new, empty address for the caller to fill in and pass to validateAddress or
        // other APIs.
        return new AddressImpl();
    }

    @Override
    @NonNull
    public UploadAttachment getNewUploadAttachment() {
        return new UploadAttachmentImpl();
    }

    @Override
    public List<PlatformType> getPlatformTypes() {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));
        return (List<PlatformType>) (List) initialization.getPlatformTypes();
    }

    @Override
    @NonNull
    public PracticeProvidersManager getPracticeProvidersManager() {
        return (PracticeProvidersManager) managerFactory.getOrCreate(PracticeProvidersManagerImpl.class);
    }

    @Override
    @NonNull
    public List<PracticeSearchType> getPracticeSearchTypes() {
        // Reads initialization directly without the initialization check the neighbouring getters
        // perform.
        return (List<PracticeSearchType>) (List) initialization.getPracticeSearchTypes();
    }

    @Override
    @NonNull
    public Locale getPreferredLocale() {
        return preferredLocale;
    }

    @Override
    @NonNull
    public List<ReminderOption> getReminderOptions() {
        // Goes through the getInitialization() accessor and retypes the reminder option list with
        // the same raw-List cast as the other getters.
        return (List<ReminderOption>) (List) getInitialization().getReminderOptions();
    }

    @Override
    @NonNull
    public String[] getRequiredPermissions() {
        return REQUIRED_PERMISSIONS_BASE;
    }

    @Override
    @NonNull
    public SecureMessageManager getSecureMessageManager() {
        return (SecureMessageManager) managerFactory.getOrCreate(SecureMessageManagerImpl.class);
    }

    @Override
    public State getStateByCode(@NonNull final String code) {
        // Linear, case-sensitive scan over the flat state list from initialization; returns the
        // first match or null.
        for (State state : initialization.getStates()) {
            if (state.getCode().equals(code)) {
                return state;
            }
        }
        return null;
    }

    @Override
    public List<State> getStates(@NonNull final Country country) {
        Country c = getCountryWithStates(country);
        // Null means the country is not supported, which is different from a supported country
        // with an empty state list.
        return c != null ? c.getStates() : null;
    }

    @Override
    @NonNull
    public List<Country> getSupportedCountries() {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));
        return (List<Country>) (List) initialization.getSupportedCountries();
    }

    @Override
    @NonNull
    public List<Locale> getSupportedLocales() {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));

        List<Locale> locales = new ArrayList<>();
        // Each supported locale string must be language and country joined by an underscore:
        // "en_US" becomes Locale("en", "US"). Only the first two tokens are read, and a string
        // without an underscore has no second token for nextToken to return.
        List<String> local = getConfiguration().getSupportedLocalesAsString();
        for (String s : local) {
            StringTokenizer st = new StringTokenizer(s, "_");
            String language = st.nextToken();
            String country = st.nextToken();
            Locale locale = new Locale(language, country);
            locales.add(locale);
        }
        return locales;
    }

    @Override
    @NonNull
    public VisitManager getVisitManager() {
        return (VisitManager) managerFactory.getOrCreate(VisitManagerImpl.class);
    }

    @Override
    public void initialize(@NonNull final Map<Integer, Object> initParams, @NonNull final SDKCallback<Void, SDKError> callback) throws AWSDKInitializationException {
        // Initialization runs in two chained requests (key validation, then initialization data),
        // and the callback is only answered by the second unless the first fails.
        Logger.debug(LOG_TAG, "starting initialize");
        //validate required initialization parameters
        Validator.validateAll(new Validator.NamedBooleanCheck("initParams.baseServiceUrl", initParams.containsKey(InitParam.BaseServiceUrl)),
                new Validator.NamedBooleanCheck("initParams.apiKey", initParams.containsKey(InitParam.ApiKey)));

        //baseServiceUrl and apiKey should always be set
        baseServiceUrl = (String) initParams.get(InitParam.BaseServiceUrl);
        clientKey = (String) initParams.get(InitParam.ApiKey);

        //optional launch parameters
        launchParams = new SDKLaunchParamsImpl((Uri) initParams.get(InitParam.LaunchIntentData));

        //optional caller id, generated when absent
        UUID callerId = (UUID) initParams.get(InitParam.CallerId);
        // The caller id from initParams is used when present; otherwise a random UUID is generated
        // for this initialization.
        UUID uuid = callerId != null ? callerId : UUID.randomUUID();
        configUtil.setUuid(uuid);

        // run DNS lookup if configured
        DnsLookup dnsLookup = DnsLookup.getInstance(appContext);
        // The lookup starts before any request is made against baseServiceUrl; its result is
        // reported later by the initialization success handler.
        if (dnsLookup.isEnabled()) { // we don't need to bother if its not enabled
            dnsLookup.lookup(baseServiceUrl);
        } else {
            Logger.info(LOG_TAG, "DNS lookup disabled");
        }

        // The start time is taken after the DNS step, so the logged initialization time covers
        // only the two service requests.
        sdkInitStartTime = System.currentTimeMillis();

        // validate the api key with the service, then fetch the initialization
        ConfigurationAPI configAPI = apiFactory.getJsonApi(baseServiceUrl, ConfigurationAPI.class);
        // validateSdk is the only request here sent to baseServiceUrl directly; every later URL
        // comes from the link map it returns.
        configAPI.validateSdk(clientKey).enqueue(new CallbackAdapter<SDKAuthenticationWrapper, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(final Call<SDKAuthenticationWrapper> call, final Response<SDKAuthenticationWrapper> response) {
                if (response.body() != null) {
                    Logger.debug(LOG_TAG, "api key validated, fetching configuration");
                    // The links must be stored before getInitialization runs, because it reads the
                    // "initialization" relation from this map.
                    restLinks = response.body().getLinkMap();
                    getInitialization(callback);
                } else {
                    // A response without a body, such as a rejected key, goes to the adapter's
                    // default handling, so restLinks and initialization stay unchanged.
                    super.onResponse(call, response);
                }
            }
        });
    }

    @Override
    public boolean isEnableHighContrastMode() {
        return enableHighContrastMode;
    }

    @Override
    public boolean isInitialized() {
        // All three values are needed; restoreInstanceState can satisfy them from a Bundle without
        // touching the network.
        return baseServiceUrl != null && clientKey != null && initialization != null;
    }

    @Override
    public void restoreInstanceState(final Bundle state) {
        // A null Bundle leaves every field as it is.
        if (state != null) {
            baseServiceUrl = state.getString(BUNDLE_BASE_SERVICE_URL);
            clientKey = state.getString(BUNDLE_CLIENT_KEY);
            initialization = state.getParcelable(BUNDLE_INITIALIZATION);
            launchParams = state.getParcelable(BUNDLE_LAUNCH_PARAMS);
            enableHighContrastMode = state.getBoolean(BUNDLE_ENABLE_HIGH_CONTRAST_MODE, false);
            // REST links come back through BundleUtils, mirroring toBundle in saveInstanceState.
            restLinks = parcelableUtil.toMap(state.getBundle(BUNDLE_REST_LINKS));
            // Bundle.getInt yields 0 when the key is absent, so a Bundle without this key sets
            // priority 0.
            getDefaultLogger().setPriority(state.getInt(BUNDLE_LOG_LEVEL));
            String[] cats = state.getStringArray(BUNDLE_LOG_CATEGORIES);
            getDefaultLogger().setLogCategories(cats);

            // The locale is re-applied through setPreferredLocale, which needs the fields restored
            // above to pass its initialization check. It re-forces the resource locale, rebuilds
            // the ApiCache and refetches initialization with no callback; an unsupported locale is
            // only logged.
            if (state.containsKey(BUNDLE_PREFERRED_LOCALE)) {
                final Locale pl = (Locale) state.getSerializable(BUNDLE_PREFERRED_LOCALE);
                if (pl != null) {
                    try {
                        setPreferredLocale(pl, null);
                    } catch (UnsupportedLocaleException e) {
                        Logger.error("DEFAULT", LOG_TAG, "unsupported locale", e);
                    }
                }
            }
            Logger.debug(LOG_TAG, "AWSDK - restored instance state");
        }
    }

    @Override
    public void saveInstanceState(final Bundle state) {
        // Nothing is written unless the SDK is initialized, so a Bundle saved before
        // initialization restores only null or default values.
        if (state != null && isInitialized()) {
            state.putString(BUNDLE_BASE_SERVICE_URL, baseServiceUrl);
            state.putString(BUNDLE_CLIENT_KEY, clientKey);
            state.putParcelable(BUNDLE_INITIALIZATION, initialization);
            state.putParcelable(BUNDLE_LAUNCH_PARAMS, launchParams);
            state.putBundle(BUNDLE_REST_LINKS, parcelableUtil.toBundle(restLinks));
            if (preferredLocale != null) {
                state.putSerializable(BUNDLE_PREFERRED_LOCALE, preferredLocale);
            }
            state.putInt(BUNDLE_LOG_LEVEL, getDefaultLogger().getPriority());
            state.putStringArray(BUNDLE_LOG_CATEGORIES, getDefaultLogger().getLogCategories());
            state.putBoolean(BUNDLE_ENABLE_HIGH_CONTRAST_MODE, enableHighContrastMode);
            Logger.debug(LOG_TAG, "AWSDK - saved instance state");
        }
    }

    @Override
    public void sendTwoFactorAuthenticationCode(@NonNull final Authentication authentication, @NonNull final SDKCallback<Authentication, SDKError> callback) {
        Logger.debug(LOG_TAG, "sendTwoFactorAuthenticationCode started");
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));

        // The cast to TwoFactorAuthenticationImpl is needed to reach getLink on the two-factor
        // data.
        TwoFactorAuthenticationImpl twoFactorAuthentication = (TwoFactorAuthenticationImpl) authentication.getTwoFactorAuthentication();

        // A code is only requested when the server's required action is LOGIN (any case); in the
        // other branch only a debug line is logged and the callback is not called.
        if ("LOGIN".equalsIgnoreCase(twoFactorAuthentication.getRequiredAction())) {
            String url = twoFactorAuthentication.getLink("validateVerificationCode").getUrl();
            AuthenticationAPI api = apiFactory.getJsonApi(url, AuthenticationAPI.class);
            // The request carries the client key, device token and device name from the shared
            // builder, with no phone number or code.
            TwoFactorAuthenticationRequest request = newTwoFactorAuthenticationRequest().build();
            api.sendTwoFactorAuthenticationCode(getUserAuth(url), apiUtil.getEndpoint(url), request).enqueue(new CallbackAdapter<>(callback));
        } else {
            Logger.debug(LOG_TAG, "setupTwoFactorAuthentication called when no login needed");
        }
    }

    @Override
    public void setCustomLogger(@NonNull final AWSDKLogger logger) {
        // Sets a delegate on the LogcatLogger instance; the constructor had instead pointed the
        // static Logger at that same instance.
        LogcatLogger.getInstance(getApplicationContext()).setDelegate(logger);
    }

    @Override
    public void setEnableHighContrastMode(final boolean enableHighContrastMode) {
        this.enableHighContrastMode = enableHighContrastMode;
    }

    @Override
    public void setPreferredLocale(@NonNull final Locale locale, @Nullable final SDKCallback<Void, SDKError> callback) throws UnsupportedLocaleException {
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));
        Logger.debug(LOG_TAG, "setting preferred locale to " + locale.toString());
        // Locale.toString produces the language_country form compared against the server list:
        // Locale("es", "US") gives "es_US", while a language-only Locale("es") gives "es" and
        // would not match "es_US".
        List<String> supportedLocales = getConfiguration().getSupportedLocalesAsString();
        String checkLocale = locale.toString();

        if (supportedLocales.contains(checkLocale)) {
            // Order matters: the JVM and resource locale change first, then the cached API objects
            // are discarded and rebuilt, and only then is initialization refetched through the new
            // cache so the new configuration replaces the old one.
            forceLocale(locale);
            apiFactory.clearCaches();
            apiFactory = new ApiCache(this);
            // This wrapper lets the caller's callback be null; getInitialization's success path
            // calls its callback without a null check.
            getInitialization(new SDKCallback<Void, SDKError>() {
                @Override
                public void onResponse(@Nullable Void response, @Nullable SDKError error) {
                    if (callback != null) {
                        callback.onResponse(response, error);
                    }
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    if (callback != null) {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            Logger.error(LOG_TAG, "Cannot set preferred locale to  " + checkLocale + " - not supported");
            // The exception carries both the rejected locale string and the supported list;
            // nothing is changed in this branch.
            throw new UnsupportedLocaleException(checkLocale, supportedLocales);
        }
    }

    @Override
    public void setupTwoFactorAuthentication(@NonNull final Authentication authentication, @NonNull final String phoneNumber,
                                             final boolean rememberDevice, @NonNull final SDKCallback<Authentication, SDKError> callback) {
        Logger.debug(LOG_TAG, "setupTwoFactorAuthentication started");
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));

        TwoFactorAuthenticationImpl twoFactorAuthentication = (TwoFactorAuthenticationImpl) authentication.getTwoFactorAuthentication();

        // Setup only runs when the required action is SETUP (any case); otherwise only a debug
        // line is logged and the callback is not called.
        if ("SETUP".equalsIgnoreCase(twoFactorAuthentication.getRequiredAction())) {
            String url = twoFactorAuthentication.getLink("twoFactorAuthSetup").getUrl();
            AuthenticationAPI api = apiFactory.getJsonApi(url, AuthenticationAPI.class);
            // Adds the phone number and the setup-time remember-device flag to the client key,
            // device token and device name preset by the builder.
            TwoFactorAuthenticationRequest request = newTwoFactorAuthenticationRequest().phoneNumber(phoneNumber).setupRememberDevice(rememberDevice).build();
            api.setupTwoFactorAuthentication(getUserAuth(url), apiUtil.getEndpoint(url), request).enqueue(new CallbackAdapter<>(callback));
        } else {
            Logger.debug(LOG_TAG, "setupTwoFactorAuthentication called when no set up needed");
        }
    }

    @Override
    public void updateLaunchParams(@NonNull Uri launchUri) {
        this.launchParams = new SDKLaunchParamsImpl(launchUri);
    }

    @Override
    public void validateAddress(@NonNull Address address, @NonNull Map<String, String> result) {
        Validator.validateAddress(true, true, address, getConfiguration().isMultiCountry(), result, "address");
        Validator.reportFailures("address", result);
    }

    @Override
    public void validateTwoFactorAuthenticationCode(@NonNull final Authentication authentication, @NonNull final String verificationCode,
                                                    final boolean rememberDevice, @NonNull final SDKCallback<Authentication, SDKError> callback) {
        Logger.debug(LOG_TAG, "validateTwoFactorAuthenticationCode started");
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));
        // An empty or null verification code is rejected before any link lookup or request.
        Validator.validateAll(new Validator.NamedBooleanCheck("verification code", !TextUtils.isEmpty(verificationCode)));

        TwoFactorAuthenticationImpl twoFactorAuthentication = (TwoFactorAuthenticationImpl) authentication.getTwoFactorAuthentication();

        String url;

        // A SETUP action validates the code against the setup link; every other action uses the
        // login link.
        if ("SETUP".equalsIgnoreCase(twoFactorAuthentication.getRequiredAction())) {
            url = twoFactorAuthentication.getLink("twoFactorAuthSetup").getUrl();
        } else {
            url = twoFactorAuthentication.getLink("twoFactorAuthLogin").getUrl();
        }

        AuthenticationAPI api = apiFactory.getJsonApi(url, AuthenticationAPI.class);

        TwoFactorAuthenticationRequest request = newTwoFactorAuthenticationRequest().verificationCode(verificationCode).rememberDevice(rememberDevice).build();
        Logger.info(LOG_TAG, "endpoint: " + apiUtil.getEndpoint(url));
        api.validateTwoFactorAuthenticationCode(getUserAuth(url), apiUtil.getEndpoint(url), request).enqueue(new CallbackAdapter<>(callback));
    }

    @VisibleForTesting
    public void setInitialization(final InitializationImpl i) {
        // Lets tests install initialization data directly, which together with baseServiceUrl and
        // clientKey makes isInitialized true.
        this.initialization = i;
    }

    /**
     * Permissions the SDK always requires.
     */
    private static String[] getPermissionsBase() {
        // Builds a new array on each call: CAMERA first, RECORD_AUDIO second.
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.CAMERA");
        permissions.add("android.permission.RECORD_AUDIO");
        return permissions.toArray(new String[0]);
    }

    /**
     * Force the default locale and the application resources' configuration to the given locale.
     *
     * @param locale the locale to apply
     */
    private void forceLocale(final Locale locale) {
        // Changes the process-wide default locale and the application resources' configuration,
        // then records the locale so getPreferredLocale and saveInstanceState see it.
        Locale.setDefault(locale);
        Resources res = appContext.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        config.setLocale(locale);
        res.updateConfiguration(config, dm);
        preferredLocale = locale;
        Logger.debug("DEFAULT", LOG_TAG, "forced configuration locale to " + locale.toString());
    }

    /**
     * Get an AuthenticationCallback that handles some common authentication behaviors.
     *
     * @param callback the final callback
     * @return the adapted callback
     */
    private CallbackAdapter<AuthenticationWrapper, SDKErrorImpl> getAuthenticationCallback(@NonNull final SDKCallback<Authentication, SDKError> callback) {
        // Shared by password and mutual-key login so that both unwrap the response the same way
        // and send the same remote log entry.
        return new CallbackAdapter<AuthenticationWrapper, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(final Call<AuthenticationWrapper> call, final Response<AuthenticationWrapper> response) {
                // On success the caller gets the unwrapped Authentication before the remote log is
                // sent, so the remote log request never delays the login result.
                if (response.isSuccessful()) {
                    AuthenticationImpl authentication = response.body().getAuthentication();
                    Logger.debug(LOG_TAG, "attempted to authenticate - consumer is fully enrolled? " +
                            !authentication.getNeedsToCompleteEnrollment());
                    callback.onResponse(authentication, null);
                    remoteLog("authentication succeeded", "member");
                } else {
                    super.onResponse(call, response);
                }
            }
        };
    }

    /**
     * Send a log message to the remote logging service.
     *
     * @param message       the log message
     * @param authTokenType the authentication type to use
     */
    public void remoteLog(@NonNull final String message, @NonNull final String authTokenType) {
        // Overload chain: this form passes a null parameter, the three-argument form adds "INFO"
        // severity, and the four-argument form sends the request.
        remoteLog(message, null, authTokenType);
    }

    /**
     * Get the anonymous Authorization header value for the SDK client key.
     *
     * @return the anonymous authorization
     */
    public String getAnonymousAuth() {
        // Built by APIUtil from the client key only, so it needs initialize or restore to have set
        // clientKey.
        return apiUtil.getSdkAnonymousAuthorization(clientKey);
    }

    /**
     * Get the application context this SDK instance was built with.
     *
     * @return the application context
     */
    public Context getApplicationContext() {
        return appContext;
    }

    /**
     * Get a base REST link from the SDK init call.
     *
     * @param relation the relation for the link
     * @return the restlink, or null if the relation is unknown
     */
    public RestLink getBaseLink(@NonNull final String relation) {
        // Returns null for a relation not in the validateSdk link map; restLinks must already be
        // set.
        return restLinks.get(relation);
    }

    /**
     * get the SDK client key that was used for authenticating
     *
     * @return client key
     */
    public String getClientKey() {
        return clientKey;
    }

    /**
     * Build the intent that opens the consumer visit console matching the visit's platform.
     *
     * @return the visit console intent
     */
    public Intent makeConsumerVisitIntent(@NonNull final VisitImpl visit, final Intent configIntent) throws UnsupportedVideoPlatformException {
        // Chooses the console by the visit's platform type string: "CHAT" opens the chat activity,
        // the video type opens the video activity, and a missing platform or any other type throws
        // UnsupportedVideoPlatformException.
        if (visit.getPlatform() != null && "CHAT".equals(visit.getPlatform().getPlatformType())) {
            return ConsumerChatActivity.createIntent(getApplicationContext(), visit, this, configIntent);
        } else if (visit.getPlatform() != null && "PEXIP_RTC_VIDEO".equals(visit.getPlatform().getPlatformType())) {
            return ConsumerVideoActivity.createIntent(getApplicationContext(), visit, this, configIntent);
        } else {
            throw new UnsupportedVideoPlatformException();
        }
    }

    /**
     * Build the intent that opens the guest video console.
     *
     * @return the guest video console intent
     */
    public Intent makeGuestVideoVisitIntent(@NonNull final VideoParticipantImpl participant, final Intent configIntent) throws UnsupportedVideoPlatformException {
        // Guests only have the video console; a missing platform or any other type throws
        // UnsupportedVideoPlatformException.
        if (participant.getPlatform() != null && "PEXIP_RTC_VIDEO".equals(participant.getPlatform().getPlatformType())) {
            return GuestVideoActivity.createIntent(getApplicationContext(), participant, this, configIntent);
        } else {
            throw new UnsupportedVideoPlatformException();
        }
    }

    /**
     * Create a new AuthenticationRequestImpl instance.
     *
     * @param username The username.
     * @param password The password.
     * @return a new AuthenticationRequest
     */
    @Override
    @NonNull
    public AuthenticationRequest newAuthenticationRequest(@NonNull final String username, @NonNull final String password) {
        // The request already carries the client key, device token and device name that
        // authenticate expects after its cast to AuthenticationRequestImpl.
        AuthenticationRequestImpl request = new AuthenticationRequestImpl(username, password);
        request.setClientKey(getClientKey());
        request.setDeviceToken(getDeviceToken());
        request.setDeviceName(configUtil.getDeviceName());
        return request;
    }

    /**
     * Log a message to the remote logging service.
     *
     * @param message       the message
     * @param param         a single parameter value to the message service, or null
     * @param authTokenType the authentication type
     */
    public void remoteLog(@NonNull final String message, @Nullable final String param,
                          @NonNull final String authTokenType) {
        // Severity defaults to "INFO" for every log sent through the shorter overloads.
        remoteLog(message, param, authTokenType, "INFO");
    }

    // Fetch the initialization data from the service. This method can also be used to refresh the initialization data
    private void getInitialization(@Nullable final SDKCallback<Void, SDKError> callback) {
        Logger.debug(LOG_TAG, "fetching initialization data");
        // The initialization URL comes from the validateSdk link map and the request uses
        // anonymous auth, because no user is logged in during initialize.
        String getInitURL = restLinks.get("initialization").getUrl();
        ConfigurationAPI configAPI = apiFactory.getJsonApi(getInitURL, ConfigurationAPI.class);
        configAPI.getInitialization(getAnonymousAuth(), apiUtil.getEndpoint(getInitURL))
                .enqueue(new CallbackAdapter<InitializationWrapper, SDKErrorImpl>(callback) {
                    @Override
                    public void onResponse(final Call<InitializationWrapper> call, final Response<InitializationWrapper> response) {
                        if (response.isSuccessful()) {
                            Logger.debug(LOG_TAG, "initialization fetched");
                            // initialization is assigned before the callback runs, so the SDK
                            // already reports itself initialized inside the callback. It also has
                            // to come before the remoteLog calls below, which check
                            // initialization.
                            initialization = response.body().getInitialization();
                            // Both callers in this class pass a non-null callback: initialize
                            // passes the caller's callback and setPreferredLocale its wrapper.
                            callback.onResponse(null, null);

                            // log the DNS lookup status if configured
                            DnsLookup dnsLookup = DnsLookup.getInstance(appContext);
                            // The DNS description is sent remotely only when lookup is enabled,
                            // matching the lookup started in initialize.
                            if (dnsLookup.isEnabled()) {
                                remoteLog(dnsLookup.describe(), "member");
                            }

                            //measure initialization time
                            String timeLog = getSdkInitTimeLog();
                            Logger.debug(LOG_TAG, timeLog);
                            remoteLog(timeLog, "member");
                        } else {
                            super.onResponse(call, response);
                        }
                    }
                });
    }

    private SharedPreferences getPrefs() {
        // Private-mode preferences scoped to the app, holding only the device token.
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getSdkInitTimeLog() {
        // Elapsed time is compared with a resource timeout: with a 5000 ms timeout and 6200 ms
        // elapsed, the text becomes "initialization succeeded (6200ms) - warning this exceeded
        // configured initialization timeout of 5000ms".
        int initTimeOut = appContext.getResources().getInteger(R.integer.awsdk_initialization_timeout_ms);
        long initTime = System.currentTimeMillis() - sdkInitStartTime;
        StringBuilder sb = new StringBuilder();
        sb.append("initialization succeeded (" + initTime + "ms)");
        if (initTime > initTimeOut) {
            sb.append(" - warning this exceeded configured initialization timeout of " + initTimeOut + "ms");
            Logger.debug(LOG_TAG, sb.toString());
        }

        return sb.toString();
    }

    /**
     * Send a log message to the remote logging service.
     *
     * @param message       the message
     * @param param         a single parameter value for the log message, or null
     * @param authTokenType the authentication type for the request
     * @param severity      the severity of the message
     */
    public void remoteLog(@NonNull final String message, @Nullable final String param, @NonNull final String authTokenType, @NonNull final String severity) {
        Logger.debug(LOG_TAG, "start remote log: \"" + message + "\"");
        // Remote logging needs an initialized SDK because the "logMessage" link comes from
        // restLinks.
        Validator.validateAll(new Validator.NamedBooleanCheck("sdk initialization", isInitialized()));
        RestLink link = getBaseLink("logMessage");
        final String url = link.getUrl();

        // The user token for the log URL is used, so the result may be null before any login.
        String authorization = getUserAuth(url);
        ConfigurationAPI api = apiFactory.getJsonApi(url, ConfigurationAPI.class);

        LogMessageParamEntity paramEntity = new LogMessageParamEntity();
        paramEntity.setValue(param);
        // The auth token type travels as the parameter's type, and the parameter is attached even
        // when its value is null.
        paramEntity.setType(authTokenType);

        LogMessageEntity msg = new LogMessageEntity();

        // A non-empty parameter gets a "{0}" placeholder appended, e.g. "login" with "abc" becomes
        // "login {0}"; an empty or null parameter leaves the message unchanged.
        if (!TextUtils.isEmpty(param)) {
            msg.setMessage(message + " {0}");
        } else {
            msg.setMessage(message);
        }

        msg.setLevel(severity);
        msg.addParam(paramEntity);

        // Both outcomes are only logged locally; the overrides replace the adapter's handling, so
        // failures never reach the caller.
        api.logMessage(authorization, apiUtil.getEndpoint(url), msg).enqueue(new CallbackAdapter<Void, SDKErrorImpl>(new LogResponseCallback()) {
            @Override
            public void onFailure(final Call<Void> call, final Throwable t) {
                Logger.debug(LOG_TAG, "remote log message failed to send");
            }

            @Override
            public void onResponse(final Call<Void> call, final Response<Void> result) {
                if (result.isSuccessful()) {
                    Logger.debug(LOG_TAG, "remote log message sent");
                } else {
                    Logger.debug(LOG_TAG, "remote log message failed to send");
                }
            }
        });
    }

    /**
     * Create a new TwoFactorAuthenticationRequest builder primed with the SDK client key and device token.
     *
     * @return the builder
     */
    @NonNull
    private TwoFactorAuthenticationRequest.Builder newTwoFactorAuthenticationRequest() {
        // Shared starting point for all three two-factor requests, preset with the client key,
        // persistent device token and device name.
        return new TwoFactorAuthenticationRequest.Builder()
                .clientKey(getClientKey())
                .deviceToken(getDeviceToken())
                .deviceName(configUtil.getDeviceName());
    }

    /**
     * Get the current authorization header for the given API base.
     *
     * @param relHref the API base
     * @return if present, the Authorization header value
     */
    public String getUserAuth(@NonNull final String relHref) {
        // Tokens are stored per API base URL, so the lookup needs the same URL the token was saved
        // under; an empty or missing token gives null, otherwise "Bearer " plus the token.
        String token = AuthTokenStore.getInstance().getToken(relHref);
        return !TextUtils.isEmpty(token) ? "Bearer " + token : null;
    }

    /**
     * Get the current Authorization header for the given API base, or the anonymous authorization if the user has not yet logged in.
     *
     * @param relHref the API base
     * @return if present, the Authorization header value
     * @see #getUserAuth
     * @see #getAnonymousAuth
     */
    public String getUserOrAnonymousAuth(@NonNull final String relHref) {
        // Falls back to the anonymous client-key authorization when no user token exists for this
        // URL.
        return !TextUtils.isEmpty(getUserAuth(relHref)) ? getUserAuth(relHref) : getAnonymousAuth();
    }

    /**
     * Get the installation unique device token, generating it if necessary.
     *
     * @return the device token
     */
    public String getDeviceToken() {
        // Reads preferences on every call; a missing or empty value gets a new random UUID, which
        // apply() writes asynchronously so that later calls and future app launches reuse it.
        deviceToken = getPrefs().getString(KEY_PREFS_DEVICETOKEN, "");
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = UUID.randomUUID().toString();
            Logger.debug(LOG_TAG, "generated new device token, saved to shared prefs - " + deviceToken);
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString(KEY_PREFS_DEVICETOKEN, deviceToken);
            editor.apply();
        } else {
            Logger.debug(LOG_TAG, "fetched device token from shared prefs - " + deviceToken);
        }
        return deviceToken;
    }

    public boolean getIgnorePropagation() {
        return ignorePropagation;
    }

    public InitializationImpl getInitialization() {
        return initialization;
    }
}
