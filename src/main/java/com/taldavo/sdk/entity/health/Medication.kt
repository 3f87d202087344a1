package com.taldavo.sdk.entity.health

/**
 * A medication a consumer takes.
 */
interface Medication : Term
