package com.taldavo.sdk.entity.health

/**
 * A chronic condition that a consumer has.
 */
interface Condition : ConsumerHealthItem
