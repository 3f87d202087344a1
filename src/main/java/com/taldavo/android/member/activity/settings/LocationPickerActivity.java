/*
 * Lets the user choose a country and then a state, and hands the choice back to the calling
 * activity as a result. The activity places LocationPickerFragment directly in
 * android.R.id.content and passes on the countryCode extra. A null code starts from the country
 * list; any other code lists that country's states. Each list is a RadioGroup whose button ids are
 * list indexes, so the change listener maps a checked id straight back to its Country or State.
 * Save returns country_code and state_code with RESULT_OK, and cancel just finishes.
 */
package com.taldavo.android.member.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.countries.Country;
import com.taldavo.android.member.entities.states.State;

import java.util.List;

/**
 * <p>Activity that lets the user pick a country and state as the location.</p>
 */
public class LocationPickerActivity extends BaseApplicationFragmentActivity {

    /**
     * Argument key under which the fragment receives the starting country code.
     */
    private static final String COUNTRY = "country";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // The fragment is added only on first creation, so a recreated activity keeps the restored
        // one.
        if (null == savedInstanceState) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            final LocationPickerFragment fragment = LocationPickerFragment.newInstance(intent.getStringExtra("countryCode"));
            ft.add(android.R.id.content, fragment);
            ft.commit();
        }
    }

    /**
     * <p>
     * Fragment listing the countries or states as radio buttons and returning the selection.
     * </p>
     */
    public static class LocationPickerFragment extends Fragment {
        // Country code
        private String countryCode = null;
        // State code
        private String stateCode = null;
        //Get the singleton object
        final MemberAppData memAppData = MemberAppData.getInstance();
        // List of countries
        private List<Country> countries;
        // List of states
        private List<State> states;
        // Button to save the location selected
        private Button saveButton;

        /**
         * Add the country radio buttons
         *
         * @param rg    RadioGroup instance
         */
        private void addCountryRadioButtons(final RadioGroup rg) {

            // The country list comes from the installation configuration and is kept in a field so
            // the change listener can look up the checked index.
            countries = memAppData.getInstallationConfiguration().getCountries();

            getActivity().setTitle(R.string.myLocation_country_title);

            for (int i = 0; i < countries.size(); i++) {
                final Country country = countries.get(i);
                final RadioButton radioButton = createRadioButton(country.getName());
                // The id is the index in countries; for example, the third country gets id 2, and
                // checking it makes checkedId 2 select countries.get(2).
                radioButton.setId(i);
                rg.addView(radioButton);
                // The button matching the stored country code starts checked. In onCreateView this
                // happens before the change listener is attached, so on its own it neither sets
                // countryCode nor enables save.
                if (memAppData.getCountryCode().equals(country.getCode())) {
                    radioButton.setChecked(true);
                }
            }
        }

        /**
         * Add the state radio buttons
         *
         * @param rg    RadioGroup instance
         */
        private void addStateRadioButtons(final RadioGroup rg) {
            // States come from getLegalResidences for the current countryCode. Any buttons already
            // in the group, such as the country list, are removed first, and ids restart at 0 so
            // they again match list indexes.
            states = memAppData.getInstallationConfiguration().getLegalResidences(countryCode);
            rg.removeAllViews();
            getActivity().setTitle(R.string.myLocation_state_title);

            for (int i = 0; i < states.size(); i++) {
                final State state = states.get(i);
                final RadioButton radioButton = createRadioButton(state.getName());
                radioButton.setId(i);
                rg.addView(radioButton);
                if (memAppData.getStateCode().equals(state.getCode())) {
                    radioButton.setChecked(true);
                }
            }
        }

        /**
         * Create the RadioButton and assign the textAppearance, CompoundDrawablePadding and TextColor
         *
         * @param name of the State or Country
         * @return AppCompatRadioButton instance
         */
        private AppCompatRadioButton createRadioButton(final String name) {
            final AppCompatRadioButton radioButton = new AppCompatRadioButton(getActivity());
            radioButton.setTextAppearance(getActivity(), R.style.RadioButtonTaldaVo);
            // Gap, in pixels, between the radio circle and the label text.
            radioButton.setCompoundDrawablePadding(50);
            radioButton.setTextColor(ColorStateList.valueOf(Color.BLACK));
            radioButton.setText(name);
            return radioButton;
        }

        /**
         * Enable the save button once a state is selected
         */
        private void enableSave() {
            // Turns the save button on and sets its text black.
            saveButton.setTextColor(ColorStateList.valueOf(Color.BLACK));
            saveButton.setEnabled(true);
        }

        // Create new instance
        public static LocationPickerFragment newInstance(final String countryCode) {
            final LocationPickerFragment locationPickerFragment = new LocationPickerFragment();
            final Bundle args = new Bundle();
            args.putString(LocationPickerActivity.COUNTRY, countryCode);
            locationPickerFragment.setArguments(args);

            return locationPickerFragment;
        }

        @Nullable
        @Override
        public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

            final View view = inflater.inflate(R.layout.location_picker_dialog, container, false);
            final RadioGroup rg = view.findViewById(R.id.radio_group_country_state);
            // The argument picks the mode: null shows countries, and any other value shows the
            // states for that code.
            countryCode = getArguments().getString(COUNTRY);
            if (null == countryCode) {
                addCountryRadioButtons(rg);
            } else {
                addStateRadioButtons(rg);
            }

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                    // A null countryCode means a country was just picked. A country with exactly
                    // one state takes that state and enables save at once; otherwise the group is
                    // refilled with states, and because countryCode is now set, the next check
                    // takes the state branch.
                    if (null == countryCode) {
                        countryCode = countries.get(checkedId).getCode();
                        if (countries.get(checkedId).getStates().size() == 1) {
                            stateCode = countries.get(checkedId).getStates().get(0).getCode();
                            enableSave();
                        }else{
                            addStateRadioButtons(rg);
                        }
                    } else {
                        // In state mode checkedId indexes states directly, and picking one enables
                        // save.
                        stateCode = states.get(checkedId).getCode();
                        enableSave();
                    }
                }
            });

            saveButton = view.findViewById(R.id.save_location_button);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Return the selected location to the caller
                    final Intent locationIntent = new Intent();
                    locationIntent.putExtra("country_code", countryCode);
                    locationIntent.putExtra("state_code", stateCode);
                    // RESULT_OK with both codes goes back to the activity that started this one
                    // for a result.
                    getActivity().setResult(Activity.RESULT_OK, locationIntent);
                    getActivity().finish();
                }
            });

            final Button cancelButton = view.findViewById(R.id.cancel_location_button);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Cancel finishes without setting a result, so the caller receives
                    // RESULT_CANCELED.
                    getActivity().finish();
                }
            });
            return view;
        }
    }
}
