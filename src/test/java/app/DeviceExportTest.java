/*
 * Checks how a device export filters its fields through the SDK configuration. Each test stores
 * allowlist settings in the runtime configuration, builds a configuration provider from the same
 * context, then builds an export through that provider. Outcomes are read back through the JSON
 * written by forJsonPut and through the export's own getters, covering an allowlist with one key,
 * no allowlist, an empty allowlist and a JSON round trip.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.braze.configuration.BrazeConfig;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.configuration.RuntimeAppConfigurationProvider;
import com.braze.enums.DeviceKey;

import java.util.EnumSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceExportTest {

    /**
     * The settings are written first because the provider built afterwards on the same context is
     * the one the export consults.
     */
    private BrazeConfigurationProvider provider(boolean allowlistEnabled, EnumSet<DeviceKey> allowlist) {
        Context context = RuntimeEnvironment.getApplication();
        new RuntimeAppConfigurationProvider(context).setConfiguration(new BrazeConfig.Builder()
                .setDeviceObjectAllowlistEnabled(allowlistEnabled)
                .setDeviceObjectAllowlist(allowlist)
                .build());
        return new BrazeConfigurationProvider(context);
    }

    /**
     * Five values are set, and the timezone is whitespace only, so the tests can see blank values
     * being dropped.
     */
    private DeviceExport device(BrazeConfigurationProvider provider) {
        return new DeviceExport.Builder(provider)
                .setModel("Pixel").setCarrier("Carrier").setTimezone("  ")
                .setNotificationsEnabled(true).setAdTrackingEnabled(false)
                .build();
    }

    @Test
    public void allowlistKeepsOnlyListedKeys() throws Exception {
        JSONObject json = device(provider(true, EnumSet.of(DeviceKey.MODEL))).forJsonPut();
        // Only MODEL is allowlisted, so of the five values set only the model survives, giving one
        // key.
        assertEquals(1, json.length());
        assertEquals("Pixel", json.getString(DeviceKey.MODEL.getKey()));
    }

    @Test
    public void withoutAllowlistAllSetValuesExportButBlankTimezone() {
        DeviceExport device = device(provider(false, EnumSet.noneOf(DeviceKey.class)));
        JSONObject json = device.forJsonPut();
        // Of the five values set, the blank timezone is dropped, leaving model, carrier,
        // notifications and ad tracking; the false ad-tracking flag still counts as a value.
        assertEquals(4, json.length());
        assertFalse(json.has(DeviceKey.TIMEZONE.getKey()));
        assertTrue(device.hasNotificationsEnabled());
        assertFalse(device.isEmpty());
    }

    @Test
    public void emptyAllowlistLeavesExportEmpty() {
        DeviceExport device = device(provider(true, EnumSet.noneOf(DeviceKey.class)));
        // With the allowlist enabled but empty, every field is filtered out, and
        // hasNotificationsEnabled reports false even though the builder set true, so the getter
        // reflects the filtered view.
        assertTrue(device.isEmpty());
        assertFalse(device.hasNotificationsEnabled());
    }

    @Test
    public void fromJsonReadsWhatForJsonPutWrote() throws Exception {
        BrazeConfigurationProvider provider = provider(false, EnumSet.noneOf(DeviceKey.class));
        JSONObject source = new JSONObject()
                .put(DeviceKey.LOCALE.getKey(), "en_US")
                .put(DeviceKey.IS_BACKGROUND_RESTRICTED.getKey(), true)
                .put(DeviceKey.BRAND.getKey(), "ignored");
        // Only the two recognised keys are read back; BRAND is ignored and notifications stay
        // absent because the source never held them.
        JSONObject json = DeviceExport.Companion.fromJson(provider, source).forJsonPut();
        assertEquals("en_US", json.getString(DeviceKey.LOCALE.getKey()));
        assertTrue(json.getBoolean(DeviceKey.IS_BACKGROUND_RESTRICTED.getKey()));
        assertFalse(json.has(DeviceKey.BRAND.getKey()));
        assertFalse(json.has(DeviceKey.NOTIFICATIONS_ENABLED.getKey()));
        assertEquals(2, json.length());
    }
}
