/*
 * Implements the consumer-facing operations of the SDK: enrollment, profile and dependent updates,
 * health records, vitals, trackers, follow-ups, reports and legal text. Almost every network
 * method follows one path: read a link URL from an SDK entity or the SDK's base links, get a token
 * for that URL, run guard checks through Validator.validateAll, create a ConsumerAPI or
 * ConfigurationAPI service for the URL, and enqueue the call with an adapter that passes the
 * result to the caller's callback. Methods that take an SDKValidatedCallback first collect field
 * errors into a map and stop with onValidationFailure if it is non-empty, so no request is sent.
 * Static check classes at the end hold the guard conditions these methods share. Some response
 * handlers change the local entities, for example to set parent IDs or legal residence, before
 * they pass the result on.
 */
package com.taldavo.sdk.internal.manager;


import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.Address;
import com.taldavo.sdk.entity.Country;
import com.taldavo.sdk.entity.FileAttachment;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.SDKPasswordError;
import com.taldavo.sdk.entity.State;
import com.taldavo.sdk.entity.UploadAttachment;
import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.authentication.AuthenticationRequest;
import com.taldavo.sdk.entity.consumer.AbsConsumerUpdate;
import com.taldavo.sdk.entity.consumer.BaseConsumerUpdate;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.consumer.ConsumerDetailsOverride;
import com.taldavo.sdk.entity.consumer.ConsumerUpdate;
import com.taldavo.sdk.entity.consumer.DependentAccessRequestAnswer;
import com.taldavo.sdk.entity.consumer.DependentUpdate;
import com.taldavo.sdk.entity.consumer.DeviceIntegration;
import com.taldavo.sdk.entity.consumer.DeviceIntegrationRequest;
import com.taldavo.sdk.entity.consumer.DocumentRecord;
import com.taldavo.sdk.entity.consumer.ExamDataRequest;
import com.taldavo.sdk.entity.consumer.HealthSummary;
import com.taldavo.sdk.entity.consumer.Notifications;
import com.taldavo.sdk.entity.consumer.OnlineVisitFollowUp;
import com.taldavo.sdk.entity.consumer.PastProvidersSearchRequest;
import com.taldavo.sdk.entity.consumer.RecoverEmailResponse;
import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchRequest;
import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchResult;
import com.taldavo.sdk.entity.consumer.search.LabOrderSearchRequest;
import com.taldavo.sdk.entity.consumer.search.LabOrderSearchResult;
import com.taldavo.sdk.entity.consumer.search.OnlineVisitFollowUpSearchResult;
import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchRequest;
import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchResult;
import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchRequest;
import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchResult;
import com.taldavo.sdk.entity.consumer.search.VisitReportSearchRequest;
import com.taldavo.sdk.entity.consumer.search.VisitReportSearchResult;
import com.taldavo.sdk.entity.consumer.tracker.Tracker;
import com.taldavo.sdk.entity.consumer.tracker.TrackerComponentTemplate;
import com.taldavo.sdk.entity.consumer.tracker.TrackerDataPointEntry;
import com.taldavo.sdk.entity.consumer.tracker.TrackerEntry;
import com.taldavo.sdk.entity.consumer.tracker.TrackerTemplate;
import com.taldavo.sdk.entity.consumer.tracker.TrackersRequest;
import com.taldavo.sdk.entity.enrollment.CompleteEnrollment;
import com.taldavo.sdk.entity.enrollment.ConsumerEnrollment;
import com.taldavo.sdk.entity.enrollment.DependentEnrollment;
import com.taldavo.sdk.entity.health.Allergy;
import com.taldavo.sdk.entity.health.Condition;
import com.taldavo.sdk.entity.health.Medication;
import com.taldavo.sdk.entity.legal.LegalNoticeType;
import com.taldavo.sdk.entity.practice.Practice;
import com.taldavo.sdk.entity.practice.PracticeFollowUpItem;
import com.taldavo.sdk.entity.practice.PracticeSearchType;
import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.visit.LabOrder;
import com.taldavo.sdk.entity.visit.LabOrderResult;
import com.taldavo.sdk.entity.visit.PostVisitFollowUpItem;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitContext;
import com.taldavo.sdk.entity.visit.VisitReport;
import com.taldavo.sdk.entity.visit.VisitReportDetail;
import com.taldavo.sdk.entity.visit.Vitals;
import com.taldavo.sdk.internal.api.ConfigurationAPI;
import com.taldavo.sdk.internal.api.ConsumerAPI;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.AttachmentReferenceImpl;
import com.taldavo.sdk.internal.entity.FileAttachmentImpl;
import com.taldavo.sdk.internal.entity.SDKErrorImpl;
import com.taldavo.sdk.internal.entity.SDKPasswordErrorImpl;
import com.taldavo.sdk.internal.entity.StateImpl;
import com.taldavo.sdk.internal.entity.SystemConfigurationImpl;
import com.taldavo.sdk.internal.entity.authentication.AuthenticationImpl;
import com.taldavo.sdk.internal.entity.consumer.BaseConsumerUpdateImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerDetailsOverrideImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerUpdateImpl;
import com.taldavo.sdk.internal.entity.consumer.DependentUpdateImpl;
import com.taldavo.sdk.internal.entity.consumer.DeviceIntegrationRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.DocumentRecordImpl;
import com.taldavo.sdk.internal.entity.consumer.ExamDataRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.OnlineVisitFollowUpImpl;
import com.taldavo.sdk.internal.entity.consumer.PastProvidersSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.DocumentRecordSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.LabOrderSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.PostVisitFollowUpSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.PracticeFollowUpSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.search.VisitReportSearchRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.tracker.TrackerDataPointEntryImpl;
import com.taldavo.sdk.internal.entity.consumer.tracker.TrackerEntryImpl;
import com.taldavo.sdk.internal.entity.consumer.tracker.TrackersRequestImpl;
import com.taldavo.sdk.internal.entity.enrollment.CompleteEnrollmentImpl;
import com.taldavo.sdk.internal.entity.enrollment.ConsumerEnrollmentImpl;
import com.taldavo.sdk.internal.entity.enrollment.DependentEnrollmentImpl;
import com.taldavo.sdk.internal.entity.health.ConsumerHealthItemImpl;
import com.taldavo.sdk.internal.entity.practice.PracticeFollowUpItemImpl;
import com.taldavo.sdk.internal.entity.practice.PracticeImpl;
import com.taldavo.sdk.internal.entity.visit.LabOrderImpl;
import com.taldavo.sdk.internal.entity.visit.LabOrderResultImpl;
import com.taldavo.sdk.internal.entity.visit.PostVisitFollowUpItemImpl;
import com.taldavo.sdk.internal.entity.visit.VisitContextImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.entity.visit.VitalsImpl;
import com.taldavo.sdk.internal.entity.wrapper.AuthenticationWrapper;
import com.taldavo.sdk.internal.entity.wrapper.DependentListWrapper;
import com.taldavo.sdk.internal.entity.wrapper.DependentWrapper;
import com.taldavo.sdk.internal.entity.wrapper.LegalNoticeWrapper;
import com.taldavo.sdk.internal.entity.wrapper.LegalTextBodyWrapper;
import com.taldavo.sdk.internal.util.DeviceInfo;
import com.taldavo.sdk.internal.util.DeviceUtils;
import com.taldavo.sdk.internal.util.QrPayloadBuilder;
import com.taldavo.sdk.internal.util.SdkLogger;
import com.taldavo.sdk.internal.util.UnitConverter;
import com.taldavo.sdk.manager.ConsumerManager;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.SDKValidatedCallback;

import okhttp3.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Has no state of its own beyond what BaseManager holds. Every public method either builds a
 * request object locally or enqueues exactly one remote call, except registerConsumer, which
 * chains a second authenticate call after a successful registration.
 */
public class ConsumerManagerImpl extends BaseManager implements ConsumerManager {

    /**
     * Built from the ConsumerManager interface name, not this class, so log lines from this
     * manager carry the interface's name.
     */
    private static final String TAG = ConsumerManager.class.getName();

    /**
     * Shared field validation for consumer enrollment and consumer update. Errors go into the
     * caller's map under field keys. Because it is a map, a later check on the same key overwrites
     * an earlier one. isEnrollment decides which fields are mandatory.
     */
    private void validateConsumerUpdateFields(boolean isEnrollment, @NonNull AbsConsumerUpdate update, @NonNull Map<String, String> error) {
        // An empty email is not an error here; only a non-empty one in a bad format is.
        // validateConsumerEnrollment adds the required-email rule on its own before calling in.
        if (!TextUtils.isEmpty(update.getEmail()) && !com.taldavo.sdk.internal.util.Validator.isValidEmail(update.getEmail())) {
            error.put("email", "FIELD_INVALID_FORMAT");
        }
        // The address is mandatory only when both isEnrollment is true and the configuration
        // requires a consumer address. An update therefore never requires an address, even if the
        // configuration does.
        com.taldavo.sdk.internal.util.Validator.validateAddress(isEnrollment && getSdk().getConfiguration().isConsumerAddressRequired(),
                isEnrollment, update.getAddress(), getSdk().getConfiguration().isMultiCountry(), error, "address");
        com.taldavo.sdk.internal.util.Validator.validatePreferredLocale(update.getPreferredLocale(), getSdk().getSupportedLocales(), error);
        // Name, date of birth and gender rules are shared with dependents, so they live in
        // validateBaseConsumerUpdateFields. This method adds only the email, address and locale
        // rules on top.
        validateBaseConsumerUpdateFields(isEnrollment, update, error);
        logValidationErrors("validateConsumerUpdate", error);

    }

    /**
     * Accepts a pending dependent-access request on behalf of every consumer in consumerList. The
     * request's own "acceptDependentAccessRequest" link supplies both the URL and the token scope.
     */
    @Override
    public void acceptDependentAccessRequest(@NonNull DependentAccessRequestAnswer answerRequest, @NonNull List<Consumer> consumerList, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "acceptDependentAccessRequest started");
        String dependentAccessRequestLink = ((AbsSDKEntity) answerRequest).getLink("acceptDependentAccessRequest").getUrl();
        String token = getAuthToken(dependentAccessRequestLink);
        // The list must be non-empty, a token must exist for the link, and the answer entity must
        // carry the link. All three checks are passed to validateAll before any API object is
        // built.
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.NonEmptyListCheck(consumerList),
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck((AbsSDKEntity) answerRequest, "acceptDependentAccessRequest"));
        ConsumerAPI api = apiServiceFactory.create(dependentAccessRequestLink, ConsumerAPI.class);
        ArrayList<String> consumerIdList = new ArrayList<>();
        // The server receives encrypted IDs, not Consumer objects. Each consumer must therefore be
        // an AbsIdEntity, or the cast fails. Example: two consumers yield a list of their two
        // encrypted ID strings, in list order.
        for (Consumer consumer : consumerList) {
            consumerIdList.add(((AbsIdEntity) consumer).getEntityId().getEncryptedId());
        }
        api.acceptDependentAccessRequest(token, getEndpoint(dependentAccessRequestLink), consumerIdList).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Accepts the disclaimer that is still outstanding on an authentication. The token comes from
     * getAuthenticationToken rather than getAuthToken, as in the other methods that start from an
     * Authentication instead of a Consumer.
     */
    @Override
    public void acceptOutstandingDisclaimer(@NonNull Authentication authentication, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "acceptOutstandingDisclaimer started");
        AbsSDKEntity entity = (AbsSDKEntity) authentication;
        // OutstandingDisclaimerCheck passes only when getOutstandingDisclaimer() is non-null, so
        // this call needs a login response that still reports a pending disclaimer.
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new OutstandingDisclaimerCheck(authentication),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "outstandingDisclaimer"));
        String link = entity.getLink("outstandingDisclaimer").getUrl();
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The literal true is the acceptance flag sent to the server; this method has no decline
        // path.
        api.acceptOutstandingDisclaimer(getAuthenticationToken(link), getEndpoint(link), true).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Guards only on SDK initialization; no token or link check is run. The request object is cast
     * to DeviceIntegrationRequestImpl, so it must come from newDeviceIntegrationRequest.
     */
    @Override
    public void addDeviceIntegration(@NonNull Consumer consumer, @NonNull DeviceIntegrationRequest deviceIntegrationRequest, @NonNull SDKCallback<DeviceIntegration, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("deviceIntegrationData").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.addDeviceIntegration(token, getEndpoint(link), (DeviceIntegrationRequestImpl) deviceIntegrationRequest).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Uploads a health document for the consumer as a multipart request. Field errors are reported
     * through onValidationFailure; token and link problems go through validateAll first.
     * IOException from reading the stream propagates to the caller.
     */
    @Override
    public void addHealthDocument(@NonNull Consumer consumer, @NonNull UploadAttachment uploadAttachment, @NonNull SDKValidatedCallback<DocumentRecord, SDKError> callback) throws IOException {
        SdkLogger.debug(TAG, "addHealthDocument started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("addHealthDocumentRecord").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "addHealthDocumentRecord"));
        FileAttachmentImpl uploadAttachmentImpl = (FileAttachmentImpl) uploadAttachment;
        // Every attachment problem found is collected here, so one validation failure can report
        // several fields at once.
        Map<String, String> errors = new HashMap<>();
        if (uploadAttachmentImpl.getInputStream() == null) {
            errors.put("uploadAttachment.inputStream", "FIELD_REQUIRED");
        }
        if (uploadAttachment.getName() == null) {
            errors.put("uploadAttachment.name", "FIELD_REQUIRED");
        }
        // Type is checked in two steps: missing gives FIELD_REQUIRED, and a present type not in
        // the configured MIME allow list gives FIELD_ATTACHMENT_TYPE_REJECTED. The type is
        // lower-cased before lookup, so "Image/PNG" matches an allow-list entry "image/png".
        if (uploadAttachment.getType() == null) {
            errors.put("uploadAttachment.type", "FIELD_REQUIRED");
        } else if (!getSdk().getConfiguration().getMimeTypeAllowedList().contains(uploadAttachmentImpl.getType().toLowerCase())) {
            errors.put("uploadAttachment", "FIELD_ATTACHMENT_TYPE_REJECTED");
        }
        // The whole stream is read into memory before the size check, because the size is only
        // known once all bytes are read. That is also why this method can throw IOException.
        byte[] data = uploadAttachmentImpl.getInputStream() == null ? null : QrPayloadBuilder.readAllBytes(uploadAttachmentImpl.getInputStream());
        // The byte count is turned into kilobytes with integer division, which rounds down. With a
        // limit of 1 KB, 2,047 bytes gives 1 and passes, while 2,048 bytes gives 2 and fails. Both
        // the size error and the type-rejected error use the key "uploadAttachment", so the later
        // size error replaces a type error.
        if (data != null && (data.length / 1024) > getSdk().getConfiguration().getSecureMessageAttachmentMaxSizeKB()) {
            errors.put("uploadAttachment", "FIELD_ATTACHMENT_TOO_BIG");
        }
        // Returning here means no network call is made; the callback gets only
        // onValidationFailure.
        if (!errors.isEmpty()) {
            logValidationErrors("addHealthDocument", errors);
            callback.onValidationFailure(errors);
            return;
        }

        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // Name and file parts are always sent. The visit ID and comment parts are null when there
        // is no visit or the comment is empty, so those parts are left for the API layer to
        // handle.
        RequestBody namePart = createTextPart(uploadAttachmentImpl.getName());
        RequestBody file = createFilePart(data);
        VisitImpl visit = (VisitImpl) uploadAttachment.getVisit();
        RequestBody visitIdPart = visit == null ? null : createTextPart(visit.getEntityId().getEncryptedId());
        RequestBody commentPart = TextUtils.isEmpty(uploadAttachment.getComment()) ? null : createTextPart(uploadAttachment.getComment());
        api.addDocumentRecord(token, getEndpoint(link), namePart, file, visitIdPart, commentPart).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Attaches a service key string to the consumer through the consumer's "serviceKey" link. The
     * key itself is not validated here.
     */
    @Override
    public void addServiceKey(@NonNull Consumer consumer, @NonNull String serviceKey, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "addServiceKey started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("serviceKey").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "serviceKey"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.addServiceKey(token, getEndpoint(link), serviceKey).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Posts tracker entries through the consumer's "trackers" link. Only SDK initialization is
     * checked, and the request must be a TrackersRequestImpl, as built by newTrackersRequest.
     */
    @Override
    public void addTrackers(@NonNull Consumer consumer, @NonNull TrackersRequest trackersRequest, @NonNull SDKCallback<Void, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("trackers").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.addTrackers(token, getEndpoint(link), (TrackersRequestImpl) trackersRequest).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<Void, SDKErrorImpl>(callback));
    }

    /**
     * Asks whether a consumer with this email exists. No one is signed in yet, so it uses the
     * anonymous token and the SDK base link "memberSearch".
     */
    @Override
    public void checkConsumerExists(@NonNull String email, @NonNull final SDKCallback<Boolean, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        String link = getSdk().getBaseLink("memberSearch").getUrl();
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.checkExists(getAnonymousToken(), getEndpoint(link), email).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<Void, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The yes or no answer comes from the HTTP status, not from a body. Any 2xx gives
                // true, 404 gives false, and every other status goes to the adapter's normal error
                // handling. Example: a 500 response reaches super.onResponse and the caller gets
                // an error, not false.
                if (response.isSuccessful()) {
                    callback.onResponse(true, null);
                } else {
                    if (response.code() == 404) {
                        callback.onResponse(false, null);
                    } else {
                        super.onResponse(call, response);
                    }
                }
            }
        });
    }

    /**
     * Finishes enrollment for a partly enrolled account and returns a fresh Authentication. Errors
     * are reported as SDKPasswordError because the request carries a new password.
     */
    @Override
    public void completeRegistration(@NonNull Authentication authentication, @NonNull CompleteEnrollment enrollment, @NonNull SDKCallback<Authentication, SDKPasswordError> callback) {
        SdkLogger.debug(TAG, "completeRegistration started");
        AbsSDKEntity authenticationObj = (AbsSDKEntity) authentication;
        // FullyEnrolledCheck passes only while getNeedsToCompleteEnrollment() is true. Calling
        // this for an account that has already finished enrollment fails this guard.
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new FullyEnrolledCheck(authentication),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(authenticationObj, "completeEnrollment"));
        String link = authenticationObj.getLink("completeEnrollment").getUrl();
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // Uses the anonymous token, because the enrollment is not complete yet and there is no
        // consumer session to scope a token to.
        api.completeRegistration(getAnonymousToken(), getEndpoint(link), (CompleteEnrollmentImpl) enrollment).enqueue(new com.taldavo.sdk.internal.callback.PasswordErrorCallbackAdapter<AuthenticationWrapper>(callback) {
            @Override
            public void onResponse(Call<AuthenticationWrapper> call, Response<AuthenticationWrapper> response) {
                if (response.isSuccessful()) {
                    // The wrapper is unwrapped here so the caller gets the Authentication itself.
                    // The debug line records whether the server now reports the account as fully
                    // enrolled.
                    AuthenticationImpl authentication = response.body().getAuthentication();
                    SdkLogger.debug(TAG, "attempted to authenticate - consumer is fully enrolled? " + !authentication.getNeedsToCompleteEnrollment());
                    callback.onResponse(authentication, null);
                } else {
                    super.onResponse(call, response);
                }
            }
        });
    }

    /**
     * Declines a dependent-access request. Unlike accept, it sends no consumer IDs and needs no
     * list check.
     */
    @Override
    public void declineDependentAccessRequest(@NonNull DependentAccessRequestAnswer answerRequest, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "declineDependentAccessRequest started");
        String dependentAccessRequestLink = ((AbsSDKEntity) answerRequest).getLink("declineDependentAccessRequest").getUrl();
        String token = getAuthToken(dependentAccessRequestLink);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck((AbsSDKEntity) answerRequest, "declineDependentAccessRequest"));
        ConsumerAPI api = apiServiceFactory.create(dependentAccessRequestLink, ConsumerAPI.class);
        api.declineDependentAccessRequest(token, getEndpoint(dependentAccessRequestLink)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Deletes tracker data for one template between two dates. The dates are sent as ISO strings
     * made in the device's default time zone, together with that zone's ID, so the server can read
     * the range in the same zone.
     */
    @Override
    public void deleteTrackers(@NonNull Consumer consumer, @NonNull TrackerTemplate trackerTemplate, @NonNull Date startDate, @NonNull Date endDate, @NonNull SDKCallback<Void, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("trackers").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The zone is read once and used for both dates and the zone ID, so all three values agree
        // even if the default zone changes during the call.
        TimeZone timeZone = TimeZone.getDefault();
        api.deleteTrackers(token, getEndpoint(link), trackerTemplate.getUUID(), com.taldavo.sdk.internal.util.Validator.formatIsoDate(startDate, timeZone), com.taldavo.sdk.internal.util.Validator.formatIsoDate(endDate, timeZone), timeZone.getID()).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<Void, SDKErrorImpl>(callback));
    }

    /**
     * Dismisses an online-visit follow-up through its "disposition" link. The follow-up must be an
     * OnlineVisitFollowUpImpl from an earlier search.
     */
    @Override
    public void dismissOnlineVisitFollowUps(@NonNull OnlineVisitFollowUp onlineVisitFollowUp, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "dismissOnlineVisitFollowUps starting");
        String link = ((OnlineVisitFollowUpImpl) onlineVisitFollowUp).getLink("disposition").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck((AbsSDKEntity) onlineVisitFollowUp, "disposition"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.dismissOnlineVisitFollowUps(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Dismisses a practice follow-up item through its "resolve" link, the same way as
     * dismissOnlineVisitFollowUps.
     */
    @Override
    public void dismissPracticeFollowUps(@NonNull PracticeFollowUpItem practiceFollowUpItem, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "dismissPracticeFollowUps starting");
        String link = ((PracticeFollowUpItemImpl) practiceFollowUpItem).getLink("resolve").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck((AbsSDKEntity) practiceFollowUpItem, "resolve"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.dismissPracticeFollowUpItem(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Enrolls a dependent under the signed-in consumer. The token is checked before any field
     * validation, and field errors stop the call with onValidationFailure.
     */
    @Override
    public void enrollDependent(@NonNull DependentEnrollment enrollment, @NonNull SDKValidatedCallback<Consumer, SDKError> callback) {
        SdkLogger.debug(TAG, "enrollDependent starting");
        // The link comes from the SDK base links, not from a consumer entity. The parent therefore
        // reaches the server only through the enrollment object, which was built from it in
        // getNewDependentEnrollment.
        String link = getSdk().getBaseLink("enrollDependent").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token));
        Map<String, String> errorMap = new HashMap<>();
        // Runs the public validateDependentEnrollment, so a caller who validated ahead of time
        // sees the same rules.
        validateDependentEnrollment(enrollment, errorMap);
        if (!errorMap.isEmpty()) {
            SdkLogger.warn(TAG, "enrollDependent validation failed with " + errorMap.size() + " messages");
            callback.onValidationFailure(errorMap);
            return;
        }
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The override only hands the response to the adapter's default handling. The new
        // dependent reaches the caller as the adapter extracts it.
        api.enrollDependent(token, getEndpoint(link), (DependentEnrollmentImpl) enrollment).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<DependentWrapper, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(Call<DependentWrapper> call, Response<DependentWrapper> response) {
                super.onResponse(call, response);
            }
        });
    }

    /**
     * Reads the consumer's allergy list. Like the other plain reads below, it resolves the named
     * link, checks token and link presence, and passes the parsed response straight through.
     */
    @Override
    public void getAllergies(@NonNull Consumer consumer, @NonNull SDKCallback<List<Allergy>, SDKError> callback) {
        SdkLogger.debug(TAG, "getAllergies started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("allergies").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "allergies"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getAllergies(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Reads the consumer's conditions, following the same link, token and adapter steps as
     * getAllergies.
     */
    @Override
    public void getConditions(@NonNull Consumer consumer, @NonNull SDKCallback<List<Condition>, SDKError> callback) {
        SdkLogger.debug(TAG, "getConditions started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("conditions").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "conditions"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getConditions(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Loads the consumer's details right after login. PartialEnrollmentCheck passes only when
     * enrollment is complete, so a partly enrolled account must call completeRegistration first.
     */
    @Override
    public void getConsumer(@NonNull Authentication authentication, @NonNull SDKCallback<Consumer, SDKError> callback) {
        SdkLogger.debug(TAG, "getConsumer starting");
        AbsSDKEntity authenticationEntity = (AbsSDKEntity) authentication;
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new PartialEnrollmentCheck(authentication),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(authenticationEntity, "memberDetails"));
        String link = authenticationEntity.getLink("memberDetails").getUrl();
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getConsumerDetails(getAuthenticationToken(link), getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Fetches pending dependent-access requests for the consumer through the
     * "dependentAccessNotification" link.
     */
    @Override
    public void getDependentAccessRequests(@NonNull Consumer consumer, @NonNull SDKCallback<DependentAccessRequestAnswer, SDKError> callback) {
        SdkLogger.debug(TAG, "getDependentAccessRequests started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("dependentAccessNotification").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "dependentAccessNotification"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getDependentAccessRequests(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Lists the consumer's dependents and stamps each one with the parent's entity ID before
     * delivery. Later calls such as updateDependent rely on that stamp.
     */
    @Override
    public void getDependents(@NonNull final Consumer consumer, @NonNull SDKCallback<List<Consumer>, SDKError> callback) {
        SdkLogger.debug(TAG, "getDependents started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("dependents").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "dependents"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getDependents(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<DependentListWrapper, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(Call<DependentListWrapper> call, Response<DependentListWrapper> response) {
                if (response.isSuccessful()) {
                    // This runs only for successful responses and before super.onResponse, so the
                    // caller always receives dependents that already carry the parent ID.
                    for (ConsumerImpl dependent : response.body().getDependentList()) {
                        dependent.setParentConsumerId(((ConsumerImpl) consumer).getEntityId());
                    }
                }
                super.onResponse(call, response);
            }
        });
    }

    /**
     * Fetches the enrollment disclaimer text without a session, using the anonymous token and the
     * "enrollmentDisclaimer" base link.
     */
    @Override
    public void getEnrollmentDisclaimer(@NonNull final SDKCallback<String, SDKError> callback) {
        SdkLogger.debug(TAG, "getEnrollmentDisclaimer starting");
        String link = getSdk().getBaseLink("enrollmentDisclaimer").getUrl();
        ConfigurationAPI api = apiServiceFactory.create(link, ConfigurationAPI.class);
        api.getLegalTextBody(getAnonymousToken(), getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<LegalTextBodyWrapper, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(Call<LegalTextBodyWrapper> call, Response<LegalTextBodyWrapper> response) {
                // Any response with a body is treated as success and reduced to the plain body
                // text. Responses without a body go to the adapter's error handling.
                if (response.body() != null) {
                    callback.onResponse(response.body().getLegalTextBody().getBody(), null);
                } else {
                    super.onResponse(call, response);
                }
            }
        });
    }

    /**
     * Filters the states of the given country to those allowed as a current location. This needs
     * no network call.
     */
    @Override
    public List<State> getEnrollmentStates(@NonNull Country country) {
        List<State> states = getSdk().getCountryWithStates(country).getStates();
        List<State> enrollmentStates = new ArrayList<>();
        // A country with no states list yields an empty list rather than null. Example: states [A
        // supported, B not, C supported] yields [A, C].
        if (states != null) {
            for (State state : states) {
                if (state.isSupportedForCurrentLocation()) {
                    enrollmentStates.add(state);
                }
            }
        }
        return enrollmentStates;
    }

    /**
     * Downloads the file attached to a health document. The link and its check come from the
     * record's attachment reference, not from the record itself.
     */
    @Override
    public void getHealthDocumentRecordAttachment(@NonNull Consumer consumer, @NonNull DocumentRecord documentRecord, @NonNull SDKCallback<FileAttachment, SDKError> callback) {
        SdkLogger.debug(TAG, "getHealthDocumentRecordAttachment started");
        AttachmentReferenceImpl attachment = ((DocumentRecordImpl) documentRecord).getAttachmentReference();
        String link = attachment.getLink("getAttachment").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(attachment, "getAttachment"));
        ConfigurationAPI api = apiServiceFactory.create(link, ConfigurationAPI.class);
        // FileAttachmentCallback gets the attachment's stored name so the returned FileAttachment
        // carries that name.
        api.getAttachment(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.FileAttachmentCallback(callback, attachment.getName()));
    }

    /**
     * Reads the consumer's health summary through the "healthSummary" link.
     */
    @Override
    public void getHealthSummary(@NonNull Consumer consumer, @NonNull SDKCallback<HealthSummary, SDKError> callback) {
        SdkLogger.debug(TAG, "getHealthSummary starting");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("healthSummary").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "healthSummary"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getHealthSummary(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Downloads lab results as a file. The result must already be marked reviewed; otherwise the
     * caller gets a validation failure and no request is sent.
     */
    @Override
    public void getLabOrderResultsAttachment(@NonNull LabOrderResult labOrderResult, @NonNull SDKValidatedCallback<FileAttachment, SDKError> callback) {
        SdkLogger.debug(TAG, "getLabOrderResultsAttachment started");
        LabOrderResultImpl labOrderResultImpl = (LabOrderResultImpl) labOrderResult;
        String link = labOrderResultImpl.getLink("labResultsPdf").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token));
        // The check uses isOrderReviewed on the result, but the error key names
        // LabOrder.isOrderReviewed.
        if (!labOrderResultImpl.isOrderReviewed()) {
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put("LabOrder.isOrderReviewed", "FIELD_INVALID_VALUE");
            SdkLogger.warn(TAG, "getLabOrderResultsAttachment validation failed with " + errorMap.size() + " messages");
            callback.onValidationFailure(errorMap);
            return;
        }

        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The filename is a localized prefix, an underscore and the received date's string form.
        // Example: prefix "lab" and received date "2020-01-02" give "lab_2020-01-02".
        String reportFilename = getSdk().getApplicationContext().getString(R.string.awsdk_lab_result_filename_prefix) + "_" + labOrderResult.getReceivedDate();
        api.getLabOrderResultsAttachment(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.FileAttachmentCallback(callback, reportFilename));
    }

    /**
     * Fetches two-factor legal text (terms of use or privacy policy) before the consumer has
     * finished signing in, using the anonymous token.
     */
    @Override
    public void getLegalNotice(@LegalNoticeType @NonNull String disclaimerType, @NonNull Authentication authentication, @NonNull final SDKCallback<String, SDKError> callback) {
        SdkLogger.debug(TAG, "getLegalNotice started");

        String link = null;
        // Both known types read the same "anonymousLegalNotice" link. Any other type leaves link
        // null and logs a warning.
        switch (disclaimerType) {
            case "TWO_FACTOR_AUTH_TERMS_OF_USE":
                SdkLogger.debug(TAG, "terms of use legal notice");
                link = ((AbsSDKEntity) authentication).getLink("anonymousLegalNotice").getUrl();
                break;
            case "TWO_FACTOR_AUTH_PRIVACY_POLICY":
                SdkLogger.debug(TAG, "privacy policy legal notice");
                link = ((AbsSDKEntity) authentication).getLink("anonymousLegalNotice").getUrl();
                break;
            default:
                SdkLogger.warn(TAG, "invalid disclaimer type");
                break;
        }
        // The null link from an unknown type is what OperationSupportedCheck receives. The
        // enrollment guard also requires a fully enrolled authentication.
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new PartialEnrollmentCheck(authentication),
                new com.taldavo.sdk.internal.util.Validator.OperationSupportedCheck(link));
        ConfigurationAPI api = apiServiceFactory.create(link, ConfigurationAPI.class);
        // The endpoint comes from endpointProvider directly instead of the getEndpoint helper the
        // other methods use.
        api.getLegalNotice(getAnonymousToken(), endpointProvider.getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<LegalNoticeWrapper, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(Call<LegalNoticeWrapper> call, Response<LegalNoticeWrapper> response) {
                // A response with a body is reduced to the notice text; anything else goes to the
                // adapter.
                if (response.body() != null) {
                    callback.onResponse(response.body().getLegalNotice().getText(), null);
                } else {
                    super.onResponse(call, response);
                }
            }
        });
    }

    /**
     * Reads the consumer's current medications through the "medications" link.
     */
    @Override
    public void getMedications(@NonNull Consumer consumer, @NonNull SDKCallback<List<Medication>, SDKError> callback) {
        SdkLogger.debug(TAG, "getMedications started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("medications").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "medications"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getMedications(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Returns a blank enrollment that holds the SDK, for use with validateConsumerEnrollment and
     * registerConsumer.
     */
    @Override
    @NonNull
    public ConsumerEnrollment getNewConsumerEnrollment() {
        return new ConsumerEnrollmentImpl(getSdk());
    }

    /**
     * Starts an update for an existing consumer. The configured required fields are copied into a
     * new HashSet, so changes to the update's set do not touch the configuration's collection.
     */
    @Override
    @NonNull
    public ConsumerUpdate getNewConsumerUpdate(@NonNull Consumer consumer) {
        SystemConfigurationImpl config = (SystemConfigurationImpl) getSdk().getConfiguration();
        Set<String> requiredFields = new HashSet<>(config.getRequiredFields());
        return new ConsumerUpdateImpl(consumer, requiredFields, getSdk());
    }

    /**
     * Only consumers whose type is not "HP" may get a dependent enrollment; DtcConsumerCheck
     * enforces this before the object is built.
     */
    @NonNull
    @Override
    public DependentEnrollment getNewDependentEnrollment(@NonNull Consumer dtcConsumer) {
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new DtcConsumerCheck(dtcConsumer)
        );
        return new DependentEnrollmentImpl(dtcConsumer);
    }

    /**
     * Like getNewConsumerUpdate it copies the required fields, but the SDK is not passed to
     * DependentUpdateImpl.
     */
    @NonNull
    @Override
    public DependentUpdate getNewDependentUpdate(@NonNull Consumer consumer) {
        SystemConfigurationImpl config = (SystemConfigurationImpl) getSdk().getConfiguration();
        Set<String> requiredFields = new HashSet<>(config.getRequiredFields());
        return new DependentUpdateImpl(consumer, requiredFields);
    }

    /**
     * Returns an empty Vitals; every measurement starts unset, and validateVitals skips unset
     * values.
     */
    @Override
    @NonNull
    public Vitals getNewVitals() {
        return new VitalsImpl();
    }

    /**
     * Reads the consumer's notifications. This method writes no start log line.
     */
    @Override
    public void getNotifications(@NonNull Consumer consumer, @NonNull SDKCallback<Notifications, SDKError> callback) {
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("notifications").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "notifications"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getNotifications(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Downloads a post-visit follow-up attachment through its "download" link. Only the token is
     * checked; there is no link check.
     */
    @Override
    public void getPostVisitFollowUpAttachment(@NonNull PostVisitFollowUpItem postVisitFollowUpItem, @NonNull SDKCallback<FileAttachment, SDKError> callback) {
        SdkLogger.debug(TAG, "getPostVisitFollowUpAttachment started");
        String link = ((PostVisitFollowUpItemImpl) postVisitFollowUpItem).getLink("download").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token));
        ConfigurationAPI api = apiServiceFactory.create(link, ConfigurationAPI.class);
        // The filename is built from the description: lower-cased, with spaces turned into
        // underscores. Example: "Care Plan Notes" becomes "care_plan_notes". toLowerCase uses the
        // default locale.
        String filename = postVisitFollowUpItem.getDescription().toLowerCase().replace(" ", "_");
        api.getAttachment(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.FileAttachmentCallback(callback, filename));
    }

    /**
     * Downloads a visit report as a file. The filename comes from the report's visit date.
     */
    @Override
    public void getVisitReportAttachment(@NonNull Consumer consumer, @NonNull VisitReport visitReport, @NonNull SDKCallback<FileAttachment, SDKError> callback) {
        SdkLogger.debug(TAG, "getVisitReportAttachment started");
        AbsSDKEntity entity = (AbsSDKEntity) visitReport;
        String link = entity.getLink("report").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "report"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The filename is the localized prefix, an underscore and Date.toString(), so it contains
        // the default zone's day, time and zone text.
        Date date = DeviceUtils.getVisitDate(visitReport);
        String reportFilename = getSdk().getApplicationContext().getString(R.string.awsdk_visit_report_filename_prefix) + "_" + date;
        api.getVisitReportAttachment(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.FileAttachmentCallback(callback, reportFilename));
    }

    /**
     * Reads the structured details of a visit report through its "data" link.
     */
    @Override
    public void getVisitReportDetail(@NonNull Consumer consumer, @NonNull VisitReport visitReport, @NonNull SDKCallback<VisitReportDetail, SDKError> callback) {
        SdkLogger.debug(TAG, "getVisitReportDetail started");
        AbsSDKEntity entity = (AbsSDKEntity) visitReport;
        String link = entity.getLink("data").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "data"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getVisitReportDetail(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Reads vitals, optionally limited to a visit. With no visit context, visitId is null, and the
     * API layer receives that null as the visit parameter.
     */
    @Override
    public void getVitals(@NonNull Consumer consumer, @Nullable VisitContext visitContext, @NonNull SDKCallback<Vitals, SDKError> callback) {
        SdkLogger.debug(TAG, "getVitals started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("vitals").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "vitals"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        VisitContextImpl visit = (VisitContextImpl) visitContext;
        // The visit ID is a long turned into decimal text. Example: visit ID 42 is sent as "42".
        String visitId = visitContext == null ? null : Long.toString(visit.getVisitId());
        api.getVitals(token, getEndpoint(link), visitId).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Sends the order's resolved flag to its "resolve" link. Only SDK initialization is checked.
     */
    @Override
    public void markLabOrderResolved(@NonNull LabOrder order, @NonNull SDKCallback<Void, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        // The flag sent is whatever getResolved() currently returns on the order, so the caller
        // sets the wanted state on the order before this call.
        boolean isResolved = order != null ? order.getResolved() : false;
        String link = ((LabOrderImpl) order).getLink("resolve").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.markLabOrderResolved(token, getEndpoint(link), isResolved).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Builds a completion request for an email and password and fills in the client key, device
     * token and device details, so the server can tie the new login to this app install.
     */
    @Override
    public CompleteEnrollment newCompleteEnrollment(@NonNull String email, @NonNull String password) {
        CompleteEnrollmentImpl completeEnrollment = new CompleteEnrollmentImpl(email, password);
        DeviceInfo deviceInfo = new DeviceInfo(getSdk().getApplicationContext());
        completeEnrollment.setClientKey(getSdk().getClientKey());
        completeEnrollment.setDeviceToken(getSdk().getDeviceToken());
        completeEnrollment.setDeviceName(deviceInfo.getDeviceName());
        completeEnrollment.setOsVersion(deviceInfo.getOsVersion());
        completeEnrollment.setAppVersion(deviceInfo.getAppVersion());
        return completeEnrollment;
    }

    /**
     * The methods from here to newVisitReportSearchRequest only build request objects or builders
     * locally; none of them calls the server.
     */
    @Override
    public ConsumerDetailsOverride newConsumerDetailsOverride() {
        return new ConsumerDetailsOverrideImpl();
    }

    @Override
    public DeviceIntegrationRequest newDeviceIntegrationRequest(@Nullable Visit visit) {
        return new DeviceIntegrationRequestImpl(visit);
    }

    @Override
    public DocumentRecordSearchRequest.Builder newDocumentRecordSearchRequest() {
        return new DocumentRecordSearchRequestImpl.BuilderImpl();
    }

    @Override
    public ExamDataRequest newExamDataRequest(@NonNull String deviceToken, @NonNull Date measurementDate, @NonNull String packageName) {
        return new ExamDataRequestImpl(deviceToken, measurementDate, packageName);
    }

    @Override
    public LabOrderSearchRequest.Builder newLabOrderSearchRequest() {
        return new LabOrderSearchRequestImpl.BuilderImpl();
    }

    @Override
    public PastProvidersSearchRequest.Builder newPastProvidersRequest() {
        return new PastProvidersSearchRequestImpl.BuilderImpl();
    }

    @Override
    public PostVisitFollowUpSearchRequest.Builder newPostVisitFollowUpSearchRequest() {
        return new PostVisitFollowUpSearchRequestImpl.BuilderImpl();
    }

    @NonNull
    @Override
    public PracticeFollowUpSearchRequest.Builder newPracticeFollowUpSearchRequest() {
        return new PracticeFollowUpSearchRequestImpl.BuilderImpl();
    }

    /**
     * Keys the data point by the component template's UUID, so the entry carries only that UUID
     * and the value, not the template object.
     */
    @Override
    public TrackerDataPointEntry newTrackerDataPointEntry(@NonNull TrackerComponentTemplate trackerComponentTemplate, double value) {
        return new TrackerDataPointEntryImpl(trackerComponentTemplate.getUUID(), value);
    }

    /**
     * Ties the data points to the tracker template by its UUID.
     */
    @Override
    public TrackerEntry newTrackerEntry(@NonNull TrackerTemplate trackerTemplate, @NonNull List<TrackerDataPointEntry> trackerDataPoints) {
        return new TrackerEntryImpl(trackerTemplate.getUUID(), trackerDataPoints);
    }

    /**
     * The date is formatted in the device's default zone, and that zone's ID is stored with it,
     * the same way as in searchTrackers and deleteTrackers.
     */
    @Override
    public TrackersRequest newTrackersRequest(@NonNull java.util.Date date, @NonNull List<TrackerEntry> trackers) {
        TimeZone timeZone = TimeZone.getDefault();
        return new TrackersRequestImpl(com.taldavo.sdk.internal.util.Validator.formatIsoDate(date, timeZone), timeZone.getID(), trackers);
    }

    @Override
    public VisitReportSearchRequest.Builder newVisitReportSearchRequest() {
        return new VisitReportSearchRequestImpl.BuilderImpl();
    }

    /**
     * Looks up the account email from last name and date of birth without a session. Missing
     * inputs are reported together through onValidationFailure before any request is built.
     */
    @Override
    public void recoverEmail(@NonNull String lastName, @NonNull SDKLocalDate dob, @NonNull SDKValidatedCallback<RecoverEmailResponse, SDKError> callback) {
        SdkLogger.debug(TAG, "recoverEmail started");
        Map<String, String> errors = new HashMap<>();
        if (TextUtils.isEmpty(lastName)) {
            errors.put("lastName", "FIELD_REQUIRED");
        }
        if (dob == null) {
            errors.put("dob", "FIELD_REQUIRED");
        }
        if (!errors.isEmpty()) {
            logValidationErrors("recoverEmail", errors);
            callback.onValidationFailure(errors);
            return;
        }
        String link = getSdk().getBaseLink("recoverEmail").getUrl();
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The date of birth is sent as its toString() form, so the server receives the format
        // SDKLocalDate produces.
        api.recoverEmail(getAnonymousToken(), getEndpoint(link), lastName, dob.toString()).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Reloads the consumer from its own href, not from a named link, so it works on any consumer
     * entity that has a href.
     */
    @Override
    public void refreshConsumer(@NonNull Consumer consumer, @NonNull SDKCallback<Consumer, SDKError> callback) {
        SdkLogger.debug(TAG, "refreshConsumer starting");
        String link = ((ConsumerImpl) consumer).getHref();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getConsumerDetails(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Registers a new consumer. When the server accepts the registration and a password is set, it
     * signs the consumer in, so the caller receives an Authentication in one step.
     */
    @Override
    public void registerConsumer(@NonNull final ConsumerEnrollment enrollment, @NonNull final SDKValidatedCallback<Authentication, SDKPasswordError> callback) {
        SdkLogger.debug(TAG, "registerConsumer starting");
        Map<String, String> errorMap = new HashMap<>();
        // Validation runs before the link is even looked up, so invalid input never touches the
        // network.
        validateConsumerEnrollment(enrollment, errorMap);
        if (!errorMap.isEmpty()) {
            SdkLogger.warn(TAG, "registerConsumer validation failed with " + errorMap.size() + " messages");
            callback.onValidationFailure(errorMap);
            return;
        }
        String link = getSdk().getBaseLink("enrollMember").getUrl();
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.registerConsumer(getAnonymousToken(), getEndpoint(link), (ConsumerEnrollmentImpl) enrollment).enqueue(new com.taldavo.sdk.internal.callback.PasswordErrorCallbackAdapter<Void>(callback) {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // A registration without a password does not try to sign in. That path and any
                // failed response go through the adapter's normal handling.
                if (response.isSuccessful() && !TextUtils.isEmpty(enrollment.getPassword())) {
                    AuthenticationRequest authenticationRequest =
                            ConsumerManagerImpl.this.getSdk().newAuthenticationRequest(enrollment.getEmail(), enrollment.getPassword());
                    // The second call reuses the email and password just registered. Its result
                    // replaces the registration's (empty) response for the caller.
                    ConsumerManagerImpl.this.getSdk().authenticate(authenticationRequest, new SDKCallback<Authentication, SDKError>() {
                        @Override
                        public void onResponse(Authentication authentication, SDKError sdkError) {
                            if (authentication != null && sdkError == null) {
                                callback.onResponse(authentication, null);
                            } else {
                                // Sign-in errors are turned into SDKPasswordError so the caller
                                // sees one error type whichever step failed. The cast assumes the
                                // SDK returns SDKErrorImpl.
                                callback.onResponse(null, SDKPasswordErrorImpl.fromError((SDKErrorImpl) sdkError));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Throwable t) {
                            callback.onFailure(t);
                        }
                    });
                } else {
                    super.onResponse(call, response);
                }
            }
        });
    }

    /**
     * Deletes a health document record through the record's own href.
     */
    @Override
    public void removeHealthDocumentRecord(@NonNull Consumer consumer, @NonNull DocumentRecord documentRecord, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "removeHealthDocumentRecord started");
        AbsSDKEntity entity = (AbsSDKEntity) documentRecord;
        String link = entity.getHref();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.removeDocumentRecord(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Asks for access to a dependent. The request sends the dependent's encrypted ID together with
     * the given parent consumer ID.
     */
    @Override
    public void requestDependentAccess(@NonNull Consumer dependent, @NonNull String parentConsumerId, @NonNull SDKCallback<List<Consumer>, SDKError> callback) {
        SdkLogger.debug(TAG, "requestDependentAccess started");
        AbsSDKEntity entity = (AbsSDKEntity) dependent;
        String link = entity.getLink("requestDependentAccess").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "requestDependentAccess"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.requestDependentAccess(token, getEndpoint(link), ((AbsIdEntity) dependent).getEntityId().getEncryptedId(), parentConsumerId).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Starts a password reset from email, last name and date of birth. Empty email or last name
     * stops the call with onValidationFailure.
     */
    @Override
    public void resetPassword(@NonNull String email, @NonNull String lastName, @NonNull SDKLocalDate dob, @NonNull SDKValidatedCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "resetPassword started");
        Map<String, String> errors = new HashMap<>();
        if (TextUtils.isEmpty(email)) {
            errors.put("email", "FIELD_REQUIRED");
        }
        if (TextUtils.isEmpty(lastName)) {
            errors.put("lastName", "FIELD_REQUIRED");
        }
        if (!errors.isEmpty()) {
            logValidationErrors("recoverEmail", errors);
            callback.onValidationFailure(errors);
            return;
        }
        String link = getSdk().getBaseLink("resetPassword").getUrl();
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.resetPassword(getAnonymousToken(), getEndpoint(link), email, lastName, dob.toString()).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Searches the consumer's lab orders. Like the other search methods that follow, it checks
     * only SDK initialization and casts the request to its Impl type, so the request must come
     * from the matching builder here.
     */
    @Override
    public void searchConsumerLabOrders(@NonNull Consumer consumer, @NonNull LabOrderSearchRequest request, @NonNull SDKCallback<LabOrderSearchResult, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("labOrders").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.searchConsumerLabOrders(token, getEndpoint(link), (LabOrderSearchRequestImpl) request).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    @Override
    public void searchDocumentRecords(@NonNull Consumer consumer, @NonNull DocumentRecordSearchRequest request, @NonNull SDKCallback<DocumentRecordSearchResult, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("healthDocumentRecordList").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.searchDocumentRecords(token, getEndpoint(link), (DocumentRecordSearchRequestImpl) request).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Searches the medication catalog, not the consumer's own list. It uses a base link, and the
     * consumer argument is not read.
     */
    @Override
    public void searchMedications(@NonNull Consumer consumer, @NonNull String searchCriteria, @NonNull SDKValidatedCallback<List<Medication>, SDKError> callback) {
        SdkLogger.debug(TAG, "searchMedications started");
        String link = getSdk().getBaseLink("medicationSearch").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token));
        Map<String, String> errors = new HashMap<>();
        // Empty text gives FIELD_REQUIRED, and text under three characters gives FIELD_TOO_SHORT.
        // Example: "ab" is rejected as too short, while "abc" is sent.
        if (TextUtils.isEmpty(searchCriteria)) {
            errors.put("medicationSearch", "FIELD_REQUIRED");
        } else if (searchCriteria.length() < 3) {
            errors.put("medicationSearch", "FIELD_TOO_SHORT");
        }
        if (!errors.isEmpty()) {
            logValidationErrors("medicationSearch", errors);
            callback.onValidationFailure(errors);
            return;
        }
        ConfigurationAPI api = apiServiceFactory.create(link, ConfigurationAPI.class);
        api.getMedications(token, getEndpoint(link), searchCriteria).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Lists online-visit follow-ups through the consumer's "agendaItemFollowUps" link, with token
     * and link checks.
     */
    @Override
    public void searchOnlineVisitFollowUps(@NonNull Consumer consumer, @NonNull SDKCallback<OnlineVisitFollowUpSearchResult, SDKError> callback) {
        SdkLogger.debug(TAG, "searchOnlineVisitFollowUps starting");
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("agendaItemFollowUps").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck((AbsSDKEntity) consumer, "agendaItemFollowUps"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.searchOnlineVisitFollowUps(token, getEndpoint(link)).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Uses a freshly built default request, so no limit, practice or type filter is applied.
     */
    @Override
    public void searchPastProviders(@NonNull Consumer consumer, @NonNull SDKCallback<List<Provider>, SDKError> callback) {
        searchPastProviders(consumer, newPastProvidersRequest().build(), callback);
    }

    @Override
    public void searchPostVisitFollowUps(@NonNull Consumer consumer, @NonNull PostVisitFollowUpSearchRequest request, @NonNull SDKCallback<PostVisitFollowUpSearchResult, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("postVisitFollowUpItems").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.searchPostVisitFollowUps(token, getEndpoint(link), (PostVisitFollowUpSearchRequestImpl) request).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    @Override
    public void searchPracticeFollowUps(@NonNull Consumer consumer, @NonNull PracticeFollowUpSearchRequest request, @NonNull SDKCallback<PracticeFollowUpSearchResult, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("practiceFollowUps").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.searchPracticeFollowUps(token, getEndpoint(link), (PracticeFollowUpSearchRequestImpl) request).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * The query may be null; it is passed to the API as it is.
     */
    @Override
    public void searchTrackerTemplates(@Nullable String query, @NonNull SDKCallback<List<TrackerTemplate>, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        String link = getSdk().getBaseLink("trackerTemplateSearch").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.searchTrackerTemplates(token, getEndpoint(link), query).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Reads tracker data for one template over a date range. Dates and zone are handled as in
     * deleteTrackers.
     */
    @Override
    public void searchTrackers(@NonNull Consumer consumer, @NonNull TrackerTemplate trackerTemplate, @NonNull Date startDate, @NonNull Date endDate, @NonNull SDKCallback<List<Tracker>, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("trackers").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        TimeZone timeZone = TimeZone.getDefault();
        api.searchTrackers(token, getEndpoint(link), trackerTemplate.getUUID(), com.taldavo.sdk.internal.util.Validator.formatIsoDate(startDate, timeZone), com.taldavo.sdk.internal.util.Validator.formatIsoDate(endDate, timeZone), timeZone.getID()).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    @Override
    public void searchVisitReports(@NonNull Consumer consumer, @NonNull VisitReportSearchRequest request, @NonNull SDKCallback<VisitReportSearchResult, SDKError> callback) {
        com.taldavo.sdk.internal.util.Validator.validateAll(new com.taldavo.sdk.internal.util.Validator.NamedBooleanCheck("sdk initialization", getSdk().isInitialized()));
        ConsumerImpl entity = (ConsumerImpl) consumer;
        String link = entity.getLink("visitReportList").getUrl();
        String token = getAuthToken(link);
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.searchVisitReports(token, getEndpoint(link), (VisitReportSearchRequestImpl) request).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Changes the consumer's current location state on the server and, after success, on the local
     * consumer too.
     */
    @Override
    public void setCurrentLocation(@NonNull Consumer consumer, @NonNull final State location, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "setCurrentLocation started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("legalResidence").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "legalResidence"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.setCurrentLocationState(token, getEndpoint(link), location.getCode()).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<Void, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The local entity is updated only after a successful response and before the
                // callback runs, so the caller sees the new legal residence as soon as it is told
                // of success.
                if (response.isSuccessful()) {
                    ((ConsumerImpl) consumer).setLegalResidence((StateImpl) location);
                }
                super.onResponse(call, response);
            }
        });
    }

    /**
     * Sends the list of allergies the consumer currently has, as health item IDs.
     */
    @Override
    public void updateAllergies(@NonNull Consumer consumer, @NonNull List<Allergy> consumerAllergies, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "updateAllergies started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("allergies").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "allergies"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        List<String> allergyIds = new ArrayList<>();
        // Only items with isCurrent() true are sent. Example: three allergies, two of them
        // current, send two IDs.
        for (Allergy allergy : consumerAllergies) {
            if (allergy.isCurrent()) {
                allergyIds.add(Long.toString(((ConsumerHealthItemImpl) allergy).getHealthItemId()));
            }
        }
        api.updateAllergies(token, getEndpoint(link), allergyIds).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Works the same way as updateAllergies: only current conditions are sent, as health item IDs
     * in decimal text.
     */
    @Override
    public void updateConditions(@NonNull Consumer consumer, @NonNull List<Condition> consumerConditions, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "updateConditions started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("conditions").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "conditions"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        List<String> conditionIds = new ArrayList<>();
        for (Condition condition : consumerConditions) {
            if (condition.isCurrent()) {
                conditionIds.add(Long.toString(((ConsumerHealthItemImpl) condition).getHealthItemId()));
            }
        }
        api.updateConditions(token, getEndpoint(link), conditionIds).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Updates a consumer who is not a dependent. Guards run first, then field validation; only
     * then is the update sent to the consumer's href.
     */
    @Override
    public void updateConsumer(@NonNull final ConsumerUpdate update, @NonNull final SDKValidatedCallback<Consumer, SDKPasswordError> callback) {
        SdkLogger.debug(TAG, "updateConsumer starting");
        ConsumerUpdateImpl consumerUpdate = (ConsumerUpdateImpl) update;
        final ConsumerImpl consumer = consumerUpdate.getConsumer();
        String link = consumer.getHref();
        String token = getAuthToken(link);
        // Rejects dependents and, for "HP" consumers, any change to name, gender, date of birth,
        // email, phone or address fields that are not marked editable.
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new NonDependentCheck(consumer),
                new HpContactChangeCheck(update)
        );
        Map<String, String> errorMap = new HashMap<>();
        // Uses the public validator, so pre-validated updates follow the same rules. It sets
        // isEnrollment to false, which makes the date of birth, gender and address optional.
        validateConsumerUpdate(update, errorMap);
        if (!errorMap.isEmpty()) {
            SdkLogger.warn(TAG, "updateConsumer validation failed with " + errorMap.size() + " messages");
            callback.onValidationFailure(errorMap);
            return;
        }
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.updateConsumer(token, getEndpoint(link), consumerUpdate).enqueue(new com.taldavo.sdk.internal.callback.PasswordErrorCallbackAdapter<>(callback));
    }

    /**
     * Updates a dependent, the counterpart of updateConsumer. It uses DependentOnlyCheck and the
     * base HP field check without contact fields.
     */
    @Override
    public void updateDependent(@NonNull final DependentUpdate update, @NonNull final SDKValidatedCallback<Consumer, SDKError> callback) {
        SdkLogger.debug(TAG, "updateDependent starting");
        final DependentUpdateImpl dependentUpdate = (DependentUpdateImpl) update;
        final ConsumerImpl consumer = dependentUpdate.getConsumer();
        String link = consumer.getHref();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new DependentOnlyCheck(consumer),
                new HpFieldChangeCheck(update)
        );
        Map<String, String> errorMap = new HashMap<>();
        validateDependentUpdate(update, errorMap);
        if (!errorMap.isEmpty()) {
            SdkLogger.warn(TAG, "updateDependent validation failed with " + errorMap.size() + " messages");
            callback.onValidationFailure(errorMap);
            return;
        }
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.updateDependent(token, getEndpoint(link), dependentUpdate).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<DependentWrapper, SDKErrorImpl>(callback) {
            @Override
            public void onResponse(Call<DependentWrapper> call, Response<DependentWrapper> response) {
                // The parent ID is copied from the local dependent onto the one returned, because
                // the response does not carry it here and getDependents set it on the local copy.
                if (response.isSuccessful() && response.body() != null) {
                    response.body().getDependent().setParentConsumerId(consumer.getParentConsumerId());
                }
                super.onResponse(call, response);
            }
        });
    }

    /**
     * Sends every medication's encrypted ID. Unlike allergies and conditions, it does not filter
     * on isCurrent.
     */
    @Override
    public void updateMedications(@NonNull Consumer consumer, @NonNull List<Medication> consumerMedications, @NonNull SDKCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "updateMedications started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("medications").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "medications"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        List<String> medicationIds = new ArrayList<>();
        for (Medication medication : consumerMedications) {
            medicationIds.add(((AbsIdEntity) medication).getEntityId().getEncryptedId());
        }
        api.updateMedications(token, getEndpoint(link), medicationIds).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Saves vitals, optionally tied to a visit. Field validation runs after the token and link
     * checks, and errors are not logged here beyond what validateVitals logs.
     */
    @Override
    public void updateVitals(@NonNull Consumer consumer, @NonNull Vitals vitals, @Nullable VisitContext visitContext, @NonNull SDKValidatedCallback<Void, SDKError> callback) {
        SdkLogger.debug(TAG, "updateVitals started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("vitals").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "vitals"));

        Map<String, String> errors = new HashMap<>();
        validateVitals(vitals, errors);
        if (!errors.isEmpty()) {
            callback.onValidationFailure(errors);
            return;
        }

        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        VisitContextImpl visitContextImpl = (VisitContextImpl) visitContext;
        // Every measurement, set or not, is passed to the API, so unset values travel as null.
        String visitId = visitContext == null ? null : Long.toString(visitContextImpl.getVisitId());
        api.updateVitals(token, getEndpoint(link), visitId, vitals.getSystolic(), vitals.getDiastolic(), vitals.getTemperature(), vitals.getWeight(),
                vitals.getWeightMajor(), vitals.getWeightMinor(), vitals.getHeightMajor(), vitals.getHeightMinor(), vitals.getPulse()).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Validation for a new consumer enrollment. It adds the disclaimer, required email and current
     * location rules, then the shared consumer rules with isEnrollment set to true.
     */
    @Override
    public void validateConsumerEnrollment(@NonNull ConsumerEnrollment enrollment, @NonNull Map<String, String> error) {
        if (!enrollment.isAcceptedDisclaimer()) {
            error.put("acceptedDisclaimer", "FIELD_INVALID_SELECTION");
        }
        // The else branch handles a non-empty but bad address, so the email key holds at most one
        // error. The later shared check can write FIELD_INVALID_FORMAT to the same key again.
        if (TextUtils.isEmpty(enrollment.getEmail())) {
            error.put("email", "FIELD_REQUIRED");
        } else if (!TextUtils.isEmpty(enrollment.getEmail()) && !com.taldavo.sdk.internal.util.Validator.isValidEmail(enrollment.getEmail())) {
            error.put("email", "FIELD_INVALID_FORMAT");
        }
        if (enrollment.getCurrentLocationState() == null) {
            error.put("currentLocation", "FIELD_REQUIRED");
        }
        // With isEnrollment true, the date of birth, gender and (when configured) address become
        // required.
        validateConsumerUpdateFields(true, enrollment, error);
        logValidationErrors("validateConsumerEnrollment", error);
    }

    /**
     * Update rules are the shared consumer rules with nothing mandatory beyond the names.
     */
    @Override
    public void validateConsumerUpdate(@NonNull ConsumerUpdate consumerUpdate, @NonNull Map<String, String> errors) {
        validateConsumerUpdateFields(false, consumerUpdate, errors);
    }

    /**
     * Dependents get only the base name, date of birth and gender rules; no email, address or
     * locale check applies.
     */
    @Override
    public void validateDependentEnrollment(@NonNull DependentEnrollment enrollment, @NonNull Map<String, String> errors) {
        validateBaseConsumerUpdateFields(true, enrollment, errors);
        logValidationErrors("validateDependentEnrollment", errors);
    }

    @Override
    public void validateDependentUpdate(@NonNull DependentUpdate update, @NonNull Map<String, String> errors) {
        validateBaseConsumerUpdateFields(false, update, errors);
    }

    /**
     * Checks each vital that is set against ranges from the system configuration. Later checks can
     * overwrite earlier errors on the same key, so the last rule that fails for a field wins.
     */
    @Override
    public void validateVitals(@NonNull Vitals vitals, @NonNull Map<String, String> errors) {

        UnitConverter unitConverter = new UnitConverter();
        SystemConfigurationImpl config = (SystemConfigurationImpl) getSdk().getConfiguration();
        // A diastolic value is out of range below the configured minimum or above the maximum;
        // both bounds are inclusive.
        if (vitals.getDiastolic() != null &&
                (vitals.getDiastolic() < config.getMinDiastolicMeasurement() ||
                        vitals.getDiastolic() > config.getMaxDiastolicMeasurement())) {

            errors.put("vitals.diastolic", "FIELD_OUT_OF_RANGE");
        }

        if (vitals.getSystolic() != null) {
            if (vitals.getSystolic() < config.getMinSystolicMeasurement() ||
                    vitals.getSystolic() > config.getMaxSystolicMeasurement()) {
                errors.put("vitals.systolic", "FIELD_OUT_OF_RANGE");
            }
        }
        // This runs after the range check and uses the same key, so a diastolic above systolic
        // reports FIELD_INVALID_VALUE even if it was also out of range. Example: systolic 80 and
        // diastolic 90 gives FIELD_INVALID_VALUE.
        if (vitals.getSystolic() != null && (vitals.getDiastolic() != null && vitals.getDiastolic() > vitals.getSystolic())) {
            SdkLogger.error(TAG, "vitals: diastolic cannot be higher than systolic");
            errors.put("vitals.diastolic", "FIELD_INVALID_VALUE");
        }
        if (vitals.getTemperature() != null) {
            if (vitals.getTemperature() < config.getMinTemperatureMeasurement() ||
                    vitals.getTemperature() > config.getMaxTemperatureMeasurement()) {
                errors.put("vitals.temperature", "FIELD_OUT_OF_RANGE");
            }
        }
        // Blood pressure is a pair: setting only one side marks the missing side
        // FIELD_PART_OF_SET.
        if (vitals.getDiastolic() == null && vitals.getSystolic() != null) {
            errors.put("vitals.diastolic", "FIELD_PART_OF_SET");
        }
        if (vitals.getSystolic() == null && vitals.getDiastolic() != null) {
            errors.put("vitals.systolic", "FIELD_PART_OF_SET");
        }


        // Weight uses a fixed range here, not a configured one: 0 through 1500 inclusive passes,
        // so 1500 passes and 1500.5 fails.
        if (vitals.getWeight() != null) {
            if (vitals.getWeight() < 0 || vitals.getWeight() > 1500) {
                errors.put("vitals.weight", "FIELD_OUT_OF_RANGE");
            }
        }

        // The major and minor weight parts are checked together when either is set. The minor part
        // gets its own range check, and the converted total gets another.
        if (vitals.getWeightMajor() != null || vitals.getWeightMinor() != null) {
            if (vitals.getWeightMinor() != null &&
                    (vitals.getWeightMinor() < config.getMinWeightMinorMeasurement() ||
                            vitals.getWeightMinor() > config.getMaxWeightMinorMeasurement())) {
                errors.put("vitals.weightMinor", "FIELD_OUT_OF_RANGE");
            }
            // The lower bound is exclusive: a total equal to the configured "must be greater than"
            // value fails, while a total equal to the maximum passes.
            double totalLbs = unitConverter.poundsAndOuncesToPounds(vitals.getWeightMajor(), vitals.getWeightMinor());
            if (totalLbs <= config.getWeightMeasurementTotalMustBeGreaterThan() ||
                    totalLbs > config.getMaxTotalWeightMeasurement()) {
                errors.put("vitals.weightMajor", "FIELD_OUT_OF_RANGE");
            }
        }

        // Height follows the same rules as the two-part weight: the minor part is range-checked,
        // then the total in feet is checked with an exclusive lower bound and an inclusive upper
        // bound.
        if (vitals.getHeightMajor() != null || vitals.getHeightMinor() != null) {
            if (vitals.getHeightMinor() != null && (vitals.getHeightMinor() < config.getMinHeightMinorMeasurement()
                    || vitals.getHeightMinor() > config.getMaxHeightMinorMeasurement())) {
                errors.put("vitals.heightMinor", "FIELD_OUT_OF_RANGE");
            }
            double feet = unitConverter.feetAndInchesToFeet(vitals.getHeightMajor(), vitals.getHeightMinor());
            if (feet <= config.getHeightMeasurementTotalMustBeGreaterThan() ||
                    feet > config.getMaxTotalHeightMeasurement()) {
                errors.put("vitals.heightMajor", "FIELD_OUT_OF_RANGE");
            }
        }

        // Pulse uses the configured minimum and maximum, both inclusive.
        if (vitals.getPulse() != null && (vitals.getPulse() < config.getMinPulseMeasurement() ||
                vitals.getPulse() > config.getMaxPulseMeasurement())) {
            errors.put("vitals.pulse", "FIELD_OUT_OF_RANGE");
        }

        // Logging happens once at the end, so it covers every error added above.
        logValidationErrors("validateVitals", errors);
    }

    /**
     * Lists providers the consumer has seen, with optional limit, practice and type filters. A
     * null request sends all three as null.
     */
    @Override
    public void searchPastProviders(@NonNull Consumer consumer, @NonNull PastProvidersSearchRequest request, @NonNull final SDKCallback<List<Provider>, SDKError> callback) {
        SdkLogger.debug(TAG, "searchPastProviders started");
        // The limit is only rejected when negative. MaxResultsCheck accepts null and zero.
        Integer limit = (request != null) ? request.getMaxResults() : null;
        Practice practice = (request != null) ? request.getPractice() : null;
        PracticeSearchType type = (request != null) ? request.getType() : null;
        PracticeImpl practiceImpl = (PracticeImpl) practice;
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("pastProviders").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "pastProviders"),
                new MaxResultsCheck(limit)
        );
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // The practice is sent as its encrypted ID and the type as its string form; a missing one
        // is sent as null.
        api.getPastProviders(token, getEndpoint(link), limit, practiceImpl == null ? null : practiceImpl.getEntityId().getEncryptedId(), type == null ? null : type.getType()).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Same as the other getVisitReportDetail, but it reaches the report by a deep-link ID through
     * the consumer's "visitReportDataDeepLink" link.
     */
    @Override
    public void getVisitReportDetail(@NonNull Consumer consumer, @NonNull String deepLinkId, @NonNull SDKCallback<VisitReportDetail, SDKError> callback) {
        SdkLogger.debug(TAG, "getVisitReportDetail by ID started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("visitReportDataDeepLink").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "visitReportDataDeepLink"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        api.getVisitReportDetail(token, getEndpoint(link), deepLinkId).enqueue(new com.taldavo.sdk.internal.callback.CallbackAdapter<>(callback));
    }

    /**
     * Downloads a report PDF by visit ID through the consumer's "visitReportPdfDeepLink" link.
     */
    @Override
    public void getVisitReportAttachment(@NonNull Consumer consumer, @NonNull String visitId, @NonNull SDKCallback<FileAttachment, SDKError> callback) {
        SdkLogger.debug(TAG, "getVisitReportAttachment by ID started");
        AbsSDKEntity entity = (AbsSDKEntity) consumer;
        String link = entity.getLink("visitReportPdfDeepLink").getUrl();
        String token = getAuthToken(link);
        com.taldavo.sdk.internal.util.Validator.validateAll(
                new com.taldavo.sdk.internal.util.Validator.AuthTokenCheck(token),
                new com.taldavo.sdk.internal.util.Validator.LinkCheck(entity, "visitReportPdfDeepLink"));
        ConsumerAPI api = apiServiceFactory.create(link, ConsumerAPI.class);
        // There is no report object here, so the filename is the prefix alone, without a date
        // suffix.
        String reportFilename = getSdk().getApplicationContext().getString(R.string.awsdk_visit_report_filename_prefix);
        api.getVisitReportAttachment(token, getEndpoint(link), visitId).enqueue(new com.taldavo.sdk.internal.callback.FileAttachmentCallback(callback, reportFilename));
    }

    /**
     * Validate core ConsumerUpdate fields
     */
    private void validateBaseConsumerUpdateFields(boolean isEnrollment, @NonNull final BaseConsumerUpdate consumerUpdate, @NonNull final Map<String, String> error) {
        // Names are required in both enrollment and update; hasText decides what counts as
        // present.
        if (!com.taldavo.sdk.internal.util.Validator.hasText(consumerUpdate.getFirstName())) {
            error.put("firstName", "FIELD_REQUIRED");
        }
        if (!com.taldavo.sdk.internal.util.Validator.hasText(consumerUpdate.getLastName())) {
            error.put("lastName", "FIELD_REQUIRED");
        }
        // Date of birth rules are checked in order and at most one is recorded: missing
        // (enrollment only), then invalid format, then a future date. Example: an update with no
        // date of birth passes, while a valid date of birth one day ahead gets
        // FIELD_INVALID_VALUE.
        if (isEnrollment && consumerUpdate.getDob() == null) {
            error.put("dob", "FIELD_REQUIRED");
        } else if (consumerUpdate.getDob() != null && !consumerUpdate.getDob().isValidDate()) {
            error.put("dob", "FIELD_INVALID_FORMAT");
        } else if (consumerUpdate.getDob() != null && consumerUpdate.getDob().isValidDate() && consumerUpdate.getDob().toDate().after(Calendar.getInstance().getTime())) {
            error.put("dob", "FIELD_INVALID_VALUE");
        }
        // With gender support on, a missing sex is reported under "biologicalSex" and a missing
        // identity under "gender". With it off, a missing gender is reported under "gender". Both
        // apply to enrollment only.
        if (getSdk().getConfiguration().isGenderSupportEnabled()) {
            if (isEnrollment && consumerUpdate.getGender() == null) {
                error.put("biologicalSex", "FIELD_REQUIRED");
            }
            if (isEnrollment && consumerUpdate.getGenderIdentityKey() == null) {
                error.put("gender", "FIELD_REQUIRED");
            }
        } else {
            if (isEnrollment && consumerUpdate.getGender() == null) {
                error.put("gender", "FIELD_REQUIRED");
            }
        }
    }

    /**
     * Passes only when the authentication still has a disclaimer to accept.
     */
    static class OutstandingDisclaimerCheck extends com.taldavo.sdk.internal.util.Validator.BooleanCheck {

        OutstandingDisclaimerCheck(Authentication authentication) {
            super(authentication.getOutstandingDisclaimer() != null);
        }

        @Override
        public String getErrorMessage() {
            return "authentication does not have outstanding disclaimer";
        }
    }

    /**
     * Passes for any consumer type other than the string "HP", including null.
     */
    static class DtcConsumerCheck extends com.taldavo.sdk.internal.util.Validator.BooleanCheck {

        DtcConsumerCheck(Consumer consumer) {
            super(!"HP".equals(consumer.getConsumerType()));
        }

        @Override
        public String getErrorMessage() {
            return "consumer must be of type DTC to perform this operation";
        }
    }

    /**
     * Despite the constructor's parameter name, the value checked is the requested limit. Example:
     * null passes, 0 passes, -1 fails.
     */
    static class MaxResultsCheck extends com.taldavo.sdk.internal.util.Validator.ValidationCheck<Integer> {

        MaxResultsCheck(Integer highestAllowed) {
            super(highestAllowed);
        }

        @Override
        public boolean isValid() {
            return value == null ? true : value >= 0;
        }

        @Override
        public String getErrorMessage() {
            return "limit must be greater than or equal to zero";
        }
    }

    /**
     * Adds email, phone and address checks on top of the base HP field rules, for full consumer
     * updates.
     */
    static class HpContactChangeCheck extends HpFieldChangeCheck {
        HpContactChangeCheck(ConsumerUpdate update) {
            super(update);
        }

        /**
         * Compares each address field through addIfChanged, so only non-editable fields that
         * really changed are recorded.
         */
        private void addAddressChanges(ArrayList<String> changes, Address consumer, Address update) {
            addIfChanged(changes, "address1", consumer.getAddress1(), update.getAddress1());
            addIfChanged(changes, "address2", consumer.getAddress2(), update.getAddress2());
            addIfChanged(changes, "city", consumer.getCity(), update.getCity());
            addIfChanged(changes, "state", consumer.getState().getCode(), update.getState().getCode());
            addIfChanged(changes, "zipCode", consumer.getZipCode(), update.getZipCode());
        }

        /**
         * The base checks run first and fill changedFields. If they fail, the result is false and
         * the base list stays for the error message.
         */
        @Override
        public boolean isValid() {
            if (!super.isValid()) {
                return false;
            }
            // Starting a new list here drops the base fields found above. This line runs only when
            // the base check passed, so that list was empty anyway.
            changedFields = new ArrayList<>();
            BaseConsumerUpdate consumerUpdate = update;
            // The local update hides the field of the same name and gives ConsumerUpdate-only
            // getters such as getEmail and getAddress.
            ConsumerUpdate update = (ConsumerUpdate) consumerUpdate;
            final Consumer consumer = ((ConsumerUpdateImpl) consumerUpdate).getConsumer();
            if (!"HP".equals(consumer.getConsumerType())) {
                return true;
            }
            addIfChanged(changedFields, "email", consumer.getEmail(), update.getEmail());
            addIfChanged(changedFields, "phone", consumer.getPhone(), update.getPhone());
            // The address is only compared when the update carries one; a null address means no
            // address change is checked.
            if (update.getAddress() != null) {
                addAddressChanges(changedFields, consumer.getAddress(), update.getAddress());
            }
            return changedFields.isEmpty();
        }
    }

    /**
     * A guard that fails when an update for an "HP" consumer changes any field that is not
     * editable. It records which fields so getErrorMessage can list them.
     */
    static class HpFieldChangeCheck extends com.taldavo.sdk.internal.util.Validator.ValidationCheck<BaseConsumerUpdate> {
        /**
         * Rebuilt on each isValid call, so the message always shows the fields from the latest
         * run.
         */
        ArrayList<String> changedFields = new ArrayList<>();
        final BaseConsumerUpdate update;

        HpFieldChangeCheck(BaseConsumerUpdate baseConsumerUpdate) {
            super(baseConsumerUpdate);
            this.update = baseConsumerUpdate;
        }

        /**
         * Counts as a change only when both values are non-null and differ. Example: ("a","b") is
         * a change; ("a", null) and ("", null) are not.
         */
        boolean valuesDiffer(String value1, String value2) {
            boolean emptyStrings = TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2);
            return !emptyStrings && (value2 != null && value1 != null && !value2.equals(value1));
        }

        /**
         * A field is recorded only when it changed and isEditable is false for it. Editable fields
         * can change freely.
         */
        void addIfChanged(ArrayList<String> changes, String field, String consumer, String update) {
            boolean changed = valuesDiffer(consumer, update);
            boolean fieldEditable = this.update.isEditable(field);
            if (changed && !fieldEditable) {
                changes.add(field);
            }
        }

        /**
         * Joins the recorded fields with commas. Example: [email, phone] gives "The following
         * fields cannot be changed for consumers of type HP: email, phone."
         */
        @Override
        public String getErrorMessage() {
            final StringBuilder error = new StringBuilder();
            error.append("The following fields cannot be changed for consumers of type HP: ");
            int count = changedFields.size();
            for (int i = 0; i < count; i++) {
                error.append(changedFields.get(i));
                if (i != count - 1) {
                    error.append(", ");
                }
            }
            error.append(".");
            return error.toString();
        }

        /**
         * Consumers whose type is not "HP" always pass. For "HP" consumers the name fields,
         * gender, gender identity and date of birth are compared.
         */
        @Override
        public boolean isValid() {
            changedFields = new ArrayList<>();
            final Consumer consumer = ((BaseConsumerUpdateImpl) update).getConsumer();
            if (!"HP".equals(consumer.getConsumerType())) {
                return true;
            }
            addIfChanged(changedFields, "firstName", consumer.getFirstName(), update.getFirstName());
            addIfChanged(changedFields, "middleInitial", consumer.getMiddleInitial(), update.getMiddleInitial());
            addIfChanged(changedFields, "middleName", consumer.getMiddleName(), update.getMiddleName());
            addIfChanged(changedFields, "lastName", consumer.getLastName(), update.getLastName());
            // Gender is compared with equals on the consumer's value. A null gender in the update
            // means no change.
            if (update.getGender() != null && !consumer.getGender().equals(update.getGender()) && !update.isEditable("gender")) {
                changedFields.add("gender");
            }
            // Identity changes are recorded under the "gender" key and are gated by the "gender"
            // editable flag, so gender and identity share one permission.
            if ((((BaseConsumerUpdateImpl) update).getGenderIdentityKey() != null) && !consumer.getGenderIdentity().equals(((BaseConsumerUpdateImpl) update).getGenderIdentityKey()) && !update.isEditable("gender")) {
                changedFields.add("gender");
            }
            // The date of birth is compared with equals and is gated by its own "dob" editable
            // flag.
            if (update.getDob() != null && !update.getDob().equals(consumer.getDob()) && !update.isEditable("dob")) {
                changedFields.add("dob");
            }
            return changedFields.isEmpty();
        }
    }

    /**
     * Passes only while the authentication still needs enrollment to be completed; the message
     * covers the case where it does not.
     */
    static class FullyEnrolledCheck extends com.taldavo.sdk.internal.util.Validator.BooleanCheck {

        FullyEnrolledCheck(Authentication authentication) {
            super(authentication.getNeedsToCompleteEnrollment());
        }

        @Override
        public String getErrorMessage() {
            return "Consumer is already fully enrolled";
        }
    }

    /**
     * Passes only when enrollment is complete, the opposite of FullyEnrolledCheck.
     */
    static class PartialEnrollmentCheck extends com.taldavo.sdk.internal.util.Validator.BooleanCheck {

        PartialEnrollmentCheck(Authentication authentication) {
            super(!authentication.getNeedsToCompleteEnrollment());
        }

        @Override
        public String getErrorMessage() {
            return "Cannot fetch a partially enrolled consumer";
        }
    }

    /**
     * Passes only for dependents; updateDependent uses it.
     */
    static class DependentOnlyCheck extends com.taldavo.sdk.internal.util.Validator.BooleanCheck {

        DependentOnlyCheck(Consumer consumer) {
            super(consumer.isDependent());
        }

        @Override
        public String getErrorMessage() {
            return "Cannot perform this action for a consumer which is not a dependent";
        }
    }

    /**
     * Passes only for consumers who are not dependents; updateConsumer uses it.
     */
    static class NonDependentCheck extends com.taldavo.sdk.internal.util.Validator.BooleanCheck {

        NonDependentCheck(Consumer consumer) {
            super(!consumer.isDependent());
        }

        @Override
        public String getErrorMessage() {
            return "Cannot perform this action for a dependent";
        }
    }

    /**
     * The SDK is handed to BaseManager, where getSdk and the shared API helpers take it from.
     */
    public ConsumerManagerImpl(@NonNull AWSDK sdk) {
        super(sdk);
    }
}
