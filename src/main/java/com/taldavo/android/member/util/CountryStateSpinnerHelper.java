/*
 * Binds two spinners to the installation configuration, which is read once at construction.
 * Selecting a country, by the user or through setCountry, sets countryCode and rebuilds the state
 * list. That list holds the legal residences when location is true, else the legal address states.
 * The listener hears of each country selection and of each state selection past the prompt. With a
 * single-country configuration the country spinner is hidden and fixed to US. The getters return
 * codes, or null while a prompt is selected.
 */
package com.taldavo.android.member.util;

import android.location.Address;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.countries.Country;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.states.State;

import java.util.List;

/**
 * Fills a country spinner and a state spinner from the installation configuration and keeps them in step:
 * choosing a country lists its states, the legal residences for a location or the legal address states for
 * an address. Position 0 of each spinner is its prompt, which names what it asks for.
 */
public class CountryStateSpinnerHelper {

    /**
     * Used only when the configuration is not multi-country.
     */
    private static final String DEFAULT_COUNTRY = "US";

    public interface OnCountryStateSelectedListener {
        void onCountrySelected(boolean location);

        void onStateSelected(boolean location);
    }

    private final FragmentActivity activity;
    private final Spinner countrySpinner;
    private final Spinner stateSpinner;
    private final boolean location;
    private final OnCountryStateSelectedListener listener;
    private final InstallationConfiguration config;
    /**
     * Null until a country other than the prompt is chosen; fillStates reads it.
     */
    private String countryCode;

    public CountryStateSpinnerHelper(final FragmentActivity activity, final Spinner countrySpinner, final Spinner stateSpinner,
            final boolean location, final OnCountryStateSelectedListener listener) {
        this.activity = activity;
        this.countrySpinner = countrySpinner;
        this.stateSpinner = stateSpinner;
        this.location = location;
        this.listener = listener;
        this.config = MemberAppData.getInstance().getInstallationConfiguration();

        final CustomSpinnerAdapter countries = new CustomSpinnerAdapter(activity);
        countries.addItem(activity.getString(R.string.myLocation_country_title));
        // Countries follow the prompt, so a country's spinner index is its list position plus one.
        for (final Country country : config.getCountries()) {
            countries.addItem(country);
        }
        countrySpinner.setAdapter(countries);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                final String selected = position > 0 ? ((Country) countrySpinner.getItemAtPosition(position)).getCode() : null;
                // Only a change of country rebuilds the states, so the selection event after
                // setCountry, which already set countryCode, does not replace the state list a
                // second time.
                if (!TextUtils.equals(selected, countryCode)) {
                    countryCode = selected;
                    fillStates();
                }
                // Fires on every country selection, including the prompt and an unchanged country.
                if (listener != null) {
                    listener.onCountrySelected(CountryStateSpinnerHelper.this.location);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // nothing to do
            }
        });
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The prompt at position 0 is not reported.
                if (position > 0 && listener != null) {
                    listener.onStateSelected(CountryStateSpinnerHelper.this.location);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // nothing to do
            }
        });

        // Multi-country starts with no country, so the state list holds only its prompt.
        if (config.isMultiCountry()) {
            fillStates();
        } else {
            countrySpinner.setVisibility(View.GONE);
            setCountry(DEFAULT_COUNTRY);
        }
    }

    private void fillStates() {
        // A new adapter is built each time, so the state list always starts with its prompt.
        final CustomSpinnerAdapter states = new CustomSpinnerAdapter(activity);
        states.addItem(activity.getString(R.string.myLocation_state_title));
        if (countryCode != null) {
            final List<State> list = location ? config.getLegalResidences(countryCode) : config.getLegalAddressStates(countryCode);
            for (final State state : list) {
                states.addItem(state);
            }
        }
        stateSpinner.setAdapter(states);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStateCode() {
        final Object selected = stateSpinner.getSelectedItem();
        // The prompt is a String, not a State, so it gives null.
        return selected instanceof State ? ((State) selected).getCode() : null;
    }

    public void setCountry(final String code) {
        // Set before setSelection, so the country listener sees no change for a listed code.
        countryCode = code;
        countrySpinner.setSelection(indexOf(countrySpinner, code));
        fillStates();
    }

    public void setState(final String code) {
        // A code that is not in the list, or null, selects the prompt.
        stateSpinner.setSelection(indexOf(stateSpinner, code));
    }

    public void setStateSelectionIndex(final int index) {
        // An out-of-range index is ignored rather than thrown.
        if (index >= 0 && index < stateSpinner.getCount()) {
            stateSpinner.setSelection(index);
        }
    }

    public void clearStateSelection() {
        stateSpinner.setSelection(0);
    }

    /**
     * Selects the country and state of a geocoded address when they are in the lists.
     */
    public void setGeoLocationAddress(final Address address) {
        if (address == null) {
            return;
        }
        // The country changes only when the address's code is in the list; the state is then
        // looked up in whichever list results.
        if (address.getCountryCode() != null && indexOf(countrySpinner, address.getCountryCode()) > 0) {
            setCountry(address.getCountryCode());
        }
        setState(Utils.getGeoLocationAdminArea(address));
    }

    public void enableCountrySpinner() {
        countrySpinner.setEnabled(true);
    }

    public void disableCountrySpinner() {
        countrySpinner.setEnabled(false);
    }

    public void enableStateSpinner() {
        stateSpinner.setEnabled(true);
    }

    public void disableStateSpinner() {
        stateSpinner.setEnabled(false);
    }

    public void setCountryFocussable(final boolean focusable) {
        countrySpinner.setFocusable(focusable);
    }

    public void setStateFocussable(final boolean focusable) {
        stateSpinner.setFocusable(focusable);
    }

    private static int indexOf(final Spinner spinner, final String code) {
        if (code != null) {
            // Starts at 1 to skip the prompt; matching ignores case, so "us" finds "US".
            for (int i = 1; i < spinner.getCount(); i++) {
                final Object item = spinner.getItemAtPosition(i);
                final String itemCode = item instanceof State ? ((State) item).getCode()
                        : item instanceof Country ? ((Country) item).getCode() : null;
                if (code.equalsIgnoreCase(itemCode)) {
                    return i;
                }
            }
        }
        // 0 for a null or unknown code, which is the prompt position.
        return 0;
    }
}
