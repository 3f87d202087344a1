package com.taldavo.sdk.entity.consumer

import com.taldavo.sdk.entity.SDKEntity

/**
 * Class that provide information about the [DependentAccessRequest] answer.
 */
interface DependentAccessRequestAnswer : SDKEntity {
    /*
     * The consumer who made the request.
     */
    val requester: Consumer

    /*
     * The guardian to whom this access request is connected.
     */
    val guardian: Consumer

    /*
     * The dependents belonging to the Guardian granted access to.
     */
    val dependents: List<Consumer>
}
