package com.taldavo.sdk.internal.entity

import android.net.Uri
import com.google.gson.annotations.Expose
import com.taldavo.sdk.entity.SDKLaunchParams

class SDKLaunchParamsImpl() : AbsSDKEntity(), SDKLaunchParams {
    @Expose
    private var features: List<String> = emptyList()

    /** The launch link itself, which carries a video invitation to the server. */
    @Expose
    var invitationData: String? = null

    /**
     * The features a launch link names, as query parameters or path segments (none without a link).
     */
    constructor(launchUri: Uri?) : this() {
        if (launchUri != null) {
            invitationData = launchUri.toString()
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
