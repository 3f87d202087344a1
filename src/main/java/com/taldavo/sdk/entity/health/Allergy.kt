package com.taldavo.sdk.entity.health

/**
 * An allergy that a consumer has.
 */
interface Allergy : ConsumerHealthItem
