/*
 * Callback interface that receives a single log message string.
 */
package com.taldavo.sdk.internal.logging;

public interface LogListener {
    void log(String msg);
}
