package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;

import org.apache.http.HttpStatus;

import java.util.ArrayList;

/**
 * Calls the OLC service to send the conversation report of an engagement
 * to the given email addresses and fax numbers.
 */
public class WrapUpSendReportResponderFragment extends RestClientResponderFragment {

	private static final String ENGAGEMENT_PATH = "/restws/mem/entities/engagement/";
	private static final String EMAIL_CONVERSATION_REPORT_PATH = "/emailConversationReport/";
	
	

	private static final String ENGAGEMENT_INFO = "engagementInfo";
	private static final String TO_EMAIL_ADDRESSES = "toEmailAddresses";
	private static final String EMAILS = "emails";
	private static final String TO_FAX_NUMBERS = "toFaxNumbers";
	private static final String FAX_NUMBERS = "faxNumbers";
	private static final String FAX_FIRST_NAMES = "faxFirstNames";
	private static final String FAX_LAST_NAMES = "faxLastNames";

	/**
	 * Creates a new instance of this fragment. The toAddresses, if provided
	 * is sent as the emails param.
	 * 
	 * @param engagementInfo the engagement info object returned from engagement creation
	 * @param toEmailAddresses toEmailAddresses
	 * @param toFaxNumbers faxNumbers
	 * @param faxFirstNames first names for fax numbers
	 * @param faxLastNames last names for fax numbers
	 * @return a new instance of WrapUpSendReportResponderFragment.
	 */
	public static WrapUpSendReportResponderFragment newInstance(EngagementInfo engagementInfo,
			ArrayList<String> toEmailAddresses,
			ArrayList<String> toFaxNumbers,
			ArrayList<String> faxFirstNames, ArrayList<String> faxLastNames){
		WrapUpSendReportResponderFragment f = new WrapUpSendReportResponderFragment();
		Bundle args = new Bundle();
		args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
		args.putStringArrayList(TO_EMAIL_ADDRESSES, toEmailAddresses);
		args.putStringArrayList(TO_FAX_NUMBERS, toFaxNumbers);
		args.putStringArrayList(FAX_FIRST_NAMES, faxFirstNames);
		args.putStringArrayList(FAX_LAST_NAMES, faxLastNames);
		f.setArguments(args);
		return f;
	}

	/** {@inheritDoc} */
	@Override
	public void handleRestClientResult(int statusCode, String response) {
		if (statusCode == HttpStatus.SC_OK) {
			//Just pass the status code up
			getListener().OnWrapUpReportSent(statusCode);
		} else {
			handleRestClientError(statusCode, response);
		}
	}

	/**
	 * Listener for this fragment.
	 */
	public interface OnWrapUpEmailReportListener {
		/**
		 * Called when the report is successfully sent.
		 * @param statusCode the HTTP status code of the response
		 */
		void OnWrapUpReportSent(int statusCode);
	}

	public OnWrapUpEmailReportListener getListener() {
		return (OnWrapUpEmailReportListener) getActivity();
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ensure that the parent activity has implemented the listener interface
		getListener();
	}

	@Override
	public void sendRequest() {
		MemberAppData memberData = MemberAppData.getInstance();

		Bundle args = getArguments();
		EngagementInfo engagementInfo = args.getParcelable(ENGAGEMENT_INFO);
		ArrayList<String> emails = args.getStringArrayList(TO_EMAIL_ADDRESSES);
		ArrayList<String> faxNumbers = args.getStringArrayList(TO_FAX_NUMBERS);
		ArrayList<String> faxFirstNames = args.getStringArrayList(FAX_FIRST_NAMES);
		ArrayList<String> faxLastNames = args.getStringArrayList(FAX_LAST_NAMES);

		String[] emailAddresses = null;
		if (emails != null) {
			emailAddresses = new String[emails.size()];
		}		
		if (emails != null && !emails.isEmpty()){
			emailAddresses = emails.toArray(emailAddresses);	
		}

		String[] faxNumbersArray = null;
		if (faxNumbers != null && !faxNumbers.isEmpty()){
			faxNumbersArray = new String[faxNumbers.size()];
			faxNumbersArray = faxNumbers.toArray(faxNumbersArray);				
		}
		
			
		String[] faxFirstNamesArray = null;		
		if (faxFirstNames != null && !faxFirstNames.isEmpty()){
			faxFirstNamesArray = new String[faxFirstNames.size()];
			faxFirstNamesArray = faxFirstNames.toArray(faxFirstNamesArray);
		}
		
		String[] faxLastNamesArray = null;		
		if (faxLastNames != null && !faxLastNames.isEmpty()){
			faxLastNamesArray = new String[faxLastNames.size()];
			faxLastNamesArray = faxLastNames.toArray(faxLastNamesArray);
		}

		String accountKey = memberData.getAccountKey();
		String deviceToken = memberData.getDeviceToken();
		String url = ENGAGEMENT_PATH + engagementInfo.getEngagementId().getEncryptedId()
				+ EMAIL_CONVERSATION_REPORT_PATH;

		Bundle params = new Bundle();
		params.putStringArray(EMAILS, emailAddresses);
		params.putStringArray(FAX_NUMBERS, faxNumbersArray);
		params.putStringArray(FAX_FIRST_NAMES, faxFirstNamesArray);
		params.putStringArray(FAX_LAST_NAMES, faxLastNamesArray);

		requestData(Utils.getOnlineCareBaseUrl(getActivity()), url, RestClientService.PUT, accountKey, deviceToken,
				params);			
	}

}
