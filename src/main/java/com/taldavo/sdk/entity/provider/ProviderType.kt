package com.taldavo.sdk.entity.provider

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * Represents a specialty or a service type that is active. Examples include General practitioner, Diabetologist,
 * Pediatrician, Urgent care etc. etc.
 *
 */
interface ProviderType : NamedSDKEntity
