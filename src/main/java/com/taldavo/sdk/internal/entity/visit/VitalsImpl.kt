/*
 * Holds one set of vital-sign readings, each nullable so that an unrecorded value stays null, with
 * Gson annotations binding every field to its JSON key. Setters store values as given, without
 * range checks. isEmpty reports whether any reading is present, and getHashable passes a subset of
 * the fields to the hashable base class.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.entity.visit.Vitals
import com.taldavo.sdk.internal.entity.AbsHashableEntity
import com.taldavo.sdk.internal.entity.AbsParcelableEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VitalsImpl : AbsHashableEntity(), Vitals {

    @SerializedName("systolic")
    @Expose
    private var systolic: Int? = null

    @SerializedName("diastolic")
    @Expose
    private var diastolic: Int? = null

    @SerializedName("temperature")
    @Expose
    private var temperature: Double? = null

    @SerializedName("weight")
    @Expose
    private var weight: Double? = null

    /**
     * The major and minor parts of weight and height are stored separately from weight, so setting
     * one does not update the other.
     */
    @SerializedName("weightMajor")
    @Expose
    private var weightMajor: Int? = null

    @SerializedName("weightMinor")
    @Expose
    private var weightMinor: Int? = null

    @SerializedName("heightMajor")
    @Expose
    private var heightMajor: Int? = null

    @SerializedName("heightMinor")
    @Expose
    private var heightMinor: Int? = null

    @SerializedName("bmi")
    @Expose
    private var bmi: Double? = null

    @SerializedName("pulse")
    @Expose
    private var pulse: Int? = null

    override fun getBmi() = bmi

    override fun getDiastolic() = diastolic

    /**
     * Only six of the ten readings are listed: weightMajor, weightMinor, heightMajor and
     * heightMinor are left out, so two objects that differ only in those give equal arrays.
     */
    override fun getHashable(): Array<Any?> = arrayOf(weight, temperature, diastolic, systolic, bmi, pulse)

    override fun getHeightMajor() = heightMajor

    override fun getHeightMinor() = heightMinor

    override fun getPulse() = pulse

    override fun getSystolic() = systolic

    override fun getTemperature() = temperature

    override fun getWeight() = weight

    override fun getWeightMajor() = weightMajor

    override fun getWeightMinor() = weightMinor

    override fun isEmpty(): Boolean {
        // The elvis chain yields the first non-null field, so the whole expression is null only
        // when all ten fields are null. With only pulse set to 72, the chain ends at 72 and the
        // method returns false; with nothing set, it returns true.
        return (systolic ?: diastolic ?: weight ?: temperature ?: weightMajor ?: weightMinor ?: heightMajor ?: heightMinor
            ?: bmi ?: pulse) == null
    }

    override fun setBmi(bmi: Double?) {
        this.bmi = bmi
    }

    override fun setDiastolic(diastolic: Int?) {
        this.diastolic = diastolic
    }

    override fun setHeightMajor(heightMajor: Int?) {
        this.heightMajor = heightMajor
    }

    override fun setHeightMinor(heightMinor: Int?) {
        this.heightMinor = heightMinor
    }

    override fun setPulse(pulse: Int?) {
        this.pulse = pulse
    }

    override fun setSystolic(systolic: Int?) {
        this.systolic = systolic
    }

    override fun setTemperature(temperature: Double?) {
        this.temperature = temperature
    }

    override fun setWeight(weight: Double?) {
        this.weight = weight
    }

    override fun setWeightMajor(weightMajor: Int?) {
        this.weightMajor = weightMajor
    }

    override fun setWeightMinor(weightMinor: Int?) {
        this.weightMinor = weightMinor
    }

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(VitalsImpl::class.java)
    }

}
