/*
 * Binds the health summary layout by inflating it, finding its fourteen views by id under a
 * ScrollView root, and exposing them as final fields. Each inflate overload ends in bind. bind
 * either returns a binding with every view present or throws, naming the first id it could not
 * find. The fields never change after construction, so callers reach the list holders, their
 * titles and the no-data views directly.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * Health summary layout.
 */
public final class HealthSummaryBinding implements ViewBinding {
    /**
     * Kept private and typed as ScrollView. bind casts the supplied root to this type, so a root
     * of any other class fails with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Holder for allergies list.
     */
    @NonNull
    public final LinearLayout healthSummaryAllergiesList;

    /**
     * Title of allergies.
     */
    @NonNull
    public final TextView healthSummaryAllergiesTitle;

    /**
     * Holder for conditions list.
     */
    @NonNull
    public final LinearLayout healthSummaryConditionsList;

    /**
     * Title of conditions.
     */
    @NonNull
    public final TextView healthSummaryConditionsTitle;

    /**
     * Holder for the summary details.
     */
    @NonNull
    public final LinearLayout healthSummaryDetail;

    /**
     * Holder for immunizations list.
     */
    @NonNull
    public final LinearLayout healthSummaryImmunizationsList;

    /**
     * Title of immunizations.
     */
    @NonNull
    public final TextView healthSummaryImmunizationsTitle;

    /**
     * Holder for medications list.
     */
    @NonNull
    public final LinearLayout healthSummaryMedicationsList;

    /**
     * Title of medications.
     */
    @NonNull
    public final TextView healthSummaryMedicationsTitle;

    /**
     * "No data" header.
     */
    @NonNull
    public final TextView healthSummaryNoDataHeader;

    /**
     * "No data" image.
     */
    @NonNull
    public final ImageView healthSummaryNoDataImage;

    /**
     * "No data" text.
     */
    @NonNull
    public final TextView healthSummaryNoDataText;

    /**
     * Holder for procedures list.
     */
    @NonNull
    public final LinearLayout healthSummaryProceduresList;

    /**
     * Title of procedures.
     */
    @NonNull
    public final TextView healthSummaryProceduresTitle;

    /**
     * Private, so instances come only from bind. bind passes the root and the views only after
     * every lookup has returned non-null.
     */
    private HealthSummaryBinding(@NonNull ScrollView rootView, @NonNull LinearLayout healthSummaryAllergiesList,
            @NonNull TextView healthSummaryAllergiesTitle, @NonNull LinearLayout healthSummaryConditionsList,
            @NonNull TextView healthSummaryConditionsTitle, @NonNull LinearLayout healthSummaryDetail,
            @NonNull LinearLayout healthSummaryImmunizationsList, @NonNull TextView healthSummaryImmunizationsTitle,
            @NonNull LinearLayout healthSummaryMedicationsList, @NonNull TextView healthSummaryMedicationsTitle,
            @NonNull TextView healthSummaryNoDataHeader, @NonNull ImageView healthSummaryNoDataImage,
            @NonNull TextView healthSummaryNoDataText, @NonNull LinearLayout healthSummaryProceduresList,
            @NonNull TextView healthSummaryProceduresTitle) {
        this.rootView = rootView;
        this.healthSummaryAllergiesList = healthSummaryAllergiesList;
        this.healthSummaryAllergiesTitle = healthSummaryAllergiesTitle;
        this.healthSummaryConditionsList = healthSummaryConditionsList;
        this.healthSummaryConditionsTitle = healthSummaryConditionsTitle;
        this.healthSummaryDetail = healthSummaryDetail;
        this.healthSummaryImmunizationsList = healthSummaryImmunizationsList;
        this.healthSummaryImmunizationsTitle = healthSummaryImmunizationsTitle;
        this.healthSummaryMedicationsList = healthSummaryMedicationsList;
        this.healthSummaryMedicationsTitle = healthSummaryMedicationsTitle;
        this.healthSummaryNoDataHeader = healthSummaryNoDataHeader;
        this.healthSummaryNoDataImage = healthSummaryNoDataImage;
        this.healthSummaryNoDataText = healthSummaryNoDataText;
        this.healthSummaryProceduresList = healthSummaryProceduresList;
        this.healthSummaryProceduresTitle = healthSummaryProceduresTitle;
    }

    /**
     * Returns the root passed to bind; when reached through inflate, that is the freshly inflated
     * layout root.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout attributes are not resolved
     * against any container; the caller must add getRoot() to a parent itself.
     */
    @NonNull
    public static HealthSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HealthSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params for the root while
        // leaving the add for later. The returned view is therefore the layout's own root, not the
        // parent.
        View root = inflater.inflate(R.layout.health_summary, parent, false);
        // When attaching, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // All view lookups happen in bind, so inflating and binding an existing view fail the same
        // way on a missing view.
        return bind(root);
    }

    /**
     * Succeeds only when all fourteen ids resolve somewhere in rootView's tree. A view with a
     * matching id but a different type fails with ClassCastException at its assignment instead.
     */
    @NonNull
    public static HealthSummaryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception below.
        int id;
        // Any lookup that returns null breaks out of this labeled block, skipping the constructor
        // call, and control falls to the throw with id still holding the id that failed. For
        // example, if the allergies list is found but its title is not, id equals
        // R.id.healthSummary_allergies_title at the break, and that name is reported.
        missingId: {
            // Lookups run in a fixed order, so when several views are missing, only the first one
            // in this order is reported.
            id = R.id.healthSummary_allergies_list;
            LinearLayout healthSummaryAllergiesList = rootView.findViewById(id);
            if (healthSummaryAllergiesList == null) {
                break missingId;
            }

            id = R.id.healthSummary_allergies_title;
            TextView healthSummaryAllergiesTitle = rootView.findViewById(id);
            if (healthSummaryAllergiesTitle == null) {
                break missingId;
            }

            id = R.id.healthSummary_conditions_list;
            LinearLayout healthSummaryConditionsList = rootView.findViewById(id);
            if (healthSummaryConditionsList == null) {
                break missingId;
            }

            id = R.id.healthSummary_conditions_title;
            TextView healthSummaryConditionsTitle = rootView.findViewById(id);
            if (healthSummaryConditionsTitle == null) {
                break missingId;
            }

            id = R.id.healthSummary_detail;
            LinearLayout healthSummaryDetail = rootView.findViewById(id);
            if (healthSummaryDetail == null) {
                break missingId;
            }

            id = R.id.healthSummary_immunizations_list;
            LinearLayout healthSummaryImmunizationsList = rootView.findViewById(id);
            if (healthSummaryImmunizationsList == null) {
                break missingId;
            }

            id = R.id.healthSummary_immunizations_title;
            TextView healthSummaryImmunizationsTitle = rootView.findViewById(id);
            if (healthSummaryImmunizationsTitle == null) {
                break missingId;
            }

            id = R.id.healthSummary_medications_list;
            LinearLayout healthSummaryMedicationsList = rootView.findViewById(id);
            if (healthSummaryMedicationsList == null) {
                break missingId;
            }

            id = R.id.healthSummary_medications_title;
            TextView healthSummaryMedicationsTitle = rootView.findViewById(id);
            if (healthSummaryMedicationsTitle == null) {
                break missingId;
            }

            id = R.id.healthSummary_noData_header;
            TextView healthSummaryNoDataHeader = rootView.findViewById(id);
            if (healthSummaryNoDataHeader == null) {
                break missingId;
            }

            id = R.id.healthSummary_noData_image;
            ImageView healthSummaryNoDataImage = rootView.findViewById(id);
            if (healthSummaryNoDataImage == null) {
                break missingId;
            }

            id = R.id.healthSummary_noData_text;
            TextView healthSummaryNoDataText = rootView.findViewById(id);
            if (healthSummaryNoDataText == null) {
                break missingId;
            }

            id = R.id.healthSummary_procedures_list;
            LinearLayout healthSummaryProceduresList = rootView.findViewById(id);
            if (healthSummaryProceduresList == null) {
                break missingId;
            }

            id = R.id.healthSummary_procedures_title;
            TextView healthSummaryProceduresTitle = rootView.findViewById(id);
            if (healthSummaryProceduresTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed. The ScrollView cast happens here,
            // after them, so a missing view is reported before a wrong root type would be.
            return new HealthSummaryBinding((ScrollView) rootView, healthSummaryAllergiesList,
                    healthSummaryAllergiesTitle, healthSummaryConditionsList, healthSummaryConditionsTitle,
                    healthSummaryDetail, healthSummaryImmunizationsList, healthSummaryImmunizationsTitle,
                    healthSummaryMedicationsList, healthSummaryMedicationsTitle, healthSummaryNoDataHeader,
                    healthSummaryNoDataImage, healthSummaryNoDataText, healthSummaryProceduresList,
                    healthSummaryProceduresTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. The local String may reuse the block label's name because Java keeps labels and
        // variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is partly built when this throws, since the constructor was never reached.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
