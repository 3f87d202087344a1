package com.taldavo.android.member.entities.legal;

import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.taldavo.android.member.entities.AbsIdEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

public class LegalTextEntity extends AbsIdEntity implements LegalText {

    public static final AbsParcelableEntity.AbsParcelableCreator<LegalTextEntity> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(
            LegalTextEntity.class);

    @com.google.gson.annotations.Expose
    @LegalTextType
    String entityType;

    @com.google.gson.annotations.Expose
    private String legalText;

    @com.google.gson.annotations.Expose
    private boolean required;

    @com.google.gson.annotations.Expose
    private String title;

    private boolean accepted;

    @NonNull
    @Override
    public String getEntityType() {
        //noinspection WrongConstant
        return entityType;
    }

    /**
     * Provides the legal data text.
     *
     * @return String
     *
     * @see #getLegalTextSpanned()
     */
    @NonNull
    @Override
    public String getLegalText() {
        return legalText;
    }

    /**
     * Provides the legal data text as a {@link Spanned} type, allowing display as HTML rather than raw text if in HTML format.
     *
     * @return Spanned
     *
     * @see #getLegalText()
     */
    @NonNull
    @Override
    public Spanned getLegalTextSpanned() {
        return Html.fromHtml(getLegalText());
    }

    /**
     * Provides the legal data title, if present.
     *
     * @return String
     */
    @Override
    public String getTitle() {
        return title;
    }

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * Provides whether this legal data is required to be accepted.
     *
     * @return boolean
     */
    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }
}
