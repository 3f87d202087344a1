/*
 * Sends a request that updates a video engagement with the member's choices, then reports the
 * result to the hosting activity. newInstance copies the needed pieces of the engagement resource,
 * appointment and modality into the fragment's arguments Bundle. sendRequest later reads them
 * back, adds account, device and language data from the MemberAppData singleton, and POSTs the
 * parameters to a path built from the appointment's engagement id. handleRestClientResult turns
 * the JSON reply into an EngagementInfo. It fills that object with request data and passes it to
 * the activity, which must implement OnVidyoEngagementUpdatedListener.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.appointment.Appointment;
import com.taldavo.android.member.entities.engagement.EngagementBuilderResource;
import com.taldavo.android.member.entities.engagement.Intake;
import com.taldavo.android.member.entities.engagement.Topic;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Invokes the updateEngagement for Vidyo engagements.
 */
public class VidyoEngagementUpdateResponderFragment extends RestClientResponderFragment {

	/**
	 * These keys name entries in the arguments Bundle, and most of them are reused by sendRequest
	 * as request parameter names, so renaming one changes what the server receives.
	 */
	protected static final String LOG_TAG = VidyoEngagementUpdateResponderFragment.class.getName();
	private static final String APPOINTMENT = "appointment";
	private static final String ENGAGEMENT_TOPIC = "engagementTopic";
	private static final String ENGAGEMENT_TOPIC_IDS = "engagementTopicIds";
	private static final String CONFIRMED_RELATIONSHIP = "confirmedRelationship";
	private static final String DISCLAIMER_IDS = "disclaimerIds";
	private static final String CALLBACK = "callback";
	private static final String FEEDBACK_QUESTION = "feedbackQuestion";
	private static final String FEEDBACK_ANSWER = "feedbackAnswer";
	private static final String SHARE_HEALTH_SUMMARY = "shareHealthSummary";
	private static final String ENGAGEMENT_LANGUAGE = "engagementLanguage";
	private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
	private static final String UPDATE_ENGAGEMENT_PATH = "/updateEngagement";
	private static final String TRIAGE_INTAKE_ID = "triageIntakeId";
	private static final String TRIAGE_INTAKE_ANSWERS = "triageIntakeAnswers";
	private static final String ACCOUNT_KEY = "accountKey";
	private static final String DEVICE_INTEGRATION_IDS = "deviceIntegrationIds";
	private static final String SELECTED_MODALITY = "modality";

	/**
	 * Creates a new instance of the fragment.
	 * @param provider provider
	 * @param engagementResource an {@link EngagementBuilderResource} instance 
	 * @param appointment an appointment object
	 * @param selectedModality the selected modality
	 * @return a new instance of VidyoEngagementUpdateResponderFragment.
	 */
	public static VidyoEngagementUpdateResponderFragment newInstance(Provider provider, EngagementBuilderResource engagementResource, Appointment appointment, Modality selectedModality) {
		VidyoEngagementUpdateResponderFragment f = new VidyoEngagementUpdateResponderFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(APPOINTMENT, appointment);
		bundle.putString(CALLBACK, engagementResource.getPhoneNumber());
		bundle.putBoolean(SHARE_HEALTH_SUMMARY, engagementResource.isShareHealthSummary());
		bundle.putString(ENGAGEMENT_TOPIC, engagementResource.getOtherTopic());
		
		//Setup disclaimer ids
		bundle.putStringArray(DISCLAIMER_IDS, new String [] {engagementResource.getPrivacyDisclaimer().getId().getEncryptedId()});
	    
		//Setup engagement topics ids
		ArrayList<String> topicIdsArray = new ArrayList<String>();
		List<Topic> topics = engagementResource.getTopics();
		// Keeps only the selected topics; with none selected an empty list is still stored, not a
		// missing key.
		for (Topic t : topics) {
			if (t.isSelected()) {
				topicIdsArray.add(t.getId().getEncryptedId());
			}
		}
		bundle.putStringArrayList(ENGAGEMENT_TOPIC_IDS, topicIdsArray);
		
		//Setup the triage questions results
		Intake triageIntake = engagementResource.getTriageIntake();
		// Both triage entries are stored only when the intake has an id, and sendRequest sends
		// them only when both come back non-null.
		if (triageIntake != null && triageIntake.getId() != null) {
			bundle.putString(TRIAGE_INTAKE_ID, triageIntake.getId().getEncryptedId());
			bundle.putStringArrayList(TRIAGE_INTAKE_ANSWERS, engagementResource.getTriageAnswers());
		}		
		
		//Pass the ids of the device integrations to push
		List<String> deviceIntegrationIds = engagementResource.getDeviceIntegrationIdsForSharedExams();
		// When the list is null or empty the key is left out, so sendRequest reads null and sends
		// a null array.
		if (deviceIntegrationIds != null && !deviceIntegrationIds.isEmpty()) {
			String[] deviceIntegrationIdsAr = new String[deviceIntegrationIds.size()];
			int index = 0;
			for (String value : deviceIntegrationIds) {
				deviceIntegrationIdsAr[index++] = value;
			}
			bundle.putStringArray(DEVICE_INTEGRATION_IDS, deviceIntegrationIdsAr);
		}
		
		bundle.putString(FEEDBACK_QUESTION, engagementResource.getFeedbackQuestion());
		bundle.putString(FEEDBACK_ANSWER, engagementResource.getFeedbackAnswer());
		// The modality is read back in sendRequest to decide whether the feedback question and
		// answer are sent.
		bundle.putParcelable(SELECTED_MODALITY, selectedModality);
		f.setArguments(bundle);
		return f;
	}
	
	
	/**
	 * A listener for VidyoEngagementUpdateResponderFragment.
	 */
	public interface OnVidyoEngagementUpdatedListener {
		
		/**
		 * Called when there was a success updating a Vidyo engagement.
		 * 
		 * @param engagementInfo
		 *            engagement info that now contains the updated engagement
		 *            data, including session token and video connection info
		 */
		void onVidyoEngagementUpdated(EngagementInfo engagementInfo);
		
		/**
		 * Called when there was an error updating a Vidyo engagment.
		 * 
		 * @param engagementInfo 
		 *            engagement info holding only the data sent in the request
		 * @param reason
		 *            error reason
		 */
		void onVidyoEngagementUpdatedError(EngagementInfo engagementInfo, RestClientErrorReason reason);
	}
	
	/**
	 * Casts the current activity, so it throws ClassCastException if the activity does not
	 * implement the listener, and returns null when the fragment is detached.
	 */
	public OnVidyoEngagementUpdatedListener getListener() {
		return (OnVidyoEngagementUpdatedListener) getActivity();
	}
	
	/** {@inheritDoc} */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Calling getListener right after creation makes a host activity without the listener fail
		// at once, not later when a response arrives.
		super.onActivityCreated(savedInstanceState);
		// ensure that the parent activity has implemented the listener interface
		getListener();
	}
	
	/** {@inheritDoc} */
	@Override
	public void sendRequest() {
		// The singleton supplies the account key, device token and language key, none of which are
		// kept in the arguments.
		MemberAppData memberData = MemberAppData.getInstance();
		Bundle bundle = getArguments();
		
		Appointment appointment = bundle.getParcelable(APPOINTMENT);
		
		String[] disclaimerIds = bundle.getStringArray(DISCLAIMER_IDS);
		// newInstance never stores this key, so getBoolean falls back to false and false is what
		// gets sent.
		boolean confirmedRelationship = bundle.getBoolean(CONFIRMED_RELATIONSHIP);
		String engagementTopic = bundle.getString(ENGAGEMENT_TOPIC);
		ArrayList<String> engagementTopicIds = bundle.getStringArrayList(ENGAGEMENT_TOPIC_IDS);
		String callback = bundle.getString(CALLBACK);
		String feedbackQuestion = bundle.getString(FEEDBACK_QUESTION);
		String feedbackAnswer = bundle.getString(FEEDBACK_ANSWER);
		boolean shareHealthSummary = bundle.getBoolean(SHARE_HEALTH_SUMMARY);
		
		String triageIntakeId = bundle.getString(TRIAGE_INTAKE_ID);
		ArrayList<String> triageIntakeAnswers = bundle.getStringArrayList(TRIAGE_INTAKE_ANSWERS);
		String[] deviceIntegrationIds = bundle.getStringArray(DEVICE_INTEGRATION_IDS);
		
		Modality selectedModality = bundle.getParcelable(SELECTED_MODALITY);
		
		String accountKey = memberData.getAccountKey();
		String deviceToken = memberData.getDeviceToken();
		
		Bundle params = new Bundle();
		// The account key goes out as a request parameter here and also to requestData below.
		params.putString(ACCOUNT_KEY, memberData.getAccountKey());
		params.putStringArray(DISCLAIMER_IDS, disclaimerIds);
		params.putString(ENGAGEMENT_TOPIC, engagementTopic);
		params.putStringArray(ENGAGEMENT_TOPIC_IDS, Utils.stringArrayListToArray(engagementTopicIds));
		
		params.putBoolean(CONFIRMED_RELATIONSHIP, confirmedRelationship);
		params.putString(CALLBACK, callback);
		// Feedback question and answer are sent only for a phone modality; for any other modality,
		// or a null one, both are left out.
		if (selectedModality != null && selectedModality.isPhone()) {
			params.putString(FEEDBACK_QUESTION, feedbackQuestion);
			params.putString(FEEDBACK_ANSWER, feedbackAnswer);
		}
		params.putBoolean(SHARE_HEALTH_SUMMARY, shareHealthSummary);
		
		// Expects the stored key to start with MemberAppData.LANGUAGE_KEY_PREFIX; only the part
		// after the prefix is sent. For example, the prefix followed by a language code sends just
		// that code. A string shorter than the prefix would make substring throw.
		String language = memberData.getLanguageKey(true);
		if(!TextUtils.isEmpty(language)) {
			//we have the language stored, add it to the params
			String languageToSave = language.substring(MemberAppData.LANGUAGE_KEY_PREFIX.length());
			params.putString(ENGAGEMENT_LANGUAGE, languageToSave);
		}
		
		params.putString(ENGAGEMENT_TOPIC, engagementTopic);
		if (triageIntakeId != null && triageIntakeAnswers != null) {
			params.putString(TRIAGE_INTAKE_ID, triageIntakeId);
			params.putStringArray(TRIAGE_INTAKE_ANSWERS, Utils.stringArrayListToArray(triageIntakeAnswers));
		}
		
		params.putStringArray(DEVICE_INTEGRATION_IDS, deviceIntegrationIds);
		
		// With an encrypted engagement id "abc" the path becomes
		// "/restws/mem/entities/vidyoEngagement/abc/updateEngagement"; appointment must be
		// non-null.
		String path = VIDYO_ENGAGEMENT_PATH + appointment.getEngagementId().getEncryptedId() + UPDATE_ENGAGEMENT_PATH;
		// The response comes back through handleRestClientResult.
		requestData(Utils.getOnlineCareBaseUrl(getActivity()), path, RestClientService.POST, accountKey, deviceToken, params);
	}
	
	
	
	/** {@inheritDoc} */
	@Override
	public void handleRestClientResult(int statusCode, String response) {
		// On 200 the whole body is parsed as EngagementInfo, and request-side fields the reply
		// lacks are added before the listener is called.
		if (statusCode == HttpStatus.SC_OK) {
			Gson gson = new Gson();
			
			EngagementInfo engagementInfo = gson.fromJson(response, EngagementInfo.class);
			addRequestDataToEngagementInfo(engagementInfo);
			getListener().onVidyoEngagementUpdated(engagementInfo);
		} else if ((statusCode == HttpStatus.SC_BAD_REQUEST || statusCode == HttpStatus.SC_GONE) && response != null){
			RestClientError error = new Gson().fromJson(response, RestClientError.class);
			// A body that parses but has no error reason is passed to the generic handler, the
			// same as an unknown status.
			if (error != null && error.getOlcError() != null){
				//The error response has no engagement info, so pass an empty one filled with the request data
				EngagementInfo engagementInfo = new EngagementInfo();
				RestClientErrorReason restClientErrorReason = error.getOlcError();
				addRequestDataToEngagementInfo(engagementInfo);
				getListener().onVidyoEngagementUpdatedError(engagementInfo, restClientErrorReason);
			} else {
				//We don't know what this is, call the generic handler
				handleRestClientError(statusCode, response);
			}
		} else {
			handleRestClientError(statusCode, response);
		}
	}
	
	/**
	 * Add data that is sent in a request to the response object
	 * @param engagementInfo Response for the vidyo Engagement update
	 */
	private void addRequestDataToEngagementInfo(EngagementInfo engagementInfo) {
		// Used for both success and error replies, so arguments must still hold the appointment
		// when the response arrives.
		Bundle bundle = getArguments();
		Appointment appointment = bundle.getParcelable(APPOINTMENT);
		Provider provider = appointment.getProvider();
		boolean shareHealthSummary = bundle.getBoolean(SHARE_HEALTH_SUMMARY);
		String callback = bundle.getString(CALLBACK);
		
		// As a side effect, a non-blank callback number replaces the member's phone number stored
		// in the MemberAppData singleton.
		if (!Utils.isBlank(callback)) {
			MemberAppData.getInstance().getMemberInfo().setPhoneNumber(callback);
		}
		
		// The provider comes from the appointment, not from the provider passed to newInstance.
		engagementInfo.setProvider(provider);
		engagementInfo.setShareHealthSummary(shareHealthSummary);
		engagementInfo.setCallback(callback);
	}
}
