/*
 * Pharmacy-picking screens use this base fragment to keep a list of pharmacies and mirror the host
 * activity's current selection onto it by position. The host activity must implement
 * OnPharmacySelectedListener. The fragment registers for selection changes on attach and
 * unregisters on detach. Each reported change is turned into list indices and handed to the
 * subclass hooks. Submission and the not-selected warning also go through the activity.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.util.CustomAlertDialogFragment;

import java.util.Arrays;
import java.util.List;

/**
 * The abstract parent class for fragments providing pharmacy choosing to a user.
 */
public abstract class AbsChoosePharmacyFragment extends TrackingFragment implements
        OnPharmacySelectionChangedListener {

    protected static final String SHOW_SELECTION = "showSelection";
    protected static final String INDEX_TERMINATOR = ".";
    private static final String LOG_TAG = AbsChoosePharmacyFragment.class.getName();
    private static final String PHARMACY_NOT_SELECTED_DIALOG = "PharmacyNotSelectedDialogTag";
    /**
     * Set by updatePharmacyList and null until a non-null Pharmacies arrives; while it is null or
     * empty, selection changes are ignored.
     */
    protected List<Pharmacy> pharmacyList;

    /**
     * The host is cast to OnPharmacySelectedListener, so an activity that does not implement it
     * throws ClassCastException here; this registration is paired with the removal in onDetach.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        ((OnPharmacySelectedListener) activity).addSelectionChangedListener(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With dual panes no options menu is requested, so the toggler menu is inflated only in
        // single-pane layouts.
        setHasOptionsMenu(!getListener().isDualPane());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(getTogglerMenuId(), menu);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getListener().removeSelectionChangedListener(this);
    }

    @Override
    public void pharmacySelectionChanged(final Pharmacy deselectedPharmacy,
                                         final Pharmacy selectedPharmacy) {
        // Positions come from indexOf, which compares with equals; a pharmacy not in the list
        // yields -1, and that value still reaches the subclass hook. Deselection runs before
        // selection, so the old row is cleared first.
        if (pharmacyList != null && !pharmacyList.isEmpty()) {
            if (null != deselectedPharmacy) {
                deselectPharmacyByIndex(pharmacyList.indexOf(deselectedPharmacy));
            }
            if (null != selectedPharmacy) {
                selectPharmacyByIndex(pharmacyList.indexOf(selectedPharmacy));
            }
        }
    }

    @Override
    public void setPharmacies(final Pharmacies pharmacies) {
        // A null Pharmacies leaves the current list as it was rather than clearing it.
        if (null != pharmacies) {
            updatePharmacyList(pharmacies);
        }
    }

    protected abstract void deselectPharmacyByIndex(int index);

    protected abstract int getTogglerMenuId();

    protected abstract void selectPharmacyByIndex(final int index);

    protected abstract boolean shouldShowContinueButton();

    protected OnPharmacySelectedListener getListener() {
        return (OnPharmacySelectedListener) getActivity();
    }

    protected void showPharmacyNotSelectedDialog() {

        CustomAlertDialogFragment.showSimpleDialog(getActivity(), PHARMACY_NOT_SELECTED_DIALOG,
                R.string.choose_pharmacy_not_selected);
    }

    protected void submitSelectedPharmacy(final Pharmacy selectedPharmacy) {

        getListener().submitPharmacy(selectedPharmacy);
    }

    protected void updatePharmacyList(Pharmacies pharmacies) {
        // Arrays.asList gives a fixed-size list backed by the array, so indices passed to the
        // select and deselect hooks match the array's positions.
        pharmacyList = Arrays.asList(pharmacies.getPharmacies());
    }
}
