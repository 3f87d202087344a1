/*
 * Extends the practice summary in PracticeInfoImpl with contact details, address, hours,
 * scheduling and payment flags, and an external link. The external link is stored as text for JSON
 * and converted to and from an android Uri on each access.
 */
package com.taldavo.sdk.internal.entity.practice

import android.net.Uri
import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.VisitModalityImpl
import com.taldavo.sdk.internal.entity.Id
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.VisitModality
import com.taldavo.sdk.entity.practice.Practice
import com.taldavo.sdk.entity.practice.PracticeInfo
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AddressImpl

class PracticeImpl : PracticeInfoImpl(), Practice {
    @Expose
    override var externalNotification: String = ""

    @Expose
    @SerializedName("externalURL")
    private var externalUrlText: String? = null

    /**
     * A missing value parses as an empty string, so the getter returns an empty Uri rather than
     * null. It builds a new Uri on every read.
     */
    override var externalURL: Uri
        get() = Uri.parse(externalUrlText ?: "")
        set(value) {
            externalUrlText = value.toString()
        }

    @Expose
    override var welcomeMessage: String = ""

    @Expose
    override var formattedPhone: String = ""

    @Expose
    override var fax: String = ""

    @Expose
    override val address: AddressImpl = AddressImpl()

    @Expose
    override var hours: String = ""

    @Expose
    override var phone: String = ""

    @Expose
    override var hasFirstAvailableConfigurations: Boolean = false

    @Expose
    override var rank: Int = 0

    @Expose
    override var paymentRequiredForScheduledVisitsText: String = ""

    @Expose
    override var isPaymentRequiredForScheduledVisits: Boolean = false

    @Expose
    override var isShowScheduling: Boolean = false

    @Expose
    override var isShowAvailableNow: Boolean = false

    @Expose
    override var sourceId: String = ""

    @Expose
    var subCategoryIds: List<Id> = emptyList()

    /**
     * This class needs its own CREATOR. Reflection finds the nearest public static CREATOR, which
     * would otherwise be PracticeInfoImpl's and would rebuild the parent type.
     */
    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(PracticeImpl::class.java)
    }
}
