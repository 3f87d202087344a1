package com.taldavo.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.taldavo.sdk.entity.securemessage.detail.SecureMessageContact;

import java.util.List;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.StubBackend;

/**
 * The secure message manager lists whom the consumer may write to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecureMessageManagerTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
        AWSDKAmWell.clearAuthTokens();
    }

    @Test
    public void listsTheConsumersContacts() throws Exception {
        SdkTestSupport.Session session = SdkTestSupport.signedIn(backend);
        SdkTestSupport.Result<List<SecureMessageContact>> contacts = new SdkTestSupport.Result<>();
        session.sdk.getSecureMessageManager().getContacts(session.consumer, contacts);
        assertEquals("Dana", contacts.await().check().value.get(0).getFirstName());
    }
}
