package com.taldavo.sdk.entity.consumer

/**
 * Defines a standard contract for updating a Dependent entity.
 */
interface DependentUpdate : BaseConsumerUpdate
