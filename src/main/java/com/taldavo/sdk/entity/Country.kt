/*
 * A named entity with a code and an optional list of its states.
 */
package com.taldavo.sdk.entity

interface Country : NamedSDKEntity {
    val code: String?

    override val name: String?

    val states: List<State>?
}
