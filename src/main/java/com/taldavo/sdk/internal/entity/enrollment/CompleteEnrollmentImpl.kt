/*
 * Collects what completing an enrollment sends: an email and password, client and device details,
 * an optional new username and password, and the current location's country and state codes. The
 * no-argument constructor leaves every field null.
 */
package com.taldavo.sdk.internal.entity.enrollment

import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.Country
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.State
import com.taldavo.sdk.entity.enrollment.CompleteEnrollment
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.AbsSDKEntity

class CompleteEnrollmentImpl() : AbsSDKEntity(), CompleteEnrollment {

    /**
     * This body runs after this() and after every property initializer, so the null defaults
     * declared below do not overwrite these two assignments.
     */
    constructor(email: String, password: String) : this() {
        this.email = email
        this.password = password
    }

    @Expose
    private var email: String? = null

    @Expose
    private var password: String? = null

    @Expose
    var clientKey: String? = null

    @Expose
    var deviceToken: String? = null

    @Expose
    var deviceName: String? = null

    @Expose
    var osVersion: String? = null

    @Expose
    var appVersion: String? = null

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

    /**
     * Stores only country.code, so reading the object back yields a code string, not the Country
     * itself; setCurrentLocationState works the same way with state.code.
     */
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
