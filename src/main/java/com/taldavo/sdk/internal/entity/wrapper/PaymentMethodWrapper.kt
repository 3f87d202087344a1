/*
 * Holds the payment method that Gson reads from the "paymentMethod" key of a response and returns
 * it unchanged from getEntity, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.billing.PaymentMethodImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PaymentMethodWrapper : ValueWrapper<PaymentMethodImpl>() {
    @SerializedName("paymentMethod")
    @Expose
    private var paymentMethod: PaymentMethodImpl? = null
    override fun getEntity() = paymentMethod
}
