/*
 * Lets the member pick where a pharmacy order ships: to their home address or to an alternate
 * address typed into a form. onCreate reads the member from MemberAppData and fills the alternate
 * address strings, taking them from the saved bundle when there is one and from the member's
 * stored alternate address otherwise. onCreateView binds the views, and populateViews fills them,
 * adds text watchers that keep the strings current, and builds the state spinner. When continue is
 * pressed, the alternate fields are checked only if home is not selected, and the listener gets
 * the pharmacy from the arguments plus a ShippingContainer, or null for home. The listener must be
 * registered in onAttach or through setListener before continue is pressed.
 */
package com.taldavo.android.member.activity.engagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.pharmacies.Pharmacy;
import com.taldavo.android.member.entities.pharmacies.ShippingContainer;
import com.taldavo.android.member.entities.states.State;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.CheckableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressFragment extends TrackingFragment {

    protected static final String LOG_TAG = ShippingAddressFragment.class.getName();
    private static final String PHARMACY = "pharmacy";
    private static final String ADDRESS1 = "ADDRESS1";
    private static final String ADDRESS2 = "ADDRESS2";
    private static final String CITY = "CITY";
    private static final String STATE = "STATE";
    private static final String ZIP = "ZIP";
    private static final String STATE_ERROR_DIALOG_TAG = "StateErrorDialog";

    private Member member;
    /**
     * True when the member has a non-empty home address1. When false, populateViews hides the home
     * and another sections and checkChecks leaves the check views untouched.
     */
    private boolean bHasHomeAddress = true;
    /**
     * Read from the member in onCreate. It decides which option populateViews selects at the end.
     */
    private boolean bUseAlternateAddress = false;
    protected TextView headerView;
    private View homeLayout;
    private View anotherSection;
    protected TextView homeAddressView;
    private EditText address1View;
    private View address1ViewLabel;
    private EditText address2View;
    private View address2ViewLabel;
    private EditText cityView;
    private View cityViewLabel;
    private Spinner stateView;
    private EditText zipView;
    private View zipViewLabel;
    private Button continueButton;
    private CheckableRelativeLayout crlHome;
    private CheckableRelativeLayout crlAnother;
    protected TextView requiredFieldText;

    private ShippingAddressListener shippingAddressListener;
    protected String address1;
    protected String address2;
    protected String city;
    protected String state;
    protected String zip;
    /**
     * Replaced by the configuration's list in setupStateSpinner. Spinner position p maps to index
     * p - 2 in this list.
     */
    private List<State> allStates = new ArrayList<>();
    /**
     * Backing list for the spinner. It holds the placeholder at 0, an empty string at 1, and then
     * one name per entry of allStates, in the same order.
     */
    private List<String> allStatesListData = new ArrayList<>();

    /**
     * Keeps the two options mutually exclusive. Each field edit and each touch on the spinner
     * calls this with false, so changing any alternate field switches the selection to the
     * alternate address.
     */
    private void checkChecks(final boolean isHome) {
        if (bHasHomeAddress) {
            crlHome.setChecked(isHome);
            crlAnother.setChecked(!isHome);
        }
    }

    private boolean isHomeChecked() {
        return crlHome.isChecked();
    }

    public interface ShippingAddressListener {
        void onShippingAddressContinue(Pharmacy pharmacy, @Nullable ShippingContainer container);
    }

    /**
     * The pharmacy is stored under PHARMACY and read back in validateAndContinue.
     */
    public static ShippingAddressFragment newInstance(Pharmacy pharmacy) {
        final ShippingAddressFragment fragment = new ShippingAddressFragment();
        final Bundle args = new Bundle();
        args.putParcelable(PHARMACY, pharmacy);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupStateSpinner() {
        final InstallationConfiguration installationConfiguration =
                MemberAppData.getInstance().getInstallationConfiguration();
        allStates = installationConfiguration.getStates();

        // fill the spinner data with the placeholder text and an empty string, to display the hint
        allStatesListData.clear();
        allStatesListData.add(getResources().getString(R.string.tell_us_about_yourself_state_placeholderText));
        allStatesListData.add("");

        int preselectedIndex = -1;

        if (!TextUtils.isEmpty(state)) {
            // Example: if the saved code matches allStates index 2, preselectedIndex becomes 4. If
            // the state is not found, indexOf returns -1 and the index becomes 1 (the empty row),
            // which onItemSelected then turns into the placeholder and a null state.
            final State preselectedState = installationConfiguration.getState(state);

            // because the placeholder text takes up 2 seats in the list, the real selection is off by 2
            preselectedIndex = allStates.indexOf(preselectedState) + 2;
        }

        // fill the spinner data with all states
        for (State state : allStates) {
            allStatesListData.add(state.getName());
        }

        stateView.setAdapter(new SpinnerAdapter(getActivity(), allStatesListData));

        if (preselectedIndex > -1) {
            stateView.setSelection(preselectedIndex);
        }

        // The listener returns true, so the spinner's own touch handling is consumed. On
        // ACTION_DOWN it hides the keyboard, selects the alternate option and opens the dropdown
        // with performClick.
        stateView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Utils.hideKeyboard(getActivity(), v);
                    checkChecks(false);
                    stateView.performClick();
                }
                return true;
            }
        });

        // get the state when the selection changes
        stateView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // because the placeholder text takes up 2 seats in the list, the real selection is off by 2
                int datapos = position - 2;

                if (datapos > -1) {
                    ShippingAddressFragment.this.state = allStates.get(datapos).getCode();
                } else if (datapos == -1) {
                    stateView.setSelection(0);
                    ShippingAddressFragment.this.state = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // nothing to do
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // Only a host context that implements the interface is registered automatically; any other
        // host has to call setListener.
        if (context instanceof ShippingAddressListener) {
            setListener((ShippingAddressListener) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        member = MemberAppData.getInstance().getMemberInfo();
        // An empty or null address1 counts as having no home address.
        bHasHomeAddress = !TextUtils.isEmpty(member.getAddress1());
        bUseAlternateAddress = member.useAlternateAddress();

        // Restored values take precedence over the member's stored alternate address. state stays
        // null when the member has no alternate state.
        if (savedInstanceState != null) {
            this.address1 = savedInstanceState.getString(ADDRESS1);
            this.address2 = savedInstanceState.getString(ADDRESS2);
            this.city = savedInstanceState.getString(CITY);
            this.state = savedInstanceState.getString(STATE);
            this.zip = savedInstanceState.getString(ZIP);
        } else {
            this.address1 = member.getAlternateAddress1();
            this.address2 = member.getAlternateAddress2();
            this.city = member.getAlternateCity();
            if(member.getAlternateAddressState() != null) {
                this.state = member.getAlternateAddressState().getCode();
            }
            this.zip = member.getAlternateZipCode();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shipping_address_fragment, container, false);
        if (getActivity() != null) {
            // The activity title is set only while the fragment is attached to an activity.
            getActivity().setTitle(R.string.your_visit_choose_pharmacy);
        }

        headerView = (TextView) view.findViewById(R.id.shipping_address_header);
        homeLayout = view.findViewById(R.id.shipping_home_address_layout);
        anotherSection = view.findViewById(R.id.shipping_address_another_section);
        homeAddressView = (TextView) view.findViewById(R.id.shipping_address_home);
        address1View = (EditText) view.findViewById(R.id.shipping_address1);
        address2View = (EditText) view.findViewById(R.id.shipping_address2);
        cityView = (EditText) view.findViewById(R.id.shipping_city);
        stateView = (Spinner) view.findViewById(R.id.shipping_state);
        zipView = (EditText) view.findViewById(R.id.shipping_zip);
        continueButton = (Button) view.findViewById(R.id.shipping_address_continue_btn);
        crlHome = (CheckableRelativeLayout) view.findViewById(R.id.shipping_address_home_section);
        crlAnother = (CheckableRelativeLayout) view.findViewById(R.id.shipping_address_another_section);
        address1ViewLabel = view.findViewById(R.id.shipping_address1_label);
        address2ViewLabel = view.findViewById(R.id.shipping_address2_label);
        cityViewLabel = view.findViewById(R.id.shipping_city_label);
        zipViewLabel = view.findViewById(R.id.shipping_zip_label);
        requiredFieldText = (TextView) view.findViewById(R.id.required_field_text);


        // Must run after every findViewById above, because populateViews and setupStateSpinner use
        // all of these fields.
        populateViews();

        AccessibilityHelper.initViewContentDescription(address1View, address1ViewLabel);
        AccessibilityHelper.initViewContentDescription(address2View, address2ViewLabel);
        AccessibilityHelper.initViewContentDescription(cityView, cityViewLabel);
        AccessibilityHelper.initViewContentDescription(zipView, zipViewLabel);

        AccessibilityHelper.applyButtonBackground(getContext(), continueButton, R.drawable
                .btn_green_hi_contrast);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                validateAndContinue();
            }

        });

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The text watchers keep these strings current, so the saved values match what is on
        // screen. onCreate reads them back under the same keys.
        outState.putString(ADDRESS1, address1);
        outState.putString(ADDRESS2, address2);
        outState.putString(CITY, city);
        outState.putString(STATE, state);
        outState.putString(ZIP, zip);
    }

    /**
     * Fills the home summary and the alternate fields, then attaches listeners. The order matters:
     * watchers are added after the initial setText calls, so prefilling neither switches the
     * selection nor changes the strings.
     */
    void populateViews() {
        if (!bHasHomeAddress) {
            headerView.setText(R.string.shipping_address_header_nohome);
            homeLayout.setVisibility(View.GONE);
            anotherSection.setVisibility(View.GONE);
        } else {
            // Example: "1 Main St\nSpringfield IL, 62701". The address2 line appears only when it
            // is non-empty, and the state code is left blank when the member has no state.
            final StringBuilder fullAddress = new StringBuilder();
            fullAddress.append(member.getAddress1()).append("\n");
            if (!TextUtils.isEmpty(member.getAddress2())) {
                fullAddress.append(member.getAddress2()).append("\n");
            }
            fullAddress.append(member.getCity()).append(" ")
                    .append(member.getAddressState() != null ? member.getAddressState().getCode() : "")
                    .append(", ").append(member.getZipCode());

            homeAddressView.setText(fullAddress);
        }

        // Only non-empty values are written, so fields without a value keep the text they were
        // inflated with.
        if (!TextUtils.isEmpty(address1)) {
            address1View.setText(address1);
        }
        if (!TextUtils.isEmpty(address2)) {
            address2View.setText(address2);
        }
        if (!TextUtils.isEmpty(city)) {
            cityView.setText(city);
        }

        if (!TextUtils.isEmpty(zip)) {
            zipView.setText(zip);
        }

        address1View.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                checkChecks(false);
                // The trimmed value is stored, but the field still shows its spaces until
                // validation writes the trimmed text back.
                address1 = s.toString().trim();
            }
        });
        address2View.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                checkChecks(false);
                address2 = s.toString().trim();
            }
        });
        cityView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                checkChecks(false);
                city = s.toString().trim();
            }
        });
        Utils.setInputType(getContext(), zipView);
        zipView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                checkChecks(false);
                zip = s.toString().trim();
            }
        });
        // Tapping the home section or its address text selects home. Tapping the another section
        // selects the alternate address.
        crlHome.setOnClickListener(new CheckClickListener(true));
        homeAddressView.setOnClickListener(new CheckClickListener(true));
        crlAnother.setOnClickListener(new CheckClickListener(false));
        // The spinner is set up last. Its preselection does not call checkChecks, so the call
        // after it alone sets the starting option: home unless the member uses an alternate
        // address.
        setupStateSpinner();
        checkChecks(bUseAlternateAddress == false);
    }

    public void setListener(ShippingAddressListener listener) {
        this.shippingAddressListener = listener;
    }

    /**
     * Trims the field, writes it back and validates it. Writing back fires the watcher, which
     * calls checkChecks(false); that causes no change here, because validation runs only when the
     * alternate option is selected. On failure the field takes focus and is announced to
     * accessibility services.
     */
    protected boolean validateAddress1() {
        // trim up the fields as necessary
        address1 = address1View.getText().toString().trim();
        address1View.setText(address1);
        // do the validation
        final boolean isValid =
                Utils.validateAddress(getActivity(), address1View, address1ViewLabel,
                        R.string.enrollment_validation_address, true);

        if (!isValid) {
            address1View.requestFocus();
            address1View.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
        return isValid;
    }

    /**
     * Follows the same pattern as validateAddress1. The only difference is the final boolean
     * argument passed to Utils.validateAddress.
     */
    protected boolean validateAddress2() {
        // trim up the fields as necessary
        address2 = address2View.getText().toString().trim();
        address2View.setText(address2);
        // do the validation
        final boolean isValid =
                Utils.validateAddress(getActivity(), address2View, address2ViewLabel,
                        R.string.enrollment_validation_address, false);

        if (!isValid) {
            address2View.requestFocus();
            address2View.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
        return isValid;
    }

    /**
     * Validates the zip field's current text directly, without the trim-and-write-back step used
     * for the other fields.
     */
    protected boolean validateZip() {
        final boolean isValid = Utils.validateZipCode(getContext(), zipView, zipViewLabel,
                R.string.credit_card_zipCode_error);

        if (!isValid) {
            zipView.requestFocus();
            zipView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
        return isValid;
    }

    void validateAndContinue() {
        boolean isValid = true;
        ShippingContainer container = null;
        if (!isHomeChecked()) {
            // Because && short-circuits, checking stops at the first failing field. Only that
            // field takes focus or raises the state dialog. The order is address1, address2, city,
            // state, zip.
            isValid = validateAddress1() && validateAddress2() && validateCity() && validateState() && validateZip();
            if (isValid) {
                container = new ShippingContainer(address1, address2, city, state, zip);
            }
        }

        if (isValid) {
            // When home is selected, the container stays null and no field is checked, so the
            // listener receives the pharmacy with a null container.
            final Pharmacy pharmacy = getArguments().getParcelable(PHARMACY);
            shippingAddressListener.onShippingAddressContinue(pharmacy, container);
        }
    }

    /**
     * Uses the same trim, write-back and focus-on-failure pattern as validateAddress1, with
     * Utils.validateHasText as the check.
     */
    protected boolean validateCity() {
        // trim up the fields as necessary
        city = cityView.getText().toString().trim();
        cityView.setText(city);
        // do the validation
        final boolean isValid =
                Utils.validateHasText(getActivity(), cityView, cityViewLabel,
                        R.string.enrollment_validation_city,
                        1);

        if (!isValid) {
            cityView.requestFocus();
            cityView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
        return isValid;
    }

    /**
     * Checks the code that the spinner listener stores, not the spinner view. An empty selection
     * shows an alert dialog instead of an inline field error.
     */
    protected boolean validateState() {
        final boolean isValid = !TextUtils.isEmpty(state);
        if (!isValid) {
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), STATE_ERROR_DIALOG_TAG, R.string.address_state_alertdialog);
        }
        return isValid;
    }

    /**
     * Each instance is fixed to one option. On click it selects that option and clears the other.
     */
    private class CheckClickListener implements View.OnClickListener {

        private boolean bIsHomeAddress;

        public CheckClickListener(boolean bIsHomeAddress) {
            this.bIsHomeAddress = bIsHomeAddress;
        }

        @Override
        public void onClick(View v) {
            checkChecks(bIsHomeAddress);
        }
    }

    /**
     * Adapter for a simple spinner of strings
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {

        /**
         * This is the same list object as allStatesListData. getDropDownView reads labels from it
         * by position.
         */
        private final List<String> spinnerData;

        public SpinnerAdapter(final Context context, final List<String> spinnerData) {
            super(context, R.layout.form_filter_spinner, spinnerData);
            this.spinnerData = spinnerData;
        }

        /**
         * Position 0 is inflated as an empty row, so the placeholder does not appear as a choice
         * in the open dropdown. Every other position, including the empty string at 1, uses the
         * normal dropdown row with its label.
         */
        @Override
        public View getDropDownView(final int position, final View convertView,
                                    final ViewGroup parent) {
            final LayoutInflater li =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;
            if (position == 0) {
                // placeholder text
                v = li.inflate(R.layout.empty_spinner_dropdown_row, parent, false);
            }
            else {
                v = li.inflate(R.layout.form_filter_dropdown, parent, false);
                ((TextView) v.findViewById(android.R.id.text1)).setText(spinnerData.get(position));
            }
            return v;
        }

        /*
         * Allows the item to be 'disabled' (not selectable)
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /*
         * Allows the item to be 'disabled' (not selectable)
         */
        @Override
        public boolean isEnabled(final int position) {
            // Only position 0 is disabled. Position 1 stays selectable, and onItemSelected maps
            // that choice back to the placeholder.
            return position >= 1;
        }
    }

}
