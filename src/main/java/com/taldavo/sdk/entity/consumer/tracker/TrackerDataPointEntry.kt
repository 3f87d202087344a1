package com.taldavo.sdk.entity.consumer.tracker

import com.taldavo.sdk.entity.SDKEntity

/**
 * A representation of a tracker data point entry.
 *
 *
 * Refer to `TrackerDataPoint`.
 */
interface TrackerDataPointEntry : SDKEntity
