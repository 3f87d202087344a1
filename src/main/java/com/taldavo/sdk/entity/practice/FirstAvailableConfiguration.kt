package com.taldavo.sdk.entity.practice

import com.taldavo.sdk.entity.NamedSDKEntity

/**
 * A practice's configuration for visits with the first available provider.
 */
interface FirstAvailableConfiguration : NamedSDKEntity
