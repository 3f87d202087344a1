package com.taldavo.android.member.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.pharmacies.Pharmacies;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link PharmacyUtils} class helps to do the following functionalities.
 * <p>
 * 1) Get member shipping address from profile
 * 2) Get member primary address
 * 3) Get member pharmacies by type (mail order, retail)
 */
public class PharmacyUtils {
    public static final String TAG = PharmacyUtils.class.getSimpleName();
    private static final String NEWLINE = "\n";

    /**
     * Format address line 1, address line 2 (if not null)
     *
     * @param addressLine1 Address line 1
     * @param addressLine2 Address line 2 (Optional): Will be null
     * @param city         City
     * @param state        State
     * @param zip          Zip
     *
     * @return formatted string of address
     */
    private static String formatAddress(String addressLine1, String addressLine2, String city, String state, String zip) {
        StringBuilder address = new StringBuilder();

        if (isAddressValid(addressLine1, addressLine2, city, state, zip)) {
            address.append(addressLine1);
            address.append(NEWLINE);

            if (addressLine2 != null && !TextUtils.isEmpty(addressLine2)) {
                address.append(addressLine2);
                address.append(NEWLINE);
            }

            address.append(city);
            address.append(", ");
            address.append(state);
            address.append(" ");
            address.append(zip);
        }
        return address.toString();
    }

    /**
     * Get filtered pharmacies based on
     * 1) Mail order
     * 2) Retail.
     *
     * @param pharmacies Member pharmacies
     * @param type       Pharmacy type
     *
     * @return array of {@link Pharmacy}
     */
    public static Pharmacy[] getFilteredPharmacies(@Nullable Pharmacies pharmacies, String type) {
        if (pharmacies == null) {
            LogUtil.e(TAG, "Trying to get filtered pharmacies but the input pharmacies is null");
            return new Pharmacy[0];
        }

        switch (type) {
            case "MailOrder":
                return getFilteredPharmacies(pharmacies, true);
            case "Retail":
                return getFilteredPharmacies(pharmacies, false);
            default:
                return pharmacies.getPharmacies();
        }
    }

    /**
     * Get member primary address
     *
     * @param member {@link Member}
     *
     * @return primary address
     */
    public static String getFormattedPrimaryAddress(Member member) {
        if (member == null) {
            return "";
        }
        String state = member.getAddressState() != null ? member.getAddressState()
                .getCode() : "";
        return formatAddress(member.getAddress1(), member.getAddress2(), member.getCity(), state, member.getZipCode());
    }

    /**
     * Get formatted shipping address. Uses the alternate address when the member has one set,
     * otherwise the primary address.
     *
     * @param context Application context
     * @param member  {@link Member}
     *
     * @return formatted shipping address
     */
    public static String getFormattedShippingAddress(Context context, Member member) {
        if (member == null) {
            return "";
        }
        if (member.useAlternateAddress()) {
            String state = member.getAlternateAddressState() != null ? member.getAlternateAddressState()
                    .getCode() : "";
            return formatAddress(member.getAlternateAddress1(), member.getAlternateAddress2(), member.getAlternateCity(), state, member.getAlternateZipCode());
        } else {
            String state = member.getAddressState() != null ? member.getAddressState()
                    .getCode() : "";
            return formatAddress(member.getAddress1(), member.getAddress2(), member.getCity(), state, member.getZipCode());
        }
    }

    private static boolean isAddressValid(String address1, String address2, String city, String state, String zipCode) {
        if (address1 == null || address1.isEmpty()) {
            return false;
        }
        if (city == null || city.isEmpty()) {
            return false;
        }
        if (state == null || state.isEmpty()) {
            return false;
        }
        return zipCode != null && !zipCode.isEmpty();
    }

    /**
     * Get filtered list of pharmacies based on mail order type
     *
     * @param pharmacies Member pharmacies
     * @param isMailOrder whether the filtered list should have mail order pharmacies only
     *
     * @return array of {@link Pharmacy}
     */
    public static Pharmacy[] getFilteredPharmacies(@NonNull Pharmacies pharmacies, boolean isMailOrder) {
        List<Pharmacy> result = new ArrayList<>();
        if (pharmacies.getPharmacies() != null) {
            for (Pharmacy pharmacy : pharmacies.getPharmacies()) {
                if (pharmacy.isMailOrder() == isMailOrder) {
                    result.add(pharmacy);
                }
            }
        }
        return result.toArray(new Pharmacy[result.size()]);
    }
}
