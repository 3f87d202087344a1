/*
 * Reads the "states" JSON array into a list of StateImpl for getEntity, or null when the response
 * has no such key.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.StateImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This class is used to parse the JSON response for a list of states
 */
internal class StatesWrapper : ValueWrapper<List<StateImpl>>() {
    @SerializedName("states")
    @Expose
    private var states: List<StateImpl>? = null
    override fun getEntity() = states
}
