/*
 * Gives typed references to the views of the provider_details_fragment layout, whose root view
 * must be a ScrollView. A caller either passes a LayoutInflater to inflate, which builds the view
 * tree and hands its root to bind, or calls bind directly on a tree it already holds. bind looks
 * up thirty-nine ids in a fixed order, stops at the first one it cannot find, and throws an
 * exception that names that id's resource. Only when every lookup succeeds does it call the
 * private constructor, so each public field of an instance is non-null. Instances share no state,
 * and no field is reassigned after construction.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.ExpandableTextView;
import com.taldavo.android.member.widget.NonScrollGridView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root view, and
 * getRoot narrows the return type to ScrollView. The private constructor means an instance can
 * only come from bind, directly or through inflate.
 */
public final class ProviderDetailsFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It holds the same object that was passed to bind,
     * cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * This id and the next have no provider_details prefix, unlike the other ids bound here. The
     * lookup for each still uses the exact resource name, so the layout must declare them under
     * these names.
     */
    @NonNull
    public final ImageButton expandCollapse;

    @NonNull
    public final TextView expandableText;

    @NonNull
    public final TextView providerDetailsAppointmentDate;

    @NonNull
    public final TextView providerDetailsAppointmentDateSelector;

    /**
     * Divider fields are typed as plain View, so any View subclass at the matching id satisfies
     * the lookup. Fields typed as TextView, Button or LinearLayout require that type or a subclass
     * of it.
     */
    @NonNull
    public final View providerDetailsAppointmentDivider;

    @NonNull
    public final LinearLayout providerDetailsAppointmentInfoSection;

    /**
     * Typed as the custom NonScrollGridView widget. findViewById casts to the declared local type
     * when the result is assigned, so if the layout puts a different view class at this id, bind
     * throws ClassCastException rather than the missing-view NullPointerException.
     */
    @NonNull
    public final NonScrollGridView providerDetailsAvailabilityGrid;

    @NonNull
    public final TextView providerDetailsAvailableNow;

    /**
     * One of two Button fields; the other is providerDetailsBtnTalkNow. Each is bound from its own
     * id, so the layout must supply both ids.
     */
    @NonNull
    public final Button providerDetailsBtnMessageButton;

    @NonNull
    public final View providerDetailsBtnMessageDivider;

    @NonNull
    public final LinearLayout providerDetailsBtnMessageSection;

    @NonNull
    public final Button providerDetailsBtnTalkNow;

    @NonNull
    public final View providerDetailsCannotPrescribeDivider;

    @NonNull
    public final LinearLayout providerDetailsCannotPrescribeSection;

    @NonNull
    public final TextView providerDetailsCertifications;

    @NonNull
    public final View providerDetailsCertificationsDivider;

    @NonNull
    public final TextView providerDetailsCertificationsLabel;

    @NonNull
    public final LinearLayout providerDetailsCertificationsSection;

    @NonNull
    public final TextView providerDetailsCost;

    @NonNull
    public final View providerDetailsCostDivider;

    @NonNull
    public final LinearLayout providerDetailsCostSection;

    @NonNull
    public final TextView providerDetailsEducation;

    @NonNull
    public final View providerDetailsEducationDivider;

    @NonNull
    public final TextView providerDetailsEducationLabel;

    @NonNull
    public final TextView providerDetailsFirstNameLastName;

    /**
     * Bound as ImageView. The wrapper LinearLayout in the next field is a separate lookup with its
     * own id.
     */
    @NonNull
    public final ImageView providerDetailsImage;

    @NonNull
    public final LinearLayout providerDetailsImageWrapper;

    @NonNull
    public final LinearLayout providerDetailsInfoSection;

    @NonNull
    public final TextView providerDetailsLanguages;

    @NonNull
    public final View providerDetailsLanguagesDivider;

    @NonNull
    public final TextView providerDetailsLanguagesLabel;

    @NonNull
    public final TextView providerDetailsNoAvailabilityText;

    /**
     * Typed as RatingBar, so a plain View or a different widget at this id fails the cast in bind.
     */
    @NonNull
    public final RatingBar providerDetailsRatingBar;

    @NonNull
    public final TextView providerDetailsSpecialty;

    /**
     * Typed as the custom ExpandableTextView widget. As with the grid field, a view of another
     * class at this id makes bind fail with a cast error at this lookup.
     */
    @NonNull
    public final ExpandableTextView providerDetailsTextGreeting;

    @NonNull
    public final View providerDetailsTextGreetingDivider;

    @NonNull
    public final TextView providerDetailsWarning;

    @NonNull
    public final TextView providerDetailsYearsExperience;

    @NonNull
    public final TextView providerDetailsYearsExperienceLabel;

    /**
     * Receives every view in the same order as the fields. Many parameters share a type (TextView,
     * View or LinearLayout), so swapping two same-typed arguments in the call from bind still
     * compiles but binds the wrong views; the argument list there must stay in step with this
     * parameter list.
     */
    private ProviderDetailsFragmentBinding(@NonNull ScrollView rootView,
            @NonNull ImageButton expandCollapse, @NonNull TextView expandableText,
            @NonNull TextView providerDetailsAppointmentDate,
            @NonNull TextView providerDetailsAppointmentDateSelector,
            @NonNull View providerDetailsAppointmentDivider,
            @NonNull LinearLayout providerDetailsAppointmentInfoSection,
            @NonNull NonScrollGridView providerDetailsAvailabilityGrid,
            @NonNull TextView providerDetailsAvailableNow,
            @NonNull Button providerDetailsBtnMessageButton,
            @NonNull View providerDetailsBtnMessageDivider,
            @NonNull LinearLayout providerDetailsBtnMessageSection,
            @NonNull Button providerDetailsBtnTalkNow,
            @NonNull View providerDetailsCannotPrescribeDivider,
            @NonNull LinearLayout providerDetailsCannotPrescribeSection,
            @NonNull TextView providerDetailsCertifications,
            @NonNull View providerDetailsCertificationsDivider,
            @NonNull TextView providerDetailsCertificationsLabel,
            @NonNull LinearLayout providerDetailsCertificationsSection,
            @NonNull TextView providerDetailsCost,
            @NonNull View providerDetailsCostDivider,
            @NonNull LinearLayout providerDetailsCostSection,
            @NonNull TextView providerDetailsEducation, @NonNull View providerDetailsEducationDivider,
            @NonNull TextView providerDetailsEducationLabel,
            @NonNull TextView providerDetailsFirstNameLastName, @NonNull ImageView providerDetailsImage,
            @NonNull LinearLayout providerDetailsImageWrapper,
            @NonNull LinearLayout providerDetailsInfoSection,
            @NonNull TextView providerDetailsLanguages, @NonNull View providerDetailsLanguagesDivider,
            @NonNull TextView providerDetailsLanguagesLabel,
            @NonNull TextView providerDetailsNoAvailabilityText,
            @NonNull RatingBar providerDetailsRatingBar, @NonNull TextView providerDetailsSpecialty,
            @NonNull ExpandableTextView providerDetailsTextGreeting,
            @NonNull View providerDetailsTextGreetingDivider, @NonNull TextView providerDetailsWarning,
            @NonNull TextView providerDetailsYearsExperience,
            @NonNull TextView providerDetailsYearsExperienceLabel) {
        // The constructor does no null checks of its own and relies on bind having rejected every
        // null lookup first.
        this.rootView = rootView;
        this.expandCollapse = expandCollapse;
        this.expandableText = expandableText;
        this.providerDetailsAppointmentDate = providerDetailsAppointmentDate;
        this.providerDetailsAppointmentDateSelector = providerDetailsAppointmentDateSelector;
        this.providerDetailsAppointmentDivider = providerDetailsAppointmentDivider;
        this.providerDetailsAppointmentInfoSection = providerDetailsAppointmentInfoSection;
        this.providerDetailsAvailabilityGrid = providerDetailsAvailabilityGrid;
        this.providerDetailsAvailableNow = providerDetailsAvailableNow;
        this.providerDetailsBtnMessageButton = providerDetailsBtnMessageButton;
        this.providerDetailsBtnMessageDivider = providerDetailsBtnMessageDivider;
        this.providerDetailsBtnMessageSection = providerDetailsBtnMessageSection;
        this.providerDetailsBtnTalkNow = providerDetailsBtnTalkNow;
        this.providerDetailsCannotPrescribeDivider = providerDetailsCannotPrescribeDivider;
        this.providerDetailsCannotPrescribeSection = providerDetailsCannotPrescribeSection;
        this.providerDetailsCertifications = providerDetailsCertifications;
        this.providerDetailsCertificationsDivider = providerDetailsCertificationsDivider;
        this.providerDetailsCertificationsLabel = providerDetailsCertificationsLabel;
        this.providerDetailsCertificationsSection = providerDetailsCertificationsSection;
        this.providerDetailsCost = providerDetailsCost;
        this.providerDetailsCostDivider = providerDetailsCostDivider;
        this.providerDetailsCostSection = providerDetailsCostSection;
        this.providerDetailsEducation = providerDetailsEducation;
        this.providerDetailsEducationDivider = providerDetailsEducationDivider;
        this.providerDetailsEducationLabel = providerDetailsEducationLabel;
        this.providerDetailsFirstNameLastName = providerDetailsFirstNameLastName;
        this.providerDetailsImage = providerDetailsImage;
        this.providerDetailsImageWrapper = providerDetailsImageWrapper;
        this.providerDetailsInfoSection = providerDetailsInfoSection;
        this.providerDetailsLanguages = providerDetailsLanguages;
        this.providerDetailsLanguagesDivider = providerDetailsLanguagesDivider;
        this.providerDetailsLanguagesLabel = providerDetailsLanguagesLabel;
        this.providerDetailsNoAvailabilityText = providerDetailsNoAvailabilityText;
        this.providerDetailsRatingBar = providerDetailsRatingBar;
        this.providerDetailsSpecialty = providerDetailsSpecialty;
        this.providerDetailsTextGreeting = providerDetailsTextGreeting;
        this.providerDetailsTextGreetingDivider = providerDetailsTextGreetingDivider;
        this.providerDetailsWarning = providerDetailsWarning;
        this.providerDetailsYearsExperience = providerDetailsYearsExperience;
        this.providerDetailsYearsExperienceLabel = providerDetailsYearsExperienceLabel;
    }

    /**
     * Returns the ScrollView that bind received, not a new view, so calling it repeatedly yields
     * the same object.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. With no parent, the inflater has nothing to build layout
     * parameters for the root, so the root's own layout attributes are not applied until some
     * later container adds it.
     */
    @NonNull
    public static ProviderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used during inflation to build the root's layout parameters. If attachToParent
     * is true, parent must be non-null, because it is dereferenced directly when the view is
     * added.
     */
    @NonNull
    public static ProviderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here so that inflate returns the layout root itself rather than the
        // parent. Attaching is then done by hand below, which keeps the root as the value handed
        // to bind.
        View root = inflater.inflate(R.layout.provider_details_fragment, parent, false);
        // addView runs before bind, so if bind throws for a missing view, the root has already
        // been added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every ViewBinding from inflate goes through the same lookups and checks as a direct bind
        // call.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ScrollView whose subtree contains all thirty-nine ids.
     * findViewById searches the view and its descendants, so the root itself can match an id. The
     * ScrollView cast is done only after all lookups pass.
     */
    @NonNull
    public static ProviderDetailsFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error below can name the missing view.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after it. The
        // return inside the block is the only path that produces an instance, so control reaches
        // the throw only through a break.
        missingId: {
            // Example: if expand_collapse is found but expandable_text is not, id holds
            // R.id.expandable_text when the second break runs. The message then names
            // expandable_text, and no later id is looked up.
            id = R.id.expand_collapse;
            ImageButton expandCollapse = rootView.findViewById(id);
            if (expandCollapse == null) {
                break missingId;
            }

            id = R.id.expandable_text;
            TextView expandableText = rootView.findViewById(id);
            if (expandableText == null) {
                break missingId;
            }

            id = R.id.provider_details_appointment_date;
            TextView providerDetailsAppointmentDate = rootView.findViewById(id);
            if (providerDetailsAppointmentDate == null) {
                break missingId;
            }

            id = R.id.provider_details_appointment_date_selector;
            TextView providerDetailsAppointmentDateSelector = rootView.findViewById(id);
            if (providerDetailsAppointmentDateSelector == null) {
                break missingId;
            }

            id = R.id.provider_details_appointment_divider;
            View providerDetailsAppointmentDivider = rootView.findViewById(id);
            if (providerDetailsAppointmentDivider == null) {
                break missingId;
            }

            id = R.id.provider_details_appointment_info_section;
            LinearLayout providerDetailsAppointmentInfoSection = rootView.findViewById(id);
            if (providerDetailsAppointmentInfoSection == null) {
                break missingId;
            }

            // The assignment to a NonScrollGridView local is where a type mismatch would surface.
            // A wrong class found here throws ClassCastException at this line instead of taking
            // the break.
            id = R.id.provider_details_availability_grid;
            NonScrollGridView providerDetailsAvailabilityGrid = rootView.findViewById(id);
            if (providerDetailsAvailabilityGrid == null) {
                break missingId;
            }

            id = R.id.provider_details_available_now;
            TextView providerDetailsAvailableNow = rootView.findViewById(id);
            if (providerDetailsAvailableNow == null) {
                break missingId;
            }

            id = R.id.provider_details_btnMessage_button;
            Button providerDetailsBtnMessageButton = rootView.findViewById(id);
            if (providerDetailsBtnMessageButton == null) {
                break missingId;
            }

            id = R.id.provider_details_btnMessage_divider;
            View providerDetailsBtnMessageDivider = rootView.findViewById(id);
            if (providerDetailsBtnMessageDivider == null) {
                break missingId;
            }

            id = R.id.provider_details_btnMessage_section;
            LinearLayout providerDetailsBtnMessageSection = rootView.findViewById(id);
            if (providerDetailsBtnMessageSection == null) {
                break missingId;
            }

            // The ids in this stretch mix camel case into the resource name, such as btnTalkNow
            // and btnMessage. Renaming a layout id means changing the matching R.id reference here
            // and the field that receives it.
            id = R.id.provider_details_btnTalkNow;
            Button providerDetailsBtnTalkNow = rootView.findViewById(id);
            if (providerDetailsBtnTalkNow == null) {
                break missingId;
            }

            id = R.id.provider_details_cannot_prescribe_divider;
            View providerDetailsCannotPrescribeDivider = rootView.findViewById(id);
            if (providerDetailsCannotPrescribeDivider == null) {
                break missingId;
            }

            id = R.id.provider_details_cannot_prescribe_section;
            LinearLayout providerDetailsCannotPrescribeSection = rootView.findViewById(id);
            if (providerDetailsCannotPrescribeSection == null) {
                break missingId;
            }

            id = R.id.provider_details_certifications;
            TextView providerDetailsCertifications = rootView.findViewById(id);
            if (providerDetailsCertifications == null) {
                break missingId;
            }

            id = R.id.provider_details_certifications_divider;
            View providerDetailsCertificationsDivider = rootView.findViewById(id);
            if (providerDetailsCertificationsDivider == null) {
                break missingId;
            }

            id = R.id.provider_details_certifications_label;
            TextView providerDetailsCertificationsLabel = rootView.findViewById(id);
            if (providerDetailsCertificationsLabel == null) {
                break missingId;
            }

            id = R.id.provider_details_certifications_section;
            LinearLayout providerDetailsCertificationsSection = rootView.findViewById(id);
            if (providerDetailsCertificationsSection == null) {
                break missingId;
            }

            id = R.id.provider_details_cost;
            TextView providerDetailsCost = rootView.findViewById(id);
            if (providerDetailsCost == null) {
                break missingId;
            }

            id = R.id.provider_details_cost_divider;
            View providerDetailsCostDivider = rootView.findViewById(id);
            if (providerDetailsCostDivider == null) {
                break missingId;
            }

            id = R.id.provider_details_cost_section;
            LinearLayout providerDetailsCostSection = rootView.findViewById(id);
            if (providerDetailsCostSection == null) {
                break missingId;
            }

            id = R.id.provider_details_education;
            TextView providerDetailsEducation = rootView.findViewById(id);
            if (providerDetailsEducation == null) {
                break missingId;
            }

            id = R.id.provider_details_education_divider;
            View providerDetailsEducationDivider = rootView.findViewById(id);
            if (providerDetailsEducationDivider == null) {
                break missingId;
            }

            id = R.id.provider_details_education_label;
            TextView providerDetailsEducationLabel = rootView.findViewById(id);
            if (providerDetailsEducationLabel == null) {
                break missingId;
            }

            // Lookups continue in alphabetical order of the field names, which fixes which missing
            // id gets reported when several are absent at once. The first absent id in this order
            // is the one named.
            id = R.id.provider_details_first_name_last_name;
            TextView providerDetailsFirstNameLastName = rootView.findViewById(id);
            if (providerDetailsFirstNameLastName == null) {
                break missingId;
            }

            id = R.id.provider_details_image;
            ImageView providerDetailsImage = rootView.findViewById(id);
            if (providerDetailsImage == null) {
                break missingId;
            }

            id = R.id.provider_details_image_wrapper;
            LinearLayout providerDetailsImageWrapper = rootView.findViewById(id);
            if (providerDetailsImageWrapper == null) {
                break missingId;
            }

            id = R.id.provider_details_info_section;
            LinearLayout providerDetailsInfoSection = rootView.findViewById(id);
            if (providerDetailsInfoSection == null) {
                break missingId;
            }

            id = R.id.provider_details_languages;
            TextView providerDetailsLanguages = rootView.findViewById(id);
            if (providerDetailsLanguages == null) {
                break missingId;
            }

            id = R.id.provider_details_languages_divider;
            View providerDetailsLanguagesDivider = rootView.findViewById(id);
            if (providerDetailsLanguagesDivider == null) {
                break missingId;
            }

            id = R.id.provider_details_languages_label;
            TextView providerDetailsLanguagesLabel = rootView.findViewById(id);
            if (providerDetailsLanguagesLabel == null) {
                break missingId;
            }

            id = R.id.provider_details_no_availability_text;
            TextView providerDetailsNoAvailabilityText = rootView.findViewById(id);
            if (providerDetailsNoAvailabilityText == null) {
                break missingId;
            }

            // A RatingBar is required at this id. A null result breaks to the error, while a view
            // of another class throws a cast error.
            id = R.id.provider_details_ratingBar;
            RatingBar providerDetailsRatingBar = rootView.findViewById(id);
            if (providerDetailsRatingBar == null) {
                break missingId;
            }

            id = R.id.provider_details_specialty;
            TextView providerDetailsSpecialty = rootView.findViewById(id);
            if (providerDetailsSpecialty == null) {
                break missingId;
            }

            // Same cast rule as the grid: the id must hold an ExpandableTextView or a subclass of
            // it.
            id = R.id.provider_details_text_greeting;
            ExpandableTextView providerDetailsTextGreeting = rootView.findViewById(id);
            if (providerDetailsTextGreeting == null) {
                break missingId;
            }

            id = R.id.provider_details_text_greeting_divider;
            View providerDetailsTextGreetingDivider = rootView.findViewById(id);
            if (providerDetailsTextGreetingDivider == null) {
                break missingId;
            }

            id = R.id.provider_details_warning;
            TextView providerDetailsWarning = rootView.findViewById(id);
            if (providerDetailsWarning == null) {
                break missingId;
            }

            id = R.id.provider_details_yearsExperience;
            TextView providerDetailsYearsExperience = rootView.findViewById(id);
            if (providerDetailsYearsExperience == null) {
                break missingId;
            }

            // Last lookup. Passing this check means all thirty-nine views were found and had the
            // expected types.
            id = R.id.provider_details_yearsExperience_label;
            TextView providerDetailsYearsExperienceLabel = rootView.findViewById(id);
            if (providerDetailsYearsExperienceLabel == null) {
                break missingId;
            }

            // The ScrollView cast happens only here, after every id has been found. A root of
            // another class therefore passes all lookups and then fails with ClassCastException,
            // not with the missing-view message.
            return new ProviderDetailsFragmentBinding((ScrollView) rootView, expandCollapse,
                    expandableText, providerDetailsAppointmentDate,
                    providerDetailsAppointmentDateSelector, providerDetailsAppointmentDivider,
                    providerDetailsAppointmentInfoSection, providerDetailsAvailabilityGrid,
                    providerDetailsAvailableNow, providerDetailsBtnMessageButton,
                    providerDetailsBtnMessageDivider, providerDetailsBtnMessageSection,
                    providerDetailsBtnTalkNow, providerDetailsCannotPrescribeDivider,
                    providerDetailsCannotPrescribeSection, providerDetailsCertifications,
                    providerDetailsCertificationsDivider, providerDetailsCertificationsLabel,
                    providerDetailsCertificationsSection, providerDetailsCost,
                    providerDetailsCostDivider, providerDetailsCostSection,
                    providerDetailsEducation, providerDetailsEducationDivider,
                    providerDetailsEducationLabel, providerDetailsFirstNameLastName,
                    providerDetailsImage, providerDetailsImageWrapper, providerDetailsInfoSection,
                    providerDetailsLanguages, providerDetailsLanguagesDivider,
                    providerDetailsLanguagesLabel, providerDetailsNoAvailabilityText,
                    providerDetailsRatingBar, providerDetailsSpecialty, providerDetailsTextGreeting,
                    providerDetailsTextGreetingDivider, providerDetailsWarning,
                    providerDetailsYearsExperience, providerDetailsYearsExperienceLabel);
        }
        // Reached only after a break, so id holds the first id whose lookup returned null.
        // getResourceName turns that integer into the package:type/entry form of the resource,
        // which makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // partly bound instance. The message is the fixed prefix followed by the resource name
        // found above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
