package com.taldavo.android.member.entities.provider.info;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * Supporting class for <b>ProviderInfo</b> for a provider's estimated cost of a visit.
 */
public class EstimatedVisitCost extends AbsEntity {

    double cost;
    String currencyCode;
    boolean deferredBillingSupported;
    double extensionCost;
    String formattedCost;
    String formattedExtensionCost;

    /**
     * Creator that restores instances from their parceled form.
     */
    public static final AbsParcelableEntity.AbsParcelableCreator<EstimatedVisitCost> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(EstimatedVisitCost.class);

    /**
     * Getter.
     *
     * @return the visit cost.
     */
    public double getCost() {
        return cost;
    }

    /**
     * Getter.
     *
     * @return the 3-character currency code (i.e. USD).
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Getter.
     *
     * @return true if the provider supports deferred billing or false.
     */
    public boolean getDeferredBillingSupported() {
        return deferredBillingSupported;
    }

    /**
     * Getter.
     *
     * @return the extension cost for visits with the provider.
     */
    public double getExtensionCost() {
        return extensionCost;
    }

    /**
     * Getter.
     *
     * @return the formatted visit cost amount (with currency symbol) (i.e. $50.00).
     */
    public String getFormattedCost() {
        return formattedCost;
    }

    /**
     * Getter.
     *
     * @return the formatted extension cost amount (i.e. $49.00).
     */
    public String getFormattedExtensionCost() {
        return formattedExtensionCost;
    }

}
