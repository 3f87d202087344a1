/*
 * An enrollment for a dependent that records a parent consumer, a provider id and a
 * dependent-check flag on top of the inherited consumer update fields. The parent is stored as a
 * ConsumerImpl under the JSON key parent.
 */
package com.taldavo.sdk.internal.entity.enrollment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taldavo.sdk.entity.consumer.Consumer
import com.taldavo.sdk.entity.enrollment.DependentEnrollment
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.taldavo.sdk.internal.entity.consumer.BaseConsumerUpdateImpl
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl

class DependentEnrollmentImpl() : BaseConsumerUpdateImpl(), DependentEnrollment {

    /** A dependent enrolled under the given parent consumer. */
    constructor(parent: Consumer) : this() {
        setParent(parent)
    }

    @Expose
    override var performDependentCheck: Boolean = false

    @Expose
    override var providerId: String = ""

    @Expose
    @SerializedName("parent")
    private var _parent: ConsumerImpl? = null

    override fun getParent(): Consumer? = _parent

    fun setParent(parent: Consumer?) {
        // The cast accepts null but throws ClassCastException for any Consumer that is not a
        // ConsumerImpl.
        _parent = parent as ConsumerImpl?
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(DependentEnrollmentImpl::class.java)
    }
}
