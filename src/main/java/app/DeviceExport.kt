/*
 * Turns optional device attributes into a JSON object for export, leaving out any attribute that
 * is null or that the configuration's device allowlist excludes. Builder collects the attributes
 * and build() hands them unchanged to DeviceExport. forJsonPut rebuilds the JSON on every call by
 * routing each attribute through putInto, which checks the configuration provider. fromJson goes
 * the other way: it walks every DeviceKey and reads matching values back into a Builder. isEmpty
 * and hasNotificationsEnabled both work on a freshly built JSON.
 */
package app

import com.braze.configuration.BrazeConfigurationProvider
import com.braze.enums.DeviceKey
import com.braze.models.IPutIntoJson
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import com.braze.support.getOptionalString
import org.json.JSONException
import org.json.JSONObject

/**
 * Every attribute is nullable, and null means absent: putInto uses putOpt, so a null value is left
 * out of the JSON rather than written as a JSON null.
 */
class DeviceExport(
    private val configurationProvider: BrazeConfigurationProvider,
    private val androidVersion: String?, private val carrier: String?, private val model: String?,
    private val locale: String?, private val timezone: String?, private val resolution: String?,
    private val notificationsEnabled: Boolean?, private val isBackgroundRestricted: Boolean?,
    private val googleAdvertisingId: String?, private val adTrackingEnabled: Boolean?
) : IPutIntoJson<JSONObject>, JsonExportable {

    /**
     * True when nothing survives the export. For example, with the allowlist enabled and empty,
     * every putInto call is refused, so length() is 0 even if all ten attributes are set.
     */
    override val isEmpty: Boolean
        get() = forJsonPut().length() == 0

    /**
     * Reports whether the notifications key appears in the export, not the flag's value. A
     * notificationsEnabled of false gives true here, while a null value or a key blocked by the
     * allowlist gives false.
     */
    fun hasNotificationsEnabled() =
        forJsonPut().has(DeviceKey.NOTIFICATIONS_ENABLED.key)

    /**
     * @return a new JSONObject containing the device information allowed by the allowlist. If there
     * was an error generating the device Json, the values put so far are returned.
     */
    override fun forJsonPut(): JSONObject {
        // A new object is made on each call and the allowlist is consulted again, so the result
        // reflects the provider's settings at call time.
        val device = JSONObject()
        try {
            putInto(
                configurationProvider, device, DeviceKey.ANDROID_VERSION, androidVersion
            )
            putInto(
                configurationProvider, device, DeviceKey.CARRIER, carrier
            )
            putInto(configurationProvider, device, DeviceKey.MODEL, model)
            putInto(configurationProvider, device, DeviceKey.RESOLUTION, resolution)
            putInto(configurationProvider, device, DeviceKey.LOCALE, locale)
            putInto(
                configurationProvider,
                device,
                DeviceKey.NOTIFICATIONS_ENABLED,
                notificationsEnabled
            )
            putInto(
                configurationProvider,
                device,
                DeviceKey.IS_BACKGROUND_RESTRICTED,
                isBackgroundRestricted
            )
            // Unlike carrier or model, a blank advertising id is dropped entirely, so an empty or
            // whitespace string is never exported for this key.
            if (!googleAdvertisingId.isNullOrBlank()) {
                putInto(
                    configurationProvider,
                    device,
                    DeviceKey.GOOGLE_ADVERTISING_ID, googleAdvertisingId
                )
            }
            if (adTrackingEnabled != null) {
                putInto(
                    configurationProvider,
                    device,
                    DeviceKey.AD_TRACKING_ENABLED,
                    adTrackingEnabled
                )
            }
            // Timezone gets the same blank check, so a blank value is omitted rather than sent.
            if (!timezone.isNullOrBlank()) {
                putInto(configurationProvider, device, DeviceKey.TIMEZONE, timezone)
            }
        } catch (e: JSONException) {
            brazelog(BrazeLogger.Priority.E, e) { "Caught exception creating device Json." }
        }
        return device
    }

    /**
     * Collects attributes through chained setters that each return this Builder; unset attributes
     * stay null and are omitted from the export.
     */
    class Builder(private val configurationProvider: BrazeConfigurationProvider) {
        private var androidVersion: String? = null
        private var carrier: String? = null
        private var model: String? = null
        private var locale: String? = null
        private var timezone: String? = null
        private var resolution: String? = null
        private var notificationsEnabled: Boolean? = null
        private var isBackgroundRestricted: Boolean? = null
        private var googleAdvertisingId: String? = null
        private var adTrackingEnabled: Boolean? = null

        fun setAndroidVersion(androidVersion: String?) = apply { this.androidVersion = androidVersion }

        fun setCarrier(carrier: String?) = apply { this.carrier = carrier }

        fun setGoogleAdvertisingId(googleAdvertisingId: String?) =
            apply { this.googleAdvertisingId = googleAdvertisingId }

        fun setLocale(locale: String?) = apply { this.locale = locale }

        fun setModel(model: String?) = apply { this.model = model }

        fun setResolution(resolution: String?) = apply { this.resolution = resolution }

        fun setTimezone(timezone: String?) = apply { this.timezone = timezone }

        fun setAdTrackingEnabled(adTrackingEnabled: Boolean?) =
            apply { this.adTrackingEnabled = adTrackingEnabled }

        fun setBackgroundRestricted(isBackgroundRestricted: Boolean?) =
            apply { this.isBackgroundRestricted = isBackgroundRestricted }

        fun setNotificationsEnabled(notificationsEnabled: Boolean?) =
            apply { this.notificationsEnabled = notificationsEnabled }

        fun build() = DeviceExport(
            configurationProvider, androidVersion, carrier, model, locale,
            timezone, resolution, notificationsEnabled, isBackgroundRestricted,
            googleAdvertisingId, adTrackingEnabled
        )
    }

    companion object {
        /**
         * For the three Boolean keys the setter runs only when jsonObject has the key, so a
         * missing key stays null instead of turning into a default true or false.
         */
        fun fromJson(
            configurationProvider: BrazeConfigurationProvider, jsonObject: JSONObject
        ): DeviceExport = DeviceExport.Builder(configurationProvider).apply {
            DeviceKey.values().forEach {
                val key = it.key
                when (it) {
                    DeviceKey.TIMEZONE ->
                        setTimezone(jsonObject.getOptionalString(key))
                    DeviceKey.CARRIER ->
                        setCarrier(jsonObject.getOptionalString(key))
                    DeviceKey.ANDROID_VERSION ->
                        setAndroidVersion(jsonObject.getOptionalString(key))
                    DeviceKey.RESOLUTION ->
                        setResolution(jsonObject.getOptionalString(key))
                    DeviceKey.LOCALE ->
                        setLocale(jsonObject.getOptionalString(key))
                    DeviceKey.MODEL ->
                        setModel(jsonObject.getOptionalString(key))
                    // When the key exists but its value can't be read as a Boolean, optBoolean
                    // falls back to true here; a string such as "maybe" yields
                    // notificationsEnabled = true.
                    DeviceKey.NOTIFICATIONS_ENABLED ->
                        if (jsonObject.has(key)) setNotificationsEnabled(
                            jsonObject.optBoolean(key, true)
                        )
                    // The fallback here is false, so a present but unreadable value means not
                    // restricted.
                    DeviceKey.IS_BACKGROUND_RESTRICTED ->
                        if (jsonObject.has(key)) setBackgroundRestricted(
                            jsonObject.optBoolean(key, false)
                        )
                    DeviceKey.GOOGLE_ADVERTISING_ID ->
                        setGoogleAdvertisingId(jsonObject.getOptionalString(key))
                    // optBoolean without a default falls back to false for a present but
                    // unreadable value.
                    DeviceKey.AD_TRACKING_ENABLED ->
                        if (jsonObject.has(key)) setAdTrackingEnabled(
                            jsonObject.optBoolean(key)
                        )
                    else ->
                        // ignored - not present in Device
                        null
                }
            }
        }.build()

        /**
         * Apply allowlist restrictions to [exportKey] and put [value] into [deviceExport] if allowed.
         */
        @Throws(JSONException::class)
        fun putInto(
            configurationProvider: BrazeConfigurationProvider,
            deviceExport: JSONObject,
            exportKey: DeviceKey,
            value: Any?
        ) {
            // Checks if we are in allow all mode and if not checks if the object is in the allow list
            if (!configurationProvider.isDeviceObjectAllowlistEnabled ||
                configurationProvider.deviceObjectAllowlist.contains(exportKey)
            ) {
                // putOpt writes nothing when value is null, which keeps unset attributes out of
                // the export; a non-null value replaces any earlier one under the same key.
                deviceExport.putOpt(exportKey.key, value)
            } else {
                brazelog(BrazeLogger.Priority.V) {
                    "Not adding device key <$exportKey> to export due to allowlist restrictions."
                }
            }
        }
    }
}
