package com.taldavo.sdk.entity.consumer.tracker

import com.taldavo.sdk.entity.SDKEntity

/**
 * A representation of a tracker entry that will be saved to the API. Trackers are used to
 * track certain measurements, like blood pressure, weight, etc. The same tracker entry entity is used for new tracker data points or
 * for updates to existing tracker data points.
 */
interface TrackerEntry : SDKEntity
