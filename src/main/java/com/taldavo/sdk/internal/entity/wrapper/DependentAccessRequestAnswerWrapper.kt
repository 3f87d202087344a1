/*
 * Reads the "dependentAccessRequest" key of a response into a DependentAccessRequestAnswerImpl;
 * getEntity returns it, or null when the key is missing.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.DependentAccessRequestAnswerImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class DependentAccessRequestAnswerWrapper : ValueWrapper<DependentAccessRequestAnswerImpl>() {
    @SerializedName("dependentAccessRequest")
    @Expose
    private var dependentAccessRequest: DependentAccessRequestAnswerImpl? = null
    override fun getEntity() = dependentAccessRequest
}
