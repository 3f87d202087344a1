package com.taldavo.sdk;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.taldavo.sdk.exception.UnsupportedLocaleException;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public interface AWSDK {

    /** Parameter keys for map passed to {@link AWSDK#initialize} */
    @Retention(RetentionPolicy.SOURCE)
    @interface InitParam {
        /** The base service URL */
        int BaseServiceUrl = 0;

        /** The value is the API key */
        int ApiKey = 1;

        /** The value is {@link android.net.Uri} object obtained from {@link Intent#getData} */
        int LaunchIntentData = 2;

        /** The value is the String identifier to use for the caller, optional */
        int CallerId = 3;
    }

    /**
     * Gets whether or not the <code>AWSDK</code> has been initialized. This may be <code>false</code> even though
     * the <code>initialize</code> method has been called, but not yet returned a result. In order to ensure that the <code>AWSDK</code>
     * instnace has been properly initialized, call this method from within the result of <code>initialize</code>.
     *
     * @return <code>true</code> if <code>initialize</code> has been called { <code>false</code> otherwise
     */
    boolean isInitialized();

    /**
     * Gets the {@link AWSDKLogger} object used to log
     *
     * @return The default SDK logger
     */
    @NonNull AWSDKLogger getDefaultLogger();

    /**
     * Sets a custom logger for the SDK. This call must be made before the call to {@see initialize} in order to access the
     * base url logging.
     *
     * @param customLogger a custom logger, typically this is a class that is set up to integrate with an app's logging framework
     */
    void setCustomLogger(@NonNull AWSDKLogger customLogger);

    /**
     * Asynchronously initializes the <code>AWSDK</code> with the given initialization parameters, typically obtained from the
     * Intent used to start the Activity. The <code>callback</code> will be called when the initialize operation has completed
     * either successfully or unsuccessfully. If the result was unsuccessful, a list of errors will be returned.
     *
     * @param initParams Intialization parameters which should contain the start Intent parameters
     * @param callback callback
     * @throws AWSDKInitializationException if initializing the <code>AWSDK</code> is unsuccessful because of invalid parameters
     */
    void initialize(@NonNull Map<Integer, Object> initParams, @NonNull SDKCallback<Void, SDKError> callback) throws AWSDKInitializationException;

    /**
     * Gets the {@link SDKLaunchParams} object containing the launch parameters.
     *
     * @return launch parameters
     */
    @NonNull SDKLaunchParams getLaunchParams();

    /**
     * Updates the {@link SDKLaunchParams} object based on the given uri, typically obtained as a result of deep linking.
     *
     * @param uri uri
     */
    void updateLaunchParams(@NonNull Uri uri);

    /**
     * Authenticate with the SDK. This method makes a call out to the network and the results of that call will
     * be passed to the {@link SDKCallback#onResponse} implementation.
     *
     * @param authenticationRequest user credentials
     * @param callback callback
     * @see #newAuthenticationRequest(String, String)
     */
    void authenticate(AuthenticationRequest authenticationRequest, @NonNull SDKCallback<Authentication, SDKError> callback);

    /**
     * Authenticates with the SDK using a mutual authentication token retrieved from an internal API.
     *
     * @param token token
     * @param callback callback
     */
    void authenticateMutual(@NonNull String token, @NonNull SDKCallback<Authentication, SDKError> callback);

    /**
     * Schedules a two-factor authentication code to be sent to a particular communication device associated with the current user.
     *
     * @param authentication user credentials
     * @param communicationMethod string Indicating a particular communication method type
     * @param rememberDevice boolean
     * @param callback callback
     */
    void setupTwoFactorAuthentication(@NonNull Authentication authentication, @NonNull String communicationMethod,
                                      boolean rememberDevice, @NonNull SDKCallback<Authentication, SDKError> callback);

    /**
     * Validates a two-factor authentication code that was delivered to a particular communication device associated with
     * the current user.
     *
     * @param authentication user credentials
     * @param oneTimeCode string
     * @param rememberDevice boolean
     * @param callback callback
     */
    void validateTwoFactorAuthenticationCode(@NonNull Authentication authentication, @NonNull String oneTimeCode,
                                             boolean rememberDevice, @NonNull SDKCallback<Authentication, SDKError> callback);

    /**
     * Schedules a new two-factor authentication code to be sent to the current user's communication device.
     *
     * @param authentication user credentials
     * @param callback callback
     */
    void sendTwoFactorAuthenticationCode(@NonNull Authentication authentication, @NonNull SDKCallback<Authentication, SDKError> callback);

    /**
     * Get a list of the current {@link PlatformType}'s from the platform. This method makes a call out to the network and the
     * results of that call will be passed to the {@link SDKCallback#onResponse} implementation.
     *
     * @param callback callback
     */
    void fetchPlatformTypes(@NonNull SDKCallback<List<PlatformType>, SDKError> callback);

    /**
     * Gets the list of {@link PlatformType}'s supplied by the platform.
     *
     * @return the list of platform types
     */
    List<PlatformType> getPlatformTypes();

    /**
     * Unauthenticates the current user from the services by clearing authentication data and resets the SDK.
     *
     */
    void clearAuthentication();

    /**
     * Unauthenticates the current user from the services by clearing all stored, cached data and resets the SDK.
     *
     */
    void clearAllAuthentication();

    /**
     * Invokes the specified call to retrieve the requested site legal text.
     *
     * @param legalText to obtain
     * @param callback to respond to
     */
    void getLegalText(@NonNull LegalText legalText, @NonNull SDKCallback<String, SDKError> callback);

    /**
     * Gets the {@link ConsumerManager} for the current <code>AWSDK</code> instance.
     *
     * @return ConsumerManager for managing consumers
     */
    @NonNull ConsumerManager getConsumerManager();

    /**
     * Gets the {@link ConsumerAppointmentManager} for the current <code>AWSDK</code> instance.
     *
     * @return ConsumerAppointmentManager for managing consumer appointments
     */
    @NonNull ConsumerAppointmentManager getConsumerAppointmentManager();

    /**
     * Gets the {@link ConsumerPaymentManager} for the current <code>AWSDK</code> instance.
     *
     * @return ConsumerPaymentManager for managing payments
     */
    @NonNull ConsumerPaymentManager getConsumerPaymentManager();

    /**
     * Gets the {@link ConsumerPharmacyManager} for the current <code>AWSDK</code> instance.
     *
     * @return ConsumerPharmacyManager for managing pharmacy search and add
     */
    @NonNull ConsumerPharmacyManager getConsumerPharmacyManager();

    /** Gets the {@link ConsumerSubscriptionManager} for the current <code>AWSDK</code> instance.
     *
     * @return ConsumerSubscriptionManager for managing subscriptions
     */
    @NonNull ConsumerSubscriptionManager getConsumerSubscriptionManager();

    /**
     * Gets the {@link PracticeProvidersManager} for the current <code>AWSDK</code> instance.
     *
     * @return PracticeProvidersManager for managing providers
     */
    @NonNull PracticeProvidersManager getPracticeProvidersManager();

    /**
     * Gets the {@link SecureMessageManager} for the current <code>AWSDK</code> instance.
     *
     * @return the {@link SecureMessageManager} instance
     */
    @NonNull SecureMessageManager getSecureMessageManager();

    /**
     * Gets the {@link DevicePairingManager} for the current <code>AWSDK</code> instance.
     *
     * @return the {@link DevicePairingManager} instance
     */
    @NonNull DevicePairingManager getDevicePairingManager();

    /**
     * Gets the {@link VisitManager} for the current <code>AWSDK</code> instance.
     *
     * @return the {@link VisitManager} instance
     */
    @NonNull VisitManager getVisitManager();

    /**
     * Gets the {@link CreditCardUtil} for the current <code>AWSDK</code> instance.
     *
     * @return CreditCardUtil for managing credit cards
     */
    @NonNull CreditCardUtil getCreditCardUtil();

    /**
     * Gets the {@link SystemConfiguration} with this SDK instance's configuration data.
     *
     * @return the {@link SystemConfiguration} instance
     */
    @NonNull SystemConfiguration getConfiguration();

    /**
     * Gets the list of reminders options returned by the platform. If there was no reminder options fetched in
     * the SystemConfiguration then this will return an empty List.
     *
     * @return the list of reminder options.
     */
    @NonNull List<ReminderOption> getReminderOptions();

    /**
     * Gets the list of practice search types.
     *
     * @return the list of practice search types
     */
    @NonNull List<PracticeSearchType> getPracticeSearchTypes();

    /**
     * Gets the list of {@link BiologicalSex}'s from the platform.
     *
     * @param maleSexDisplayName the name shown for the male sex
     * @param femaleSexDisplayName the name shown for the female sex
     * @return the list of {@link BiologicalSex}'s
     */
    List<BiologicalSex> getDefaultBiologicalSexes(@NonNull String maleSexDisplayName, @NonNull String femaleSexDisplayName);

    /** SDK Constructs */

    /**
     * Gets a new {@link Address} for use in the SDK for updating
     * user information or scheduling an appointment or visit.
     * @return Address
     */
    @NonNull Address getNewAddress();

    /**
     * Gets a new empty {@link UploadAttachment} for use in the SDK for adding a dependent family member.
     *
     * @return UploadAttachment
     */
    @NonNull UploadAttachment getNewUploadAttachment();

    /**
     * Builds a request to use for authentication from the supplied values.
     *
     * @param username the username
     * @param password the password
     * @return and authentication request
     */
    @NonNull AuthenticationRequest newAuthenticationRequest(@NonNull String username, @NonNull String password);

    /** SDK Utilities */

    /**
     * Gets the currently preferred {@link Locale} for the current <code>AWSDK</code> instance.
     *
     * @return a Locale of the currently preferred language and region
     */
    @NonNull Locale getPreferredLocale();

    /**
     * Sets the preferred locale for the current <code>AWSDK</code> instance. Synchronizes APIs to the given locale if supported.
     *
     * @param locale a suggested locale of the language and region
     * @param callback optional callback where responses will be posted
     * @throws UnsupportedLocaleException if the locale is not supported
     */
    void setPreferredLocale(@NonNull Locale locale, @Nullable SDKCallback<Void, SDKError> callback) throws UnsupportedLocaleException;

    /**
     * Gets the list of {@link Locale}'s configured for the SDK
     *
     * @return the list of supported {@link Locale}'s
     */
    @NonNull List<Locale> getSupportedLocales();

    /**
     * Gets the list of {@link Language}'s returned from the platform.
     *
     * @return the list of {@link Language}'s
     */
    @NonNull List<Language> getLanguages();

    /**
     * Gets the list of {@link CreditCardType}'s returned from the platform.
     *
     * @return the list of {@link CreditCardType}'s
     */
    @NonNull List<CreditCardType> getCreditCardTypes();

    /**
     * Gets the list of String's containing required runtime permission types for the {@code AWSDK}.
     *
     * @return the list of String's containing required runtime permission types for running the {@code AWSDK}.
     */
    @NonNull String[] getRequiredPermissions();

    /**
     * Gets the list of {@link Country}'s returned from the platform.
     *
     * @return the list of {@link Country}'s
     */
    @NonNull List<Country> getSupportedCountries();

    /**
     * Gets the list of {@link State}'s for the specified {@code country} returned from the platform.
     *
     * @param country US, CA, etc
     * @return the list of {@link State}'s associated with the specified {@code country}
     */
    @Nullable List<State> getStates(@NonNull Country country);

    /**
     * Gets the {@link State} for the specified code from the platform.
     *
     * @param stateCode state code to look up, ex. "IN" for Indiana, "OH" for Ohio, etc
     * @return the {@link State} object associated with the specified {@code stateCode} code
     */
    @Nullable State getStateByCode(@NonNull String stateCode);

    /**
     * Updates the supplied {@code errors} with validation errors from the supplied
     * {@code address}.
     *
     * @param address address
     * @param errors errors
     */
    void validateAddress(@NonNull Address address, @NonNull Map<String, String> errors);

    /**
     * Enables high contrast color scheme usage for the current <code>AWSDK</code> instance.
     *
     * @param enableHighContrastMode could be used to tun on/off high contrast mode
     */
    void setEnableHighContrastMode(boolean enableHighContrastMode);

    /**
     * Gets the value that determines if we should use a high contrast color scheme.
     *
     * @return true if high contrast mode is enabled}
     */
    boolean isEnableHighContrastMode();

    /** State Persistence */

    /**
     * Saves the internal instance state to the given <code>Bundle</code>.
     *
     * @param outState the <code>Bundle</code> to receive the saved state data
     * @see #restoreInstanceState(Bundle)
     */
    void saveInstanceState(@Nullable Bundle outState);

    /**
     * Restores the <code>AWSDK</code> internal state from the given <code>Bundle</code>.
     *
     * @param savedInstanceState a <code>Bundle</code> that has previously been passed in
     *                           to the {@code AppCompatActivity} onRestoreInstanceState() method
     * @see #saveInstanceState(Bundle)
     */
    void restoreInstanceState(@Nullable Bundle savedInstanceState);

}
