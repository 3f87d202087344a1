/*
 * Shows the vitals step of a visit intake: blood pressure, temperature, weight and height fields,
 * plus an optional section for sharing a health summary. newInstance packs the prefill Vitals and
 * the flags into the arguments, onCreate unpacks them, and onCreateView inflates the layout,
 * prefills stored weight and height, then calls setup to wire accessibility text and listeners.
 * Tapping Continue runs validateWeightAndHeight and the field range checks, then the
 * blood-pressure pairing rules. Only when every check passes does it build a new Vitals and hand
 * it, with the sharing choice, to the hosting activity's VitalsListener. The listeners are taken
 * from the activity in onAttach and dropped in onDetach.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.engagement.Vitals;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.Utils;

/**
 * A {@link Fragment} derivation that represents the "Vitals" screen.  The hosting activity implements the
 * corresponding {@link VitalsListener} interface to handle the outcome once the user continues past it.
 */
public class VitalsFragment extends TrackingFragment {

    /**
     * Lower bound for both blood-pressure fields; it is inclusive, so "0" passes isValidInteger.
     */
    @VisibleForTesting
    static final int MINIMUM_INT = 0;

    private static final double MINIMUM_DOUBLE = 0.0;

    /**
     * Inclusive upper bound for systolic: 250 passes and 251 is rejected.
     */
    private static final int MAXIMUM_SYSTOLIC = 250;

    private static final int MAXIMUM_DIASTOLIC = 250;

    /**
     * Inclusive upper bound for temperature, paired with MINIMUM_DOUBLE: 120.0 passes and 120.1 is
     * rejected.
     */
    private static final double MAXIMUM_TEMPERATURE = 120.0;

    /**
     * Argument key written by newInstance and read back in onCreate; the other key constants below
     * follow the same round trip.
     */
    private static final String EXTRA_WEIGHT_HEIGHT_REQUIRED = "extraWeightHeightRequired";

    private static final String VITALS = "vitals";

    private static final String MATCH_MAKER_FLOW = "matchMakerFlow";

    private static final String SHOW_SHARE_HEALTH_SUMMARY = "showShareHealthSummary";

    private static final String FOR_DEPENDENT = "forDependent";

    /**
     * Vitals passed in through the arguments; it is read only to prefill weight and height, and
     * Continue always builds a fresh Vitals instead of changing this one.
     */
    Vitals vitals;

    private Button continueButton;

    private CheckBox shareHealthSummaryCheckBox;

    private View shareHealthSummaryView;

    private EditText systolicText;

    private EditText diastolicText;

    private EditText temperatureText;

    @VisibleForTesting
    EditText etWeightMajor;

    @VisibleForTesting
    EditText etWeightMinor;

    @VisibleForTesting
    EditText etHeightMajor;

    @VisibleForTesting
    EditText etHeightMinor;

    private TextView shareHealthSummaryText;

    private ImageView shareHealthSummaryImage;

    /**
     * When false, the sharing section is hidden and Continue reports null rather than a checkbox
     * state.
     */
    boolean showShareHealthSummary;

    private View diastolicTextLabel;

    private View systolicTextLabel;

    private View temperatureTextLabel;

    /**
     * True when newInstance received a specialty; it only swaps the timeline image in
     * onCreateView.
     */
    boolean matchMakerFlow;

    boolean forDependent;

    private TextView headerText;

    private TextView vitalsSystolicUnits;

    private TextView vitalsDiastolicUnits;

    private TextView vitalsTemperatureUnits;

    private TextView vitalsWeightUnits;

    private boolean isWeightHeightRequired;

    private TextView vitalsWeightLabel;

    private TextView vitalsTemperatureLabel;

    private TextView vitalsHeightTextViewLabel;

    /**
     * Set in onAttach only if the activity implements the interface, otherwise left null; cleared
     * again in onDetach.
     */
    VitalsListener listener;

    HealthSummaryListener healthSummaryListener;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A host that does not implement VitalsListener is tolerated here; the cast failure is
        // swallowed and the field stays null.
        try {
            listener = (VitalsListener) activity;
        } catch (final ClassCastException e) {
            // Intentionally empty
        }
        // Checked on its own, so a host may implement either listener interface without the other.
        try {
            healthSummaryListener = (HealthSummaryListener) activity;
        } catch (final ClassCastException e) {
            // Intentionally empty
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless setArguments was called, so the fragment has to be created
        // through newInstance for these reads to work.
        final Bundle args = getArguments();
        vitals = args.getParcelable(VITALS);
        matchMakerFlow = args.getBoolean(MATCH_MAKER_FLOW);
        showShareHealthSummary = args.getBoolean(SHOW_SHARE_HEALTH_SUMMARY);
        forDependent = args.getBoolean(FOR_DEPENDENT);
        isWeightHeightRequired = args.getBoolean(EXTRA_WEIGHT_HEIGHT_REQUIRED);
    }

    /**
     * The views must be looked up before populateHeightWeight and setup run, since both use the
     * fields assigned here.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.vitals_fragment, container, false);
        // Set the accessibility screen title
        getActivity().setTitle(R.string.vitals_title);
        // The default timeline image from the layout is kept outside the specialty flow.
        if (matchMakerFlow) {
            final ImageView timelineImage = (ImageView) v.findViewById(R.id.engagement_timeline_image);
            timelineImage.setImageResource(R.drawable.img_intaketimeline_oncall_step_2);
        }

        headerText = (TextView) v.findViewById(R.id.vitals_header_text);
        systolicText = (EditText) v.findViewById(R.id.vitals_systolic_text);
        diastolicText = (EditText) v.findViewById(R.id.vitals_diastolic_text);
        temperatureText = (EditText) v.findViewById(R.id.vitals_temperature_text);
        etWeightMajor = (EditText) v.findViewById(R.id.vitals_weight_major_text);
        etWeightMinor = (EditText) v.findViewById(R.id.vitals_weight_minor_text);
        etHeightMajor = (EditText) v.findViewById(R.id.vitals_height_major_text);
        etHeightMinor = (EditText) v.findViewById(R.id.vitals_height_minor_text);
        vitalsHeightTextViewLabel = v.findViewById(R.id.vitals_height_label);
        shareHealthSummaryView = v.findViewById(R.id.share_health_summary_section);
        shareHealthSummaryCheckBox = (CheckBox) v.findViewById(R.id.share_health_summary_checkbox);
        shareHealthSummaryText = (TextView) v.findViewById(R.id.share_health_summary_checkbox_text);
        shareHealthSummaryImage = (ImageView) v.findViewById(R.id.share_health_summary_image);
        continueButton = (Button) v.findViewById(R.id.vitals_continue_btn);
        vitalsWeightLabel = v.findViewById(R.id.vitals_weight_label);

        vitalsWeightUnits = v.findViewById(R.id.vitals_weight_major_units);

        temperatureTextLabel = v.findViewById(R.id.vitals_temperature_text_label);
        vitalsTemperatureLabel = v.findViewById(R.id.vitals_temperature_label);
        vitalsTemperatureUnits = v.findViewById(R.id.vitals_temperature_units);

        systolicTextLabel = v.findViewById(R.id.vitals_systolic_text_label);
        vitalsSystolicUnits = v.findViewById(R.id.vitals_systolic_units);

        diastolicTextLabel = v.findViewById(R.id.vitals_diastolic_text_label);
        vitalsDiastolicUnits = v.findViewById(R.id.vitals_diastolic_units);

        // The asterisk is passed as a format argument into the height and weight labels, so
        // required fields show "*". This happens before setup, so the weight content description
        // built there from the label text includes it too.
        final String extraRequirementText = isWeightHeightRequired ? "*" : "";
        vitalsHeightTextViewLabel.setText(getString(R.string.vitals_height, extraRequirementText));
        vitalsWeightLabel.setText(getString(R.string.vitals_weight, extraRequirementText));

        // Prefilling runs before setup attaches the TextWatchers, so setting this text does not
        // trigger their error-clearing callback.
        populateHeightWeight();

        setup();

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the references stops the fragment from calling into an activity it is no longer
        // attached to.
        listener = null;
        healthSummaryListener = null;
    }

    /**
     * Implemented by the hosting activity and found by the cast in onAttach; its one method is
     * called only from the Continue handler after every check passes.
     */
    public interface VitalsListener {

        /**
         * Call back into the activity to notify them that the "Continue" button has been selected.
         *
         * @param vitals The vitals entered by the user.
         * @param sharedHealthSummary true if the patient agreed to share the health summary, false if not, null
         *                            if there was no health summary.
         */
        void onVitalsContinue(Vitals vitals, Boolean sharedHealthSummary);

    }

    /**
     * Gives the label a default accessibility description and restores it each time the user edits
     * the field. An error set by Continue therefore clears as soon as the value changes.
     */
    private void initContentDescription(final EditText editText, final View editTextLabel, final String defaultTextForView) {

        // The label starts out with the same text that later edits restore, so a field with no
        // error has one consistent description.
        AccessibilityHelper.setViewContentDescription(editTextLabel, defaultTextForView);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // This runs on every edit, so an error shown on the field lasts only until the
                // next keystroke.
                Utils.clearError(editText, editTextLabel, defaultTextForView);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Intentionally empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Intentionally empty
            }
        });
    }

    /**
     * Convenience method that will specifically validate that a String represents a double that falls
     * within a known min/max range.
     *
     * @param doubleToCheck A String representing a double.
     * @param min           Minimum permitted value of the double represented by the String.
     * @param max           Maximum permitted value of the double represented by the String.
     * @return True if the String argument is empty or represents a double that falls within the min/max
     * range, false otherwise.
     */
    private boolean isValidDouble(final String doubleToCheck, final double min, final double max) {

        // An empty value is accepted here; whether a value is needed is checked elsewhere
        if (TextUtils.isEmpty(doubleToCheck)) {
            return true;
        }

        // "98.6" parses and passes 0.0–120.0; "121" parses but fails the max; "abc" throws and is
        // reported as invalid rather than crashing the click handler.
        try {
            final double value = Double.parseDouble(doubleToCheck);
            // Both bounds are inclusive: exactly min or exactly max returns true.
            return !(value < min) && !(value > max);
        } catch (final NumberFormatException e) {
            return false;
        }
    }

    /**
     * Convenience method that will specifically validate that a String represents an int that falls
     * within a known min/max range.
     *
     * @param intToCheck A String representing an int.
     * @param min        Minimum permitted value of the int represented by the String.
     * @param max        Maximum permitted value of the int represented by the String.
     * @return True if the String argument is empty or represents a int that falls within the min/max range,
     * false otherwise.
     */
    private boolean isValidInteger(final String intToCheck, final int min, final int max) {

        // An empty value is accepted here; whether a value is needed is checked elsewhere
        if (TextUtils.isEmpty(intToCheck)) {
            return true;
        }

        // Integer.parseInt rejects decimals, so "12.5" throws and returns false even though the
        // number lies in range.
        try {
            final int value = Integer.parseInt(intToCheck);
            // Inclusive on both ends: with 0 and 250, "0" and "250" pass and "251" fails.
            return value >= min && value <= max;
        } catch (final NumberFormatException e) {
            return false;
        }
    }

    /**
     * Builds the only argument set that onCreate expects. The specialty itself is not stored; only
     * whether it was non-null is kept, as the matchmaker flag.
     */
    public static VitalsFragment newInstance(final Vitals vitals, final OnDemandSpecialty specialty, final boolean showShareHealthSummary,
                                             final boolean forDependent, final boolean isWeightHeightRequired) {
        final VitalsFragment vf = new VitalsFragment();
        final Bundle args = new Bundle();
        args.putParcelable(VITALS, vitals);
        args.putBoolean(MATCH_MAKER_FLOW, specialty != null);
        args.putBoolean(SHOW_SHARE_HEALTH_SUMMARY, showShareHealthSummary);
        args.putBoolean(FOR_DEPENDENT, forDependent);
        args.putBoolean(EXTRA_WEIGHT_HEIGHT_REQUIRED, isWeightHeightRequired);
        vf.setArguments(args);
        return vf;
    }

    /**
     * Sets up content descriptions, the health summary section and the click listeners of the inflated view.
     */
    private void setup() {
        // Content description changes while typing
        initContentDescription(systolicText, systolicTextLabel,
                getResources()
                        .getString(R.string.vitals_bp_title_text_wcag, systolicText.getHint(), vitalsSystolicUnits.getText()));
        initContentDescription(diastolicText, diastolicTextLabel,
                getResources()
                        .getString(R.string.vitals_bp_title_text_wcag, diastolicText.getHint(), vitalsDiastolicUnits.getText()));
        // Weight passes no label view. Only the major weight field, systolic, diastolic and
        // temperature get the watcher; the minor weight and both height fields do not.
        initContentDescription(etWeightMajor, null,
                getResources()
                        .getString(R.string.vitals_title_text_wcag, vitalsWeightLabel.getText(), vitalsWeightUnits.getText()));
        initContentDescription(temperatureText, temperatureTextLabel,
                getResources()
                        .getString(R.string.vitals_title_text_wcag, vitalsTemperatureLabel.getText(), vitalsTemperatureUnits.getText()));

        // Content description is static
        if (showShareHealthSummary) {
            // Visibility is set on both branches so the section is shown or hidden to match the
            // argument.
            shareHealthSummaryView.setVisibility(View.VISIBLE);
            // Whether electronic prescriptions are on picks the medication-history wording; with
            // forDependent this gives four text and icon-description combinations.
            final boolean electronicRxEnabled = MemberAppData.getInstance()
                    .getInstallationConfiguration().isElectronicRxEnabled();
            final String checkBoxText;
            final String checkBoxIcon;
            if (forDependent) {
                if (electronicRxEnabled) {
                    checkBoxText = getString(R.string.share_health_summary_medication_history_dependent_text);
                    checkBoxIcon = getString(R.string.share_health_summary_medication_history_dependent_icon_wcag);
                } else {
                    checkBoxText = getString(R.string.share_health_summary_dependent_text);
                    checkBoxIcon = getString(R.string.share_health_summary_dependent_icon_wcag);
                }
            } else {
                if (electronicRxEnabled) {
                    checkBoxText = getString(R.string.share_health_summary_medication_history_text);
                    checkBoxIcon = getString(R.string.share_health_summary_medication_history_me_icon_wcag);
                } else {
                    checkBoxText = getString(R.string.share_health_summary_text);
                    checkBoxIcon = getString(R.string.share_health_summary_me_icon_wcag);
                }
            }
            shareHealthSummaryText.setText(checkBoxText);
            shareHealthSummaryImage.setContentDescription(checkBoxIcon);
            // The info icon logs an info-button event and asks the health-summary listener to show
            // the summary.
            shareHealthSummaryImage.setOnClickListener(view -> {
                MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Health Summary");
                healthSummaryListener.requestHealthSummary();
            });

            shareHealthSummaryCheckBox.setContentDescription(checkBoxText);
            shareHealthSummaryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                    // Only unchecking reaches the listener; checking the box has no side effect
                    // until Continue reads its state.
                    if (!b) {
                        healthSummaryListener.onHealthSummaryUnChecked(compoundButton);
                    }
                }
            });

        } else {
            // When hidden, the checkbox is never read, because Continue passes null for the
            // sharing choice.
            shareHealthSummaryView.setVisibility(View.GONE);
        }

        // Set header text based on whether or not flow was initiated for a dependent.
        if (forDependent) {
            headerText.setText(R.string.vitals_header_dependent_text);
        }

        // Applied before the click listener, so the button styling does not depend on the listener
        // being set.
        AccessibilityHelper.applyButtonBackground(getContext(), continueButton, R.drawable.btn_green_hi_contrast);

        // Set the click listener for the "Continue" button.
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Boxed Boolean so the listener can tell three cases apart: true, false, or null
                // when no section was shown.
                final Boolean shareHealthSummary = showShareHealthSummary ? shareHealthSummaryCheckBox.isChecked() : null;
                final String sSystolic = systolicText.getText().toString().trim();
                final String sDiastolic = diastolicText.getText().toString().trim();
                final String sTemperature = temperatureText.getText().toString().trim();
                final String sWeightMajor = etWeightMajor.getText().toString().trim();
                final String sWeightMinor = etWeightMinor.getText().toString().trim();
                final String sHeightMajor = etHeightMajor.getText().toString().trim();
                final String sHeightMinor = etHeightMinor.getText().toString().trim();

                // Weight and height are validated first, but the three checks below still run even
                // if this fails, so every bad field is flagged on a single tap.
                boolean isValid = validateWeightAndHeight(isWeightHeightRequired);

                // Empty temperature passes here, since it is optional; a passing field has its
                // error and default description restored.
                if (!isValidDouble(sTemperature, MINIMUM_DOUBLE, MAXIMUM_TEMPERATURE)) {
                    Utils.setError(temperatureText, temperatureTextLabel, getString(R.string.vitals_validation_invalid_number,
                            getString(R.string.vitals_validation_temperature), MINIMUM_DOUBLE, MAXIMUM_TEMPERATURE), true);
                    isValid = false;
                } else {
                    Utils.clearError(temperatureText, temperatureTextLabel, getResources()
                            .getString(R.string.vitals_title_text_wcag, vitalsTemperatureLabel.getText(), vitalsTemperatureUnits.getText()));
                }

                // Same pattern as temperature, but whole numbers only, between MINIMUM_INT and
                // MAXIMUM_DIASTOLIC.
                if (!isValidInteger(sDiastolic, MINIMUM_INT, MAXIMUM_DIASTOLIC)) {
                    Utils.setError(diastolicText, diastolicTextLabel, getString(R.string.vitals_validation_invalid_integer,
                            getString(R.string.vitals_validation_diastolic), MINIMUM_INT, MAXIMUM_DIASTOLIC), true);
                    isValid = false;
                } else {
                    Utils.clearError(diastolicText, diastolicTextLabel, getResources()
                            .getString(R.string.vitals_bp_title_text_wcag, diastolicText.getHint(), vitalsDiastolicUnits.getText()));
                }

                if (!isValidInteger(sSystolic, MINIMUM_INT, MAXIMUM_SYSTOLIC)) {
                    Utils.setError(systolicText, systolicTextLabel, getString(R.string.vitals_validation_invalid_integer,
                            getString(R.string.vitals_validation_systolic), MINIMUM_INT, MAXIMUM_SYSTOLIC), true);
                    isValid = false;
                } else {
                    Utils.clearError(systolicText, systolicTextLabel, getResources()
                            .getString(R.string.vitals_bp_title_text_wcag, systolicText.getHint(), vitalsSystolicUnits.getText()));
                }

                // Any format or range error stops here, before the pairing rules, which assume
                // every non-empty field parses.
                if (!isValid) {
                    return;
                }

                // ok, so at this point all the format edits are good, so now we just have to check
                // for some business logic - if systolic entered, diastolic must be entered, etc.
                if (!TextUtils.isEmpty(sSystolic) && TextUtils.isEmpty(sDiastolic)) {
                    // Systolic without diastolic fails. None of the pairing errors sets isValid;
                    // instead, the nesting lets the listener be reached only when every pairing
                    // rule passes.
                    Utils.setError(diastolicText, diastolicTextLabel, getString(R.string.vitals_diastolic_error), true);
                } else {
                    Utils.clearError(diastolicText, diastolicTextLabel, getResources()
                            .getString(R.string.vitals_bp_title_text_wcag, diastolicText.getHint(), vitalsDiastolicUnits.getText()));
                    // The mirror case: diastolic entered without systolic.
                    if (!TextUtils.isEmpty(sDiastolic) && TextUtils.isEmpty(sSystolic)) {
                        Utils.setError(systolicText, systolicTextLabel, getString(R.string.vitals_systolic_error), true);
                    } else {
                        Utils.clearError(systolicText, systolicTextLabel, getResources()
                                .getString(R.string.vitals_bp_title_text_wcag, systolicText.getHint(), vitalsSystolicUnits.getText()));
                        // Cannot throw here, because isValidInteger already accepted each
                        // non-empty string; empty fields become null instead of zero.
                        final Integer systolic = !TextUtils.isEmpty(sSystolic) ? Integer.parseInt(sSystolic) : null;
                        final Integer diastolic = !TextUtils.isEmpty(sDiastolic) ? Integer.parseInt(sDiastolic) : null;
                        // compareTo is non-negative when diastolic is equal to or greater than
                        // systolic, so 120 over 120 is rejected and 120 over 80 passes. The check
                        // is skipped when either value is null.
                        if (systolic != null && diastolic != null && diastolic.compareTo(systolic) > -1) {
                            Utils.setError(diastolicText, diastolicTextLabel, getString(R.string.vitals_diastolic_not_less_error), true);
                        } else {
                            Utils.clearError(diastolicText, diastolicTextLabel, getResources()
                                    .getString(R.string.vitals_bp_title_text_wcag, diastolicText.getHint(), vitalsDiastolicUnits.getText()));

                            // A fresh object is built, so fields left empty come through as null
                            // and do not keep values from the prefill Vitals.
                            final Vitals changedVitals = new Vitals();
                            changedVitals.setSystolic(systolic);
                            changedVitals.setDiastolic(diastolic);
                            changedVitals.setTemperature(!TextUtils.isEmpty(sTemperature) ? Double.parseDouble(sTemperature) : null);

                            // Weight is stored both as the combined value from Utils.opAddOzToLbs
                            // and as its two separate parts; height is stored only as its two
                            // parts.
                            changedVitals.setWeight(Utils.opAddOzToLbs(sWeightMajor, sWeightMinor));
                            changedVitals.setWeightMajor(Utils.convertStringToInteger(sWeightMajor));
                            changedVitals.setWeightMinor(Utils.convertStringToInteger(sWeightMinor));

                            changedVitals.setHeightMajor(Utils.convertStringToInteger(sHeightMajor));
                            changedVitals.setHeightMinor(Utils.convertStringToInteger(sHeightMinor));

                            // Reached only when all format, range and pairing checks pass.
                            listener.onVitalsContinue(changedVitals, shareHealthSummary);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the stored weight and height parts into their fields; it needs the views already
     * looked up in onCreateView.
     */
    @VisibleForTesting
    void populateHeightWeight() {
        // Prefill weight and height from previously entered vitals
        if (vitals != null) {
            // Null or zero parts are skipped, so a stored minor weight of 0 leaves that field
            // empty and showing its hint.
            if (vitals.getWeightMajor() != null && vitals.getWeightMajor() > 0) {
                etWeightMajor.setText(Utils.convertIntegerToString(vitals.getWeightMajor()));
            }
            if (vitals.getWeightMinor() != null && vitals.getWeightMinor() > 0) {
                etWeightMinor.setText(Utils.convertIntegerToString(vitals.getWeightMinor()));
            }

            if (vitals.getHeightMajor() != null && vitals.getHeightMajor() > 0) {
                etHeightMajor.setText(Utils.convertIntegerToString(vitals.getHeightMajor()));
            }
            if (vitals.getHeightMinor() != null && vitals.getHeightMinor() > 0) {
                etHeightMinor.setText(Utils.convertIntegerToString(vitals.getHeightMinor()));
            }
        }
    }

    /**
     * Validate weight and height data
     *
     * @param isWeightHeightRequired is the weight/height required
     * @return true if valid else false
     */
    @VisibleForTesting
    boolean validateWeightAndHeight(final boolean isWeightHeightRequired) {
        // Every check below runs even after one fails, so all invalid weight and height fields are
        // marked in one pass.
        boolean isValid = true;

        final String sWeightMajor = etWeightMajor.getText().toString().trim();
        final String sWeightMinor = etWeightMinor.getText().toString().trim();
        final String sHeightMajor = etHeightMajor.getText().toString().trim();
        final String sHeightMinor = etHeightMinor.getText().toString().trim();

        // A measurement counts as empty only when both of its parts are empty; "5" feet with no
        // inches is not empty.
        final boolean isHeightEmpty = TextUtils.isEmpty(sHeightMajor) && TextUtils.isEmpty(sHeightMinor);
        final boolean isWeightEmpty = TextUtils.isEmpty(sWeightMajor) && TextUtils.isEmpty(sWeightMinor);

        // The bounds come from the installation configuration, so the allowed ranges can differ
        // between installations.
        final InstallationConfiguration installationConfiguration = MemberAppData.getInstance().getInstallationConfiguration();

        final int heightMinorFieldMin = installationConfiguration.getMinHeightMinorMeasurement();
        final int heightMinorFieldMax = installationConfiguration.getMaxHeightMinorMeasurement();
        final int totalHeightMax = installationConfiguration.getMaxTotalHeightMeasurement();
        // The total lower bound is exclusive and the upper bound inclusive, matching the
        // comparisons below.
        final int totalHeightMinExclusive = installationConfiguration.getHeightMeasurementTotalMustBeGreaterThan();

        final int weightMinorFieldMin = installationConfiguration.getMinWeightMinorMeasurement();
        final int weightMinorFieldMax = installationConfiguration.getMaxWeightMinorMeasurement();
        final int totalWeightMax = installationConfiguration.getMaxTotalWeightMeasurement();
        final int totalWeightMinExclusive = installationConfiguration.getWeightMeasurementTotalMustBeGreaterThan();

        double totalHeight;
        double totalWeight;

        // If it's not required and both weight fields are empty, we don't have to check anything
        if (isWeightHeightRequired && isWeightEmpty) {
            // The required error goes on the major field, and the total check is skipped for this
            // measurement.
            Utils.setError(etWeightMajor, getString(R.string.vitals_validation_required_field), true);
            isValid = false;
        } else {
            // When weight is optional and empty, the total is still computed but not checked,
            // because the test below requires a non-empty weight.
            totalWeight = Utils.opAddOzToLbs(sWeightMajor, sWeightMinor);
            // For example, with a lower bound of 0 and an upper bound of 1000, a total of 0 fails,
            // 1000 passes and 1000.5 fails; failures show a one-button dialog rather than a field
            // error.
            if (!isWeightEmpty && (totalWeight <= totalWeightMinExclusive || totalWeight > totalWeightMax)) {
                final CustomAlertDialogBuilderParams weightErrorDialogParams = new CustomAlertDialogBuilderParams();
                weightErrorDialogParams.buildOneButtonDialog(getString(R.string.vitals_validation_total,
                        getString(R.string.vitals_validation_weight), totalWeightMinExclusive, totalWeightMax), R.string.misc_ok, false);
                CustomAlertDialogFragment.showDialog(this, "total_weight_error_dialog", weightErrorDialogParams, null);
                isValid = false;
            }
        }
        // The minor part is range-checked on its own, whatever the required flag is; an empty
        // value passes through isValidInteger.
        if (!isValidInteger(sWeightMinor, weightMinorFieldMin, weightMinorFieldMax)) {
            Utils.setError(etWeightMinor, getString(R.string.vitals_validation_minor, getString(R.string.vitals_validation_ounces),
                    weightMinorFieldMin, weightMinorFieldMax), true);
            isValid = false;
        } else {
            etWeightMinor.setError(null);
        }

        // If it's not required and both height fields are empty, we don't have to check anything
        if (isWeightHeightRequired && isHeightEmpty) {
            Utils.setError(etHeightMajor, getString(R.string.vitals_validation_required_field), true);
            isValid = false;
        } else {
            // Same rules as weight, using Utils.opAddInToFt for the combined total and the height
            // bounds from the configuration.
            totalHeight = Utils.opAddInToFt(sHeightMajor, sHeightMinor);
            // The total height must be strictly greater than the lower bound and no more than the
            // upper bound.
            if (!isHeightEmpty && (totalHeight <= totalHeightMinExclusive || totalHeight > totalHeightMax)) {
                final CustomAlertDialogBuilderParams heightErrorDialogParams = new CustomAlertDialogBuilderParams();
                heightErrorDialogParams.buildOneButtonDialog(getString(R.string.vitals_validation_total,
                        getString(R.string.vitals_validation_height), totalHeightMinExclusive, totalHeightMax), R.string.misc_ok, false);
                CustomAlertDialogFragment.showDialog(this, "total_weight_error_dialog", heightErrorDialogParams, null);
                isValid = false;
            }
        }
        // The inches field is checked against its own configured range, separately from the total.
        if (!isValidInteger(sHeightMinor, heightMinorFieldMin, heightMinorFieldMax)) {
            Utils.setError(etHeightMinor, getString(R.string.vitals_validation_minor, getString(R.string.vitals_validation_inches),
                    heightMinorFieldMin, heightMinorFieldMax), true);
            isValid = false;
        } else {
            etHeightMinor.setError(null);
        }

        // True only if no branch above set a field error or showed a total-range dialog.
        return isValid;
    }

}
