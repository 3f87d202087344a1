package com.taldavo.sdk.exception;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * This exception is thrown whenever an attachment does not
 * match the whitelist of accepted attachment mime-types.
 */

public class AttachmentTypeRejectedException extends Exception {
    private static final long serialVersionUID = 3968619291242521280L;
    private final String type;
    private final List<String> whitelist;
    private final String message;

    public AttachmentTypeRejectedException(String type, List<String> whitelist) {
        this.type = type;
        this.whitelist = whitelist;
        this.message = "Attachment rejected.  File type (" + type + ") not allowed.";
    }

    /**
     * Returns the attachments mime-type attempted.
     * @return the attachments mime-type attempted
     */
    @Nullable
    public String getAttemptedType() {
        return this.type;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    /**
     * Returns a list of the supported attachment mime types.
     * @return a list of the supported attachment mime types
     */
    @Nullable
    public List<String> getSupportedTypes() {
        return this.whitelist;
    }
}
