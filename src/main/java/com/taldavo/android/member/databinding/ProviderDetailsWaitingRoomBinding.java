/*
 * Keeps typed references to the views of the provider_details_waiting_room layout so callers can
 * reach each one without repeated lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind finds every required child by ID, casts the root to RelativeLayout and passes
 * all of them to the private constructor. A binding is either complete or never returned, because
 * the first child that cannot be found makes bind throw a NullPointerException naming that ID.
 * getRoot returns the RelativeLayout that every lookup ran against.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ProviderDetailsWaitingRoomBinding implements ViewBinding {
    /**
     * This is the view bind searched, and it is exposed through getRoot typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is one of the view objects found under rootView, not a copy, so setting
     * text or visibility on it changes the displayed layout directly; bind only constructs the
     * binding once all of them are non-null.
     */
    @NonNull
    public final RelativeLayout providerDetailArrowLayout;

    /**
     * Certifications, education and languages each get a value TextView, a label TextView and a
     * divider View; only certifications also has its own LinearLayout section.
     */
    @NonNull
    public final TextView providerDetailsCertifications;

    @NonNull
    public final View providerDetailsCertificationsDivider;

    @NonNull
    public final TextView providerDetailsCertificationsLabel;

    @NonNull
    public final LinearLayout providerDetailsCertificationsSection;

    @NonNull
    public final TextView providerDetailsEducation;

    @NonNull
    public final View providerDetailsEducationDivider;

    @NonNull
    public final TextView providerDetailsEducationLabel;

    @NonNull
    public final TextView providerDetailsLanguages;

    @NonNull
    public final View providerDetailsLanguagesDivider;

    @NonNull
    public final TextView providerDetailsLanguagesLabel;

    @NonNull
    public final LinearLayout providerDetailsLayout;

    @NonNull
    public final RatingBar providerDetailsRatingBar;

    @NonNull
    public final TextView providerDetailsStarRating;

    @NonNull
    public final LinearLayout providerDetailsStarRatingLayout;

    @NonNull
    public final View providerDetailsTextGreetingDivider;

    @NonNull
    public final TextView providerDetailsYearsExperience;

    @NonNull
    public final TextView providerDetailsYearsExperienceLabel;

    /**
     * Private so that bind is the only way to build a binding; it stores the views unchecked and
     * relies on bind having rejected any null.
     */
    private ProviderDetailsWaitingRoomBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout providerDetailArrowLayout,
            @NonNull TextView providerDetailsCertifications,
            @NonNull View providerDetailsCertificationsDivider,
            @NonNull TextView providerDetailsCertificationsLabel,
            @NonNull LinearLayout providerDetailsCertificationsSection,
            @NonNull TextView providerDetailsEducation,
            @NonNull View providerDetailsEducationDivider,
            @NonNull TextView providerDetailsEducationLabel,
            @NonNull TextView providerDetailsLanguages,
            @NonNull View providerDetailsLanguagesDivider,
            @NonNull TextView providerDetailsLanguagesLabel,
            @NonNull LinearLayout providerDetailsLayout,
            @NonNull RatingBar providerDetailsRatingBar,
            @NonNull TextView providerDetailsStarRating,
            @NonNull LinearLayout providerDetailsStarRatingLayout,
            @NonNull View providerDetailsTextGreetingDivider,
            @NonNull TextView providerDetailsYearsExperience,
            @NonNull TextView providerDetailsYearsExperienceLabel) {
        this.rootView = rootView;
        this.providerDetailArrowLayout = providerDetailArrowLayout;
        this.providerDetailsCertifications = providerDetailsCertifications;
        this.providerDetailsCertificationsDivider = providerDetailsCertificationsDivider;
        this.providerDetailsCertificationsLabel = providerDetailsCertificationsLabel;
        this.providerDetailsCertificationsSection = providerDetailsCertificationsSection;
        this.providerDetailsEducation = providerDetailsEducation;
        this.providerDetailsEducationDivider = providerDetailsEducationDivider;
        this.providerDetailsEducationLabel = providerDetailsEducationLabel;
        this.providerDetailsLanguages = providerDetailsLanguages;
        this.providerDetailsLanguagesDivider = providerDetailsLanguagesDivider;
        this.providerDetailsLanguagesLabel = providerDetailsLanguagesLabel;
        this.providerDetailsLayout = providerDetailsLayout;
        this.providerDetailsRatingBar = providerDetailsRatingBar;
        this.providerDetailsStarRating = providerDetailsStarRating;
        this.providerDetailsStarRatingLayout = providerDetailsStarRatingLayout;
        this.providerDetailsTextGreetingDivider = providerDetailsTextGreetingDivider;
        this.providerDetailsYearsExperience = providerDetailsYearsExperience;
        this.providerDetailsYearsExperienceLabel = providerDetailsYearsExperienceLabel;
    }

    /**
     * Narrows the View declared by ViewBinding to RelativeLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passing no parent yields a detached tree whose root's layout_ attributes have no parent to
     * produce LayoutParams from.
     */
    @NonNull
    public static ProviderDetailsWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false even when attaching, so the inflater returns the layout's own root
     * rather than parent, which is what bind must receive; parent is still passed so it can build
     * LayoutParams for the root.
     */
    @NonNull
    public static ProviderDetailsWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.provider_details_waiting_room, parent, false);
        // attachToParent true requires a non-null parent, since addView is otherwise called on
        // null and throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws only once the root is already
        // inside parent.
        return bind(root);
    }

    /**
     * Also works on a view holding this layout that was inflated elsewhere; findViewById searches
     * rootView and all its descendants, so if an ID appears twice the one the search reaches first
     * is bound.
     */
    @NonNull
    public static ProviderDetailsWaitingRoomBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        // The labeled block acts as a goto: each failed lookup breaks out with id still set to
        // that view's ID, skipping every later lookup and the return, so falling out of the block
        // always means a view was missing.
        missingId: {
            // Lookups run in this fixed order, so if the arrow layout and the education label are
            // both missing, the message names only the arrow layout.
            id = R.id.provider_detail_arrow_layout;
            RelativeLayout providerDetailArrowLayout = rootView.findViewById(id);
            if (providerDetailArrowLayout == null) {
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

            id = R.id.provider_details_layout;
            LinearLayout providerDetailsLayout = rootView.findViewById(id);
            if (providerDetailsLayout == null) {
                break missingId;
            }

            id = R.id.provider_details_ratingBar;
            // findViewById's generic result is cast on assignment, so a view with this ID but of
            // another type throws ClassCastException here instead of being reported as missing.
            RatingBar providerDetailsRatingBar = rootView.findViewById(id);
            if (providerDetailsRatingBar == null) {
                break missingId;
            }

            id = R.id.provider_details_star_rating;
            TextView providerDetailsStarRating = rootView.findViewById(id);
            if (providerDetailsStarRating == null) {
                break missingId;
            }

            id = R.id.provider_details_star_rating_layout;
            LinearLayout providerDetailsStarRatingLayout = rootView.findViewById(id);
            if (providerDetailsStarRatingLayout == null) {
                break missingId;
            }

            id = R.id.provider_details_text_greeting_divider;
            View providerDetailsTextGreetingDivider = rootView.findViewById(id);
            if (providerDetailsTextGreetingDivider == null) {
                break missingId;
            }

            id = R.id.provider_details_yearsExperience;
            TextView providerDetailsYearsExperience = rootView.findViewById(id);
            if (providerDetailsYearsExperience == null) {
                break missingId;
            }

            id = R.id.provider_details_yearsExperience_label;
            TextView providerDetailsYearsExperienceLabel = rootView.findViewById(id);
            if (providerDetailsYearsExperienceLabel == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root that is not a
            // RelativeLayout fails with ClassCastException rather than the missing-view message.
            return new ProviderDetailsWaitingRoomBinding((RelativeLayout) rootView,
                    providerDetailArrowLayout, providerDetailsCertifications,
                    providerDetailsCertificationsDivider, providerDetailsCertificationsLabel,
                    providerDetailsCertificationsSection, providerDetailsEducation,
                    providerDetailsEducationDivider, providerDetailsEducationLabel,
                    providerDetailsLanguages, providerDetailsLanguagesDivider,
                    providerDetailsLanguagesLabel, providerDetailsLayout, providerDetailsRatingBar,
                    providerDetailsStarRating, providerDetailsStarRatingLayout,
                    providerDetailsTextGreetingDivider, providerDetailsYearsExperience,
                    providerDetailsYearsExperienceLabel);
        }
        // getResourceName turns the int into its package:type/entry name, so a missing
        // certifications label is reported as a name ending in
        // id/provider_details_certifications_label.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull result, so a binding with a
        // null field is never handed out.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
