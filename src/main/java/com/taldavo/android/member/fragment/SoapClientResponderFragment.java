package com.taldavo.android.member.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.restws.SoapClientService;
import com.taldavo.android.member.util.CustomIndeterminate;
import com.taldavo.android.member.util.LogUtil;

/**
 * Base responder fragment that sends SOAP requests through {@link SoapClientService}.
 *
 */
public abstract class SoapClientResponderFragment extends RestClientResponderFragment {

	private static final String TAG = RestClientResponderFragment.class.getName();

	protected final ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			if (showProgressDialog()) {
				CustomIndeterminate cif = CustomIndeterminate.getInstance();
				if (cif != null) {
					cif.unregisterResponder(SoapClientResponderFragment.this);
					if (cif.hasNoResponders()) {
						CustomIndeterminate.destroyInstance("RestClientresponder - on result");
					}
				}
			}
			byte[] soapResult = null;

			if (resultData != null && resultData.containsKey("com.taldavo.android.restws.SOAP_RESULT")) {
				soapResult = resultData.getByteArray("com.taldavo.android.restws.SOAP_RESULT");
			}

			onRestClientResult(resultCode, soapResult);
		}
	};

	/**
	 * Performs a SOAP call to the specified endpoint.
	 *
	 * @param url          The endpoint URL
	 * @param soapAction   The SOAP action
	 * @param soapBody     The SOAP body
	 * @param authKey      The authorization key for the request
	 * @param verb         The HTTP method to perform
	 * @param parameters   The Bundle containing all of the parameters to include in the request
	 */
	public void requestData(String url, String soapAction, String soapBody, String authKey, int verb, Bundle parameters) {

		FragmentActivity activity = getActivity();

		if (activity == null) {
			LogUtil.w(TAG, "requestData for " + getClass().getSimpleName() + " - no activity, exiting.");
			return;
		}

		if (isRequestSent()) {
			LogUtil.w(TAG, "requestData for " + getClass().getSimpleName() + " - request already sent. exiting.");
			return;
		}

		requestStatus = RequestStatus.inProgress;

		if (showProgressDialog()) {
			CustomIndeterminate.initInstance(activity, this);
			CustomIndeterminate.showDialog();
		}

		Intent restApiDomainIntent = new Intent();
		Uri restApiDomainUri = null;
		restApiDomainUri = Uri.parse(url);
		restApiDomainIntent.setData(restApiDomainUri);
		restApiDomainIntent.putExtra("Authorization", authKey);
		restApiDomainIntent.putExtra("SOAPAction", soapAction);
		restApiDomainIntent.putExtra("SOAPBody", soapBody);
		restApiDomainIntent.putExtra("com.taldavo.android.restws.EXTRA_HTTP_VERB", verb);
		restApiDomainIntent.putExtra("com.taldavo.android.restws.EXTRA_PARAMS", parameters);
		restApiDomainIntent.putExtra("com.taldavo.android.restws.RESULT_RECEIVER", resultReceiver);

		SoapClientService.enqueueWork(activity, restApiDomainIntent);
	}
}
