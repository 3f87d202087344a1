/*
 * Drives failed-request handling through an AuthenticateMemberResponderFragment added without a
 * view to a bare FragmentActivity. It then checks where each failure leads: a started activity, an
 * error dialog's text, or a cleared account key. setUp must run first. It gives MemberAppData an
 * installation configuration and adds the fragment with commitNow, so the fragment is attached
 * before any result is processed. Dialogs are shown through the fragment manager, so dialog()
 * idles the main looper before looking one up by tag.
 */
package com.taldavo.android.member.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.setup.ScheduledMaintenanceActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.UnenrolledMember;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The paths RestClientResponderFragment gives failed requests: maintenance, network failure, a reason
 * from the server, and an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientResponderFragmentTest {

    /** The activity a responder reports to; these paths never reach it. */
    public static class Host extends FragmentActivity implements AuthenticateMemberResponderFragment.AuthenticateMemberListener {
        @Override
        public void onAuthenticationSuccessful(final AuthInfo authInfo) {
        }

        @Override
        public void onCompleteEnrollment(final String username, final String password, final boolean missingLegalResidency,
                final UnenrolledMember unenrolledDetails) {
        }

        @Override
        public void onInvalidUsernamePassword() {
        }
    }

    private Host host;
    private AuthenticateMemberResponderFragment fragment;

    @Before
    public void setUp() {
        // Gson builds the configuration from an empty JSON object, so no field takes a value from
        // JSON and each keeps its Java default or initializer; what matters is that the singleton
        // holds a configuration at all.
        MemberAppData.getInstance().setInstallationConfiguration(new Gson().fromJson("{}", InstallationConfiguration.class));
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = AuthenticateMemberResponderFragment.newInstance("member@example.com", "x", false, null);
        host.getSupportFragmentManager().beginTransaction().add(fragment, "auth").commitNow();
    }

    private Dialog dialog(final String tag) {
        // Showing a dialog fragment commits its transaction asynchronously on the main looper;
        // without idling here, findFragmentByTag would not yet see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        final CustomAlertDialogFragment dialog = (CustomAlertDialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("a dialog shows", dialog);
        return dialog.getDialog();
    }

    private String errorMessage() {
        return ((TextView) dialog("ErrorDialog").findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void maintenanceNetworkFailureAndServerReasonsTakeTheirPaths() {
        // A 503 with no body has no reason to read, so it is taken as maintenance and the
        // maintenance screen is started.
        fragment.processRestClientResult(503, null);
        assertEquals(ScheduledMaintenanceActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Status 0 is what RestClientService delivers when it cannot connect, so it maps to the
        // network-failure text.
        fragment.processRestClientResult(0, null);
        assertEquals(host.getString(R.string.error_network_failure), errorMessage());

        // The same 503 status with an olcError in the body shows the system-unstable message, so a
        // reason from the server is read before the bare status picks the path.
        fragment.processRestClientResult(503, "{\"olcError\":\"AUTH_SYSTEM_UNSTABLE\"}");
        assertEquals(host.getString(R.string.error_system_unstable), errorMessage());
    }

    @Test
    public void anExpiredSessionClearsTheAccountAndStartsOver() {
        MemberAppData.getInstance().setAccountKey("acct-member-1");

        // handleRestClientError is called directly with 401 and no body; the account key set above
        // is what the confirm button must clear.
        fragment.handleRestClientError(401, null);
        // The expired-session dialog is tagged invalid_pairing, and a single click on its button1
        // both clears the account and restarts at the splash screen, as the two checks below show.
        dialog("invalid_pairing").findViewById(R.id.button1).performClick();

        assertNull(MemberAppData.getInstance().getAccountKey());
        assertEquals(SplashActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
