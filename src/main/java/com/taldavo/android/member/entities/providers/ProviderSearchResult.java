/*
 * Holds one provider entry from a search result: name, gender, practice, rating, specialty,
 * visibility and waiting-room count, each marked @Expose for Gson. The object is rebuilt from a
 * Parcel through the shared creator. The image URL is worked out from the hasImage flag and the
 * inherited "logo" link, not stored as a field.
 */
package com.taldavo.android.member.entities.providers;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.user.Gender;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class represents a Provider
 */
public class ProviderSearchResult extends AbsEntity {

    /**
     * The class literal tells the shared creator which type to build, so unparcelled objects come
     * back as ProviderSearchResult.
     */
    public static final AbsParcelableEntity.AbsParcelableCreator<ProviderSearchResult> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<ProviderSearchResult>(ProviderSearchResult.class);

    @Expose
    private boolean canPrescribe;

    @Expose
    private String firstName;

    @Expose
    private Gender gender;

    @Expose
    private boolean hasImage;

    @Expose
    @SerializedName("id")
    private Identity id;

    @Expose
    private String lastName;

    @Expose
    private String middleInitial;

    @Expose
    private Practice practice;

    @Expose
    private int rating;

    @Expose
    private String sourceId;

    @Expose
    private ProviderType specialty;

    /**
     * Stored as the enum itself, unlike Provider's string availability, so no lenient parsing
     * happens here; with Gson, a value matching no constant name deserializes to null rather than
     * OFFLINE.
     */
    @Expose
    private MobileAvailability visibility;

    /**
     * Boxed so an absent count stays null instead of defaulting to 0; callers that unbox the
     * getter's result must check for null first.
     */
    @Expose
    private Integer waitingRoomCount;

    private String getMiddleInitial() {
        return middleInitial;
    }

    private void setMiddleInitial(String middleInitial) {
        this.middleInitial = middleInitial;
    }

    /**
     * Joins with one space and no null check, so a missing last name gives "Ana null" through
     * string concatenation.
     */
    public String analyticsFullName(){
        return firstName + " " + lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public Gender getGender() {
        return gender;
    }

    public Identity getId() {
        return id;
    }

    /**
     * The logo link is looked up only when hasImage is true; otherwise the result is null without
     * touching the links.
     */
    public String getImageUrl() {
        return hasImage ? getLink("logo").getUrl() : null;
    }

    public String getLastName() {
        return lastName;
    }

    public Practice getPractice() {
        return practice;
    }

    public int getRating() {
        return rating;
    }

    public String getSourceId() {
        return sourceId;
    }

    public ProviderType getSpecialty() {
        return specialty;
    }

    public MobileAvailability getVisibility() {
        return visibility;
    }

    public Integer getWaitingRoomCount() { return waitingRoomCount;}

    public boolean hasImage() {
        return hasImage;
    }

    public boolean isCanPrescribe() {
        return canPrescribe;
    }

    public void setCanPrescribe(boolean canPrescribe) {
        this.canPrescribe = canPrescribe;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setId(Identity id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPractice(Practice practice) {
        this.practice = practice;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSpecialty(ProviderType specialty) {
        this.specialty = specialty;
    }

    public void setVisibility(MobileAvailability visibility) {
        this.visibility = visibility;
    }

    public void setWaitingRoomCount(Integer waitingRoomCount) { this.waitingRoomCount = waitingRoomCount; }
}
