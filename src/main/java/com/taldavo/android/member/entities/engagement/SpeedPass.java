/*
 * Collects the speed pass state for one engagement: eligibility, whether there are dependents,
 * cancellation and cost-waiver flags, the offered and chosen modality, a legal entity and a
 * dependent. It is plain getters and setters over these fields, plus clearLegalEntityText. It
 * crosses a Parcel as a single Gson JSON string, built in writeToParcel and parsed in CREATOR.
 */
package com.taldavo.android.member.entities.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.provider.info.LegalEntity;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Simple POJO consolidation of information related to speed pass and
 * it's options
 *
 */
public class SpeedPass implements Parcelable {
	/**
	 * Gson uses these field names, not the getter names, as JSON keys, so renaming a field changes
	 * the parceled JSON, while renaming getEngagementCancelled or similar accessors does not.
	 */
	private boolean isSpeedPassEligible;
	private Identity engagementId;
	private boolean hasDependents;
	private boolean isCancelled;
	private boolean isWaived;
	private ArrayList<String> availableModalities;
	private String modality;
	private LegalEntity legalEntity;
	private Dependent dependent;

	public SpeedPass() {
		//Do Nothing
	}

	/** Resets the content and title of the legal entity, if any. */
	public void clearLegalEntityText() {
		// Clears the text on the same LegalEntity object that getLegalEntity returns, so any
		// holder of that reference sees the content and title become null; when no legal entity is
		// set, nothing happens.
		if(this.legalEntity != null) {
			this.legalEntity.setContent(null);
			this.legalEntity.setTitle(null);
		}
	}

	public ArrayList<String> getAvailableModalities() {
		return availableModalities;
	}

	public Dependent getDependent() {
		return dependent;
	}

	public boolean getEngagementCancelled() {
		return isCancelled;
	}

	public boolean getEngagementCostWaived() {
		return isWaived;
	}

	public Identity getEngagementId() {
		return engagementId;
	}

	public boolean getHasDependents() {
		return hasDependents;
	}

	public LegalEntity getLegalEntity() {
		return legalEntity;
	}

	public String getModality() {
		return modality;
	}

	public boolean getSpeedPassEligible() {
		return isSpeedPassEligible;
	}

	public void setAvailableModalities(ArrayList<String> availableModalities) {
		this.availableModalities = availableModalities;
	}

	public void setDependent(Dependent dependent) {
		this.dependent = dependent;
	}

	public void setEngagementCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	public void setEngagementCostWaived(boolean isWaived) {
		this.isWaived = isWaived;
	}

	public void setEngagementId(Identity engagementId) {
		this.engagementId = engagementId;
	}

	public void setHasDependents(boolean hasDependents) {
		this.hasDependents = hasDependents;
	}

	public void setLegalEntity(LegalEntity legalEntity) {
		this.legalEntity = legalEntity;
	}

	public void setModality(String modality) {
		this.modality = modality;
	}

	public void setSpeedPassEligible(boolean isEligible) {
		this.isSpeedPassEligible = isEligible;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(new Gson().toJson(this));
	}

	public static final Parcelable.Creator<SpeedPass> CREATOR = new Parcelable.Creator<SpeedPass>() {
		@Override
		public SpeedPass createFromParcel(Parcel p) {
			return new Gson().fromJson(p.readString(), SpeedPass.class);
		}

		@Override
		public SpeedPass[] newArray(int i) {
			// Returns an array of the requested size with every slot null, as Parcelable.Creator
			// requires.
			return new SpeedPass[i];
		}
	};	

}
