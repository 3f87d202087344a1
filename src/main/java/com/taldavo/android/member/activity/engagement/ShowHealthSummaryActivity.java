/*
 * Shows a member's health summary, which arrives as a parcelable extra in the launching intent. On
 * first creation the activity passes that object to a nested fragment and adds the fragment over
 * the whole content area. The fragment reads the object back from its argument bundle, which uses
 * the same "healthSummaryResponse" key. In onCreateView it builds up to five sections (conditions,
 * medications, allergies, immunizations, procedures), one name row per record with a divider
 * between rows. A section with no records has its list and title hidden. If no section has
 * records, or there is no summary at all, the no-data header, message and image are made visible.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.healthSummary.Allergy;
import com.taldavo.android.member.entities.healthSummary.Condition;
import com.taldavo.android.member.entities.healthSummary.HealthSummary;
import com.taldavo.android.member.entities.healthSummary.HealthSummaryResponse;
import com.taldavo.android.member.entities.healthSummary.Immunization;
import com.taldavo.android.member.entities.engagement.Medication;
import com.taldavo.android.member.entities.healthSummary.Procedure;

/**
 * Activity to display a member's HealthSummary data.
 *
 */
public class ShowHealthSummaryActivity extends BaseApplicationFragmentActivity {

    /**
     * Turns on the up affordance only when an action bar exists, then adds the content fragment.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final Intent thisIntent = getIntent();
        // Null if the caller left out the extra; the fragment then takes the no-data path rather
        // than failing.
        final HealthSummaryResponse healthSummaryResponse = thisIntent.getParcelableExtra("healthSummaryResponse");

        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again here would stack a second copy over the first.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment fills the activity's root content view, which is why this activity
            // never calls setContentView.
            transaction.add(android.R.id.content, ShowHealthSummaryFragment.newInstance(healthSummaryResponse));
            transaction.commit();
        }
    }

    /**
     * The up arrow acts like the back key; every item, handled or not, is still passed to super,
     * whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

        case android.R.id.home:
            onBackPressed();
            break;

        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static nested class so the system can rebuild it with the no-argument constructor; its input
     * travels only in the argument bundle.
     */
    public static class ShowHealthSummaryFragment extends TrackingFragment {

        /**
         * Set in onCreate from the arguments; may be null, and onCreateView checks for that.
         */
        HealthSummaryResponse healthSummaryResponse;

        /**
         * Puts the response into the arguments rather than a field, because arguments survive
         * recreation and a constructor parameter would not.
         */
        static ShowHealthSummaryFragment newInstance(final HealthSummaryResponse healthSummaryResponse) {
            final ShowHealthSummaryFragment frag = new ShowHealthSummaryFragment();

            final Bundle args = new Bundle();
            args.putParcelable("healthSummaryResponse", healthSummaryResponse);
            frag.setArguments(args);

            return frag;
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final Bundle args = getArguments();
            // Runs on every creation, including after recreation; it relies on the fragment having
            // been built through newInstance, which always sets arguments.
            healthSummaryResponse = args.getParcelable("healthSummaryResponse");
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // attachToRoot is false because the framework attaches the returned view to the
            // container itself.
            View rootView = inflater.inflate(R.layout.health_summary, container, false);

            // Set by any section that holds at least one record; it alone decides whether the
            // no-data views appear.
            boolean atLeastOneRecordPopulated = false;

            // Conditions view
            final LinearLayout conditionsList = rootView.findViewById(R.id.healthSummary_conditions_list);
            // A null response and a response without a summary both leave this null, which skips
            // every section and leads to the no-data views.
            HealthSummary healthSummary = null;
            if (healthSummaryResponse != null) {
                healthSummary = healthSummaryResponse.getHealthSummary();
            }
            if (healthSummary != null) {
                // An empty array is handled the same as null: the section is hidden and does not
                // count toward the flag.
                if (healthSummary.getConditions() != null && healthSummary.getConditions().length > 0) {
                    atLeastOneRecordPopulated = true;

                    final Condition[] conditions = healthSummary.getConditions();
                    // A divider goes before every row except the first. For 3 conditions the list
                    // gets name, divider, name, divider, name, giving 5 children.
                    boolean hasAtLeastOneCondition = false;
                    for (Condition condition : conditions) {
                        if (hasAtLeastOneCondition) {
                            // Inflating with the list as parent gives the divider the list's
                            // layout params; false leaves the explicit addView to attach it.
                            final View divider = inflater.inflate(R.layout.health_summary_divider, conditionsList, false);
                            conditionsList.addView(divider);
                        }
                        hasAtLeastOneCondition = true;

                        final TextView conditionName = (TextView) inflater.inflate(R.layout.health_summary_record_name, conditionsList, false);
                        conditionName.setText(condition.getName());
                        conditionsList.addView(conditionName);
                    }
                } else {
                    // The title is hidden together with the list so an empty section takes up no
                    // space.
                    conditionsList.setVisibility(View.GONE);
                    rootView.findViewById(R.id.healthSummary_conditions_title).setVisibility(View.GONE);
                }

                // Medications view
                final LinearLayout medicationsList = rootView.findViewById(R.id.healthSummary_medications_list);
                if (healthSummary.getMedications() != null && healthSummary.getMedications().length > 0) {
                    atLeastOneRecordPopulated = true;

                    final Medication[] medications = healthSummary.getMedications();
                    boolean hasAtLeastOneMedication = false;
                    for (Medication med : medications) {
                        if (hasAtLeastOneMedication) {
                            final View divider = inflater.inflate(R.layout.health_summary_divider, medicationsList, false);
                            medicationsList.addView(divider);
                        }
                        hasAtLeastOneMedication = true;

                        final TextView medName = (TextView) inflater.inflate(R.layout.health_summary_record_name, medicationsList, false);
                        // Rows come from the same layout, so they would share its id; a generated
                        // id keeps each one unique, which setLabelFor below needs.
                        medName.setId(View.generateViewId());
                        medName.setText(med.getName());
                        medicationsList.addView(medName);

                        // The detail row is optional; TextUtils.isEmpty skips it for both null and
                        // "". With two medications where only the first has a detail, the list is
                        // name, detail, divider, name.
                        if (!TextUtils.isEmpty(med.getDetail())) {
                            final TextView medDetail = (TextView) inflater.inflate(R.layout.health_summary_record_detail, medicationsList, false);
                            medDetail.setText(med.getDetail());
                            medDetail.setId(View.generateViewId());
                            // Marks the name row as the accessibility label of its detail row.
                            medName.setLabelFor(medDetail.getId());
                            medicationsList.addView(medDetail);
                        }
                    }
                } else {
                    medicationsList.setVisibility(View.GONE);
                    rootView.findViewById(R.id.healthSummary_medications_title).setVisibility(View.GONE);
                }

                // Allergies view
                final LinearLayout allergiesList = rootView.findViewById(R.id.healthSummary_allergies_list);
                if (healthSummary.getAllergies() != null && healthSummary.getAllergies().length > 0) {
                    atLeastOneRecordPopulated = true;

                    final Allergy[] allergies = healthSummary.getAllergies();
                    boolean hasAtLeastOneAllergy = false;
                    for (Allergy allergy : allergies) {
                        if (hasAtLeastOneAllergy) {
                            final View divider = inflater.inflate(R.layout.health_summary_divider, allergiesList, false);
                            allergiesList.addView(divider);
                        }
                        hasAtLeastOneAllergy = true;

                        final TextView allergyName = (TextView) inflater.inflate(R.layout.health_summary_record_name, allergiesList, false);
                        allergyName.setText(allergy.getName());
                        allergiesList.addView(allergyName);
                    }
                } else {
                    allergiesList.setVisibility(View.GONE);
                    rootView.findViewById(R.id.healthSummary_allergies_title).setVisibility(View.GONE);
                }

                // Immunization view
                final LinearLayout immunizationsList = rootView.findViewById(R.id.healthSummary_immunizations_list);
                if (healthSummary.getImmunizations() != null && healthSummary.getImmunizations().length > 0) {
                    atLeastOneRecordPopulated = true;

                    final Immunization[] immunizations = healthSummary.getImmunizations();
                    boolean hasAtLeastOneImmunization = false;
                    for (Immunization immun : immunizations) {
                        if (hasAtLeastOneImmunization) {
                            final View divider = inflater.inflate(R.layout.health_summary_divider, immunizationsList, false);
                            immunizationsList.addView(divider);
                        }
                        hasAtLeastOneImmunization = true;

                        final TextView immunName = (TextView) inflater.inflate(R.layout.health_summary_record_name, immunizationsList, false);
                        immunName.setText(immun.getName());
                        immunizationsList.addView(immunName);
                    }
                } else {
                    immunizationsList.setVisibility(View.GONE);
                    rootView.findViewById(R.id.healthSummary_immunizations_title).setVisibility(View.GONE);
                }

                // Procedures view
                final LinearLayout proceduresList = rootView.findViewById(R.id.healthSummary_procedures_list);
                if (healthSummary.getProcedures() != null && healthSummary.getProcedures().length > 0) {
                    atLeastOneRecordPopulated = true;

                    final Procedure[] procedures = healthSummary.getProcedures();
                    boolean hasAtLeastOneProcedure = false;
                    for (Procedure proc : procedures) {
                        if (hasAtLeastOneProcedure) {
                            final View divider = inflater.inflate(R.layout.health_summary_divider, proceduresList, false);
                            proceduresList.addView(divider);
                        }
                        hasAtLeastOneProcedure = true;

                        final TextView procedureName = (TextView) inflater.inflate(R.layout.health_summary_record_name, proceduresList, false);
                        procedureName.setText(proc.getName());
                        proceduresList.addView(procedureName);
                    }
                } else {
                    proceduresList.setVisibility(View.GONE);
                    rootView.findViewById(R.id.healthSummary_procedures_title).setVisibility(View.GONE);
                }
            }

            // These views are only made visible here; when any section had records they are left
            // as the layout declares them.
            if (!atLeastOneRecordPopulated) {
                final View headerView = rootView.findViewById(R.id.healthSummary_noData_header);
                final View messageView = rootView.findViewById(R.id.healthSummary_noData_text);
                final View imageView = rootView.findViewById(R.id.healthSummary_noData_image);
                headerView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }

            return rootView;
        }
    }
}
