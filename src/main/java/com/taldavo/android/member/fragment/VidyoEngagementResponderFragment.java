/*
 * Creates a video engagement by POSTing the member's intake choices, either with a chosen provider
 * or with a specialty's first available provider. It reports the new EngagementInfo, or a server
 * error reason, to the hosting activity. The two public newInstance overloads share the private
 * one, which flattens an EngagementBuilderResource into the arguments, and each overload then adds
 * its own id. sendRequest turns the arguments into request parameters. On success, and on errors
 * that carry an olc error, addRequestDataToEngagementInfo copies the sent data into the
 * EngagementInfo the listener receives.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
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
import com.google.gson.JsonParseException;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the Vidyo engagement of an on-demand visit, with a chosen provider or with the first
 * available provider of a specialty, from the intake the member filled in.
 */
public class VidyoEngagementResponderFragment extends RestClientResponderFragment {

	protected static final String LOG_TAG = VidyoEngagementResponderFragment.class.getName();
	private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
	private static final String PROVIDER = "provider";
	private static final String PROVIDER_ID = "providerId";
	private static final String ON_DEMAND_SPECIALTY_ID = "onDemandSpecialtyId";
	private static final String DEPENDENT_ID = "dependentId";
	private static final String ENGAGEMENT_TOPIC = "engagementTopic";
	private static final String ENGAGEMENT_TOPIC_IDS = "engagementTopicIds";
	private static final String DISCLAIMER_IDS = "disclaimerIds";
	private static final String CALLBACK = "callback";
	private static final String FEEDBACK_QUESTION = "feedbackQuestion";
	private static final String FEEDBACK_ANSWER = "feedbackAnswer";
	private static final String SHARE_HEALTH_SUMMARY = "shareHealthSummary";
	private static final String ENGAGEMENT_LANGUAGE = "engagementLanguage";
	private static final String TRIAGE_INTAKE_ID = "triageIntakeId";
	private static final String TRIAGE_INTAKE_ANSWERS = "triageIntakeAnswers";
	private static final String ACCOUNT_KEY = "accountKey";
	private static final String DEVICE_INTEGRATION_IDS = "deviceIntegrationIds";
	private static final String SELECTED_MODALITY = "modality";
	private static final String INVITE_EMAILS = "inviteEmails";

	/**
	 * A visit with the first available provider of a specialty.
	 */
	public static VidyoEngagementResponderFragment newInstance(OnDemandSpecialty onDemandSpecialty,
			EngagementBuilderResource engagementResource, Modality selectedModality) {
		VidyoEngagementResponderFragment f = newInstance(engagementResource, selectedModality);
		// Only the specialty id is added, so PROVIDER and PROVIDER_ID stay unset and sendRequest
		// puts null for the provider id.
		f.getArguments().putString(ON_DEMAND_SPECIALTY_ID, onDemandSpecialty.getId().getEncryptedId());
		return f;
	}

	/**
	 * A visit with a chosen provider.
	 */
	public static VidyoEngagementResponderFragment newInstance(Provider provider,
			EngagementBuilderResource engagementResource, Modality selectedModality) {
		VidyoEngagementResponderFragment f = newInstance(engagementResource, selectedModality);
		// The whole provider is kept besides its id, so addRequestDataToEngagementInfo can fill in
		// a reply that lacks one.
		f.getArguments().putParcelable(PROVIDER, provider);
		f.getArguments().putString(PROVIDER_ID, provider.getId().getEncryptedId());
		return f;
	}

	private static VidyoEngagementResponderFragment newInstance(EngagementBuilderResource engagementResource, Modality selectedModality) {
		VidyoEngagementResponderFragment f = new VidyoEngagementResponderFragment();
		Bundle bundle = new Bundle();
		bundle.putString(DEPENDENT_ID, engagementResource.getDependentId());
		bundle.putString(CALLBACK, engagementResource.getPhoneNumber());
		bundle.putBoolean(SHARE_HEALTH_SUMMARY, engagementResource.isShareHealthSummary());
		bundle.putString(ENGAGEMENT_TOPIC, engagementResource.getOtherTopic());
		if (engagementResource.getPrivacyDisclaimer() != null) {
			// Stored as a one-element array because sendRequest passes disclaimer ids on as a
			// String[]. With no privacy disclaimer the key is absent and null is passed.
			bundle.putStringArray(DISCLAIMER_IDS, new String[] {engagementResource.getPrivacyDisclaimer().getId().getEncryptedId()});
		}

		// Only selected topics are kept, and the list is stored even when empty. Example: topics A
		// (selected) and B (not selected) give a list holding only A's encrypted id.
		ArrayList<String> topicIds = new ArrayList<>();
		List<Topic> topics = engagementResource.getTopics();
		if (topics != null) {
			for (Topic t : topics) {
				if (t.isSelected()) {
					topicIds.add(t.getId().getEncryptedId());
				}
			}
		}
		bundle.putStringArrayList(ENGAGEMENT_TOPIC_IDS, topicIds);

		Intake triageIntake = engagementResource.getTriageIntake();
		// The intake id and its answers are stored only for an intake that has an id. The answers
		// may still be null, which sendRequest checks.
		if (triageIntake != null && triageIntake.getId() != null) {
			bundle.putString(TRIAGE_INTAKE_ID, triageIntake.getId().getEncryptedId());
			bundle.putStringArrayList(TRIAGE_INTAKE_ANSWERS, engagementResource.getTriageAnswers());
		}

		List<String> deviceIntegrationIds = engagementResource.getDeviceIntegrationIdsForSharedExams();
		// An empty list is not stored, so sendRequest passes null instead of an empty array.
		if (deviceIntegrationIds != null && !deviceIntegrationIds.isEmpty()) {
			bundle.putStringArray(DEVICE_INTEGRATION_IDS, deviceIntegrationIds.toArray(new String[0]));
		}

		// Both feedback values are always stored, but sendRequest sends them only for a phone
		// modality.
		bundle.putString(FEEDBACK_QUESTION, engagementResource.getFeedbackQuestion());
		bundle.putString(FEEDBACK_ANSWER, engagementResource.getFeedbackAnswer());
		bundle.putParcelable(SELECTED_MODALITY, selectedModality);
		// the guests of the get-started screen; the visit comes back with them and starting it invites them
		bundle.putStringArrayList(INVITE_EMAILS, engagementResource.getInviteEmails());
		f.setArguments(bundle);
		return f;
	}

	/**
	 * A listener for VidyoEngagementResponderFragment.
	 */
	public interface OnVidyoEngagementCreatedListener {

		/**
		 * @param engagementInfo the new engagement, with its cost calculation status
		 */
		void onVidyoEngagementCreated(EngagementInfo engagementInfo);

		/**
		 * @param engagementInfo engagement info holding only the data sent in the request
		 * @param reason error reason
		 */
		void onVidyoEngagementCreatedError(EngagementInfo engagementInfo, RestClientErrorReason reason);
	}

	public OnVidyoEngagementCreatedListener getListener() {
		return (OnVidyoEngagementCreatedListener) getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListener();
	}

	@Override
	public void sendRequest() {
		MemberAppData memberData = MemberAppData.getInstance();
		Bundle bundle = getArguments();
		Modality selectedModality = bundle.getParcelable(SELECTED_MODALITY);

		Bundle params = new Bundle();
		// The account key goes into the form parameters and also, below, as an argument of
		// requestData.
		params.putString(ACCOUNT_KEY, memberData.getAccountKey());
		// Exactly one of PROVIDER_ID and ON_DEMAND_SPECIALTY_ID is non-null, depending on which
		// public newInstance built the fragment.
		params.putString(PROVIDER_ID, bundle.getString(PROVIDER_ID));
		params.putString(ON_DEMAND_SPECIALTY_ID, bundle.getString(ON_DEMAND_SPECIALTY_ID));
		params.putString(DEPENDENT_ID, bundle.getString(DEPENDENT_ID));
		params.putStringArray(DISCLAIMER_IDS, bundle.getStringArray(DISCLAIMER_IDS));
		params.putString(ENGAGEMENT_TOPIC, bundle.getString(ENGAGEMENT_TOPIC));
		params.putStringArray(ENGAGEMENT_TOPIC_IDS, Utils.stringArrayListToArray(bundle.getStringArrayList(ENGAGEMENT_TOPIC_IDS)));
		params.putString(CALLBACK, bundle.getString(CALLBACK));
		params.putBoolean(SHARE_HEALTH_SUMMARY, bundle.getBoolean(SHARE_HEALTH_SUMMARY));
		// With no modality, neither its name nor the feedback values are sent.
		if (selectedModality != null) {
			params.putString(SELECTED_MODALITY, selectedModality.getName());
			if (selectedModality.isPhone()) {
				params.putString(FEEDBACK_QUESTION, bundle.getString(FEEDBACK_QUESTION));
				params.putString(FEEDBACK_ANSWER, bundle.getString(FEEDBACK_ANSWER));
			}
		}

		String language = memberData.getLanguageKey(true);
		if (!TextUtils.isEmpty(language)) {
			// The first LANGUAGE_KEY_PREFIX.length() characters are cut off. A non-empty key
			// shorter than the prefix would make substring throw StringIndexOutOfBoundsException.
			params.putString(ENGAGEMENT_LANGUAGE, language.substring(MemberAppData.LANGUAGE_KEY_PREFIX.length()));
		}

		String triageIntakeId = bundle.getString(TRIAGE_INTAKE_ID);
		ArrayList<String> triageIntakeAnswers = bundle.getStringArrayList(TRIAGE_INTAKE_ANSWERS);
		// Triage data is sent only when both the id and the answers are present.
		if (triageIntakeId != null && triageIntakeAnswers != null) {
			params.putString(TRIAGE_INTAKE_ID, triageIntakeId);
			params.putStringArray(TRIAGE_INTAKE_ANSWERS, Utils.stringArrayListToArray(triageIntakeAnswers));
		}
		params.putStringArray(DEVICE_INTEGRATION_IDS, bundle.getStringArray(DEVICE_INTEGRATION_IDS));
		params.putStringArrayList(INVITE_EMAILS, bundle.getStringArrayList(INVITE_EMAILS));

		requestData(Utils.getOnlineCareBaseUrl(getActivity()), VIDYO_ENGAGEMENT_PATH, RestClientService.POST,
				memberData.getAccountKey(), memberData.getDeviceToken(), params);
	}

	@Override
	public void handleRestClientResult(int statusCode, String response) {
		// A 200 or 201 also needs a body. The parsed info is completed from the arguments before
		// the listener sees it.
		if ((statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_CREATED) && response != null) {
			EngagementInfo engagementInfo = new Gson().fromJson(response, EngagementInfo.class);
			addRequestDataToEngagementInfo(engagementInfo);
			getListener().onVidyoEngagementCreated(engagementInfo);
		} else if ((statusCode == HttpStatus.SC_BAD_REQUEST || statusCode == HttpStatus.SC_CONFLICT || statusCode == HttpStatus.SC_GONE) && response != null) {
			RestClientError error;
			try {
				error = new Gson().fromJson(response, RestClientError.class);
			} catch (JsonParseException e) {
				error = null;
			}
			if (error != null && error.getOlcError() != null) {
				// The error path starts from an empty EngagementInfo, so the listener gets only
				// what addRequestDataToEngagementInfo copies in.
				EngagementInfo engagementInfo = new EngagementInfo();
				addRequestDataToEngagementInfo(engagementInfo);
				getListener().onVidyoEngagementCreatedError(engagementInfo, error.getOlcError());
			} else {
				handleRestClientError(statusCode, response);
			}
		} else {
			handleRestClientError(statusCode, response);
		}
	}

	/**
	 * Adds the data sent in the request to the response object.
	 */
	private void addRequestDataToEngagementInfo(EngagementInfo engagementInfo) {
		Bundle bundle = getArguments();
		Provider provider = bundle.getParcelable(PROVIDER);
		String callback = bundle.getString(CALLBACK);
		if (!Utils.isBlank(callback)) {
			// Writes to the shared MemberAppData: a non-blank callback number becomes the member's
			// phone number, on both the success and the error path.
			MemberAppData.getInstance().getMemberInfo().setPhoneNumber(callback);
		}
		// A provider in the reply takes precedence. The argument provider only fills a gap, and it
		// is null for a specialty visit.
		if (provider != null && engagementInfo.getProvider() == null) {
			engagementInfo.setProvider(provider);
		}
		// These two values always overwrite whatever the reply held.
		engagementInfo.setShareHealthSummary(bundle.getBoolean(SHARE_HEALTH_SUMMARY));
		engagementInfo.setCallback(callback);
	}
}
