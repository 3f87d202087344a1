package com.taldavo.android.member.entities.legal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.android.member.entities.BaseEntity;

public interface LegalNotice extends BaseEntity {
    /**
     * Provides the legal data text.
     *
     * @return String
     */
    @NonNull
    String getLegalText();

    /**
     * Provides the legal data title, if present.
     *
     * @return String
     */
    @Nullable
    String getTitle();
}
