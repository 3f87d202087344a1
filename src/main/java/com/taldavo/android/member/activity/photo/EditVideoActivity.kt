package com.taldavo.android.member.activity.photo

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.taldavo.android.member.R
import com.taldavo.android.member.entities.engagement.DocumentRecordType

/**
 * An [EditVideoActivity] extends [EditPhotoActivity] and currently does nothing but show an EditVideo screen
 */
class EditVideoActivity : EditPhotoActivity() {

    lateinit var dataBinding: ViewDataBinding

    companion object {

        /**
         * Create an intent for this activity from another activity
         * @param context The calling Context for the activity
         * @param documentUri The document Uri for this activity
         * @param documentRecordType The document record type for this activity
         * @return An intent to launch this activity
         */
        @JvmStatic
        fun makeIntent(context: Context, documentUri: Uri, documentRecordType: DocumentRecordType): Intent {
            val intent = Intent(context, EditVideoActivity::class.java)
            intent.putExtra("documentUri", documentUri)
            intent.putExtra("documentRecord", documentRecordType)
            return intent
        }
    }

    override fun setContentView() {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.edit_video)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun showPreview() {}

    override fun onResume() {
        super.onResume()
    }
}
