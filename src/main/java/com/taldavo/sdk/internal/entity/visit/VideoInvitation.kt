/*
 * Declares a marker type for video invitations that adds nothing to SDKEntity.
 */
package com.taldavo.sdk.internal.entity.visit

import com.taldavo.sdk.entity.SDKEntity

internal interface VideoInvitation : SDKEntity
