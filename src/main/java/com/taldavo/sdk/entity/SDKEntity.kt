package com.taldavo.sdk.entity

import android.os.Parcelable

/**
 * Common base interface for all API entities
 */
interface SDKEntity : Parcelable
