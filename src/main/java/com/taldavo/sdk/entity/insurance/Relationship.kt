/*
 * Describes how a subscriber relates to the primary subscriber of a health plan. It gives a
 * localized name, an int code, and flags for primary-subscriber status and whether a minor may use
 * it. The nested ToSubscriber annotation lists the int codes that can be used.
 */
package com.taldavo.sdk.entity.insurance

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * Each subscriber has a relationship with the primary subscriber relevant to their insurance. Generally (although not always) the primary
 * subscriber is also the Consumer
 */
interface Relationship : NamedSDKEntity {

    /**
     * Localized display name of this relationship
     * @return Localized display name of this side of the relationship
     */
    fun getLocalizedDisplayName(): String

    /**
     * An int representing the actual SDK Relationship to its counterpart.
     * @return the actual SDK Relationship to its counterpart.
     */
    fun getValue(): Int

    /**
     * Is this the primary subscriber for the relevant health plan?
     * @return true if this relationship is to the primary subscriber of the account, false otherwise
     */
    fun isPrimarySubscriber(): Boolean

    /**
     * Is this relationship valid for a minor? (i.e. an adult is the primary subscriber of the insurance plan and the minor is a child of
     * the primary subscriber)
     * @return true if this relationship is valid for a minor, false otherwise.
     */
    fun isValidForMinor(): Boolean

    /**
     * Values of a relationship to the subscriber.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToSubscriber {

        /**
         * The codes run from 1 to 7 with no gaps. With SOURCE retention, nothing checks an int
         * against this list at runtime, so a new code needs a number that is not already taken.
         */
        companion object {
            const val SUBSCRIBER = 1
            const val WIFE = 2
            const val HUSBAND = 3
            const val SON = 4
            const val DAUGHTER = 5
            /**
             * OTHER does not come last. A range test such as value <= OTHER would accept codes 1
             * to 6 and leave out PARTNER (7).
             */
            const val OTHER = 6
            const val PARTNER = 7
        }
    }
}
