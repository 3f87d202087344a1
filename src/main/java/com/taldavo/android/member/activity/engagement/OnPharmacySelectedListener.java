/*
 * Host contract for pharmacy selection: reports a dual-pane layout, takes selected and submitted
 * pharmacies, exposes the current pharmacy and list, and registers change subscribers.
 */
package com.taldavo.android.member.activity.engagement;

import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;

public interface OnPharmacySelectedListener {
    boolean isDualPane();
    
    void onPharmacySelected(Pharmacy pharmacy);

    void addSelectionChangedListener(OnPharmacySelectionChangedListener listener);

    void removeSelectionChangedListener(OnPharmacySelectionChangedListener listener);

    Pharmacies getCurrentPharmacies();

    Pharmacy getCurrentPharmacy();

    void submitPharmacy(Pharmacy pharmacy);
}
