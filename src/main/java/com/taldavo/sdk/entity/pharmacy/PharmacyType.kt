/*
 * Lists the two pharmacy kind strings expected in Pharmacy.type.
 */
package com.taldavo.sdk.entity.pharmacy

@Retention(AnnotationRetention.SOURCE)
annotation class PharmacyType {
    companion object {
        const val RETAIL: String = "Retail"
        const val MAIL_ORDER: String = "MailOrder"
    }
}
