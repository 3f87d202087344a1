package com.taldavo.android.member.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.appointments.ShowAppointmentsActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.settings.SettingsActivity;
import com.taldavo.android.member.activity.setup.TutorialActivity;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.activity.engagement.WaitingRoomActivity;
import com.taldavo.android.member.activity.participant.JoinVideoConferenceActivity;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.activity.providers.ShowProviderDetailActivity;
import com.taldavo.android.member.activity.providers.Taps;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.widget.FloatingLabelTextInput;
import com.taldavo.sdk.SdkTestSupport;
import com.taldavo.sdk.internal.util.AuthTokenStore;
import com.taldavo.sdk.internal.visitconsole.view.GuestVideoActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.StubBackend;

/**
 * Test support for the screens, on {@link AppDriver}: the app as the splash screen leaves it
 * (installation configuration, device id), the seeded member logged in as the login screen
 * leaves it, and calls to the stand-in backend as other screens would have made them.
 * Test classes add {@code @Config(shadows = AppDriver.WorkScheduler.class)}. As a {@code @Rule} field
 * ({@link #started()}, {@link #loggedIn()}) it is made for each test and stopped after it.
 */
public final class ScreenTestSupport extends ExternalResource {

    public final AppDriver driver;
    public final StubBackend backend;
    /** The home screen that the login from the launcher reached, until {@link #openHomePage()} gives it. */
    private ConsumerHomeActivity home;

    public ScreenTestSupport() throws Exception {
        // no account or device token kept from an earlier test's app data
        MemberAppData.invalidate();
        driver = AppDriver.start();
        backend = driver.backend;
        final String config = get("/restws/anon/entities/installationConfig", Credentials.basic("anonymous", "anonymous-password"));
        MemberAppData.getInstance().setInstallationConfiguration(new Gson().fromJson(config, InstallationConfiguration.class));
        // screens opened without a device id close themselves
        MemberAppData.getInstance().setDeviceId("test-device");
        // a fresh app session: not timed out in the background, no login asked by an earlier screen
        BaseApplicationFragmentActivity.appInBackground = false;
        BaseApplicationFragmentActivity.timestamp = 0;
        BaseApplicationFragmentActivity.isReauthenticationRequired = false;
        // no SDK token kept from an earlier backend on this host
        AuthTokenStore.getInstance().clearAll();
    }

    /** For a {@code @Rule} field: the app as the splash screen leaves it, stopped after the test. */
    public static ScreenTestSupport started() {
        try {
            return new ScreenTestSupport();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** For a {@code @Rule} field: the app with the seeded member logged in, stopped after the test. */
    public static ScreenTestSupport loggedIn() {
        final ScreenTestSupport support = started();
        return support.then(support::logInFromLauncher);
    }

    /** The camera and microphone allowed, as by a member who granted them before. */
    public ScreenTestSupport grantingCameraAndAudio() {
        shadowOf(driver.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return this;
    }

    /** A phone on Wi-Fi, where a video visit goes on without asking. */
    public ScreenTestSupport onWifi() {
        final ConnectivityManager connectivity = driver.app.getSystemService(ConnectivityManager.class);
        final NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        return this;
    }

    /**
     * What the video visit screens need: the camera and microphone allowed, the app's permission requests answered
     * yes, and the app's SDK, which the splash screen initializes, signed in with the token its console polls with.
     */
    public ScreenTestSupport readyForVideo() {
        driver.grantPermissions = true;
        grantingCameraAndAudio();
        return then(() -> SdkTestSupport.signedIn(((MyApplication) driver.app).getAWSDK(), backend));
    }

    /** Takes the step of the set-up, or stops and fails. */
    private ScreenTestSupport then(final Callable<?> step) {
        try {
            step.call();
            return this;
        } catch (Exception e) {
            stop();
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void after() {
        stop();
    }

    /** Types the email and password into the login screen and taps its log in button. */
    public static void enterLogin(final LoginActivity login, final String email, final String password) {
        ((FloatingLabelTextInput) login.findViewById(R.id.login_username_input)).setText(email);
        ((FloatingLabelTextInput) login.findViewById(R.id.login_password_input)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** Logs the seeded member in on the backend and keeps the session as the app does after login. */
    public Member logIn() throws Exception {
        return logIn("member@example.com");
    }

    /** Logs the seeded account of the email in (password {@code Password1!}), as {@link #logIn()}. */
    public Member logIn(final String email) throws Exception {
        final Request request = new Request.Builder().url(backend.baseUrl() + "/restws/anon/entities/auth")
                .header("Authorization", Credentials.basic("anonymous", "anonymous-password"))
                .post(new FormBody.Builder().add("username", email).add("password", "Password1!")
                        .add("deviceToken", "test-device").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            final JsonObject auth = new Gson().fromJson(response.body().string(), JsonObject.class);
            final MemberAppData appData = MemberAppData.getInstance();
            appData.setAccountKey(auth.get("accountKey").getAsString());
            appData.setDeviceToken(auth.get("deviceToken").getAsString());
            final Member member = new Gson().fromJson(auth.get("member"), Member.class);
            appData.setMemberInfo(member);
            return member;
        }
    }

    /** The home screen as the app opens it after login, showing the member's home page that the backend serves. */
    public ConsumerHomeActivity openHomePage() throws Exception {
        final ConsumerHomeActivity first = home;
        home = null;
        if (first != null) {
            driver.current = first;
            return first;
        }
        return (ConsumerHomeActivity) driver.startActivity(ConsumerHomeHelper.buildIntentForConsumerHome(driver.app));
    }

    /**
     * The seeded member logged in from the app's start: the launcher intent, past a first start's tutorial, to the login
     * screen with the email and password, and on to the home screen, which {@link #openHomePage()} then gives first.
     */
    private ConsumerHomeActivity logInFromLauncher() throws Exception {
        Activity next = driver.launch();
        while (!(next instanceof ConsumerHomeActivity)) {
            if (next instanceof TutorialActivity) next.findViewById(R.id.tutorial_login).performClick();
            if (next instanceof LoginActivity) enterLogin((LoginActivity) next, "member@example.com", "Password1!");
            next = driver.next();
        }
        return home = (ConsumerHomeActivity) next;
    }

    /** The appointments list, opened from the home screen's menu. */
    public ShowAppointmentsActivity openAppointments() throws Exception {
        return openFromMenu(R.string.menu_drawer_calendar, ShowAppointmentsActivity.class);
    }

    /** The settings, opened from the home screen's menu. */
    public SettingsActivity openSettings() throws Exception {
        return openFromMenu(R.string.menu_drawer_settings, SettingsActivity.class);
    }

    private <T extends Activity> T openFromMenu(final int item, final Class<T> type) throws Exception {
        final ConsumerHomeActivity home = openHomePage();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Taps.tap(home.getWindow().getDecorView(), home.getString(item));
        return driver.next(type);
    }

    /** From home, all services, the practice and the provider of the given names: the provider's "talk now" opens the intake. */
    public StartVisitActivity talkNowFromHome(final String practice, final String provider) throws Exception {
        Taps.tapLink(openHomePage(), "All services");
        final View practices = driver.next(ShowPracticeProvidersActivity.class).getWindow().getDecorView();
        // scrolled down the list until the practice shows
        driver.runUntil(() -> {
            final RecyclerView list = practices.findViewById(R.id.practices_recyclerView);
            if (list != null && Taps.find(practices, practice) == null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return Taps.find(practices, practice) != null;
        });
        Taps.tap(practices, practice);
        driver.runUntil(() -> {
            final android.widget.ListView list = practices.findViewById(android.R.id.list);
            if (list != null && Taps.find(practices, provider) == null) {
                list.scrollListBy(list.getHeight() / 2);
            }
            return Taps.find(practices, provider) != null;
        });
        Taps.tap(practices, provider);
        final ShowProviderDetailActivity detail = driver.next(ShowProviderDetailActivity.class);
        driver.runUntil(() -> detail.findViewById(R.id.provider_details_btnTalkNow) != null);
        detail.findViewById(R.id.provider_details_btnTalkNow).performClick();
        return driver.next(StartVisitActivity.class);
    }

    /**
     * From the intake's start, the visit for the member: at "your visit" the given step is taken, the terms accepted and no
     * pharmacy chosen for now; then the history, medications and vitals as they stand, past the device check to the waiting room.
     */
    public WaitingRoomActivity intakeToWaitingRoom(final StartVisitActivity visit, final Runnable yourVisit) throws Exception {
        driver.runUntil(() -> visit.findViewById(R.id.get_started_list) != null
                && ((android.widget.ListView) visit.findViewById(R.id.get_started_list)).getCount() > 2);
        shadowOf((android.widget.ListView) visit.findViewById(R.id.get_started_list)).performItemClick(1);
        visit.findViewById(R.id.get_started_ContinueBtn).performClick();
        driver.runUntil(() -> visit.findViewById(R.id.your_visit_disclaimer_checkbox) != null);
        yourVisit.run();
        ((android.widget.CheckBox) visit.findViewById(R.id.your_visit_disclaimer_checkbox)).setChecked(true);
        visit.findViewById(R.id.your_visit_continue_btn).performClick();
        driver.runUntil(() -> visit.getSupportFragmentManager().findFragmentByTag("selectPharmacyDialog") != null);
        driver.step();
        ((androidx.fragment.app.DialogFragment) visit.getSupportFragmentManager().findFragmentByTag("selectPharmacyDialog"))
                .getDialog().findViewById(R.id.button2).performClick();
        for (final int button : new int[] {R.id.medical_history_continue_btn, R.id.medications_continue_btn, R.id.vitals_continue_btn,
                R.id.tech_check_skip_button}) {
            driver.runUntil(() -> visit.findViewById(button) != null);
            visit.findViewById(button).performClick();
        }
        return driver.next(WaitingRoomActivity.class);
    }

    /**
     * Joins the visit as the invited guest from the join screen, and returns the guest's console once the
     * provider and the consumer are both in the room the guest joins.
     */
    public GuestVideoActivity joinAsGuest(final JoinVideoConferenceActivity join) throws Exception {
        ((EditText) join.findViewById(R.id.editTextName)).setText("Gail Guest");
        ((EditText) join.findViewById(R.id.editTextEmailAddress)).setText("guest@example.com");
        join.findViewById(R.id.video_participant_btnDone).performClick();
        final GuestVideoActivity console = driver.next(GuestVideoActivity.class);
        driver.runUntil(() -> console.getViewModel().getPlayerMetrics().hasRequiredParticipantsConnected());
        return console;
    }

    /** A GET to the backend as the test itself, to check what the app did there. */
    public String get(final String path, final String authorization) throws Exception {
        final Request request = new Request.Builder().url(backend.baseUrl() + path).header("Authorization", authorization).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** A form POST to the backend as the logged-in member, as another screen of the app would have made it. */
    public String post(final String path, final String... nameValues) throws Exception {
        return send("POST", path, nameValues);
    }

    /** A form PUT to the backend as the logged-in member, as another screen of the app would have made it. */
    public String put(final String path, final String... nameValues) throws Exception {
        return send("PUT", path, nameValues);
    }

    private String send(final String method, final String path, final String... nameValues) throws Exception {
        final FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        final Request request = new Request.Builder().url(backend.baseUrl() + path).header("Authorization", memberAuthorization())
                .method(method, form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    public String memberAuthorization() {
        final MemberAppData appData = MemberAppData.getInstance();
        return Credentials.basic(appData.getAccountKey(), appData.getDeviceToken());
    }

    /** Runs the app's REST requests as they are sent until the condition holds; fails on timeout. */
    public boolean runRequestsUntil(final BooleanSupplier condition) throws Exception {
        driver.runUntil(condition);
        return true;
    }

    public void stop() {
        driver.stop();
        MemberAppData.getInstance().clearAccount();
    }
}
