/*
 * Groups the network credentials, pairing code and device URL used for a device pairing QR
 * request.
 */
package com.taldavo.sdk.internal.entity.device

import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

class QRRequestData: AbsSDKEntity() {

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(QRRequestData::class.java)
    }

    /**
     * Every field starts as an empty string, so an unset value is never null.
     */
    var networkPassword: String = ""

    var networkSsid: String = ""

    var networkEncryption: String = ""

    var pairingCode: String = ""

    var deviceUrl: String = ""


}
