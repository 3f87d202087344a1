package com.taldavo.sdk.internal.entity

import android.net.Uri
import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKLaunchParams

class SDKLaunchParamsImpl() : AbsSDKEntity(), SDKLaunchParams {
    @Expose
    private var features: List<String> = emptyList()

    /**
     * The features a launch link names, as query parameters or path segments (none without a link).
     */
    constructor(launchUri: Uri?) : this() {
        if (launchUri != null) {
            val names = (launchUri.queryParameterNames + launchUri.pathSegments).map { it.uppercase() }
            features = listOf(SDKLaunchParams.SDKLaunchFeature.APPOINTMENT, SDKLaunchParams.SDKLaunchFeature.VIDEO_INVITATION)
                .filter { names.contains(it) || names.contains(it.replace("_", "")) }
        }
    }

    override fun hasFeature(feature: String): Boolean = features.contains(feature)

    companion object {
        @JvmField
        val CREATOR = AbsParcelableEntity.ParcelableCreator(SDKLaunchParamsImpl::class.java)
    }
}
