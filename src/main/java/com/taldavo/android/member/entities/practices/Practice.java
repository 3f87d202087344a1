package com.taldavo.android.member.entities.practices;

import android.net.Uri;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.RestLink;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity capturing the data related to a practice.
 */
public class Practice extends AbsEntity {

    /**
     * Default constructor, public because it has to get created from JSON via reflection.
     */
    public Practice() {
        //empty constructor
    }

    /**
     * The id for the practice.
     */
    @Expose
    private Identity id;

    /**
     * The name of the practice.
     */
    @Expose
    private String name;

    @Expose
    private String subtitle;

    /**
     * The welcome message the practice displays in search.
     */
    @Expose
    private String welcomeMessage;
    /**
     * The type of practice.
     */
    @Expose
    private String practiceType;
    @Expose
    private boolean showAvailableNow;
    @Expose
    private ArrayList<Modality> availableModalities;
    @Expose
    private boolean showScheduling;

    /**
     * The phone number for the practice.
     */
    @Expose
    private String phone;
    /**
     * The fax number for the practice.
     */
    @Expose
    private String fax;
    /**
     * A message to display when a user selects the practice.
     */
    @Expose
    private String externalNotification;

    /**
     * A URL to use when launching an external browser for actions at the practice.
     */
    @Expose
    private String externalURL;
    /**
     * A flag indicating whether or not on demand primary specialties are available.
     */
    @Expose
    private boolean hasOnDemandSpecialties;

    @Expose
    private boolean acceptInsuranceEnabled;

    @Expose
    private boolean hideProviderVisitCostEstimate;

    @Expose
    private boolean paymentRequiredForScheduledVisits;

    @Expose
    private String paymentRequiredForScheduledVisitsText;

    /**
     * A flag indciating whether or not the practice is an external practice.
     *
     * External practices are those that require search results to be serviced by launching external browsers to
     * the .externalURL value.
     */
    @Expose
    private boolean externalPractice;
    /**
     * The list of identifiers for bookmark categories associated with the practice.
     */
    @Expose
    private List<Identity> subCategoryIds;

    @Expose
    private String specialtyColor;

    @Expose
    private String hours;


    @Expose
    private String specialty;


    /**
     * The provider's state of device integration.
     */
    @Expose
    private String deviceIntegrationMode;

    /**
     * Whether or not the practice has a small format logo.
     */
    @Expose
    private boolean hasSmallLogo;

    /**
     * Whether or not the practice has a large format logo.
     */
    @Expose
    private boolean hasLogo;

    /**
     * Returns the available modalities for the practice.
     *
     * @return The available modalities for the practice.
     */
    public ArrayList<Modality> getAvailableModalities() {
        return availableModalities;
    }

    /**
     * The card overlay URL for the practice.
     *
     * @return The card overlay URL for the practice.
     */
    public String getCardOverlayUrl() {
        RestLink restLink = getLink("cardOverlay");
        return restLink != null ? restLink.getUrl() : null;
    }

    /**
     * The message to be displayed when an external practice search result is seleted.
     *
     * @return The message to be displayed when an external practice search result is seleted.
     */
    public String getExternalNotification() {
        return externalNotification;
    }

    /**
     * The external URL to use when launching a browser for actions taken on the search result.
     *
     * @return The external URL to use when launching a browser for actions taken on the search result.
     */
    public Uri getExternalURL() {
        return externalURL != null ? Uri.parse(externalURL) : null;
    }

    /**
     * The hours associated with the practice.
     *
     * @return The hours associated with the practice.
     */
    public String getHours() {
        return hours;
    }

    /**
     * The id of the practice.
     *
     * @return The id of the practice.
     */
    public Identity getId() {
        return id;
    }

    /**
     * The logo URL for the practice.
     *
     * @return The logo URL for the practice.
     */
    public String getLogoUrl() {
        RestLink restLink = getLink("logo");
        return restLink != null ? restLink.getUrl() : null;
    }

    /**
     * The name of the practice.
     *
     * @return The name of the practice.
     */
    public String getName() {
        return name;
    }

    /**
     * Text indicating how much a payment is required for scheduled visits
     *
     * @return text indicating how much a payment is required for scheduled vists.
     */
    public String getPaymentRequiredForScheduledVisitsText() {
        return paymentRequiredForScheduledVisitsText;
    }

    /**
     * Returns the phone number for the practice.
     *
     * @return The phone number for the practice.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * The type of the practice.
     *
     * @return The type of the practice.
     */
    public String getPracticeType() {
        return practiceType;
    }

    /**
     * Returns the specialty.
     * @return The specialty.
     */

    public String getSpecialty() {
        return specialty;
    }

    /**
     * Returns the speciality color.
     *
     * @return The speciality color.
     */
    public String getSpecialtyColor() {
        return specialtyColor;
    }

    /**
     * The subcategory ids for the practice.
     *
     * @return The subcategory ids for the practice.
     */
    public List<Identity> getSubCategoryIds() {
        return subCategoryIds;
    }

    /**
     * Returns the subtitle for the practice.
     *
     * @return The subtitle for the practice.
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The device integration state of the practice's providers.
     * @return The device integration state of the practice's providers.
     */
    public String getTytoIntegrationMode() {
        return deviceIntegrationMode;
    }

    /**
     * The welcome message from the practice.
     *
     * @return The welcome message from the practice.
     */
    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    /**
     * Returns whether or not this practice has on-demand specialty visits.
     *
     * @return Whether or not this practice has on-demand specialty visits.
     */
    public boolean hasOnDemandSpecialties() {
        return hasOnDemandSpecialties;
    }

    public boolean hasSmallLogo() {
        return hasSmallLogo;
    }

    public boolean hasLogo() {
        return hasLogo;
    }

    public boolean isAcceptInsuranceEnabled() { return acceptInsuranceEnabled;}

    /**
     * Returns whether or not this practice is an external practice.
     *
     * @return Whether or not this practice is an external practice.
     */
    public boolean isExternal() {
        return externalPractice;
    }

    public boolean isHideProviderVisitCostEstimate() {
        return hideProviderVisitCostEstimate;
    }

    public boolean isPaymentRequiredForScheduledVisits() {
        return paymentRequiredForScheduledVisits;
    }

    public boolean isShowAvailableNow() {
        return showAvailableNow;
    }

    public boolean isShowScheduling() {
        return showScheduling;
    }

    public void setAvailableModalities(ArrayList<Modality> availableModalities) {
        this.availableModalities = availableModalities;
    }

    /**
     * The {@link android.os.Parcelable.Creator} implementation.
     */
    public static final AbsParcelableEntity.AbsParcelableCreator<Practice> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(Practice.class);
}
