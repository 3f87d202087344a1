package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Utils;

/**
 * This fragment is responsible for performing the update member info task. This fragment is called by an
 * {@link android.app.Activity} that implements {@link onUpdateMemberListener}
 * <p>
 * Do a "new" of the Fragment by calling {@link #newInstance(String, Boolean, Boolean)}, passing in the new phone number, Boolean
 * switchSendTextReminders, and Boolean accessibilityModeEnabled
 */
public class UpdateMemberResponderFragment extends RestClientResponderFragment {

	private static final String LOG_TAG = UpdateMemberResponderFragment.class.getName();

	/** Fragment Tag */
	public static final String UPDATE_MEMBER_RESPONDER_TAG = "UpdateMemberResponder";

	private static final String UPDATE_MEMBER_PATH = "/restws/api/member/";

	private static final String APPOINTMENT_REMINDER_TEXTS_ENABLED = "appointmentReminderTextsEnabled";

	private static final String ACCESSIBILITY_MDOE_ENABLED = "accessibilityModeEnabled";

	private static final String PHONE_NUMBER = "phoneNumber";

	Boolean sendAppointmentTextReminders = null;

	String phoneNumber = null;

	Boolean accessibilityModeEnabled = null;

	/**
	 * Creates a new instance of the UpdateMemberResponderFragment and returns its instance
	 * 
	 * @param newPhone the new phone number of the member
	 * @param switchSendTextReminders the switch to enable/disable sending text reminders
	 * @param accessibilityModeEnabled the switch to enable/disable accessibility mode
	 * @return the instance of the UpdateMemberResponderFragment
	 */
	public static UpdateMemberResponderFragment newInstance(String newPhone, Boolean switchSendTextReminders,
	        Boolean accessibilityModeEnabled) {
		UpdateMemberResponderFragment memberResponderFragment = new UpdateMemberResponderFragment();
		Bundle args = new Bundle();

		// only add the switches that aren't null
		args.putString(PHONE_NUMBER, newPhone);
		if (switchSendTextReminders != null) {
			args.putBoolean(APPOINTMENT_REMINDER_TEXTS_ENABLED, switchSendTextReminders);
		}
		if (accessibilityModeEnabled != null) {
			args.putBoolean(ACCESSIBILITY_MDOE_ENABLED, accessibilityModeEnabled);
		}
		memberResponderFragment.setArguments(args);

		return memberResponderFragment;
	}
	
    public onUpdateMemberListener getListener() {
	    return (onUpdateMemberListener) getActivity();
    }
	
	@Override
    public void sendRequest() {

		// get a handle to the member data
		MemberAppData appData = MemberAppData.getInstance();
		String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
		String accountKey = appData.getAccountKey();
		if (accountKey == null) {
			return;
		}
		String deviceToken = appData.getDeviceToken();
		String memberID = appData.getMemberInfo().getId().getEncryptedId();
		Bundle args = getArguments();

		// add the params into msg body
		Bundle bodyParams = new Bundle();
		if (args.containsKey(PHONE_NUMBER)) {
			phoneNumber = args.getString(PHONE_NUMBER);
			if (phoneNumber != null) {
				bodyParams.putString(PHONE_NUMBER, phoneNumber);
			}
		}
		if (args.containsKey(APPOINTMENT_REMINDER_TEXTS_ENABLED)) {
			sendAppointmentTextReminders = args.getBoolean(APPOINTMENT_REMINDER_TEXTS_ENABLED);
			bodyParams.putBoolean(APPOINTMENT_REMINDER_TEXTS_ENABLED, sendAppointmentTextReminders);
		}
		if (args.containsKey(ACCESSIBILITY_MDOE_ENABLED)) {
			accessibilityModeEnabled = args.getBoolean(ACCESSIBILITY_MDOE_ENABLED);
			bodyParams.putBoolean(ACCESSIBILITY_MDOE_ENABLED, accessibilityModeEnabled);
		}
		requestData(baseUrl, UPDATE_MEMBER_PATH + memberID, RestClientService.PUT, accountKey, deviceToken, bodyParams);
	}

	@Override
    public void handleRestClientResult(int httpStatus, String result) {
		// handle a successful response
		if (httpStatus == 200 && result != null) {
			Member member = MemberAppData.getInstance().getMemberInfo();
			if (this.sendAppointmentTextReminders != null) {
				member.setAppointmentReminderTextsEnabled(sendAppointmentTextReminders);
			}

			if (this.phoneNumber != null) {
				member.setPhoneNumber(phoneNumber);
			}

			if (this.accessibilityModeEnabled != null) {
				member.setAccessibilityModeEnabled(accessibilityModeEnabled);
				if (getContext() != null && AccessibilityHelper.isAccessibilityFeatureEnabled()) {
					AccessibilityHelper.setAccessibilityMode(getContext(), this.accessibilityModeEnabled, false);
				}
			}

			// set the info and notify the mbr profile
			getListener().onUpdateMemberResponse();
		} else {
			getListener().onUpdateMemberResponseError();
		}
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListener();
	}

	
	/**
	 * Must implement this interface in the activity that calls this fragment
	 */
	public interface onUpdateMemberListener {

		/**
		 * called when the member updates their information
		 */
		public void onUpdateMemberResponse();

		/**
		 * Called when the member fails to update their information
		 */
		public void onUpdateMemberResponseError();

	}
}
