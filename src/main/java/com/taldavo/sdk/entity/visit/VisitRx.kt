package com.taldavo.sdk.entity.visit

import com.taldavo.sdk.entity.NamedSDKEntity
import com.taldavo.sdk.entity.SDKLocalDate

/**
 * Defines the Rx information associated to a given Visit
 */
interface VisitRx : NamedSDKEntity {

    /**
     * Returns a formatted RX string, if available
     */
    val rxInstructions: String?

    /**
     * Returns RX SIG information
     */
    val dosage: String?

    /**
     * Return RX quantity information
     */
    val quantity: String?

    /**
     * Return RX duration information
     */
    val duration: String?

    /**
     * Return RX refill information
     */
    val refills: Int

    /**
     * Return any doctor instructions
     */
    val instructions: String?

    /**
     * Return an RX description
     */
    val description: String?

    /**
     * Return the create date
     */
    val createDate: SDKLocalDate

    /**
     * If this prescription should not be filled until it's stop date
     *
     * @return true if this RX should not be filled.
     */
    val isStopWhenDirected: Boolean

    /**
     * If as needed exception information associated to this RX has been provided
     * @return true if this RX has as needed information
     */
    val isAsNeeded: Boolean

    /**
     * If dispense as written information associated to this RX has been provided
     * @return true if this RX has dispense as written information
     */
    val isDispenseAsWritten: Boolean

    /**
     * Returns the frequency information, if provided
     */
    val frequency: String?

    /**
     * Returns additional instructions information, if provided
     */
    val addlInstr: String?

    /**
     * Return the MUQ information, if provided
     */
    val measurementUnitQualifier: String?

    /**
     * Returns pharmacy information, if provided
     */
    val pharmacyNote: String?

    /**
     * Indicates that the consumer has sent this prescription to their pharmacy
     */
    val isHasBeenReported: Boolean
}
