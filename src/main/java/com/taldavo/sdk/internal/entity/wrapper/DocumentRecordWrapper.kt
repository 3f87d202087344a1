/*
 * Gson fills the private field from the "documentRecord" key, and getEntity returns that single
 * record, or null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.DocumentRecordImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class DocumentRecordWrapper : ValueWrapper<DocumentRecordImpl>() {
    @SerializedName("documentRecord")
    @Expose
    private var documentRecord: DocumentRecordImpl? = null
    override fun getEntity() = documentRecord
}
