/*
 * Gives typed access to the views of the layout_vitals form: a header, labels, and EditText inputs
 * for blood pressure, height, weight and temperature, each input paired with a units TextView and
 * grouped in LinearLayouts. inflate builds the view tree and hands it to bind. bind resolves 29
 * ids in a fixed order inside a labeled block and uses the root itself, cast to LinearLayout, as
 * vitalsLayout. The first id that is not found stops the lookups and leads to a
 * NullPointerException naming it, so a binding is only built from a complete layout.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * The binding class for {@link R.layout#layout_vitals}.
 */
public final class LayoutVitalsBinding implements ViewBinding {

    /**
     * The root LinearLayout returned by getRoot. The constructor receives the same object again as
     * vitalsLayout, so these two fields always refer to one view.
     */
    @NonNull
    private final LinearLayout  rootView;

    /**
     * Found by id in bind. Like every public field here, it is set once in the constructor and is
     * non-null for any binding that bind returns.
     */
    @NonNull
    public final LinearLayout   heightMajorInfoLayout;

    @NonNull
    public final LinearLayout   heightMinorInfoLayout;

    @NonNull
    public final LinearLayout   temperatureInfoLayout;

    @NonNull
    public final TextView       vitalsBloodPressureLabel;

    @NonNull
    public final LinearLayout   vitalsDiastolic;

    @NonNull
    public final EditText       vitalsDiastolicText;

    /**
     * Declared as a plain View, so the layout may use any view type for this id without the lookup
     * failing on a cast. The systolic and temperature text labels follow the same rule.
     */
    @NonNull
    public final View           vitalsDiastolicTextLabel;

    @NonNull
    public final TextView       vitalsDiastolicUnits;

    @NonNull
    public final TextView       vitalsHeaderText;

    @NonNull
    public final TextView       vitalsHeightLabel;

    /**
     * Height is read from two EditTexts, major and minor, each with its own units TextView. Weight
     * below uses the same pair shape.
     */
    @NonNull
    public final EditText       vitalsHeightMajorText;

    @NonNull
    public final TextView       vitalsHeightMajorUnits;

    @NonNull
    public final EditText       vitalsHeightMinorText;

    @NonNull
    public final TextView       vitalsHeightMinorUnits;

    /**
     * Same object as rootView. bind gets it by casting the root, not by looking up an id.
     */
    @NonNull
    public final LinearLayout   vitalsLayout;

    @NonNull
    public final LinearLayout   vitalsSystolic;

    @NonNull
    public final EditText       vitalsSystolicText;

    @NonNull
    public final View           vitalsSystolicTextLabel;

    @NonNull
    public final TextView       vitalsSystolicUnits;

    @NonNull
    public final TextView       vitalsTemperatureLabel;

    @NonNull
    public final EditText       vitalsTemperatureText;

    @NonNull
    public final View           vitalsTemperatureTextLabel;

    @NonNull
    public final TextView       vitalsTemperatureUnits;

    @NonNull
    public final TextView       vitalsWeightLabel;

    @NonNull
    public final EditText       vitalsWeightMajorText;

    @NonNull
    public final TextView       vitalsWeightMajorUnits;

    @NonNull
    public final EditText       vitalsWeightMinorText;

    @NonNull
    public final TextView       vitalsWeightMinorUnits;

    @NonNull
    public final LinearLayout   weightMajorInfoLayout;

    @NonNull
    public final LinearLayout   weightMinorInfoLayout;

    /**
     * Takes 31 positional arguments, many of them sharing a type. Swapping two LinearLayouts,
     * TextViews or EditTexts in the call would still compile but would wire fields to the wrong
     * views, so the argument order in bind must match this parameter list exactly.
     */
    private LayoutVitalsBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout heightMajorInfoLayout,
                                @NonNull final LinearLayout heightMinorInfoLayout, @NonNull final LinearLayout temperatureInfoLayout,
                                @NonNull final TextView vitalsBloodPressureLabel, @NonNull final LinearLayout vitalsDiastolic,
                                @NonNull final EditText vitalsDiastolicText, @NonNull final View vitalsDiastolicTextLabel,
                                @NonNull final TextView vitalsDiastolicUnits, @NonNull final TextView vitalsHeaderText,
                                @NonNull final TextView vitalsHeightLabel, @NonNull final EditText vitalsHeightMajorText,
                                @NonNull final TextView vitalsHeightMajorUnits, @NonNull final EditText vitalsHeightMinorText,
                                @NonNull final TextView vitalsHeightMinorUnits, @NonNull final LinearLayout vitalsLayout,
                                @NonNull final LinearLayout vitalsSystolic, @NonNull final EditText vitalsSystolicText,
                                @NonNull final View vitalsSystolicTextLabel, @NonNull final TextView vitalsSystolicUnits,
                                @NonNull final TextView vitalsTemperatureLabel, @NonNull final EditText vitalsTemperatureText,
                                @NonNull final View vitalsTemperatureTextLabel, @NonNull final TextView vitalsTemperatureUnits,
                                @NonNull final TextView vitalsWeightLabel, @NonNull final EditText vitalsWeightMajorText,
                                @NonNull final TextView vitalsWeightMajorUnits, @NonNull final EditText vitalsWeightMinorText,
                                @NonNull final TextView vitalsWeightMinorUnits,
                                @NonNull final LinearLayout weightMajorInfoLayout,
                                @NonNull final LinearLayout weightMinorInfoLayout) {
        this.rootView = rootView;
        this.heightMajorInfoLayout = heightMajorInfoLayout;
        this.heightMinorInfoLayout = heightMinorInfoLayout;
        this.temperatureInfoLayout = temperatureInfoLayout;
        this.vitalsBloodPressureLabel = vitalsBloodPressureLabel;
        this.vitalsDiastolic = vitalsDiastolic;
        this.vitalsDiastolicText = vitalsDiastolicText;
        this.vitalsDiastolicTextLabel = vitalsDiastolicTextLabel;
        this.vitalsDiastolicUnits = vitalsDiastolicUnits;
        this.vitalsHeaderText = vitalsHeaderText;
        this.vitalsHeightLabel = vitalsHeightLabel;
        this.vitalsHeightMajorText = vitalsHeightMajorText;
        this.vitalsHeightMajorUnits = vitalsHeightMajorUnits;
        this.vitalsHeightMinorText = vitalsHeightMinorText;
        this.vitalsHeightMinorUnits = vitalsHeightMinorUnits;
        this.vitalsLayout = vitalsLayout;
        this.vitalsSystolic = vitalsSystolic;
        this.vitalsSystolicText = vitalsSystolicText;
        this.vitalsSystolicTextLabel = vitalsSystolicTextLabel;
        this.vitalsSystolicUnits = vitalsSystolicUnits;
        this.vitalsTemperatureLabel = vitalsTemperatureLabel;
        this.vitalsTemperatureText = vitalsTemperatureText;
        this.vitalsTemperatureTextLabel = vitalsTemperatureTextLabel;
        this.vitalsTemperatureUnits = vitalsTemperatureUnits;
        this.vitalsWeightLabel = vitalsWeightLabel;
        this.vitalsWeightMajorText = vitalsWeightMajorText;
        this.vitalsWeightMajorUnits = vitalsWeightMajorUnits;
        this.vitalsWeightMinorText = vitalsWeightMinorText;
        this.vitalsWeightMinorUnits = vitalsWeightMinorUnits;
        this.weightMajorInfoLayout = weightMajorInfoLayout;
        this.weightMinorInfoLayout = weightMinorInfoLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that bind received, which is the same view as
        // vitalsLayout.
        return rootView;
    }

    @NonNull
    public static LayoutVitalsBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so the root is inflated without a container's layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVitalsBinding inflate(@NonNull final LayoutInflater inflater,
                                              @Nullable final ViewGroup parent,
                                              final boolean attachToParent) {
        // attachToParent is never passed to inflate. Inflating detached always returns the
        // layout's own root, which bind needs, while the parent only supplies layout params.
        final View root = inflater.inflate(R.layout.layout_vitals, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVitalsBinding bind(@NonNull final View rootView) {
        // Keeps the id of the most recent lookup, so the throw after the block can name the view
        // that is missing.
        int id;
        // Each null check breaks out of this block, which skips the return and continues to the
        // throw.
        missingId:
        {
            // findViewById searches the root and its descendants. If an id resolves to a view of a
            // different type, the typed assignment throws ClassCastException instead of taking the
            // missing-id path.
            id = R.id.height_major_info_layout;
            final LinearLayout heightMajorInfoLayout = rootView.findViewById(id);
            if (heightMajorInfoLayout == null) {
                break missingId;
            }
            id = R.id.height_minor_info_layout;
            final LinearLayout heightMinorInfoLayout = rootView.findViewById(id);
            if (heightMinorInfoLayout == null) {
                break missingId;
            }
            id = R.id.temperature_info_layout;
            final LinearLayout temperatureInfoLayout = rootView.findViewById(id);
            if (temperatureInfoLayout == null) {
                break missingId;
            }
            id = R.id.vitals_blood_pressure_label;
            final TextView vitalsBloodPressureLabel = rootView.findViewById(id);
            if (vitalsBloodPressureLabel == null) {
                break missingId;
            }
            id = R.id.vitals_diastolic;
            final LinearLayout vitalsDiastolic = rootView.findViewById(id);
            if (vitalsDiastolic == null) {
                break missingId;
            }
            id = R.id.vitals_diastolic_text;
            final EditText vitalsDiastolicText = rootView.findViewById(id);
            if (vitalsDiastolicText == null) {
                break missingId;
            }
            id = R.id.vitals_diastolic_text_label;
            // Typed as View, so whatever view type the layout gives this id is accepted.
            final View vitalsDiastolicTextLabel = rootView.findViewById(id);
            if (vitalsDiastolicTextLabel == null) {
                break missingId;
            }
            id = R.id.vitals_diastolic_units;
            final TextView vitalsDiastolicUnits = rootView.findViewById(id);
            if (vitalsDiastolicUnits == null) {
                break missingId;
            }
            id = R.id.vitals_header_text;
            final TextView vitalsHeaderText = rootView.findViewById(id);
            if (vitalsHeaderText == null) {
                break missingId;
            }
            id = R.id.vitals_height_label;
            final TextView vitalsHeightLabel = rootView.findViewById(id);
            if (vitalsHeightLabel == null) {
                break missingId;
            }
            id = R.id.vitals_height_major_text;
            final EditText vitalsHeightMajorText = rootView.findViewById(id);
            if (vitalsHeightMajorText == null) {
                break missingId;
            }
            id = R.id.vitals_height_major_units;
            final TextView vitalsHeightMajorUnits = rootView.findViewById(id);
            if (vitalsHeightMajorUnits == null) {
                break missingId;
            }
            id = R.id.vitals_height_minor_text;
            final EditText vitalsHeightMinorText = rootView.findViewById(id);
            if (vitalsHeightMinorText == null) {
                break missingId;
            }
            id = R.id.vitals_height_minor_units;
            final TextView vitalsHeightMinorUnits = rootView.findViewById(id);
            if (vitalsHeightMinorUnits == null) {
                break missingId;
            }

            // The root is cast here, after the first 14 lookups. If any of those ids is missing,
            // bind throws the NullPointerException before the cast is tried. A root that is not a
            // LinearLayout fails with ClassCastException only when all 14 of those views are
            // present.
            final LinearLayout vitalsLayout = (LinearLayout) rootView;

            // Lookups resume after the cast. A failure from here on leaves id at this value or a
            // later one, never an earlier one.
            id = R.id.vitals_systolic;
            final LinearLayout vitalsSystolic = rootView.findViewById(id);
            if (vitalsSystolic == null) {
                break missingId;
            }
            id = R.id.vitals_systolic_text;
            final EditText vitalsSystolicText = rootView.findViewById(id);
            if (vitalsSystolicText == null) {
                break missingId;
            }
            id = R.id.vitals_systolic_text_label;
            // Accepted as any View type, matching the field's declaration.
            final View vitalsSystolicTextLabel = rootView.findViewById(id);
            if (vitalsSystolicTextLabel == null) {
                break missingId;
            }
            id = R.id.vitals_systolic_units;
            final TextView vitalsSystolicUnits = rootView.findViewById(id);
            if (vitalsSystolicUnits == null) {
                break missingId;
            }
            id = R.id.vitals_temperature_label;
            final TextView vitalsTemperatureLabel = rootView.findViewById(id);
            if (vitalsTemperatureLabel == null) {
                break missingId;
            }
            id = R.id.vitals_temperature_text;
            // Fetched after its label so that a missing label is reported first. The units view is
            // checked next.
            final EditText vitalsTemperatureText = rootView.findViewById(id);
            if (vitalsTemperatureText == null) {
                break missingId;
            }
            id = R.id.vitals_temperature_text_label;
            final View vitalsTemperatureTextLabel = rootView.findViewById(id);
            if (vitalsTemperatureTextLabel == null) {
                break missingId;
            }
            id = R.id.vitals_temperature_units;
            final TextView vitalsTemperatureUnits = rootView.findViewById(id);
            if (vitalsTemperatureUnits == null) {
                break missingId;
            }
            id = R.id.vitals_weight_label;
            final TextView vitalsWeightLabel = rootView.findViewById(id);
            if (vitalsWeightLabel == null) {
                break missingId;
            }
            id = R.id.vitals_weight_major_text;
            // For example, if every id up to vitals_weight_label resolves but this one does not,
            // id holds R.id.vitals_weight_major_text at the break. The remaining five lookups are
            // skipped, and the message names this id.
            final EditText vitalsWeightMajorText = rootView.findViewById(id);
            if (vitalsWeightMajorText == null) {
                break missingId;
            }
            id = R.id.vitals_weight_major_units;
            final TextView vitalsWeightMajorUnits = rootView.findViewById(id);
            if (vitalsWeightMajorUnits == null) {
                break missingId;
            }
            id = R.id.vitals_weight_minor_text;
            final EditText vitalsWeightMinorText = rootView.findViewById(id);
            if (vitalsWeightMinorText == null) {
                break missingId;
            }
            id = R.id.vitals_weight_minor_units;
            final TextView vitalsWeightMinorUnits = rootView.findViewById(id);
            if (vitalsWeightMinorUnits == null) {
                break missingId;
            }
            // The info layouts for weight are checked last, so a missing one is reported only
            // after every other view has been found.
            id = R.id.weight_major_info_layout;
            final LinearLayout weightMajorInfoLayout = rootView.findViewById(id);
            if (weightMajorInfoLayout == null) {
                break missingId;
            }
            id = R.id.weight_minor_info_layout;
            final LinearLayout weightMinorInfoLayout = rootView.findViewById(id);
            if (weightMinorInfoLayout == null) {
                break missingId;
            }

            // Reached only when all 29 lookups return views. vitalsLayout is passed twice, once as
            // the root and again in the vitalsLayout slot.
            return new LayoutVitalsBinding(vitalsLayout, heightMajorInfoLayout, heightMinorInfoLayout, temperatureInfoLayout,
                    vitalsBloodPressureLabel, vitalsDiastolic, vitalsDiastolicText, vitalsDiastolicTextLabel, vitalsDiastolicUnits,
                    vitalsHeaderText, vitalsHeightLabel, vitalsHeightMajorText, vitalsHeightMajorUnits, vitalsHeightMinorText,
                    vitalsHeightMinorUnits, vitalsLayout, vitalsSystolic, vitalsSystolicText, vitalsSystolicTextLabel,
                    vitalsSystolicUnits, vitalsTemperatureLabel, vitalsTemperatureText, vitalsTemperatureTextLabel, vitalsTemperatureUnits,
                    vitalsWeightLabel, vitalsWeightMajorText, vitalsWeightMajorUnits, vitalsWeightMinorText,
                    vitalsWeightMinorUnits, weightMajorInfoLayout, weightMinorInfoLayout);
        }
        // getResourceName converts the numeric id into its full resource name for the message. It
        // runs only on this failure path.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
