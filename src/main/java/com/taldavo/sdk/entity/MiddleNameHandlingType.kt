/*
 * String constants under a source-only annotation, naming ways a middle name may be handled.
 */
package com.taldavo.sdk.entity

@Retention(AnnotationRetention.SOURCE)
annotation class MiddleNameHandlingType {

    companion object {
        const val NONE = "NONE"
        const val INITIAL = "INITIAL"
        const val FULLNAME = "FULLNAME"
    }
}
