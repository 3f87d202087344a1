package com.taldavo.sdk.entity.health

/**
 * Represents details of a health summary record of type prescription. <br></br>
 *
 * A HealthSummaryPrescriptionRecord is a subobject of a HealthSummaryRecord.
 */
interface HealthSummaryPrescriptionRecord : HealthSummaryRecord {

    /**
     * A description of how a health summary reported prescription should be taken.
     *
     * @return A description of how a health summary reported prescription should be taken.
     */
    fun getDosage(): String

    /**
     * The duration in which the health summary reported prescription will be/was taken.
     *
     * @return The duration in which the health summary reported prescription will be/was taken.
     */
    fun getDuration(): String

    /**
     * The frequency in which the health summary reported prescription will be/was taken.
     *
     * @return The frequency in which the health summary reported prescription will be/was taken.
     */
    fun getFrequency(): String

    /**
     * Doctor's office instructions for health summary reported prescription.
     *
     * @return Doctor's office instructions for health summary reported prescription.
     */
    fun getInstructions(): String

    /**
     * A qualifier for the amount of the health summary reported prescription that will be/was taken.
     * Example: 2 pills
     *
     * @return A qualifier for the amount of the health summary reported prescription that will be/was taken.
     */
    fun getMeasurementUnitQualifier(): String

    /**
     * The prescriber of the health summary reported prescription.
     *
     * @return The prescriber of the health summary reported prescription.
     */
    fun getPrescribedBy(): String

    /**
     * The quantity of the health summary reported prescription.
     *
     * @return The quantity of the health summary reported prescription.
     */
    fun getQuantity(): String

    /**
     * The number of refills permitted for this health summary reported prescription.
     *
     * @return The number of refills permitted for this health summary reported prescription.
     */
    fun getRefillTotal(): Int

    /**
     * `true` if this medication is to be taken as needed and `false` if it is a regular medication.
     *
     * @return `true` if this medication is to be taken as needed and `false` if it is a regular medication.
     */
    fun isAsNeeded(): Boolean

    /**
     * `true` if this prescription can be dispensed as written; `false` if it can be substituted with another
     * therapeutically equivalent prescription.
     *
     * @return `true` if this prescription can be dispensed as written; `false` if it can be substituted with another
     * therapeutically equivalent prescription.
     */
    fun isDispenseAsWritten(): Boolean

    /**
     * `true` if the medication is to be taken until notified by doctor to stop, `false` if user is to stop after the
     * expiration date for this prescription.
     *
     * @return `true` if the medication is to be taken until notified by doctor to stop, `false` if user is to stop after the
     * expiration date for this prescription.
     */
    fun isStopWhenDirected(): Boolean
}
