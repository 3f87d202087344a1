package com.taldavo.sdk.entity.consumer.tracker

import com.taldavo.sdk.entity.SDKEntity

/**
 * A representation of a trackers request. Trackers are used to track
 * certain measurements, like blood pressure, weight, etc.
 */
interface TrackersRequest : SDKEntity
