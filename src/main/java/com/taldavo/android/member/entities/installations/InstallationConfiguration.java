/*
 * Holds one installation's settings as a mutable bean: feature flags, display texts, numeric
 * limits and reference lists such as countries with their states, health plans, relationships,
 * languages, specialties, reminder options, gender identities and biological sexes. Lookup methods
 * scan these lists linearly to find a country, health plan or state by code, filter states by
 * their legal-address or legal-residence flags, or check a relationship code. Measurement bounds
 * are stored as nullable Integers, and their int getters substitute fixed defaults while a value
 * is unset. The constructor starts most lists empty so lookups find nothing rather than fail
 * before the setters run; the deprecated overloads fix the country code to "US".
 */
package com.taldavo.android.member.entities.installations;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.ReminderOption;
import com.taldavo.android.member.entities.countries.Country;
import com.taldavo.android.member.entities.enrollment.HealthPlan;
import com.taldavo.android.member.entities.enrollment.PasswordHint;
import com.taldavo.android.member.entities.enrollment.Relationship;
import com.taldavo.android.member.entities.member.BiologicalSex;
import com.taldavo.android.member.entities.member.GenderIdentity;
import com.taldavo.android.member.entities.provider.info.Language;
import com.taldavo.android.member.entities.provider.info.Specialty;
import com.taldavo.android.member.entities.states.State;

import java.util.ArrayList;
import java.util.List;

public class InstallationConfiguration extends AbsEntity {

	/**
	 * Exposed as the public static CREATOR field, the name Android's Parcelable mechanism looks up
	 * when it rebuilds this type from a Parcel; the creator is built from the class object rather
	 * than a hand-written subclass.
	 */
	public static final AbsParcelableEntity.AbsParcelableCreator<InstallationConfiguration> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(InstallationConfiguration.class);

	/**
	 * Has no default here: middleNameHandling stays null until setMiddleNameHandling is called, so
	 * callers switching on the getter's result must handle null as well as the three constants.
	 */
	public enum MiddleNameHandling {
		NONE, INITIAL, FULLNAME
	}
	
	boolean allowLimitedBandwidthVideo;
	boolean allowsDTCAccess;
	String appName;
	private boolean appointmentReadinessEnabled;
	Integer attachmentMaxSize;
	private int autoTransferSuggestMemberAcceptedTextVisibility;
	private String cancelAppointmentOptionalText;
	private boolean checkForIntegrations;
	String clientKey;
	String companyName;
	String csrPhoneNumber;
	private boolean efaxEnabled;
	boolean enableDependentSharing; // maps to "EnableMultiParentDependents"
	private boolean enableMobileAccessibilitySupport;
	boolean enableMultipleVideoParticipants;
	private boolean enableOtherVisitTopic;
	boolean enableSpeedPass;
	private String externalBaseUrl;
	Integer fileUploadMaxSize;
	private int governmentIdLength;
	/**
	 * Each nullable measurement bound uses null to mean "not configured", and its getter then
	 * returns a fixed fallback; the matching setter takes an int, so once set the value cannot be
	 * put back to null through the public API.
	 */
	@Nullable
	private Integer heightMeasurementTotalMustBeGreaterThan;
	private boolean hidePatientOptionEmailSummary;
	private boolean isMultiCountry;
	private String ivrOriginNumber;
	private boolean lockoutMemberEnrollmentFields;
	@Nullable
	private Integer maxHeightMinorMeasurement;
	@Nullable
	private Integer maxTotalHeightMeasurement;
	@Nullable
	private Integer maxTotalWeightMeasurement;
	int maxVideoInvites;
	@Nullable
	private Integer maxWeightMinorMeasurement;
	private MiddleNameHandling middleNameHandling;
	@Nullable
	private Integer minHeightMinorMeasurement;
	@Nullable
	private Integer minWeightMinorMeasurement;
	boolean openConsumerAccess;
	private ArrayList<PasswordHint> passwordHints;
	private String passwordResetExpirationTime;
	int pollingInterval;
	int providersListTimeout;
	private boolean requireGovernmentIdOnEnrollment;
	private String selfPayText;
	private boolean showGovernmentId;
	private boolean showPhoneNumberOnEnrollment;
	boolean showEmployerCode;
	boolean showHealthPlanInfo;
	boolean showProviderRatings;
    /**
     * The explicit false initialisers match Java's default for boolean fields, so they change
     * nothing at runtime but state the intended starting value.
     */
    boolean supportsBackgroundedHeartbeat = false;
	String supportedAndroidVersions;
	String supportedIOSVersions;	
	boolean showAddressOnEnrollment = false;
	boolean engagementRatingsOptional = false;
	boolean electronicRxEnabled = false;
	List<HealthPlan> healthPlans; 
	List<Country> countries;
	List<Relationship> primarySubRelationships;
	List<Specialty> providerTypes;
	List<Language> spokenLanguages;
	List<String> protectedFields;
	/**
	 * Starts as "USD" and keeps that value unless setCurrencyCode replaces it; passing null there
	 * makes getCurrencyCode return null rather than fall back.
	 */
	String currencyCode = "USD";
	List<ReminderOption> reminderOptions;
	private boolean twoFactorAuth;
	String version;
	/**
	 * Set to 0 again in the constructor, which is also the int default, so an instance starts with
	 * a threshold of zero until the setter runs.
	 */
	private int waitingRoomCallbackDisplayThreshold;
	String waitingRoomVideoUrl;
	@Nullable
	private Integer weightMeasurementTotalMustBeGreaterThan;
	private boolean viewAllAppointmentsEnabled;
	private boolean showWelcomeScreens;
	private boolean enableExtensibleGenderSupport;
	private List<GenderIdentity> genderIdentities;
	private List<BiologicalSex> biologicalSexes;

	/**
	 * Lists start empty so getCountry, getHealthPlanById, getLegalAddressStates and
	 * isValidRelationshipCode iterate nothing and return their "not found" result on a fresh
	 * instance; viewAllAppointmentsEnabled and showWelcomeScreens start true, unlike the other
	 * flags, which start false.
	 */
	public InstallationConfiguration() {
		this.healthPlans = new ArrayList<>();
		this.countries = new ArrayList<>();
		this.primarySubRelationships = new ArrayList<>();
		this.providerTypes = new ArrayList<>();
		this.spokenLanguages = new ArrayList<>();
		this.protectedFields = new ArrayList<>();
		this.reminderOptions = new ArrayList<>();
		this.viewAllAppointmentsEnabled = true;
		this.showWelcomeScreens = true;
		this.enableExtensibleGenderSupport = false;
		this.genderIdentities = new ArrayList<>();
		this.biologicalSexes = new ArrayList<>();
		this.waitingRoomCallbackDisplayThreshold = 0;
	}

	public String getAppName() {
		return appName;
	}

	public Integer getAttachmentMaxSize() {
		return attachmentMaxSize;
	}

	public int getAutoTransferSuggestMemberAcceptedTextVisibility() {
		return autoTransferSuggestMemberAcceptedTextVisibility;
	}

	public List<BiologicalSex> getBiologicalSexes() {
		return biologicalSexes;
	}
	
	public String getCancelAppointmentOptionalText() {
		return cancelAppointmentOptionalText;
	}

	public String getClientKey() {
		return clientKey;
	}

	public String getCompanyName() {
		return companyName;
	}

	public List<Country> getCountries() {
		return countries;
	}

	/**
	 * Returns the first country whose code equals countryCode, or null when none matches; equals
	 * is called on each country's code, so every listed country needs a non-null code, while a
	 * null argument just matches nothing.
	 */
	public Country getCountry(String countryCode) {
		for (Country country : countries) {
			if (country.getCode().equals(countryCode))
				return country;
		}
		
		return null;
	}

	public String getCsrPhoneNumber() {
		return csrPhoneNumber;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public boolean getEnableOtherVisitTopic() {
		return enableOtherVisitTopic;
	}

	public String getExternalBaseUrl() {
		return externalBaseUrl;
	}

	public Integer getFileUploadMaxSize() {
		return fileUploadMaxSize;
	}

	public List<GenderIdentity> getGenderIdentities() {
		return genderIdentities;
	}

	public int getGovernmentIdLength() {
		return governmentIdLength;
	}

	/**
	 * Matches on the persistent id inside each plan's id object, not on the plan itself, and
	 * returns the first hit or null; each plan must carry an id object for the comparison to run.
	 */
	public HealthPlan getHealthPlanById(String id) {
		for (HealthPlan plan : healthPlans) {
			if (plan.getId().getPersistentId().equals(id))
				return plan;
		}
		return null;
	}
	
	public List<HealthPlan> getHealthPlans() {
		return healthPlans;
	}

	/**
	 * Returns 0 when no value was configured, so a caller comparing a total against this bound
	 * with "greater than" accepts any positive total by default.
	 */
	public int getHeightMeasurementTotalMustBeGreaterThan() {
		return heightMeasurementTotalMustBeGreaterThan != null ? heightMeasurementTotalMustBeGreaterThan : 0;
	}

	public String getIvrOriginNumber() {
		return ivrOriginNumber;
	}

	/**
	 * Only the first country whose code matches is examined, because the loop breaks after it;
	 * TextUtils.equals compares null-safely, so a null code matches a country whose code is also
	 * null. Example: country "US" with states A (legal address) and B (not) gives [A]. An unknown
	 * code gives a new empty list, never null.
	 */
	public List<State> getLegalAddressStates(String countryCode) {
		List<State> states = new ArrayList<>();
		for (Country country : countries) {
			if (TextUtils.equals(country.getCode(), countryCode)) {
				for (State state : country.getStates()) {
					if (state.isLegalAddress())
						states.add(state);
				}
				break;
			}
		}
		return states;
	}

	/**
	 * Same scan as getLegalAddressStates but filtered on isLegalResidence; it builds a fresh list
	 * on each call, so callers may modify the result without touching the configuration's own
	 * state lists.
	 */
	public List<State> getLegalResidences(String countryCode) {
		List<State> states = new ArrayList<>();
		for (Country country : countries) {
			if (TextUtils.equals(country.getCode(), countryCode)) {
				for (State state : country.getStates()) {
					if (state.isLegalResidence())
						states.add(state);
				}
				break;
			}
		}
		return states;
	}

	public int getMaxHeightMinorMeasurement() {
		// Falls back to 11 when no maximum was configured.
		return maxHeightMinorMeasurement != null ? maxHeightMinorMeasurement : 11;
	}

	public int getMaxTotalHeightMeasurement() {
		// Falls back to 10 when no maximum was configured.
		return maxTotalHeightMeasurement != null ? maxTotalHeightMeasurement : 10;
	}

	public int getMaxTotalWeightMeasurement() {
		// Falls back to 1500 when no maximum was configured.
		return maxTotalWeightMeasurement != null ? maxTotalWeightMeasurement : 1500;
	}

	public int getMaxVideoInvites() {
		return maxVideoInvites;
	}

	public int getMaxWeightMinorMeasurement() {
		// Falls back to 15 when no maximum was configured.
		return maxWeightMinorMeasurement != null ? maxWeightMinorMeasurement : 15;
	}

	public MiddleNameHandling getMiddleNameHandling() {
		return middleNameHandling;
	}

	/**
	 * Both minor-measurement minimums fall back to 0 when unset, so with no configuration the
	 * allowed minor range runs from 0 to the max getter's default, for example 0 to 11 for height.
	 */
	public int getMinHeightMinorMeasurement() {
		return minHeightMinorMeasurement != null ? minHeightMinorMeasurement : 0;
	}

	public int getMinWeightMinorMeasurement() {
		return minWeightMinorMeasurement != null ? minWeightMinorMeasurement : 0;
	}

	/**
	 * Unlike the other list fields, passwordHints is not initialised in the constructor, so this
	 * can return null.
	 */
	public ArrayList<PasswordHint> getPasswordHints() {
		return passwordHints;
	}

	public String getPasswordResetExpirationTime() {
		return passwordResetExpirationTime;
	}

	public int getPollingInterval() {
		return pollingInterval;
	}

	public List<Relationship> getPrimarySubRelationships() {
		return primarySubRelationships;
	}

	public List<String> getProtectedFields() {
		return protectedFields;
	}

	public List<Specialty> getProviderTypes() {
		return providerTypes;
	}

	public int getProvidersListTimeout() {
		return providersListTimeout;
	}

	public List<ReminderOption> getReminderOptions() {
		return reminderOptions;
	}

	public String getSelfPayText() {
		return selfPayText;
	}

	public List<Language> getSpokenLanguages() {
		return spokenLanguages;
	}

	/**
	 * Returns null at once if either code is null. The break only leaves the inner state loop, so
	 * scanning continues over later countries; if two countries share countryCode and both hold
	 * stateCode, found is overwritten and the last match is returned. Unlike getStates, codes are
	 * compared with equals on the stored codes rather than TextUtils.
	 */
	public State getState(String countryCode, String stateCode) {
		State found = null;
		if (countryCode != null && stateCode != null) {
			for (Country country : countries) {
				if (country.getCode().equals(countryCode)) {
					for (State state : country.getStates()) {
						if (state.getCode().equals(stateCode)) {
							found = state;
							break;
						}
					}
				}
			}
		}
		
		return found;
	}
	
	/**
	 * Returns the matching country's own state list as getStates gives it, with no filtering, and
	 * returns null rather than an empty list when no country matches, so callers must check for
	 * null here but not after getLegalAddressStates.
	 */
	public List<State> getStates(String countryCode) {
		for (Country country : countries) {
			if (TextUtils.equals(country.getCode(), countryCode))
				return country.getStates();
		}
		
		return null;
	}

	public String getSupportedAndroidVersions() {
		return supportedAndroidVersions;
	}

	public String getSupportedIOSVersions() {
		return supportedIOSVersions;
	}

	/**
	 * Reads the twoFactorAuth field; the getter and setter carry an "Enabled" suffix that the
	 * field name lacks.
	 */
	public boolean getTwoFactorAuthEnabled() {
		return twoFactorAuth;
	}

	public String getVersion() {
		return version;
	}

	public int getWaitingRoomCallbackDisplayThreshold() {
		return waitingRoomCallbackDisplayThreshold;
	}

	public String getWaitingRoomVideoUrl() {
		return waitingRoomVideoUrl;
	}

	public int getWeightMeasurementTotalMustBeGreaterThan() {
		return weightMeasurementTotalMustBeGreaterThan != null ? weightMeasurementTotalMustBeGreaterThan : 0;
	}

	public boolean isAllowLimitedBandwidthVideo() {
		return allowLimitedBandwidthVideo;
	}

	public boolean isAllowsDTCAccess() {
		return allowsDTCAccess;
	}

	public boolean isAppointmentReadinessEnabled() {
		return appointmentReadinessEnabled;
	}

	public boolean isCheckForIntegrations() {
		return checkForIntegrations;
	}

	public boolean isEfaxEnabled() {
		return efaxEnabled;
	}

	public boolean isElectronicRxEnabled() {
		return electronicRxEnabled;
	}

	public boolean isEnableExtensibleGenderSupport() {
		return enableExtensibleGenderSupport;
	}

	public boolean isEnableMobileAccessibilitySupport() {
		return enableMobileAccessibilitySupport;
	}

	/**
	 * Backed by the enableDependentSharing field; the accessor pair uses the
	 * multi-parent-dependents name noted on that field.
	 */
	public boolean isEnableMultiParentDependents() {
		return enableDependentSharing;
	}

	public boolean isEnableMultipleVideoParticipants() {
		return enableMultipleVideoParticipants;
	}

	public boolean isEnableSpeedPass() {
		return enableSpeedPass;
	}

	public boolean isEngagementRatingsOptional() {
		return engagementRatingsOptional;
	}

	public boolean isHidePatientOptionEmailSummary() {
		return hidePatientOptionEmailSummary;
	}

	public boolean isLockoutMemberEnrollmentFields() {
		return lockoutMemberEnrollmentFields;
	}

	public boolean isMultiCountry() {
		return isMultiCountry;
	}

	public boolean isOpenConsumerAccess() {
		return openConsumerAccess;
	}

	public boolean isRequireGovernmentIdOnEnrollment() {
		return requireGovernmentIdOnEnrollment;
	}

	public boolean isShowAddressOnEnrollment() {
		return showAddressOnEnrollment;
	}

	public boolean isShowEmployerCode() {
		return showEmployerCode;
	}

	public boolean isShowGovernmentId() {
		return showGovernmentId;
	}

	public boolean isShowHealthPlanInfo() {
		return showHealthPlanInfo;
	}

	public boolean isShowPhoneNumberOnEnrollment() {
		return showPhoneNumberOnEnrollment;
	}

	public boolean isShowProviderRatings() {
		return showProviderRatings;
	}

	public boolean isSupportsBackgroundedHeartbeat() {
        return supportsBackgroundedHeartbeat;
    }

	/**
	 * Returns true on the first relationship whose warehouse value equals relationshipCode, and
	 * false for an empty list; the comparison calls equals on each stored value, so every listed
	 * relationship needs a non-null warehouse value.
	 */
	public boolean isValidRelationshipCode(Integer relationshipCode) {
		for (Relationship r : primarySubRelationships) {
			if (r.getWarehouseValue().equals(relationshipCode))
				return true;
		}
		
		return false;
	}

	public boolean isViewAllAppointmentsEnabled() {
		return viewAllAppointmentsEnabled;
	}

	/**
	 * Starts true from the constructor, so welcome screens count as enabled unless
	 * setshowWelcomeScreens(false) is called.
	 */
	public boolean isshowWelcomeScreens() {
		return showWelcomeScreens;
	}

	public void setAllowLimitedBandwidthVideo(boolean allowLimitedBandwidthVideo) {
		this.allowLimitedBandwidthVideo = allowLimitedBandwidthVideo;
	}

	public void setAllowsDTCAccess(boolean allowsDTCAccess) {
		this.allowsDTCAccess = allowsDTCAccess;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppointmentReadinessEnabled(boolean appointmentReadinessEnabled) {
		this.appointmentReadinessEnabled = appointmentReadinessEnabled;
	}

	public void setAttachmentMaxSize(Integer attachmentMaxSize) {
		this.attachmentMaxSize = attachmentMaxSize;
	}

	public void setAutoTransferSuggestMemberAcceptedTextVisibility(int autoTransferSuggestMemberAcceptedTextVisibility) {
		this.autoTransferSuggestMemberAcceptedTextVisibility = autoTransferSuggestMemberAcceptedTextVisibility;
	}

	public void setBiologicalSexes(List<BiologicalSex> biologicalSexes) {
		this.biologicalSexes = biologicalSexes;
	}

	public void setCancelAppointmentOptionalText(String cancelAppointmentOptionalText) {
		this.cancelAppointmentOptionalText = cancelAppointmentOptionalText;
	}

	public void setCheckForIntegrations(boolean checkForIntegrations) {
		this.checkForIntegrations = checkForIntegrations;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it show through every
	 * country and state lookup; passing null makes those lookups throw when they iterate.
	 */
	public void setCountries(List<Country> countries) {
		this.countries = countries;
	}

	public void setCsrPhoneNumber(String csrPhoneNumber) {
		this.csrPhoneNumber = csrPhoneNumber;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setElectronicRxEnabled(boolean electronicRxEnabled) {
		this.electronicRxEnabled = electronicRxEnabled;
	}

	public void setEnableExtensibleGenderSupport(boolean enableExtensibleGenderSupport) {
		this.enableExtensibleGenderSupport = enableExtensibleGenderSupport;
	}

	public void setEnableMultiParentDependents(boolean enableDependentSharing) {
		this.enableDependentSharing = enableDependentSharing;
	}

	public void setEnableMultipleVideoParticipants(boolean enableMultipleVideoParticipants) {
		this.enableMultipleVideoParticipants = enableMultipleVideoParticipants;
	}

	public void setEnableOtherVisitTopic(boolean enableOtherVisitTopic) {
		this.enableOtherVisitTopic = enableOtherVisitTopic;
	}

	public void setEnableSpeedPass(boolean enableSpeedPass) {
		this.enableSpeedPass = enableSpeedPass;
	}

	public void setEngagementRatingsOptional(boolean engagementRatingsOptional) {
		this.engagementRatingsOptional = engagementRatingsOptional;
	}

	public void setFileUploadMaxSize(Integer fileUploadMaxSize) {
		this.fileUploadMaxSize = fileUploadMaxSize;
	}

	public void setGenderIdentities(List<GenderIdentity> genderIdentities) {
		this.genderIdentities = genderIdentities;
	}

	public void setGovernmentIdLength(int governmentIdLength) {
		this.governmentIdLength = governmentIdLength;
	}

	/**
	 * Stored by reference like the other list setters; getHealthPlanById iterates this list
	 * directly, so a null list makes it throw.
	 */
	public void setHealthPlans(List<HealthPlan> healthPlans) {
		this.healthPlans = healthPlans;
	}

	/**
	 * The int argument is autoboxed into the Integer field, after which the getter returns it
	 * instead of its 0 fallback.
	 */
	public void setHeightMeasurementTotalMustBeGreaterThan(int heightMeasurementTotalMustBeGreaterThan) {
		this.heightMeasurementTotalMustBeGreaterThan = heightMeasurementTotalMustBeGreaterThan;
	}

	public void setIsMultiCountry(boolean isMultiCountry) {
		this.isMultiCountry = isMultiCountry;
	}
	
	/**
	 * Autoboxed into the nullable field; from then on getMaxHeightMinorMeasurement returns this
	 * value instead of 11.
	 */
	public void setMaxHeightMinorMeasurement(int maxHeightMinorMeasurement) {
		this.maxHeightMinorMeasurement = maxHeightMinorMeasurement;
	}

	public void setMaxTotalHeightMeasurement(int maxTotalHeightMeasurement) {
		this.maxTotalHeightMeasurement = maxTotalHeightMeasurement;
	}

	public void setMaxTotalWeightMeasurement(int maxTotalWeightMeasurement) {
		this.maxTotalWeightMeasurement = maxTotalWeightMeasurement;
	}

	public void setMaxVideoInvites(int maxVideoInvites) {
		this.maxVideoInvites = maxVideoInvites;
	}

	public void setMaxWeightMinorMeasurement(int maxWeightMinorMeasurement) {
		this.maxWeightMinorMeasurement = maxWeightMinorMeasurement;
	}

	public void setMiddleNameHandling(MiddleNameHandling middleNameHandling) {
		this.middleNameHandling = middleNameHandling;
	}

	public void setMinHeightMinorMeasurement(int minHeightMinorMeasurement) {
		this.minHeightMinorMeasurement = minHeightMinorMeasurement;
	}

	public void setMinWeightMinorMeasurement(int minWeightMinorMeasurement) {
		this.minWeightMinorMeasurement = minWeightMinorMeasurement;
	}

	public void setOpenConsumerAccess(boolean openConsumerAccess) {
		this.openConsumerAccess = openConsumerAccess;
	}

	public void setPasswordResetExpirationTime(String passwordResetExpirationTime) {
		this.passwordResetExpirationTime = passwordResetExpirationTime;
	}

	public void setPollingInterval(int pollingInterval) {
		this.pollingInterval = pollingInterval;
	}

	/**
	 * Replaces the list isValidRelationshipCode scans; a null list makes that check throw rather
	 * than return false.
	 */
	public void setPrimarySubRelationships(List<Relationship> primarySubRelationships) {
		this.primarySubRelationships = primarySubRelationships;
	}

	public void setProtectedFields() {
	}

	public void setProtectedFields(List<String> protectedFields) {
		this.protectedFields = protectedFields;
	}

	public void setProviderTypes(List<Specialty> providerTypes) {
		this.providerTypes = providerTypes;
	}

	public void setProvidersListTimeout(int providersListTimeout) {
		this.providersListTimeout = providersListTimeout;
	}

	public void setReminderOptions(List<ReminderOption> reminderOptions) {
		this.reminderOptions = reminderOptions;
	}

	public void setRequireGovernmentIdOnEnrollment(boolean requireGovernmentIdOnEnrollment) {
		this.requireGovernmentIdOnEnrollment = requireGovernmentIdOnEnrollment;
	}

	public void setSelfPayText(String selfPayText) {
		this.selfPayText = selfPayText;
	}

	public void setShowAddressOnEnrollment(boolean showAddressOnEnrollment) {
		this.showAddressOnEnrollment = showAddressOnEnrollment;
	}

	public void setShowEmployerCode(boolean showEmployerCode) {
		this.showEmployerCode = showEmployerCode;
	}

	public void setShowGovernmentId(boolean showGovernmentId) {
		this.showGovernmentId = showGovernmentId;
	}

	public void setShowHealthPlanInfo(boolean showHealthPlanInfo) {
		this.showHealthPlanInfo = showHealthPlanInfo;
	}

	public void setShowPhoneNumberOnEnrollment(boolean showPhoneNumberOnEnrollment) {
		this.showPhoneNumberOnEnrollment = showPhoneNumberOnEnrollment;
	}

	public void setShowProviderRatings(boolean showProviderRatings) {
		this.showProviderRatings = showProviderRatings;
	}

	public void setSpokenLanguages(List<Language> spokenLanguages) {
		this.spokenLanguages = spokenLanguages;
	}

	public void setSupportedAndroidVersions(String supportedAndroidVersions) {
		this.supportedAndroidVersions = supportedAndroidVersions;
	}

	public void setSupportedIOSVersions(String supportedIOSVersions) {
		this.supportedIOSVersions = supportedIOSVersions;
	}

    public void setSupportsBackgroundedHeartbeat(boolean supportsBackgroundedHeartbeat) {
        this.supportsBackgroundedHeartbeat = supportsBackgroundedHeartbeat;
    }

	public void setTwoFactorAuthEnabled(boolean twoFactorAuth) {
		this.twoFactorAuth = twoFactorAuth;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Overrides the constructor's default of true.
	 */
	public void setViewAllAppointmentsEnabled(boolean viewAllAppointmentsEnabled) {
		this.viewAllAppointmentsEnabled = viewAllAppointmentsEnabled;
	}

	public void setWaitingRoomCallbackDisplayThreshold(int waitingRoomCallbackDisplayThreshold) {
		this.waitingRoomCallbackDisplayThreshold = waitingRoomCallbackDisplayThreshold;
	}

	public void setWaitingRoomVideoUrl(String waitingRoomVideoUrl) {
		this.waitingRoomVideoUrl = waitingRoomVideoUrl;
	}

	public void setWeightMeasurementTotalMustBeGreaterThan(int weightMeasurementTotalMustBeGreaterThan) {
		this.weightMeasurementTotalMustBeGreaterThan = weightMeasurementTotalMustBeGreaterThan;
	}

	public void setshowWelcomeScreens(boolean showWelcomeScreens) {
		this.showWelcomeScreens = showWelcomeScreens;
	}

	
	/**
	 * Shorthand for getStates("US"), so it returns null when no country with code "US" is
	 * configured.
	 */
	@Deprecated
	public List<State> getStates() {
		return getStates("US");
	}
	
	/**
	 * Delegates to getState("US", stateCode), so a null stateCode still yields null through that
	 * method's null check.
	 */
	@Deprecated
	public State getState(String stateCode) {
		return getState("US", stateCode);
	}

	/**
	 * Delegates to getLegalResidences("US"), giving an empty list rather than null when "US" is
	 * absent.
	 */
	@Deprecated
	public List<State> getLegalResidences() {
		return getLegalResidences("US");
	}
	
}
