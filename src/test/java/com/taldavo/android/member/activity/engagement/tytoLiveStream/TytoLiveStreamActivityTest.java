/*
 * Follows the intake of a visit found from home to the device pairing screen and enters a Wi-Fi
 * name and password. It then decodes the QR code bitmap the screen shows, using ZXing. The decoded
 * text is checked against the entered network and against the pairing code read back from the stub
 * service's pairing endpoint. The test then continues past the QR step and checks that choosing to
 * pair a different device brings back the Wi-Fi fragment.
 */
package com.taldavo.android.member.activity.engagement.tytoLiveStream;

import static org.junit.Assert.assertTrue;
import static com.taldavo.android.member.activity.providers.Taps.tap;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taldavo.android.member.AppDriver;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.ScreenTestSupport;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 41: in the intake of a practice that streams from exam devices, found from home, the member opens the
 * device pairing, enters the network of the exam device and the screen shows the QR code that carries the
 * network and the pairing code the server gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.WorkScheduler.class)
public class TytoLiveStreamActivityTest {

    @Rule
    public final ScreenTestSupport support = ScreenTestSupport.loggedIn().onWifi();

    @Test
    public void theQrCodeCarriesTheServersPairingCode() throws Exception {
        final AppDriver driver = support.driver;
        final StartVisitActivity visit = support.talkNowFromHome("Free Clinic Online", "Dana Reyes");
        // Clicking position 1 needs at least two rows, hence the count check in the condition.
        driver.runUntil(() -> visit.findViewById(R.id.get_started_list) != null && ((ListView) visit.findViewById(R.id.get_started_list)).getCount() > 1);
        shadowOf((ListView) visit.findViewById(R.id.get_started_list)).performItemClick(1);
        visit.findViewById(R.id.get_started_ContinueBtn).performClick();
        // The headline is read from resources so the wait and the tap match the text the app
        // actually shows, whatever its wording.
        final String pair = visit.getString(R.string.tyto_live_stream_pair_headline);
        driver.runUntil(() -> driver.visibleTexts().contains(pair));
        tap(visit.getWindow().getDecorView(), pair);
        final TytoLiveStreamActivity activity = driver.next(TytoLiveStreamActivity.class);
        driver.runUntil(() -> activity.findViewById(R.id.ssid_edit_text) != null);
        assertTrue(driver.visibleTexts().contains("Enter the name and password of the Wi-Fi network the device joins."));
        ((EditText) activity.findViewById(R.id.ssid_edit_text)).setText("HomeNet");
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText("secret12");
        activity.findViewById(R.id.continue_button).performClick();
        // Running the pending fragment transactions right after the click attaches the QR
        // fragment, so its image view can be found on the next line.
        activity.getSupportFragmentManager().executePendingTransactions();
        final ImageView qrCode = activity.findViewById(R.id.tyto_qr_code_image);
        assertTrue(support.runRequestsUntil(() -> qrCode.getDrawable() != null));

        // The bitmap's pixels are copied row by row into one array, with the stride equal to the
        // width, which is the layout RGBLuminanceSource expects.
        final Bitmap bitmap = ((BitmapDrawable) qrCode.getDrawable()).getBitmap();
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The PURE_BARCODE hint tells the reader that the image holds only the code with nothing
        // around it.
        final String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The pairing code is fetched again from the service rather than read from the app. A
        // mismatch between what the server issued and what the image carries therefore fails the
        // test.
        final String pairingCode = new Gson().fromJson(support.get("/restws/api/tytoDeviceLiveStreamPairing",
                support.memberAuthorization()), JsonObject.class)
                .getAsJsonObject("tytoLiveStreamPairingResponse").get("pairingCode").getAsString();
        // The prefix ends with the entered network name and password joined with nothing between
        // them. The decoded content is passed as the message so a failure prints it.
        assertTrue(content, content.startsWith(":V4:8::0:,,,7,HomeNetsecret12,"));
        assertTrue(content, content.contains("{\"pairingCode\":\"" + pairingCode + "\""));

        // once the device has paired, the member can pair a different one from the Wi-Fi step
        activity.findViewById(R.id.tyto_qr_continue_button).performClick();
        final String different = activity.getString(R.string.tyto_live_stream_pair_different);
        assertTrue(support.runRequestsUntil(() -> driver.visibleTexts().contains(different)));
        tap(activity.getWindow().getDecorView(), different);
        activity.getSupportFragmentManager().executePendingTransactions();
        final java.util.List<androidx.fragment.app.Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one now on top.
        assertTrue(shown.get(shown.size() - 1) instanceof TytoLiveStreamSsidFragment);
    }
}
