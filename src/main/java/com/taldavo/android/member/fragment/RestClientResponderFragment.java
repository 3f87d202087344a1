/*
 * Base for retained fragments that send one REST request through a background service and react to
 * its reply. A subclass supplies sendRequest, which calls requestData to build an intent and
 * enqueue it. The service answers through the resultReceiver field, which removes this fragment
 * from the shared progress indicator and passes the bytes to onRestClientResult. That method marks
 * the request complete and either hands the text to the subclass's handleRestClientResult through
 * processRestClientResult, or caches it while the fragment is paused or detached so onResume or
 * checkRequestStatus can replay it. requestStatus moves from null to inProgress to complete, and
 * resetRequestStatus sets it back to null so another request can go out.
 */
package com.taldavo.android.member.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.setup.AccessNotEnabledActivity;
import com.taldavo.android.member.activity.setup.ScheduledMaintenanceActivity;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.CustomIndeterminate;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.taldavo.sdk.AWSDKAmWell;
import com.google.gson.Gson;

@SuppressWarnings("PMD.TooManyMethods")
public abstract class RestClientResponderFragment extends PermissionHelperFragment {

	private static final String TAG = RestClientResponderFragment.class.getName();
	private static final String ERROR_DIALOG_TAG = "ErrorDialog";

	/**
	 * Lifecycle of the single request: a null requestStatus means nothing was sent, inProgress
	 * means work was enqueued, and complete means a reply arrived.
	 */
	protected enum RequestStatus {
		inProgress,
		complete
	}

	/**
	 * Null until requestData enqueues work; setRetainInstance keeps it across activity recreation,
	 * and isRequestSent and isRequestComplete read it.
	 */
	protected transient RequestStatus requestStatus;

	/**
	 * True between onPause and onResume; onRestClientResult checks it to defer results rather than
	 * handle them while the UI is stopped.
	 */
	private transient boolean fragmentPaused;
	/**
	 * Set when a reply arrived while paused, so onResume replays the cached result exactly once.
	 */
	private transient boolean returnResultOnResume;

	/**
	 * Reply held for replay, with null meaning nothing is pending; after it is handled it stays
	 * only when cacheResult returns true for its code.
	 */
	private Integer cachedResultCode;
	private String cachedResultResponse;

	/**
	 * Fallback message used when a subclass handler throws; loaded in onAttach because getString
	 * needs an attached context.
	 */
	private String generalErrorText;
	private static final String SCHEDULED_MAINTENANCE_TAG = "scheduledMaintenanceFragment";

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		generalErrorText = getString(R.string.error_network_failure);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance lets the in-flight request, its status and any cached reply
		// survive activity recreation, so the receiver callback still reaches this object.
		setRetainInstance(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		fragmentPaused = false;
		// Replays a reply that came in while paused. Example: a 200 arrives after onPause,
		// returnResultOnResume becomes true, and here it is handled once and then, with the
		// default cacheResult of false, cleared.
		if (returnResultOnResume && cachedResultCode != null) {
			// Cleared before handling so a nested resume cannot replay the same reply twice.
			returnResultOnResume = false;
			LogUtil.d(TAG, "onResume. results held while paused for " + this.getClass().getSimpleName());
			processRestClientResult(cachedResultCode, cachedResultResponse);
			if (!cacheResult(cachedResultCode)) {
				clearCache();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The progress indicator is shared by responders; this one unregisters, and the indicator
		// is destroyed only when no responder remains, so other pending requests keep it.
		if (showProgressDialog()) {
			final CustomIndeterminate progressDialog = CustomIndeterminate.getInstance();
			if (progressDialog != null) {
				progressDialog.unregisterResponder(this);
				if (progressDialog.hasNoResponders()) {
					CustomIndeterminate.destroyInstance("RestClientresponder - on destroy");
				}
			}

		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		super.onPause();
		fragmentPaused = true;
	}

	/**
	 * Runs once permissions are granted: it sends the request the first time, replays a completed
	 * reply that was cached, and otherwise does nothing because the reply was already handled or
	 * is still pending.
	 */
	public void checkRequestStatus() {
		if (!isRequestSent()) {
			LogUtil.d(TAG, "checkRequestStatus. send request for " + this.getClass().getSimpleName());
			sendRequest();
		} else if (isRequestComplete() && cachedResultCode != null) {
			LogUtil.d(TAG, "checkRequestStatus. request is complete and have cached result for " + this.getClass().getSimpleName());
			processRestClientResult(cachedResultCode, cachedResultResponse);
			if (!cacheResult(cachedResultCode)) {
				clearCache();
			}
		} else if (isRequestComplete()) {
			LogUtil.d(TAG, "checkRequestStatus. result already handled for " + this.getClass().getSimpleName());
		} else {
			LogUtil.d(TAG, "checkRequestStatus. request sent but not complete for " + this.getClass().getSimpleName());
		}
	}

	/**
	 * Drops the held reply so neither onResume nor checkRequestStatus replays it.
	 */
	public void clearCache() {
		LogUtil.d(TAG, "clearing Cache for " + this.getClass().getSimpleName());
		cachedResultCode = null;
		cachedResultResponse = null;
	}

	/**
	 * @return the message for the progress dialog. Defaults to
	 * R.string.home_loading
	 */
	@SuppressWarnings("unused")
	protected CharSequence getProgressDialogMessage() {
		return getString(R.string.home_loading);
	}

	/**
	 * @return the ResultReceiver
	 */
	public ResultReceiver getResultReceiver() {
		return resultReceiver;
	}

	/**
	 * Called by subclasses for unsuccessful replies. It parses the body as RestClientError JSON
	 * for a reason code and a support phone number, then picks a message by HTTP status; some
	 * statuses open another screen or a special dialog and return before the generic error dialog.
	 */
	public void handleRestClientError(final int httpStatus, final String response) {
		LogUtil.e(TAG, "Rest client error httpStatus=" + httpStatus + " response=" + response);

		if (showProgressDialog()) {
			// Destroyed here without the hasNoResponders check used by the receiver and onDestroy.
			CustomIndeterminate.destroyInstance("RestClientresponder - error");
		}

		final Activity activity = getActivity();
		if (activity == null) {
			LogUtil.e(TAG, "Rest client error and no activity");
			return;
		}

		String message;
		final String title = getString(R.string.error_general_title);
		RestClientErrorReason restClientErrorReason = null;
		RestClientErrorReason umbrellaRestClientErrorReason = null;
		String tmpCsrPhoneNumber = null;

		// check for additional detail
		if (response != null) {
			// A malformed body makes Gson throw a RuntimeException; the handler logs it and leaves
			// both reasons null, so the status mapping below still runs.
			try {
				final RestClientError restClientError = new Gson().fromJson(response, RestClientError.class);
				tmpCsrPhoneNumber = (restClientError.getCsrPhoneNumber() != null) ? restClientError.getCsrPhoneNumber() : null;
				restClientErrorReason = (restClientError.getOlcError() != null) ? restClientError.getOlcError() : null;
				// the umbrella error is only used when there is no olc error
				if (restClientErrorReason == null) {
					umbrellaRestClientErrorReason = (restClientError.getUmbrellaError() != null) ? restClientError.getUmbrellaError() : null;
				}
			} catch (final RuntimeException e) {
				LogUtil.w(TAG, "problem parsing restClientError response for " + this.getClass().getSimpleName() + ". not valid JSON.", e);
				if (httpStatus == 503) {
					LogUtil.w(TAG, "... response code is 503, so parsing problem may be ok");
				}
				LogUtil.d(TAG, "Response body: " + response);
			}
		}

		final String csrPhoneNumber = tmpCsrPhoneNumber;

		// The server's support number is stored only when none is configured yet, so the first
		// number received is the one later messages format in.
		final InstallationConfiguration instConfig = MemberAppData.getInstance().getInstallationConfiguration();
		if (csrPhoneNumber != null && instConfig.getCsrPhoneNumber() == null) {
			instConfig.setCsrPhoneNumber(csrPhoneNumber);
		}

		// Set the error based on the http response code
		if (httpStatus == 0) {
			message = getString(R.string.error_network_failure);
		} else if (httpStatus == 500) {
			message = getString(R.string.error_network_500);
		} else if (httpStatus == 503) {
			if (restClientErrorReason == RestClientErrorReason.AUTH_SYSTEM_UNSTABLE) {
				message = getString(R.string.error_system_unstable);
			} else if (restClientErrorReason == RestClientErrorReason.AUTH_ACCOUNT_LOCKED) {
				final String tempMessage = getString(R.string.error_account_locked);
				message = Utils.formatMessage(getContext(), tempMessage, instConfig.getCsrPhoneNumber());
			} else if (restClientErrorReason == RestClientErrorReason.AUTH_ACCOUNT_INACTIVE) {
				final String tempMessage = getString(R.string.error_account_inactive);
				message = Utils.formatMessage(getContext(), tempMessage, instConfig.getCsrPhoneNumber());
			} else if (restClientErrorReason == RestClientErrorReason.AUTH_IOS_DISABLED) {
				Intent intent = new Intent(getActivity(), AccessNotEnabledActivity.class);
				// CLEAR_TOP brings an existing instance of the target activity forward by
				// finishing the activities above it in the task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			} else {
				Intent intent = new Intent(getActivity(), ScheduledMaintenanceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			}
		} else if (httpStatus == 400 && (RestClientErrorReason.VERSION_INCOMPATIBLE.equals(restClientErrorReason)
				|| RestClientErrorReason.VERSION_INCOMPATIBLE.equals(umbrellaRestClientErrorReason))) {
			showUpgradeDialog();
			return;
		} else if (httpStatus == 401) {
			final String tempMessage = getString(R.string.error_account_session_expired);
			message = Utils.formatMessage(getContext(), tempMessage, instConfig.getCsrPhoneNumber());
			showInvalidPairingDialog(message);
			return;
		} else if (httpStatus == 403) {
			message = getString(R.string.error_network_403);
		} else if (httpStatus == 409) {
			message = Utils.formatMessage(getContext(), getString(R.string.error_network_409), getString(R.string.config_onlineCareWeb));
		} else {
			message = Utils.formatMessage(getContext(), getString(R.string.error_network_other), getString(R.string.app_name));
		}

		showCustomErrorDialog(getActivity(), title, message);
	}

	/**
	 * One-button dialog; confirming clears the stored account and device id in both MemberAppData
	 * and the application, starts SplashActivity and finishes the current activity.
	 */
	private void showInvalidPairingDialog(final String message) {
		final Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			final CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
			alertBuilderParams.buildOneButtonDialog(message, R.string.misc_ok, false);
			CustomAlertDialogFragment.showDialog(this, "invalid_pairing", alertBuilderParams, new CustomAlertDialogFragment.CustomAlertDialogListener() {
				@Override
				public void onPositiveClick(final int id) {
					final MemberAppData appData = MemberAppData.getInstance();
					appData.clearAccount();
					appData.setDeviceId(null);
					if (getActivity() != null) {
						((MyApplication) getActivity().getApplication()).removeDeviceId();
					}
					// Uses the activity captured when the dialog was shown.
					final Intent intent = SplashActivity.makeIntent(activity, false);
					startActivity(intent);
					getActivity().finish();
				}

				@Override
				public void onNegativeClick(final int id) {
					// Ignore
				}
			});
		}
	}

	/**
	 * Displays a dialog informing the user that an upgrade is required.
	 *
	 */
	private void showUpgradeDialog() {
		// The positive button opens this app's store page; the negative button calls the
		// onErrorDialogDismissed hook.
		final Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			final String message = getString(R.string.error_network_400);
			final CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
			alertBuilderParams.buildTwoButtonDialog(message, R.string.misc_ok, R.string.misc_cancel, false);

			CustomAlertDialogFragment.showDialog(this, "upgrade_dialog", alertBuilderParams, new CustomAlertDialogFragment.CustomAlertDialogListener() {
				@Override
				public void onPositiveClick(final int id) {
					// The store URI resource is formatted with this app's package name.
					final String url = getString(R.string.google_play_market_uri, getActivity().getPackageName());
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}

				@Override
				public void onNegativeClick(final int id) {
					onErrorDialogDismissed();
				}
			});
		}
	}

	public abstract void handleRestClientResult(final int httpStatus, final String response);

	public boolean isRequestComplete() {
		return RequestStatus.complete.equals(requestStatus);
	}

	public boolean isRequestSent() {
		return requestStatus != null;
	}

	@Override
	protected void onPermissionsGranted() {
		// Now we perform the main task we want to execute
		final Activity activity = getActivity();
		// Skipped when the activity is gone or finishing, so no request starts for a closing
		// screen.
		if (activity != null && !activity.isFinishing()) {
			checkRequestStatus();
		}
	}

	/**
	 * Receives the service's reply. The request is marked complete first, so checkRequestStatus
	 * will not resend it. A null or empty byte array becomes a null response; other bytes are
	 * decoded with the platform default charset. When attached and resumed, the reply is handled
	 * now and kept only if cacheResult allows. Otherwise it is always cached, and when paused it
	 * is also flagged for onResume; a reply that arrives while detached waits for a later
	 * checkRequestStatus.
	 */
	public void onRestClientResult(final int resultCode, final byte[] resultData) {
		requestStatus = RequestStatus.complete;
		String stringResult = null;
		if (resultData != null && resultData.length > 0) {
			stringResult = new String(resultData);
		}

		if (getActivity() != null && !fragmentPaused) {
			processRestClientResult(resultCode, stringResult);
			if (cacheResult(resultCode)) {
				cachedResultCode = resultCode;
				cachedResultResponse = stringResult;
			}
		} else {
			if (fragmentPaused) {
				returnResultOnResume = true;
				LogUtil.d(TAG, "onRestClientResult. activity is paused. saving result for " + this.getClass().getSimpleName());
			} else {
				LogUtil.d(TAG, "onRestClientResult. activity is detached. saving result for " + this.getClass().getSimpleName());
			}
			cachedResultCode = resultCode;
			cachedResultResponse = stringResult;
		}
	}

	/**
	 * Called when the error dialog's OK or the upgrade dialog's cancel is pressed; subclasses
	 * override it to react.
	 */
	public void onErrorDialogDismissed() {
		// optional hook
	}

	@Override
	protected void onPermissionsDenied(final String permission) {
		// Ignore
	}

	/**
	 *
	 * @return whether we should cache the result for onResume, or destroy the result instead.
	 * By default, this will return false.
	 */
	@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "WeakerAccess"})
	public boolean cacheResult(Integer resultCode) {
		// With false, a replayed reply is cleared right after handling and a reply handled live is
		// never stored.
		return false;
	}

	/**
	 * Wraps the subclass handler: any RuntimeException tears down the progress indicator, shows
	 * the general network error and drops the cache so the same reply is not replayed.
	 */
	public void processRestClientResult(final int resultCode, final String stringResult) {
		LogUtil.d(TAG, "processRestClientResult for " + this.getClass().getSimpleName());

		try {
			handleRestClientResult(resultCode, stringResult);
		} catch (final RuntimeException e) {
			if (showProgressDialog()) {
				CustomIndeterminate.destroyInstance("RestClientresponder - error");
			}
			LogUtil.e(TAG, "runtime exception in processRestClientResult result=" + stringResult, e);
			showCustomErrorDialog(getActivity(), null, generalErrorText);
			clearCache();
		}
	}

	/**
	 * JSON-body form: paramObject is serialized with Gson, with no params bundle and no file name.
	 */
	public void requestData(final String baseUrl, final String path, final int httpVerb, final String accountKey, final String deviceToken,
			final Object paramObject) {
		requestData(baseUrl, path, httpVerb, accountKey, deviceToken, null, null, paramObject);
	}

	/**
	 * Bundle form: the file name attachedImage is always passed along with the params.
	 */
	public void requestData(final String baseUrl, final String path, final int httpVerb, final String accountKey, final String deviceToken,
			final Bundle params) {
		requestData(baseUrl, path, httpVerb, accountKey, deviceToken, params, "attachedImage", null);
	}

	/**
	 * Needs an attached activity, no earlier request and a connection; each failed check returns
	 * without touching requestStatus, so a later call can still send.
	 */
	public void requestData(final String baseUrl, final String path, final int httpVerb, final String accountKey, final String deviceToken,
			final Bundle params, final String imageFileName, final Object paramObject) {
		// Some more validation just to be sure
		final Activity activity = getActivity();
		if (activity == null) {
			LogUtil.w(TAG, "requestData for " + this.getClass().getSimpleName() + " - no activity, exiting.");
			return;
		} else if (isRequestSent()) {
			LogUtil.w(TAG, "requestData for " + this.getClass().getSimpleName() + " - request already sent. exiting.");
			return;
		} else if (!Utils.isInternetConnected(activity.getApplicationContext())) {
			LogUtil.e(TAG, "requestData for " + this.getClass().getSimpleName() + " - no internet connection. exiting.");
			showCustomErrorDialog(getActivity(), null,
					Utils.formatMessage(getContext(), getString(R.string.error_no_connection), getString(R.string.app_name)));
			return;
		}

		// Set before enqueueing so that any second call is turned away by isRequestSent.
		requestStatus = RequestStatus.inProgress;

		// Display progress dialog if needed
		if (showProgressDialog()) {
			// Registers this fragment as a responder; the receiver and onDestroy unregister it
			// later.
			CustomIndeterminate.initInstance(activity, this);
			CustomIndeterminate.showDialog();
		}

		// No component is set; the service reads the URI, the extras and the ResultReceiver from
		// this intent.
		final Intent intent = new Intent();
		intent.setData(Uri.parse(baseUrl + path));
		if (params != null) {
			intent.putExtra("com.taldavo.android.restws.EXTRA_PARAMS", params);
		}

		if (paramObject != null) {
			intent.putExtra("com.taldavo.android.restws.EXTRA_JSON_PARAM", new Gson().toJson(paramObject));
		}
		if (imageFileName != null) {
			intent.putExtra("com.taldavo.android.restws.EXTRA_FILENAME_PARAM", imageFileName);
		}
		intent.putExtra("com.taldavo.android.restws.EXTRA_HTTP_VERB", httpVerb);
		intent.putExtra("com.taldavo.android.restws.RESULT_RECEIVER", resultReceiver);
		final MemberAppData appData = MemberAppData.getInstance();
		String encryptedKey = null;
		// Prefers a token the SDK stored for this base URL; an empty base URL skips the lookup.
		if (!TextUtils.isEmpty(baseUrl)) {
			encryptedKey = AWSDKAmWell.getAuthToken(baseUrl);
		}
		// If there is no previous signature, or if the email has changed, then use the accountKey/deviceToken combo
		if (encryptedKey == null || (accountKey != null && !accountKey.equals(appData.getAccountKey()))) {
			// Example: with a stored token, a null accountKey or one equal to the saved key sends
			// the bearer token, while a different accountKey sends these basic credentials.
			intent.putExtra("com.taldavo.android.restws.EXTRA_HTTP_BASICAUTH_USER", accountKey);
			intent.putExtra("com.taldavo.android.restws.EXTRA_HTTP_BASICAUTH_PASSWORD", deviceToken);
		} else { // use the signature we stored previously
			intent.putExtra("com.taldavo.android.restws.EXTRA_HTTP_BEARERAUTH_TOKEN", encryptedKey);
		}
		// Enqueue work
		RestClientService.enqueueWork(activity, intent);
	}

	@SuppressWarnings("WeakerAccess")
	public void resetRequestStatus() {
		LogUtil.d(TAG, "reset request status for " + this.getClass().getSimpleName());
		// Lets requestData and checkRequestStatus send again; any cached reply is left in place.
		requestStatus = null;
	}

	public abstract void sendRequest();

	/**
	 * Shown under one shared tag on the activity, which must be a FragmentActivity for the cast;
	 * the OK button calls onErrorDialogDismissed.
	 */
	protected void showCustomErrorDialog(final Activity activity, final String title, final String message) {
		if (activity != null && !activity.isFinishing()) {
			final CustomAlertDialogBuilderParams alertBuilderParams = new CustomAlertDialogBuilderParams();
			alertBuilderParams.buildOneButtonDialog(message, R.string.misc_ok, true);
			// The title is optional; processRestClientResult and requestData pass null.
			if (!TextUtils.isEmpty(title)) {
				alertBuilderParams.setTitleText(title);
			}

			CustomAlertDialogFragment.CustomAlertDialogListener listener = new CustomAlertDialogFragment.CustomAlertDialogListener() {
				@Override
				public void onPositiveClick(final int id) {
					onErrorDialogDismissed();
				}

				@Override
				public void onNegativeClick(final int id) {
					// Ignore
				}
			};

			CustomAlertDialogFragment.showDialog((FragmentActivity) activity, ERROR_DIALOG_TAG, alertBuilderParams, listener);
		}
	}

	/**
	 * Override as needed. If true is returned, then a progress indicator
	 * will be shown while the request is in progress.
	 *
	 * @return whether or not to show a progress indicator
	 */
	@SuppressWarnings("SameReturnValue")
	public boolean showProgressDialog() {
		return true;
	}

	/**
	 * A Handler made with no arguments binds to the looper of the thread that builds the fragment,
	 * so onReceiveResult runs on that thread.
	 */
	private final ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
		@Override
		protected void onReceiveResult(final int resultCode, final Bundle resultData) {
			// The fragment unregisters from the indicator before the reply is handed on.
			if (showProgressDialog()) {
				final CustomIndeterminate progressDialog = CustomIndeterminate.getInstance();
				if (progressDialog != null) {
					progressDialog.unregisterResponder(RestClientResponderFragment.this);
					if (progressDialog.hasNoResponders()) {
						CustomIndeterminate.destroyInstance("RestClientresponder - on result");
					}
				}
			}

			byte[] result = null;
			// A missing bundle or result key leaves result null, which onRestClientResult treats
			// as a null response.
			if (resultData != null && resultData.containsKey("com.taldavo.android.restws.REST_RESULT")) {
				result = resultData.getByteArray("com.taldavo.android.restws.REST_RESULT");
			}
			onRestClientResult(resultCode, result);
		}
	};
}
