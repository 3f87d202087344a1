package com.taldavo.sdk.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import java.util.Date;
import java.util.List;

/**
 * Implementors of this interface are responsible for the scheduling of {@link Appointment}s.
 */
public interface ConsumerAppointmentManager {

    /**
     * Schedule an appointment.
     *
     * @param consumer             The consumer
     * @param providerInfo         The provider to schedule the appointment with.
     * @param appointmentDate      The appointment start datetime
     * @param visitReason          The visit reason
     * @param firstReminderOption  The first reminder option
     * @param secondReminderOption The second reminder option
     * @param visit                (OPTIONAL) The {@link Visit} to link with the {@link Appointment}.
     * @param callback             Callback fulfilled with success or failure.
     */
    void scheduleAppointment(@NonNull Consumer consumer, @NonNull ProviderInfo providerInfo, @NonNull Date appointmentDate,
                             @Nullable String visitReason, @Nullable ReminderOption firstReminderOption,
                             @Nullable ReminderOption secondReminderOption, @Nullable Visit visit, @NonNull SDKValidatedCallback<Void, SDKError> callback);

    /**
     * Schedule an appointment.
     *
     * @param consumer             The consumer
     * @param providerInfo         The provider to schedule the appointment with.
     * @param appointmentDate      The appointment start datetime
     * @param visitReason          The visit reason
     * @param firstReminderOption  The first reminder option
     * @param secondReminderOption The second reminder option
     * @param visitReportDetail    (OPTIONAL) The {@link VisitReportDetail} to link with the {@link Appointment}.
     * @param callback             Callback fulfilled with success or failure.
     */
    void scheduleAppointment(@NonNull Consumer consumer, @NonNull ProviderInfo providerInfo, @NonNull Date appointmentDate,
                             @Nullable String visitReason, @Nullable ReminderOption firstReminderOption,
                             @Nullable ReminderOption secondReminderOption, @Nullable VisitReportDetail visitReportDetail,
                             @NonNull SDKValidatedCallback<Void, SDKError> callback);

    /**
     * Get all scheduled appointments for a consumer, optionally filtered by including only appointments after the provided date.
     *
     * @param consumer  The consumer.
     * @param startDate The starting date of appointments to include in this request.
     * @param callback  Callback fulfilled with success or failure.
     */
    void getAppointments(@NonNull Consumer consumer, @Nullable SDKLocalDate startDate, @NonNull SDKCallback<List<Appointment>, SDKError> callback);

    /**
     * Cancel the specified appointment.
     *
     * @param consumer    The consumer.
     * @param appointment The appointment to cancel.
     * @param callback    Callback fulfilled with success or failure.
     */
    void cancelAppointment(@NonNull Consumer consumer, @NonNull Appointment appointment, @NonNull SDKCallback<Void, SDKError> callback);

    @NonNull
    AppointmentUpdateRequest newAppointmentUpdateRequest();

    /**
     * Update the (potentially) modifiable fields for the provided {@link Appointment}
     *
     * @param consumer      The {@link Consumer} for who the appointment exists
     * @param updateRequest The updated appointment data
     * @param callback      Callback fulfilled with the updated appointment or failure.
     */
    void updateAppointment(@NonNull Consumer consumer, @NonNull AppointmentUpdateRequest updateRequest,
                           @NonNull SDKCallback<Appointment, SDKError> callback);

    /**
     * Get the details of the provided {@link Appointment}
     *
     * @param consumer           The {@link Consumer} for who the appointment exists
     * @param appointmentSdkLaunchParams The {@link Visit} Launch Params that are associated with the {@link Appointment}
     */
    void getAppointment(@NonNull Consumer consumer, @NonNull SDKLaunchParams appointmentSdkLaunchParams,
                        @NonNull SDKCallback<Appointment, SDKError> callback);


    /**
     * Find an appointment regardless of its status (i.e., a scheduled, fulfilled, or cancelled appointment).
     *
     * @param consumer      The consumer
     * @param appointmentId The id of the appointment to get.
     * @param callback      Callback fulfilled with success or failure.
     */
    void findAppointment(@NonNull Consumer consumer, @NonNull String appointmentId, @NonNull SDKCallback<Appointment, SDKError> callback);

    /**
     * Find an appointment regardless of its status (i.e., a fulfilled or cancelled appointment).
     *
     * @param consumer      The consumer
     * @param sourceVisitId The source visit id of the appointment to get.
     * @param callback      Callback fulfilled with success or failure.
     */
    void findAppointmentBySourceId(@NonNull Consumer consumer, @NonNull String sourceVisitId, @NonNull SDKCallback<Appointment, SDKError> callback);

    void getAppointmentReadiness(@NonNull Consumer consumer, @NonNull SDKCallback<AppointmentReadiness, SDKError> callback);

    /**
     * Update the appointment readiness.
     *
     * @param consumer        The consumer.
     * @param appointmentReadiness The updated {@link AppointmentReadiness} representing the consumer's appointment readiness results.
     * @param callback             Callback fulfilled with success or failure.
     */
    void updateAppointmentReadiness(@NonNull Consumer consumer, @NonNull AppointmentReadiness appointmentReadiness,
                                    @NonNull SDKCallback<AppointmentReadiness, SDKError> callback);

    @NonNull
    AppointmentReadiness newAppointmentReadiness();
}
