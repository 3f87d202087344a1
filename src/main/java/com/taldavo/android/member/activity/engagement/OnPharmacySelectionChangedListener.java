/*
 * Subscriber contract for pharmacy changes: receives the old and new selection on each change and
 * can be given a full set of pharmacies.
 */
package com.taldavo.android.member.activity.engagement;

import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;

public interface OnPharmacySelectionChangedListener {
    void pharmacySelectionChanged(Pharmacy oldValue, Pharmacy newValue);

    void setPharmacies(Pharmacies pharmacies);
}
