/*
 * Lists the two status strings a RecoverEmailResponse may report, grouped as a StringDef that is
 * kept only in source.
 */
package com.taldavo.sdk.entity.consumer

import androidx.annotation.StringDef

@StringDef(
    RecoverEmailStatus.USERNAME_EMAILED,
    RecoverEmailStatus.EMAIL_RECOVERED,
)
@Retention(AnnotationRetention.SOURCE)
annotation class RecoverEmailStatus {
    companion object {
        const val USERNAME_EMAILED = "USERNAME_EMAILED"
        const val EMAIL_RECOVERED = "EMAIL_RECOVERED"

    }
}
