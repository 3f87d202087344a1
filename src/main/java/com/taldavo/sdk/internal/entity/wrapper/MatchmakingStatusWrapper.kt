/*
 * Gson fills the private field from the "matchmakingStatus" key of a response. getEntity and
 * getMatchmakingStatus both return that same object, or null when absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.matchmaker.MatchmakingStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class MatchmakingStatusWrapper : ValueWrapper<MatchmakingStatus>() {
    @SerializedName("matchmakingStatus")
    @Expose
    private var matchmakingStatus: MatchmakingStatus? = null
    override fun getEntity() = matchmakingStatus

    fun getMatchmakingStatus() = matchmakingStatus
}
