package com.taldavo.sdk.entity.enrollment

import com.taldavo.sdk.entity.Country
import com.taldavo.sdk.entity.SDKEntity
import com.taldavo.sdk.entity.State

/**
 * This interface asks the user to set a username, password and choose their current location
 */
interface CompleteEnrollment : SDKEntity {

    /**
     * The consumer's email address will be used as their username. However they may
     * choose a new username using this method
     * @param username the new username
     */
    fun setNewUsername(username: String)

    /**
     * Password for the consumer's account
     * @param password the password
     */
    fun setNewPassword(password: String)

    /**
     * Country of the Consumer's current location
     * @param country the country
     */
    fun setCurrentLocationCountry(country: Country)

    /**
     * State of the Consumer's current location
     * @param state the state
     */
    fun setCurrentLocationState(state: State)
}
