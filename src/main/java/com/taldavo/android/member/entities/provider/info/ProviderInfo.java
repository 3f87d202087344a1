package com.taldavo.android.member.entities.provider.info;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Admittance;
import com.taldavo.android.member.entities.providers.MobileAvailability;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.util.Date;

/**
 * Convenience class for providing information about a provider.
 */
public class ProviderInfo implements Parcelable {

    private boolean acceptsSecureMessages;
    private boolean costIsZero;
    private Admittance admittance;
    private double memberCostValue;
    private double extCostValue;
    private Education education;
    private Language[] languages;
    private MobileAvailability availability;
    private int patientsWaiting;
    private String memberCost;
    private String extCost;
    private String currencyCode;
    private int rating;
    private String practiceName;
    private String providerImageURL;
    private String[] availableAppointmentTimeSlots;
    private String requestedAppointmentDate;
    private String[] boardCertificates;
    private String textGreeting;
    private String deferredBillingText;
    private boolean deferredBillingEnabled;
    private TopicType[] topicTypes;

    /**
     * Creator that restores instances from their parceled JSON form.
     */
    public static final Creator<ProviderInfo> CREATOR = new Creator<ProviderInfo>() {
        @Override
        public ProviderInfo createFromParcel(final Parcel source) {
            return new Gson().fromJson(source.readString(), ProviderInfo.class);
        }

        @Override
        public ProviderInfo[] newArray(final int size) {
            return new ProviderInfo[size];
        }
    };

    /**
     * Getter.
     *
     * @return the admittance
     */
    public Admittance getAdmittance() {
        return admittance;
    }

    /**
     * Getter.
     *
     * @return true if the provider accepts secure messages or false.
     */
    public boolean isAcceptsSecureMessages() {
        return acceptsSecureMessages;
    }

    /**
     * Getter.
     *
     * @return true if the provider's price is zero.
     */
    public boolean isCostIsZero() {
        return costIsZero;
    }

    /**
     * Getter.
     *
     * @return the availability
     */
    public MobileAvailability getAvailability() {
        return availability;
    }

    /**
     * Getter.
     *
     * @return an array of available appointment times as ISO date-time strings.
     */
    public String[] getAvailableAppointmentTimeSlots() {
        return availableAppointmentTimeSlots;
    }

    /**
     * Getter.
     *
     * @return the board certificates
     */
    public String[] getBoardCertificates() {
        return boardCertificates;
    }

    /**
     * The 3-character currency code for all pricing information.
     *
     * @return currency code (i.e. USD).
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Per-visit fee in addition to the member (patient) consultation fee.
     *
     * @return per-visit extended fee
     */
    public String getExtCost() {
        return extCost;
    }

    /**
     * The NUMERIC value of the per-visit fee in addition to the
     * member (patient) consultation fee.
     * @return per-visit extended fee
     */
    public double getExtCostValue() {
        return extCostValue;
    }

    /**
     * Getter.
     *
     * @return the deferred billing text
     */
    public String getDeferredBillingText() {
        return deferredBillingText;
    }

    /**
     * Getter.
     *
     * @return the education
     */
    public Education getEducation() {
        return education;
    }

    /**
     * Getter.
     *
     * @return indicator to state if deferred billing is enabled.
     */
    public boolean getEnabledDeferredBilling() {
        return deferredBillingEnabled;
    }

    /**
     * Getter.
     *
     * @return the available appointment times formatted as times in the member's time zone,
     * an empty string for each slot that cannot be parsed, or null if there are no slots.
     * @param context used to access device's current settings for time and time zone display
     */
    public String[] getFormattedAvailableAppointmentTimeSlots(final Context context) {
        if (availableAppointmentTimeSlots != null) {
            final String[] formattedTimeSlots = new String[availableAppointmentTimeSlots.length];
            for (int i = 0; i < availableAppointmentTimeSlots.length; i++) {
                final Date parsedDate = Utils.parseISODateTime(availableAppointmentTimeSlots[i]);
                if (parsedDate != null) {
                    formattedTimeSlots[i] = Utils.formatTime(context, parsedDate, Utils.getMemberTimeZone(context));
                } else {
                    formattedTimeSlots[i] = "";
                }
            }
            return formattedTimeSlots;
        } else {
            return null;
        }
    }

    /**
     * Getter.
     *
     * @return the languages
     */
    public Language[] getLanguages() {
        return languages;
    }

    /**
     * Getter.
     *
     * @return the total price for a member (patient) to consult with this provider.
     */
    public String getMemberCost() {
        return memberCost;
    }

    /**
     * Getter.
     *
     * @return the NUMERIC value of the total price for a member (patient) to consult with this provider.
     */
    public double getMemberCostValue() {
        return memberCostValue;
    }

    /**
     * Getter.
     *
     * @return estimated number of patients waiting
     */
    public int getPatientsWaiting() {
        return patientsWaiting;
    }

    /**
     * Getter.
     *
     * @return the practice name
     */
    public String getPracticeName() {
        return practiceName;
    }

    /**
     * Getter.
     *
     * @return the provider image URL
     */
    public String getProviderImageURL() {
        return providerImageURL;
    }

    /**
     * Getter.
     *
     * @return a rating based on an integer score.
     */
    public int getRating() {
        return rating;
    }

    /**
     * Getter for the requested appointment date.
     *
     * @return ISO formatted date string or null if no date registered.
     */
    public String getRequestedAppointmentDate() {
        return requestedAppointmentDate;
    }

    /**
     * Getter.
     *
     * @return a text greeting to be shown to patients.
     */
    public String getTextGreeting() {
        return textGreeting;
    }

    /**
     * Getter.
     *
     * @return topic types priced by this provider.
     */
    public TopicType[] getTopicTypes() {
        return topicTypes;
    }

    /**
     * Setter.
     *
     * @param acceptsSecureMessages value to set.
     */
    public void setAcceptsSecureMessages(final boolean acceptsSecureMessages) {
        this.acceptsSecureMessages = acceptsSecureMessages;
    }

    /**
     * Setter.
     *
     * @param admittance the admittance.
     */
    public void setAdmittance(final Admittance admittance) {
        this.admittance = admittance;
    }

    /**
     * Setter.
     *
     * @param availability the availability
     */
    public void setAvailability(final MobileAvailability availability) {
        this.availability = availability;
    }

    /**
     * Setter for provider's available appointment times slots.
     *
     * @param availableAppointmentTimeSlots values to set.
     */
    public void setAvailableAppointmentTimeSlots(final String[] availableAppointmentTimeSlots) {
        this.availableAppointmentTimeSlots = availableAppointmentTimeSlots;
    }

    /**
     * Setter.
     *
     * @param boardCertificates the boardCertificates to set
     */
    public void setBoardCertificates(final String[] boardCertificates) {
        this.boardCertificates = boardCertificates;
    }

    /**
     * Setter.
     *
     * @param costIsZero value to set.
     */
    public void setCostIsZero(final boolean costIsZero) {
        this.costIsZero = costIsZero;
    }

    /**
     * Setter.
     *
     * @param currencyCode value to set in the shape of a 3-character currency code.
     */
    public void setCurrencyCode(final String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Setter.
     *
     * @param deferredBillingText value to set.
     */
    public void setDeferredBillingText(final String deferredBillingText) {
        this.deferredBillingText = deferredBillingText;
    }

    /**
     * Setter.
     *
     * @param education the education
     */
    public void setEducation(final Education education) {
        this.education = education;
    }

    /**
     * Setter to indicate if deferred billing is enabled.
     *
     * @param deferredBillingEnabled value to set.
     */
    public void setEnabledDeferredBilling(final boolean deferredBillingEnabled) {
        this.deferredBillingEnabled = deferredBillingEnabled;
    }

    /**
     * Setter.
     *
     * @param extCost value to set.
     */
    public void setExtCost(final String extCost) {
        this.extCost = extCost;
    }

    /**
     * Setter.
     *
     * @param extCostValue value to set.
     */
    public void setExtCostValue(final double extCostValue) {
        this.extCostValue = extCostValue;
    }

    /**
     * Setter.
     *
     * @param languages values to set.
     */
    public void setLanguages(final Language[] languages) {
        this.languages = languages;
    }

    /**
     * Setter.
     *
     * @param memberCost the memberCost to set
     */
    public void setMemberCost(final String memberCost) {
        this.memberCost = memberCost;
    }

    /**
     * Setter.
     *
     * @param memberCostValue value to set.
     */
    public void setMemberCostValue(final double memberCostValue) {
        this.memberCostValue = memberCostValue;
    }

    /**
     * Setter.
     *
     * @param patientsWaiting the patientsWaiting to set
     */
    public void setPatientsWaiting(final int patientsWaiting) {
        this.patientsWaiting = patientsWaiting;
    }

    /**
     * Setter.
     *
     * @param practiceName the practiceName to set
     */
    public void setPracticeName(final String practiceName) {
        this.practiceName = practiceName;
    }

    /**
     * Setter.
     *
     * @param providerImageURL value to set.
     */
    public void setProviderImageURL(final String providerImageURL) {
        this.providerImageURL = providerImageURL;
    }

    /**
     * Setter.
     *
     * @param rating value to set.
     */
    public void setRating(final int rating) {
        this.rating = rating;
    }

    /**
     * Setter for the requested appointment date.
     *
     * @param requestedAppointmentDate date to set in ISO format.
     */
    public void setRequestedAppointmentDate(final String requestedAppointmentDate) {
        this.requestedAppointmentDate = requestedAppointmentDate;
    }

    /**
     * Setter.
     *
     * @param textGreeting value to set.
     */
    public void setTextGreeting(final String textGreeting) {
        this.textGreeting = textGreeting;
    }

    /**
     * Setter.
     *
     * @param topicTypes values to set.
     */
    public void setTopicTypes(final TopicType[] topicTypes) {
        this.topicTypes = topicTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
