package com.taldavo.android.member.activity.messages;

import android.app.Activity;
import android.os.AsyncTask;

import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.util.MessageUtils;

/**
 * Saves an attachment to a file, and launches an intent to view the file with an appropriate app.
 * 
 */
public class SaveFileAsyncTask extends AsyncTask<SecureMessage.Attachment, Integer, String> {

	Activity activity;
	SecureMessage.Attachment attachment;

	public SaveFileAsyncTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(SecureMessage.Attachment... attachments) {
		attachment = attachments[0];

		// Create the file and save it.
		MessageUtils.createAttachmentFile(activity, attachment);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (activity.isFinishing()) {
			return;
		}

		// Launch an intent to view the file with an appropriate app.
		MessageUtils.viewAttachment(activity, attachment);
	}

}
