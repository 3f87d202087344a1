/*
 * Schedules, lists, finds, updates and cancels a consumer's appointments, and reads or updates the
 * consumer's appointment readiness. Each method takes a URL from a link on the consumer or
 * appointment, or from the appointment's href. It builds a ConsumerAPI service for that URL
 * through the inherited apiServiceFactory and enqueues the call with a CallbackAdapter, which
 * passes the result to the caller's callback. The auth token and endpoint sent with each request
 * come from that same URL. Public entity types are cast to internal ones to read ids and links, so
 * only the SDK's own implementations may be passed. Only scheduling checks a field value locally.
 */
package com.taldavo.sdk.internal.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.SDKLaunchParams;
import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.consumer.AppointmentReadiness;
import com.taldavo.sdk.entity.consumer.AppointmentUpdateRequest;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.consumer.ReminderOption;
import com.taldavo.sdk.entity.provider.ProviderInfo;
import com.taldavo.sdk.entity.visit.Appointment;
import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.entity.visit.VisitReportDetail;
import com.taldavo.sdk.internal.api.ConsumerAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.Id;
import com.taldavo.sdk.internal.entity.SDKLaunchParamsImpl;
import com.taldavo.sdk.internal.entity.consumer.AppointmentReadinessImpl;
import com.taldavo.sdk.internal.entity.consumer.AppointmentReadinessRequest;
import com.taldavo.sdk.internal.entity.consumer.AppointmentUpdateRequestImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.manager.ConsumerAppointmentManager;
import com.taldavo.sdk.manager.SDKCallback;
import com.taldavo.sdk.manager.SDKValidatedCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implementation for the {@link ConsumerAppointmentManager}: scheduled visits and the consumer's
 * readiness for them, each at the consumer's or the appointment's links.
 */
public class ConsumerAppointmentManagerImpl extends BaseManager implements ConsumerAppointmentManager {
    private static final String TAG = ConsumerAppointmentManagerImpl.class.getName();

    public ConsumerAppointmentManagerImpl(AWSDK sdkInstance) {
        super(sdkInstance);
    }

    /**
     * Both overloads reduce to schedule and differ only in which entity supplies the reconnect
     * visit id. That entity is cast to AbsIdEntity, and a null one sends no id.
     */
    @Override
    public void scheduleAppointment(@NonNull Consumer consumer, @NonNull ProviderInfo providerInfo, @NonNull Date appointmentDate,
                                    @Nullable String visitReason, @Nullable ReminderOption firstReminderOption,
                                    @Nullable ReminderOption secondReminderOption, @Nullable Visit visit,
                                    @NonNull SDKValidatedCallback<Void, SDKError> callback) {
        schedule(consumer, providerInfo, appointmentDate, firstReminderOption, secondReminderOption,
                visit != null ? ((AbsIdEntity) visit).getId() : null, callback);
    }

    @Override
    public void scheduleAppointment(@NonNull Consumer consumer, @NonNull ProviderInfo providerInfo, @NonNull Date appointmentDate,
                                    @Nullable String visitReason, @Nullable ReminderOption firstReminderOption,
                                    @Nullable ReminderOption secondReminderOption, @Nullable VisitReportDetail visitReportDetail,
                                    @NonNull SDKValidatedCallback<Void, SDKError> callback) {
        schedule(consumer, providerInfo, appointmentDate, firstReminderOption, secondReminderOption,
                visitReportDetail != null ? ((AbsIdEntity) visitReportDetail).getId() : null, callback);
    }

    /**
     * Validates first, then sends one scheduling request. A date strictly earlier than the moment
     * of the check, such as one a minute ago, yields the failure map {appointmentDate:
     * FIELD_INVALID_VALUE}. That map is reported and passed to onValidationFailure, and no request
     * is sent.
     */
    private void schedule(Consumer consumer, ProviderInfo providerInfo, Date appointmentDate, ReminderOption firstReminderOption,
                          ReminderOption secondReminderOption, @Nullable Id reconnectToVisitId,
                          SDKValidatedCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "scheduleAppointment starting");
        // The consumer's appointments link is checked before the date and is read again below as
        // the request URL.
        Validator.validateAll(new Validator.LinkCheck((AbsSDKEntity) consumer, "appointments"));
        Map<String, String> failures = new HashMap<>();
        if (appointmentDate.before(new Date())) {
            failures.put("appointmentDate", "FIELD_INVALID_VALUE");
        }
        if (!failures.isEmpty()) {
            reportFailures("scheduleAppointment", failures);
            callback.onValidationFailure(failures);
            return;
        }
        ConsumerImpl consumerImpl = (ConsumerImpl) consumer;
        String link = consumerImpl.getLink("appointments").getUrl();
        // The provider's practice info must be non-null. Only its id may be null, in which case
        // null is sent in place of the practice id.
        AbsIdEntity practice = (AbsIdEntity) providerInfo.getPracticeInfo();
        // The date is sent as an ISO string in the device's default time zone. A dependent
        // consumer's encrypted id is sent a second time, and null fills that slot otherwise.
        // Reminder options are sent as their values, or null when absent.
        apiServiceFactory.create(link, ConsumerAPI.class)
                .scheduleAppointment(getAuthToken(link), getEndpoint(link),
                        ((AbsIdEntity) providerInfo).getId().getEncryptedId(), consumerImpl.getId().getEncryptedId(),
                        practice.getId() != null ? practice.getId().getEncryptedId() : null,
                        Validator.formatIsoDate(appointmentDate, TimeZone.getDefault()), consumerImpl.getPhone(),
                        consumerImpl.isDependent() ? consumerImpl.getId().getEncryptedId() : null,
                        firstReminderOption != null ? firstReminderOption.getValue() : null,
                        secondReminderOption != null ? secondReminderOption.getValue() : null,
                        true, reconnectToVisitId != null ? reconnectToVisitId.getEncryptedId() : null)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void getAppointments(@NonNull Consumer consumer, @Nullable SDKLocalDate startDate,
                                @NonNull SDKCallback<List<Appointment>, SDKError> callback) {
        Logger.debug(TAG, "getAppointments starting");
        String link = consumerLink(consumer, "appointments");
        // A null start date sends null, and otherwise the date's toString form is sent.
        apiServiceFactory.create(link, ConsumerAPI.class)
                .getAppointments(getAuthToken(link), getEndpoint(link), startDate != null ? startDate.toString() : null)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void cancelAppointment(@NonNull Consumer consumer, @NonNull Appointment appointment,
                                  @NonNull SDKCallback<Void, SDKError> callback) {
        Logger.debug(TAG, "cancelAppointment starting");
        Validator.validateAll(new Validator.LinkCheck((AbsSDKEntity) appointment, "cancel"));
        // The URL is the appointment's own cancel link, which the check above requires to be
        // present.
        String link = ((AbsSDKEntity) appointment).getLink("cancel").getUrl();
        apiServiceFactory.create(link, ConsumerAPI.class)
                .cancelAppointment(getAuthToken(link), getEndpoint(link), true)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @NonNull
    @Override
    public AppointmentUpdateRequest newAppointmentUpdateRequest() {
        return new AppointmentUpdateRequestImpl();
    }

    @Override
    public void updateAppointment(@NonNull Consumer consumer, @NonNull AppointmentUpdateRequest updateRequest,
                                  @NonNull SDKCallback<Appointment, SDKError> callback) {
        Logger.debug(TAG, "updateAppointment starting");
        // The check guards the href read below, which needs the request to carry an appointment.
        // The URL is that appointment's own href, not a consumer link.
        Validator.validateAll(new Validator.NamedBooleanCheck("updateRequest.appointment", updateRequest.getAppointment() != null));
        String link = ((AbsSDKEntity) updateRequest.getAppointment()).getHref();
        apiServiceFactory.create(link, ConsumerAPI.class)
                .updateAppointment(getAuthToken(link), getEndpoint(link), (AppointmentUpdateRequestImpl) updateRequest)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void getAppointment(@NonNull Consumer consumer, @NonNull SDKLaunchParams appointmentSdkLaunchParams,
                               @NonNull SDKCallback<Appointment, SDKError> callback) {
        Logger.debug(TAG, "getAppointment starting");
        String link = consumerLink(consumer, "appointments");
        // The appointment is identified by the invitation data held in the launch params, sent to
        // the consumer's appointments link.
        apiServiceFactory.create(link, ConsumerAPI.class)
                .getAppointment(getAuthToken(link), getEndpoint(link),
                        ((SDKLaunchParamsImpl) appointmentSdkLaunchParams).getInvitationData(), false)
                .enqueue(new CallbackAdapter<>(callback));
    }

    /**
     * findAppointment and findAppointmentBySourceId use the same appointments link. They differ
     * only in the API method and in the identifier sent, an appointment id or a source visit id.
     */
    @Override
    public void findAppointment(@NonNull Consumer consumer, @NonNull String appointmentId,
                                @NonNull SDKCallback<Appointment, SDKError> callback) {
        String link = consumerLink(consumer, "appointments");
        apiServiceFactory.create(link, ConsumerAPI.class)
                .findAppointment(getAuthToken(link), getEndpoint(link), appointmentId, false)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void findAppointmentBySourceId(@NonNull Consumer consumer, @NonNull String sourceVisitId,
                                          @NonNull SDKCallback<Appointment, SDKError> callback) {
        String link = consumerLink(consumer, "appointments");
        apiServiceFactory.create(link, ConsumerAPI.class)
                .findAppointmentBySourceId(getAuthToken(link), getEndpoint(link), sourceVisitId, false)
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void getAppointmentReadiness(@NonNull Consumer consumer, @NonNull SDKCallback<AppointmentReadiness, SDKError> callback) {
        // Reading and updating readiness both go through the consumer's appointmentReadiness link.
        String link = consumerLink(consumer, "appointmentReadiness");
        apiServiceFactory.create(link, ConsumerAPI.class)
                .getAppointmentReadiness(getAuthToken(link), getEndpoint(link))
                .enqueue(new CallbackAdapter<>(callback));
    }

    @Override
    public void updateAppointmentReadiness(@NonNull Consumer consumer, @NonNull AppointmentReadiness appointmentReadiness,
                                           @NonNull SDKCallback<AppointmentReadiness, SDKError> callback) {
        // The readiness must be an AppointmentReadinessImpl, such as one from
        // newAppointmentReadiness, and it is wrapped in an AppointmentReadinessRequest before
        // sending.
        String link = consumerLink(consumer, "appointmentReadiness");
        apiServiceFactory.create(link, ConsumerAPI.class)
                .updateAppointmentReadiness(getAuthToken(link), getEndpoint(link),
                        new AppointmentReadinessRequest((AppointmentReadinessImpl) appointmentReadiness))
                .enqueue(new CallbackAdapter<>(callback));
    }

    @NonNull
    @Override
    public AppointmentReadiness newAppointmentReadiness() {
        return new AppointmentReadinessImpl();
    }

    /**
     * Runs the link check for the named link, then returns that link's URL. Every consumer-link
     * method except schedule uses it, and schedule checks and reads its link itself.
     */
    private String consumerLink(Consumer consumer, String name) {
        Validator.validateAll(new Validator.LinkCheck((AbsSDKEntity) consumer, name));
        return ((AbsSDKEntity) consumer).getLink(name).getUrl();
    }
}
