/*
 * Holds one emitted result: a value plus a status code, a retry count and an optional error, all
 * fixed at construction. Subclasses choose the value type, and only getters are public.
 */
package com.taldavo.sdk.internal.visit.result2;

public abstract class RemoteLogResult<V> {
    private V value;
    private int code;
    private int retries;
    private Throwable error;

    protected RemoteLogResult(V value, int code, int retries, Throwable error) {
        this.value = value;
        this.code = code;
        this.retries = retries;
        this.error = error;
    }

    public int getRetries() {
        return retries;
    }

    public Throwable getError() {
        return error;
    }

    public int getCode() {
        return code;
    }

    public V getValue() {
        return value;
    }
}
