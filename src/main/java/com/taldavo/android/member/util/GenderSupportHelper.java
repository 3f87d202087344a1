/*
 * Binds a container view's biological sex and gender identity widgets, fills their spinners from
 * lists supplied by Utils, and converts between spinner selections and the string keys used in
 * requests. The constructor must run first, because it looks up every view and sets the adapters,
 * and the other methods read those fields. The gender identity flag is fixed at construction. It
 * decides which widgets are shown and is passed to Utils for validation. The setters rebuild the
 * item lists through Utils and look up positions in them, so those lists must be in the same order
 * as the ones given to the adapters.
 */
package com.taldavo.android.member.util;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.member.BiologicalSex;
import com.taldavo.android.member.entities.member.GenderIdentity;

import java.util.List;

/**
 *
 * Helper class containing methods to find filtered biological sex and gender identity key values
 */
public class GenderSupportHelper {
    /**
     * Leaves every view field null and gender identity disabled; the spinner getters, setters and
     * validation rely on views that only the three-argument constructor binds.
     */
    public GenderSupportHelper() {

    }

    /**
     * Fixed at construction; decides whether the gender identity widgets are shown and is passed
     * to both validation checks.
     */
    private boolean genderIdentityEnabled;

    private View containerView;
    private Spinner biologicalSexSpinner;

    private Spinner genderIdentitySpinner;

    private TextView biologicalSexTitle;

    private TextView genderIdentityTitle;

    private TextView biologicalSexInfoText;

    /**
     * containerView must already contain the title, spinner, info text and gender identity layout
     * ids, because they are looked up during construction.
     */
    public GenderSupportHelper(FragmentActivity fragmentActivity, View containerView, boolean genderIdentityEnabled) {
        this.containerView = containerView;
        this.genderIdentityEnabled = genderIdentityEnabled;
        initGenderSpinners(fragmentActivity);
    }

    private void initGenderSpinners(FragmentActivity fragmentActivity) {
        biologicalSexTitle = containerView.findViewById(R.id.biologicalSexTitle);
        genderIdentityTitle = containerView.findViewById(R.id.genderIdentityTitle);
        biologicalSexSpinner = containerView.findViewById(R.id.biologicalSexSpinner);
        genderIdentitySpinner = containerView.findViewById(R.id.genderSpinner);
        biologicalSexInfoText = containerView.findViewById(R.id.biologicalSexInfoText);

        View genderIdentityLayout = containerView.findViewById(R.id.genderIdentityLayout);

        // When this is false, the gender identity spinner gets no adapter, so its getSelectedItem
        // returns null and the identity key and text getters return null.
        if (genderIdentityEnabled) {
            List<GenderIdentity> genderIdentityList = Utils.getGenderIdentityList(fragmentActivity);
            GenderSupportSpinnerAdapter genderSupportSpinnerAdapter = new GenderSupportSpinnerAdapter(fragmentActivity, genderIdentityList);
            genderIdentitySpinner.setAdapter(genderSupportSpinnerAdapter);
            biologicalSexInfoText.setVisibility(View.VISIBLE);

        } else {
            genderIdentityLayout.setVisibility(View.GONE);
            // With the identity section hidden, the biological sex widgets are relabelled to act
            // as the single gender field.
            biologicalSexTitle.setText(fragmentActivity.getString(R.string.gender_spinner_title));
            biologicalSexSpinner.setContentDescription(fragmentActivity.getString(R.string.myAccount_gender));
            biologicalSexInfoText.setVisibility(View.GONE);
        }

        // The biological sex spinner gets its adapter in both branches.
        List<BiologicalSex> biologicalSexList = Utils.getBiologicalSexList(fragmentActivity);
        BiologicalSexSpinnerAdapter biologicalSexSpinnerAdapter = new BiologicalSexSpinnerAdapter(fragmentActivity, biologicalSexList);
        biologicalSexSpinner.setAdapter(biologicalSexSpinnerAdapter);
    }

    public Spinner getBiologicalSexSpinner() {
        return biologicalSexSpinner;
    }

    /**
     * The value to pass in matching provider search requests for a filtered gender.
     *
     * @return a server friendly filtered sex identifier
     */
    public String getFilteredBiologicalSexKey() {
        String filteredGender = null;

        BiologicalSex biologicalSex = (BiologicalSex) biologicalSexSpinner.getSelectedItem();

        if (biologicalSex != null) {
            filteredGender = biologicalSex.getGenderEnum();
        }


        // Falls back to the gender identity key only when there is no biological sex value. The
        // comparison ignores case, but the key is returned as stored: an identity key of "Female"
        // with no sex value yields "Female".
        String selectedGenderIdentityKey = getSelectedGenderIdentityKey();

        // If biologicalSex (filteredGender) is null and genderIdentityKey is Male or Female
        // then set filteredGender to genderIdentityKey.
        if (filteredGender == null &&
                ("MALE".equalsIgnoreCase(selectedGenderIdentityKey) || "FEMALE".equalsIgnoreCase(selectedGenderIdentityKey))) {
            filteredGender = selectedGenderIdentityKey;
        }

        return filteredGender;
    }

    public Spinner getGenderIdentitySpinner() {
        return genderIdentitySpinner;
    }

    @Nullable
    public String getSelectedGenderIdentityKey() {
        String selectedGenderIdentityKey = null;

        GenderIdentity genderIdentity = (GenderIdentity) genderIdentitySpinner.getSelectedItem();

        if (genderIdentity != null) {
            selectedGenderIdentityKey = genderIdentity.getGenderKey();
        }

        return selectedGenderIdentityKey;
    }

    public String getSelectedGenderIdentityText() {
        String selectedGenderIdentityText = null;

        GenderIdentity genderIdentity = (GenderIdentity) genderIdentitySpinner.getSelectedItem();

        if (genderIdentity != null) {
            selectedGenderIdentityText = genderIdentity.getGenderText();
        }

        return selectedGenderIdentityText;
    }

    /**
     * @param gender biological ("M, Male, U, Unknown, F, Female") enum value
     * @return biological text value ("Male, Unknown, Female")
     */
    public String getTextForBiologicalSex(String gender) {
        // gender must not be null, since equalsIgnoreCase is called on it. Every branch overwrites
        // this start value: "m" gives "MALE", "Unknown" gives "UNKNOWN", and an unrecognised value
        // such as "X" gives an empty string.
        String genderText = "UNKNOWN";

        if (gender.equalsIgnoreCase("M") || gender.equalsIgnoreCase("MALE")) {
            genderText = "MALE";

        } else if (gender.equalsIgnoreCase("F") || gender.equalsIgnoreCase("FEMALE")) {
            genderText = "FEMALE";

        } else if (gender.equalsIgnoreCase("U") || gender.equalsIgnoreCase("UNKNOWN")) {
            genderText = "UNKNOWN";
        } else {
            genderText = "";
        }

        return genderText;
    }


    /**
     * A null or empty filteredGender, or one that matches no item, selects position 0. The
     * comparison ignores case, and later matches overwrite earlier ones. Positions come from a
     * freshly built list, so that list must be ordered like the spinner's adapter.
     */
    public void setFilteredBiologicalSexKey(FragmentActivity fragmentActivity, String filteredGender) {
        int selectedGenderPos = 0;

        List<BiologicalSex> biologicalSexList = Utils.getBiologicalSexList(fragmentActivity);

        for (BiologicalSex biologicalSexItem : biologicalSexList) {
            if (!TextUtils.isEmpty(filteredGender)) {
                if (!TextUtils.isEmpty(biologicalSexItem.getGenderEnum()) && biologicalSexItem.getGenderEnum().equalsIgnoreCase(filteredGender)) {
                    selectedGenderPos = biologicalSexList.indexOf(biologicalSexItem);
                }
            }
        }

        biologicalSexSpinner.setSelection(selectedGenderPos);
    }

    /**
     * Applies to both titles, even when the gender identity layout is hidden.
     */
    public void setGenderSupportTitleStyle(Typeface textStyle) {
        genderIdentityTitle.setTypeface(textStyle);
        biologicalSexTitle.setTypeface(textStyle);
    }

    /**
     * Unlike the biological sex setter, an empty key leaves the current selection unchanged. A
     * non-empty key that matches no item, compared ignoring case, selects position 0.
     */
    public void setSelectedGenderIdentityKey(FragmentActivity activity, String genderIdentityKey) {
        int selectedGenderIdentityPos = 0;
        if (!TextUtils.isEmpty(genderIdentityKey)) {
            List<GenderIdentity> genderIdentityList = Utils.getGenderIdentityList(activity);

            for (GenderIdentity genderIdentityItem : genderIdentityList) {
                if (!TextUtils.isEmpty(genderIdentityItem.getGenderKey()) && genderIdentityItem.getGenderKey().equalsIgnoreCase(genderIdentityKey)) {
                    selectedGenderIdentityPos = genderIdentityList.indexOf(genderIdentityItem);
                }
            }

            genderIdentitySpinner.setSelection(selectedGenderIdentityPos);
        }
    }


    /**
     * Both checks use the flag set at construction. Because of short-circuit evaluation, the
     * biological sex check runs only if the gender identity check passes.
     */
    public boolean validateGenderSelection(FragmentActivity fragmentActivity) {
        return Utils.isGenderIdentityValid(fragmentActivity, genderIdentitySpinner, genderIdentityEnabled)
                && Utils.isBiologicalSexValid(fragmentActivity, biologicalSexSpinner, genderIdentityEnabled);
    }
}
