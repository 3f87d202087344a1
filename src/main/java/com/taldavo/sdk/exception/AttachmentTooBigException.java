package com.taldavo.sdk.exception;

/**
 * This exception is thrown whenever an attachment is larger than the max-allowed attachment size.
 *
 */

public class AttachmentTooBigException extends Exception {
    private static final long serialVersionUID = -525182556342733957L;
    private final double size;
    private final int maxSize;
    private final String message;


    public AttachmentTooBigException(double size, int maxSize) {
        this.size = size;
        this.maxSize = maxSize;
        message = "Attachment too large.  Size = " + size + "kb. Max allowed size = " + maxSize + "kb.";
    }

    /**
     * Returns the size of the attempted attachment in kilobytes.
     * @return the size of the attempted attachment.
     */
    public double getAttemptedSizeKB() {
        return size;
    }

    /**
     * Returns the maximum allowed attachment size.
     * @return the maximum allowed attachment size.
     */
    public int getMaxAllowedSizeKB() {
        return maxSize;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

}
