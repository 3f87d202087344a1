package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.entity.provider.ProviderInfo;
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
    @Rule
    public final SdkTestSupport.Server server = SdkTestSupport.server();

    @Test
    public void booksAnAppointmentListsItAndCancelsIt() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(server.backend);
        ProviderInfo provider = SdkTestSupport.firstProvider(session);

        ConsumerAppointmentManager manager = session.sdk.getConsumerAppointmentManager();
        SdkTestSupport.Validated<Void> booked = new SdkTestSupport.Validated<>();
        manager.scheduleAppointment(session.consumer, provider, new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)),
                null, null, null, (com.taldavo.sdk.entity.visit.Visit) null, booked);
        booked.await().check();

        SdkTestSupport.Result<List<Appointment>> appointments = new SdkTestSupport.Result<>();
        manager.getAppointments(session.consumer, null, appointments);
        // with the member's seeded phone appointment, listed first
        assertEquals(2, appointments.await().check().value.size());

        SdkTestSupport.Result<Void> cancelled = new SdkTestSupport.Result<>();
        manager.cancelAppointment(session.consumer, appointments.value.get(1), cancelled);
        cancelled.await().check();
        SdkTestSupport.Result<List<Appointment>> after = new SdkTestSupport.Result<>();
        manager.getAppointments(session.consumer, null, after);
        assertEquals(1, after.await().check().value.size());
    }
}
