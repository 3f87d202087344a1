package com.taldavo.sdk.internal.util;

/**
 * The SDK's logger under the name some managers use: the same static methods as {@link Logger}.
 */
public class SdkLogger extends Logger {
}
