package com.taldavo.android.member.entities.practices;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.providers.ProviderType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An entity for indicating whether or not a practice has a specialty.
 */
public class PracticeSpecialty extends AbsEntity {

    /**
     * Default constructor, public because it has to get created from JSON via reflection.
     */
    public PracticeSpecialty() {
        // EMPTY
    }

    /**
     * The identifier of the specialty.
     */
    private Identity id;
    /**
     * The on-demand specialty identifier for the specialty.
     */
    @SerializedName("onDemandSpecialty")
    private Identity onDemandSpecialtyId;
    /**
     * The provider types available for the practice.
     */
    private List<ProviderType> providerTypes;

    /**
     * Returns the specialty identifier.
     *
     * @return The specialty identifier.
     */
    public Identity getId() {
        return id;
    }

    /**
     * Returns the on-demand specialty identifier.
     *
     * @return The on-demand specialty identifier.
     */
    public Identity getOnDemandSpecialtyId() {
        return onDemandSpecialtyId;
    }

    /**
     * Returns the provider types available for the practice.
     *
     * @return The provider types available for the practice.
     */
    public List<ProviderType> getProviderTypes() {
        return providerTypes;
    }

    /**
     * Sets the specialty identifier.
     *
     * @param id The specialty identifier.
     */
    public void setId(Identity id) {
        this.id = id;
    }

    /**
     * Sets the on-demand specialty identifier.
     *
     * @param onDemandSpecialtyId The on-demand specialty identifier.
     */
    public void setOnDemandSpecialtyId(Identity onDemandSpecialtyId) {
        this.onDemandSpecialtyId = onDemandSpecialtyId;
    }

    /**
     * Sets the provider types available for the practice.
     *
     * @param providerTypes The provider types available for the practice.
     */
    public void setProviderTypes(List<ProviderType> providerTypes) {
        this.providerTypes = providerTypes;
    }

    /**
     * The {@link android.os.Parcelable.Creator} implementation that simply uses the default
     * {@link android.os.Parcelable.Creator}.
     */
    public static final AbsParcelableEntity.AbsParcelableCreator<PracticeSpecialty> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(PracticeSpecialty.class);
}
