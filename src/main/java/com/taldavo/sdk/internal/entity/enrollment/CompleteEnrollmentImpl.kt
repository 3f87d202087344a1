package com.taldavo.sdk.internal.entity.enrollment

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Country
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.State
import com.taldavo.sdk.entity.enrollment.CompleteEnrollment
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

class CompleteEnrollmentImpl : AbsSDKEntity(), CompleteEnrollment {
    override fun setNewUsername(username: String) {
        newUsername = username
    }

    @Expose
    private var newUsername: String? = null

    override fun setNewPassword(password: String) {
        newPassword = password
    }

    @Expose
    private var newPassword: String? = null

    override fun setCurrentLocationCountry(country: Country) {
        currentLocationCountry = country.code
    }

    @Expose
    private var currentLocationCountry: String? = null

    override fun setCurrentLocationState(state: State) {
        currentLocationState = state.code
    }

    @Expose
    private var currentLocationState: String? = null

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(CompleteEnrollmentImpl::class.java)
    }
}
