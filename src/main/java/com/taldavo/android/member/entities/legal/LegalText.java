package com.taldavo.android.member.entities.legal;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.android.member.entities.BaseEntity;

public interface LegalText extends BaseEntity {
    /**
     * Provides the type defined for this legal text.
     *
     * @return {@link com.taldavo.android.member.entities.legal.LegalTextType}
     */
    @NonNull
    @LegalTextType
    String getEntityType();

    /**
     * Provides the legal data text.
     *
     * @return String
     *
     * @see #getLegalTextSpanned()
     */
    @NonNull
    String getLegalText();

    /**
     * Provides the legal data text as a {@link Spanned} type, allowing display as HTML rather than raw text if in HTML format.
     *
     * @return Spanned
     *
     * @see #getLegalText()
     */
    @NonNull
    Spanned getLegalTextSpanned();

    /**
     * Provides the legal data title, if present.
     *
     * @return String
     */
    @Nullable
    String getTitle();

    /**
     * Provides whether this legal data is required to be accepted.
     *
     * @return boolean
     */
    boolean isRequired();

    /**
     * Sets whether or not this legal text has been accepted.
     *
     * @param accepted Whether or not this legal text is accepted.
     */
    void setAccepted(boolean accepted);
}
