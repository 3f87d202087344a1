package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Admittance;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.provider.info.LegalEntity;
import com.taldavo.android.member.entities.tyto.TytoLSPairingDetails;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EngagementBuilderResource implements Parcelable {
	
	private Date dob;
    private Identity transferFromEngagementIdentity;
    private Admittance admittance;
    private List<MedicalHistoryItem> allergies;
    private List<MedicalHistoryItem> conditions;
    private MedicalHistoryItem nkdaTermInfo;
    private List<Medication> medications;
    private Vitals vitals;
    private Intake triageIntake;
    private ArrayList<String> triageAnswers;
	private List<Topic> topics;
	private List<String> deviceIntegrationEncryptedIds;
    private Pharmacy pharmacy;
    private OnDemandSpecialty onDemandSpecialty;
    private Practice practice;
    private LegalEntity legalEntity;
    private TytoLSPairingDetails tytoLSPairingDetails;
    private ArrayList<String> inviteEmails;
    private String dependentId;
	private String firstName;
	private String lastName;
	private String gender;
	private Dependent dependent;
	private String otherTopic;
	private Disclaimer privacyDisclaimer;
	private boolean privacyDisclaimerChecked;
	private String feedbackQuestion;
	private String[] feedbackResponses;
	private String feedbackAnswer;
	private String phoneNumber;
	private String pin;
	private boolean providerCanPrescribe;
	private boolean confirmRelationship;
    private boolean isWeightHeightRequired;
    private boolean isPatientAddressRequired;
    private boolean medicationsEnabled;
    private boolean conditionsEnabled;
    private boolean allergiesEnabled;
    private boolean hasHealthHistory;
    private boolean shareHealthSummary;
    private boolean emailSummary;
    private boolean isOtherProvidersAvailable;
	private boolean isFirstAvailableFlow;
	private boolean showNKDAToggle;
    private boolean vitalsEnabled;
	private boolean speedPassOffered;
	private boolean acceptInsuranceEnabled;
	private boolean homeDeliveryEnabled;
	private boolean topicEndSet;
    private boolean hasEndDatedPharmacy;
	private String providerSearchType;
    private boolean feedbackShown;

    /**
     * Resets the content and title of the legal entity, if any.
     */
    public void clearLegalEntityText() {
		if(this.legalEntity != null) {
			this.legalEntity.setContent(null);
			this.legalEntity.setTitle(null);
		}
	}

    /**
     * Resets the privacy disclaimer text and sets its type back to "privacy".
     */
    public void clearPrivacyDisclaimer() {
        if(this.privacyDisclaimer != null) {
            this.privacyDisclaimer.setContent(null);
            this.privacyDisclaimer.setTitle(null);
            this.privacyDisclaimer.setType("privacy");
        }
    }

    public Admittance getAdmittance() {
        return admittance;
    }

    /**
     * @return the allergies
     */
    public List<MedicalHistoryItem> getAllergies() {
        return allergies;
    }

    /**
     * @return the conditions
     */
    public List<MedicalHistoryItem> getConditions() {
        return conditions;
    }

    /**
     *
     * @return the dependent
     */
    public Dependent getDependent() {
        return dependent;
    }

    /**
     * 
     * @return the dependent id
     */
    public String getDependentId() {
		return dependentId;
	}

	/**
	 * Gets the device integration ids for shared exams
	 */
	public List<String> getDeviceIntegrationIdsForSharedExams() {
		return deviceIntegrationEncryptedIds;
	}

    /**
     * @return the dob Date
     */
    public Date getDob() {
        return dob;
    }

    public String getFeedbackAnswer() {
		return feedbackAnswer;
	}
    
    public String getFeedbackQuestion() {
		return feedbackQuestion;
	}
    
    public String[] getFeedbackResponses() {
		return feedbackResponses;
	}

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * 
     * @return the gender
     */
    public String getGender() {
		return gender;
	}

    /**
     * Get the invite emails
     * @return a possibly {@code null} List of emails
     */
    public ArrayList<String> getInviteEmails() {
		return inviteEmails;
	}

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * 
     * @return the legal entity
     */
    public LegalEntity getLegalEntity() {
		return legalEntity;
	}

    /**
     * @return the medications
     */
    public List<Medication> getMedications() {
        return medications;
    }

    /**
     * @return the nkdaTermInfo
     */
    public MedicalHistoryItem getNkdaTermInfo() {
        return nkdaTermInfo;
    }

    /**
     * @return the onDemandSpecialty
     */
    public OnDemandSpecialty getOnDemandSpecialty() {
        return onDemandSpecialty;
    }
    
    /**
     * @return the otherTopic
     */
    public String getOtherTopic() {
        return otherTopic;
    }

    /**
     * @return the pharmacy
     */
    public Pharmacy getPharmacy() {
        return pharmacy;
    }

    /**
     * 
     * @return the phone number
     */
    public String getPhoneNumber() {
		return phoneNumber;
	}

    public String getPin() {
		return this.pin;
	}

    /**
     *
     * @return the selected practice
     */
    public Practice getPractice() {
        return practice;
    }

    /**
     * @return the privacyDisclaimer
     */
    public Disclaimer getPrivacyDisclaimer() {
        return privacyDisclaimer;
    }

	public String getProviderSearchType() {
		return providerSearchType;
	}
	
    /**
     * @return the topics
     */
    public List<Topic> getTopics() {
        return topics;
    }

    /**
     *
     * @return the Identity of a transferred engagement.
     */
    public Identity getTransferFromEngagementIdentity() {
        return transferFromEngagementIdentity;
    }

    /**
     * Get the Intake questions and answers
     * @return ArrayList<String> of questions and answers
     */
    public ArrayList<String> getTriageAnswers() {
        return triageAnswers;
    }

    /**
     * Get the Intake
     * @return Intake
     */
    public Intake getTriageIntake() {
        return triageIntake;
    }

    /**
     * Get the TytoLSPairingDetails
     * @return TytoLSPairingDetails
     */
    public TytoLSPairingDetails getTytoLSPairingDetails() {
        return tytoLSPairingDetails;
    }

    /**
     * Get the Vitals
     * @return Vitals
     */
    public Vitals getVitals() {
        return vitals;
    }

    /**
     * Get the hasEndDatedPharmacy flag
     * @return whether engagement has end dated pharmacy
     */
    public boolean hasEndDatedPharmacy() {
        return hasEndDatedPharmacy;
    }

    public boolean isAcceptInsuranceEnabled() {
		return acceptInsuranceEnabled;
	}

    /**
     * @return the allergiesEnabled
     */
    public boolean isAllergiesEnabled() {
        return allergiesEnabled;
    }

    /**
     * @return the conditionsEnabled
     */
    public boolean isConditionsEnabled() {
        return conditionsEnabled;
    }
    
    public boolean isConfirmRelationship() {
		return confirmRelationship;
	}
    /**
     * @return the isEmailSummary
     */
    public boolean isEmailSummary() {
        return emailSummary;
    }
    
    public boolean isFeedbackShown() {
		return feedbackShown;
	}
    
    /**
     * @return whether this is the first available flow
     */
    public boolean isFirstAvailableFlow() {
        return isFirstAvailableFlow;
    }
    /**
     * @return the isHasHealthHistory
     */
    public boolean isHasHealthHistory() {
        return hasHealthHistory;
    }

    public boolean isHomeDeliveryEnabled() {
		return homeDeliveryEnabled;
	}

    /**
     * @return the isMedicationsEnabled
     */
    public boolean isMedicationsEnabled() {
        return medicationsEnabled;
    }

    public boolean isOtherProvidersAvailable() {
		return isOtherProvidersAvailable;
	}
    /**
     * @return the isPatientAddressRequired
     */
    public boolean isPatientAddressRequired() {
        return isPatientAddressRequired;
    }
    /**
     *
     * @return whether the privacyDisclaimer has been checked
     */
    public boolean isPrivacyDisclaimerChecked() {
		return privacyDisclaimerChecked;
	}
    /**
     * Get the providerCanPrescribe
     * @return providerCanPrescribe
     */
    public boolean isProviderCanPrescribe() {
		return providerCanPrescribe;
	}
    /**
     * @return the isShareHealthSummary
     */
    public boolean isShareHealthSummary() {
        return shareHealthSummary;
    }
    /**
     * @return the showed NKDA menu toggle flag
     */
    public boolean isShowNKDAToggle() {
        return showNKDAToggle;
    }
    
    public boolean isSpeedPassOffered() {
		return speedPassOffered;
	}
    
    /**
     *
     * @return whether a topic end has been set
     */
    public boolean isTopicEndSet() {
        return topicEndSet;
    }

    /**
     * @return the vitalsEnabled
     */
    public boolean isVitalsEnabled() {
        return vitalsEnabled;
    }

    /**
     * @return whether the request requires weight and height
     */
    public boolean isWeightHeightRequired() {
		return isWeightHeightRequired;
	}

    public void setAcceptInsuranceEnabled(boolean acceptInsuranceEnabled) {
		this.acceptInsuranceEnabled = acceptInsuranceEnabled;
	}

    public void setAdmittance(Admittance admittance) {
        this.admittance = admittance;
    }

    /**
     * @param allergies the allergies to set
     */
    public void setAllergies(List<MedicalHistoryItem> allergies) {
        this.allergies = allergies;
    }

    /**
     * @param allergiesEnabled the allergiesEnabled to set
     */
    public void setAllergiesEnabled(boolean allergiesEnabled) {
        this.allergiesEnabled = allergiesEnabled;
    }

    /**
     * @param conditions the conditions to set
     */
    public void setConditions(List<MedicalHistoryItem> conditions) {
        this.conditions = conditions;
    }

    /**
     * @param conditionsEnabled the conditionsEnabled to set
     */
    public void setConditionsEnabled(boolean conditionsEnabled) {
        this.conditionsEnabled = conditionsEnabled;
    }

    /**
     * @param confirmRelationship
     */
    public void setConfirmRelationship(boolean confirmRelationship) {
		this.confirmRelationship = confirmRelationship;
	}

    /**
     * @param dependent the dependent to set
     */
    public void setDependent(Dependent dependent) {
        this.dependent = dependent;
    }

    /**
     * @param dependentId the dependent id to set
     */
    public void setDependentId(String dependentId) {
		this.dependentId = dependentId;
	}

	/**
	 * Sets the list of device integration encrypted ids for shared exams
	 */
	public void setDeviceIntegrationIdsForSharedExams(List<String> deviceIntegrationEncryptedIds) {
		this.deviceIntegrationEncryptedIds = deviceIntegrationEncryptedIds;
	}

    /**
     * @param dob the dob to set
     */
    public void setDob(Date dob) {
        this.dob = dob;
    }

    /**
     * @param emailSummary
     */
    public void setEmailSummary(boolean emailSummary) {
        this.emailSummary = emailSummary;
    }

    public void setFeedbackAnswer(String feedbackAnswer) {
		this.feedbackAnswer = feedbackAnswer;
	}

    public void setFeedbackQuestion(String feedbackQuestion) {
		this.feedbackQuestion = feedbackQuestion;
	}
    
    public void setFeedbackResponses(String[] feedbackResponses) {
		this.feedbackResponses = feedbackResponses;
	}

    public void setFeedbackShown(boolean feedbackShown) {
		this.feedbackShown = feedbackShown;
	}

    public void setFirstAvailableFlow(boolean isFirstAvailableFlow) {
		this.isFirstAvailableFlow = isFirstAvailableFlow;
	}

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @param gender the gender to set
     */
	public void setGender(String gender) {
		this.gender = gender;
	}

    /** Sets the end dated pharmacy flag. */
    public void setHasEndDatedPharmacy(boolean hasEndDatedPharmacy) {
        this.hasEndDatedPharmacy = hasEndDatedPharmacy;
    }
    /**
     * @param hasHealthHistory the hasHealthHistory to set
     */
    public void setHasHealthHistory(boolean hasHealthHistory) {
        this.hasHealthHistory = hasHealthHistory;
    }

    public void setHomeDeliveryEnabled(boolean homeDeliveryEnabled) {
		this.homeDeliveryEnabled = homeDeliveryEnabled;
	}

    public void setInviteEmails(ArrayList<String> inviteEmails) {
		this.inviteEmails = inviteEmails;
	}

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Set the legal entity
     * @param legalEntity the legal entity
     */
    public void setLegalEntity(LegalEntity legalEntity) {
		this.legalEntity = legalEntity;
	}

    /**
     * @param medications the medications to set
     */
    public void setMedications(List<Medication> medications) {
        this.medications = medications;
    }

    /**
     * @param medicationsEnabled the medicationsEnabled to set
     */
    public void setMedicationsEnabled(boolean medicationsEnabled) {
        this.medicationsEnabled = medicationsEnabled;
    }

    /**
     * Set the onDemandSpecialty
     * @param onDemandSpecialty the onDemandSpecialty
     */
    public void setOnDemandSpecialty(OnDemandSpecialty onDemandSpecialty) {
        this.onDemandSpecialty = onDemandSpecialty;
    }

    public void setOtherProvidersAvailable(boolean isOtherProvidersAvailable) {
		this.isOtherProvidersAvailable = isOtherProvidersAvailable;
	}
    /**
     * Sets the otherTopic
     * @param otherTopic otherTopic
     */
    public void setOtherTopic(String otherTopic) {
        this.otherTopic = otherTopic;
    }

    /**
     * @param isPatientAddressRequired the isPatientAddressRequired to set
     */
    public void setPatientAddressRequired(boolean isPatientAddressRequired) {
        this.isPatientAddressRequired = isPatientAddressRequired;
    }

    /**
     * Set the pharmacy
     * @param pharmacy pharmacy
     */
    public void setPharmacy(Pharmacy pharmacy) {
        this.pharmacy = pharmacy;
    }

    public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

    public void setPin(String pin) {
		this.pin = pin;
	}

    /**
     * Set the practice
     * @param practice the selected practice
     */
    public void setPractice(Practice practice) {
        this.practice = practice;
    }

    /**
     * @param privacyDisclaimer the privacyDisclaimer to set
     */
    public void setPrivacyDisclaimer(Disclaimer privacyDisclaimer) {
        this.privacyDisclaimer = privacyDisclaimer;
    }
    
    public void setPrivacyDisclaimerChecked(boolean privacyDisclaimerChecked) {
		this.privacyDisclaimerChecked = privacyDisclaimerChecked;
	}

	public void setProviderCanPrescribe(boolean providerCanPrescribe) {
		this.providerCanPrescribe = providerCanPrescribe;
	}

	public void setProviderSearchType(String providerSearchType) {
		this.providerSearchType = providerSearchType;
	}

	/**
     * Sets the isShareHealthSummary
     * @param isShareHealthSummary isShareHealthSummary
     */
    public void setShareHealthSummary(boolean isShareHealthSummary) {
        this.shareHealthSummary = isShareHealthSummary;
    }
    
	/**
	 * 
	 * @param showNKDAToggle
	 */
	public void setShowNKDAToggle(boolean showNKDAToggle) {
		this.showNKDAToggle = showNKDAToggle;
	}

	public void setSpeedPassOffered(boolean speedPassOffered) {
		this.speedPassOffered = speedPassOffered;
	}

    /**
     *
     * @param topicEndSet whether a topic end has been set
     */
    public void setTopicEndSet(boolean topicEndSet) {
        this.topicEndSet = topicEndSet;
    }

    /**
     * @param topics the topics to set
     */
    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    /**
     * Set the Identity of a transferred engagement
     * @param transferFromEngagementIdentity Identity for a transferred engagement.
     */
    public void setTransferFromEngagementIdentity(Identity transferFromEngagementIdentity) {
        this.transferFromEngagementIdentity = transferFromEngagementIdentity;
    }

    /**
     * Set the Intake
     * @param triageIntake Intake
     */
    public void setTriageIntake(Intake triageIntake) {
        this.triageIntake = triageIntake;
    }

    /**
     * Set the Intake questions and answers
     * @param triageAnswers ArrayList<String> of questions and answers
     */
    public void setTriageAnswers(ArrayList<String> triageAnswers) {
        this.triageAnswers = triageAnswers;
    }

    /**
     * Set the TytoLSPairingDetails
     * @param tytoLSPairingDetails TytoLSPairingDetails
     */
    public void setTytoLSPairingDetails(TytoLSPairingDetails tytoLSPairingDetails) {
        this.tytoLSPairingDetails = tytoLSPairingDetails;
    }

    /**
     * Set the Vitals
     * @param vitals Vitals
     */
    public void setVitals(Vitals vitals) {
        this.vitals = vitals;
    }

    /**
     * @param vitalsEnabled the vitalsEnabled to set
     */
    public void setVitalsEnabled(boolean vitalsEnabled) {
        this.vitalsEnabled = vitalsEnabled;
    }
    /**
     * Set the isWeightHeightRequired
     * @param isWeightHeightRequired
     */
    public void setWeightHeightRequired(boolean isWeightHeightRequired) {
		this.isWeightHeightRequired = isWeightHeightRequired;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<EngagementBuilderResource> CREATOR = new Parcelable.Creator<EngagementBuilderResource>() {
        @Override
        public EngagementBuilderResource createFromParcel(Parcel p) {
            return new Gson().fromJson(p.readString(), EngagementBuilderResource.class);
        }

        @Override
        public EngagementBuilderResource[] newArray(int i) {
            return new EngagementBuilderResource[i];
        }
    };
}
