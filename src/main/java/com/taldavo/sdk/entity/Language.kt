/*
 * A named entity that adds nothing beyond the name from NamedSDKEntity.
 */
package com.taldavo.sdk.entity

interface Language : NamedSDKEntity
