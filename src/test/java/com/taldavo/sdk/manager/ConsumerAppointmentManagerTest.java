/*
 * Runs one booking cycle against the backend of the server rule. It signs in, reads the first
 * provider's detail, and asks for that provider's open times starting one day ahead. It books the
 * second open time and then finds the booking among the consumer's appointments by its start time.
 * Finally it cancels the booking and checks that the time is no longer listed. Each call waits on
 * its result holder before the next call starts, because each later call needs a value that the
 * earlier one returned.
 */
package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldavo.sdk.entity.provider.Provider;
import com.taldavo.sdk.entity.visit.Appointment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The appointment manager books a visit with a provider and lists it among the consumer's appointments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsumerAppointmentManagerTest {
    /**
     * JUnit applies this rule around each test method, and the tests reach its backend through
     * server.backend.
     */
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void booksAnOpenSlotFindsItByTimeAndProviderAndCancelsIt() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        SdkTestSupport.Result<Provider> provider = new SdkTestSupport.Result<>();
        session.sdk.getPracticeProvidersManager().getProvider(SdkTestSupport.firstProvider(session), session.consumer, provider);
        SdkTestSupport.Result<List<Date>> slots = new SdkTestSupport.Result<>();
        session.sdk.getPracticeProvidersManager().getProviderAvailability(session.consumer, provider.await().check().value,
                new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)), null, slots);
        // Index 1 is taken, so the provider must have at least two open times from tomorrow on;
        // the chosen Date is compared later by exact milliseconds.
        Date slot = slots.await().check().value.get(1);

        ConsumerAppointmentManager manager = session.sdk.getConsumerAppointmentManager();
        SdkTestSupport.Validated<Void> booked = new SdkTestSupport.Validated<>();
        // The cast gives the null its Visit type, so the call resolves to the overload that takes
        // a visit in that position; the other null arguments leave their options unset.
        manager.scheduleAppointment(session.consumer, provider.value, slot, null, null, null, (com.taldavo.sdk.entity.visit.Visit) null, booked);
        booked.await().check();

        SdkTestSupport.Result<List<Appointment>> appointments = new SdkTestSupport.Result<>();
        manager.getAppointments(session.consumer, null, appointments);
        // The list is read back from the server and searched by start time, which shows the
        // booking was stored.
        Appointment found = booked(appointments.await().check().value, slot);
        assertEquals("Dana", found.getAssignedProvider().getFirstName());

        SdkTestSupport.Result<Void> cancelled = new SdkTestSupport.Result<>();
        manager.cancelAppointment(session.consumer, found, cancelled);
        cancelled.await().check();
        SdkTestSupport.Result<List<Appointment>> after = new SdkTestSupport.Result<>();
        manager.getAppointments(session.consumer, null, after);
        // After the cancel, no appointment starts at the booked instant any more, so the search
        // returns null.
        assertNull(booked(after.await().check().value, slot));
    }

    /**
     * A linear search that returns the first appointment whose scheduled start equals the slot in
     * epoch milliseconds, or null when none does; a start one second later than the slot does not
     * match.
     */
    private static Appointment booked(List<Appointment> appointments, Date slot) {
        for (Appointment a : appointments) {
            if (a.getSchedule().getScheduledStartTime() == slot.getTime()) {
                return a;
            }
        }
        return null;
    }
}
