package com.taldavo.sdk.internal.entity.enrollment

import com.google.gson.annotations.Expose
import com.taldavo.sdk.internal.entity.SystemConfigurationImpl
import com.taldavo.sdk.AWSDK
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.Address
import com.taldavo.sdk.entity.Country
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.SDKLocalDate
import com.taldavo.sdk.entity.State
import com.taldavo.sdk.entity.consumer.AbsConsumerUpdate
import com.taldavo.sdk.entity.consumer.BaseConsumerUpdate
import com.taldavo.sdk.entity.enrollment.ConsumerEnrollment
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity
import com.taldavo.sdk.internal.entity.AddressImpl
import com.taldavo.sdk.internal.entity.CountryImpl
import com.taldavo.sdk.internal.entity.StateImpl
import java.util.Locale
import java.util.TimeZone

class ConsumerEnrollmentImpl() : AbsSDKEntity(), ConsumerEnrollment {

    /** An enrollment that asks for the fields the SDK's configuration requires. */
    constructor(sdk: AWSDK) : this() {
        requiredFields = (sdk.configuration as SystemConfigurationImpl).requiredFields
    }

    @Expose
    var requiredFields: Set<String> = emptySet()

    @Expose
    override var firstName: String? = null

    @Expose
    override var middleName: String? = null

    @Expose
    override var middleInitial: String? = null

    @Expose
    override var lastName: String? = null

    @Expose
    override var dob: SDKLocalDate = SDKLocalDate(1900, 1, 1)

    @Expose
    override var gender: String? = null

    @Expose
    override var genderIdentityKey: String? = null

    @Expose
    override var brandings: List<String?> = emptyList()

    @Expose
    override var consumerAuthKey: String? = null

    @Expose
    override var password: String? = null

    @Expose
    override var email: String? = null

    @Expose
    override var phone: String? = null

    @Expose
    override var patientMrnId: String? = null

    @Expose
    @SerializedName("address")
    private var _address: AddressImpl? = null
    override var address: Address?
        get() = _address
        set(value) { _address = value as AddressImpl? }

    @Expose
    @SerializedName("currentLocationState")
    private var _currentLocationState: StateImpl? = null
    override var currentLocationState: State?
        get() = _currentLocationState
        set(value) { _currentLocationState = value as StateImpl? }

    @Expose
    @SerializedName("currentLocationCountry")
    private var _currentLocationCountry: CountryImpl? = null
    override var currentLocationCountry: Country?
        get() = _currentLocationCountry
        set(value) { _currentLocationCountry = value as CountryImpl? }

    @Expose
    override var timeZone: TimeZone? = null

    @Expose
    override var preferredLocale: Locale? = null

    @Expose
    override var sendWelcomeEmail: Boolean = false

    @Expose
    override var isAcceptedDisclaimer: Boolean = false

    override fun setSourceId(sourceId: String) {
        this.sourceId = sourceId
    }

    @Expose
    private var sourceId: String? = null

    override fun setSdkUserId(sdkUserId: String) {
        this.sdkUserId = sdkUserId
    }

    @Expose
    private var sdkUserId: String? = null

    override fun addBranding(newBranding: String) {
        brandings = brandings + newBranding
    }

    override fun addBrandings(newBrandings: List<String>) {
        brandings = brandings + newBrandings
    }

    override fun isEditable(fieldName: String): Boolean = !isPropertyProtected(fieldName)

    override fun isPropertyProtected(fieldName: String): Boolean = protectedFields.contains(fieldName)

    @Expose
    private var protectedFields: List<String> = emptyList()

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(ConsumerEnrollmentImpl::class.java)
    }
}
