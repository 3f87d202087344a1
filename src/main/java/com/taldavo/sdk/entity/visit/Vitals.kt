package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.SDKEntity

/**
 * Interface representing the subjective observations made which are collected about the consumer
 * in a visit
 */
interface Vitals : SDKEntity {

    /**
     * Returns the measurement units associated to the weight value provided in this class. Must
     * be a valid [com.taldavo.sdk.SDKSDKPracticeManager.retrieveMeasurementUnits] to
     * be valid.
     *
     * @return the measurement unit associated to the [.getWeight] value.
     */
    fun getWeightMajor(): Int?
    fun setWeightMajor(weightMajor: Int?)
    /**
     * Returns the measurement units associated to the weight value provided in this class (optional). Must
     * be a valid [com.taldavo.sdk.SDKSDKPracticeManager.retrieveMeasurementUnits] to
     * be valid. If not provided will defer to value provided in [.getWeightMajor].
     *
     * @return the measurement unit associated to the [.getWeight] value.
     */
    fun getWeightMinor(): Int?
    fun setWeightMinor(weightMinor: Int?)
    /**
     * Returns the measurement units associated to the height value provided in this class. Must
     * be a valid [com.taldavo.sdk.SDKSDKPracticeManager.retrieveMeasurementUnits] to
     * be valid.
     *
     * @return the measurement unit associated to the height value.
     */
    fun getHeightMajor(): Int?
    fun setHeightMajor(heightMajor: Int?)
    /**
     * Returns the measurement units associated to the height value provided in this class (optional). Must
     * be a valid [com.taldavo.sdk.SDKSDKPracticeManager.retrieveMeasurementUnits] to
     * be valid. If not provided will defer to value provided in [.getHeightMajor].
     *
     * @return the measurement unit associated to the height value.
     */
    fun getHeightMinor(): Int?
    fun setHeightMinor(heightMinor: Int?)
    /**
     * The weight value associated to this visit based upon the weight values provided to this class
     */
    fun getWeight(): Double?
    fun setWeight(weight: Double?)
    /**
     * The pulse to be associated to this Intake, if any
     */
    fun getPulse(): Int?
    fun setPulse(pulse: Int?)
    /**
     * The body mass index for this visit
     */
    fun getBmi(): Double?
    fun setBmi(bmi: Double?)
    /**
     * The systolic value for this Intake, if any
     */
    fun getSystolic(): Int?
    fun setSystolic(systolic: Int?)
    /**
     * The diastolic value for this Intake, if any
     */
    fun getDiastolic(): Int?
    fun setDiastolic(diastolic: Int?)
    /**
     * The temperature
     */
    fun getTemperature(): Double?
    fun setTemperature(temperature: Double?)
    /**
     * Returns true if this object is uninitialized
     *
     * @return true if this object is uninitialized
     */
    fun isEmpty(): Boolean
}
