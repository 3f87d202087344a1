package com.taldavo.sdk.internal.entity.tytoLiveStream

import com.google.gson.annotations.Expose

/**
 * The body that asks for a pairing code for the consumer's exam device.
 */
class DevicePairingCodeRequest {
    @Expose
    var consumerId: String? = null
}
