/*
 * Describes a health plan with its id, name, card image, available modalities and display flags.
 * An instance initializer gives two of those flags true defaults. toString returns the name, so
 * the plan's text form is its name.
 */
package com.taldavo.android.member.entities.enrollment;

import androidx.annotation.NonNull;

import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;

/**
 * Entity that represents a health plan.
 */
public class HealthPlan {

    private ArrayList<Modality> availableModalities;
    private String cardImage;
    private Identity id;
    private boolean imageAvailable;
    private String name;
    private boolean usesSuffix;
    private boolean feedControlled;
    private boolean isSubscriberQuestionDisplayed;

    {
        // The initializer runs before every constructor body. A new plan therefore uses a suffix
        // and shows the subscriber question until a setter changes them; the false values repeat
        // Java's defaults.
        usesSuffix = true;
        feedControlled = false;
        imageAvailable = false;
        isSubscriberQuestionDisplayed = true;
    }

    public ArrayList<Modality> getAvailableModalities() {
        // Returns the stored list itself, not a copy, so changes made by callers affect this plan;
        // it is null until assigned.
        return availableModalities;
    }

    public String getCardImage() {
        return cardImage;
    }

    public Identity getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns whether this health plan makes use of a suffix.
     *
     * @return {@code true} if this health plan uses a suffix; {@code false} if not.
     */
    public boolean getUsesSuffix() {
        return usesSuffix;
    }

    public boolean isFeedControlled() {
        return feedControlled;
    }

    public boolean isImageAvailable() {
        return imageAvailable;
    }

    public boolean isSubscriberQuestionDisplayed() {
        return isSubscriberQuestionDisplayed;
    }

    @SuppressWarnings("unused")
    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    @SuppressWarnings("unused")
    public void setFeedControlled(boolean feedControlled) {
        this.feedControlled = feedControlled;
    }

    @SuppressWarnings("unused")
    public void setId(Identity id) {
        this.id = id;
    }

    @SuppressWarnings("unused")
    public void setImageAvailable(boolean imageAvailable) {
        this.imageAvailable = imageAvailable;
    }

    @SuppressWarnings("unused")
    public void setName(String name) {
        this.name = name;
    }

    @SuppressWarnings("unused")
    public void setSubscriberQuestionDisplayed(boolean isSubscriberQuestionDisplayed) {
        this.isSubscriberQuestionDisplayed = isSubscriberQuestionDisplayed;
    }

    @SuppressWarnings("unused")
    public void setUsesSuffix(boolean usesSuffix) {
        this.usesSuffix = usesSuffix;
    }

    @NonNull
    @Override
    public String toString() {
        // The @NonNull promise rests on Utils.stringNullToEmpty handling a null name.
        return Utils.stringNullToEmpty(name);
    }
}
