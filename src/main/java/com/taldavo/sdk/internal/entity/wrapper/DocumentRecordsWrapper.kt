/*
 * Gson reads the "documentRecords" array into a list of DocumentRecordImpl here; getEntity returns
 * it, or null when the key is absent.
 */
package com.taldavo.sdk.internal.entity.wrapper

import com.taldavo.sdk.internal.entity.consumer.DocumentRecordImpl
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class DocumentRecordsWrapper : ValueWrapper<List<DocumentRecordImpl>>() {
    @SerializedName("documentRecords")
    @Expose
    private var documentRecords: List<DocumentRecordImpl>? = null
    override fun getEntity() = documentRecords
}
