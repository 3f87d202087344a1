package com.taldavo.sdk.internal.entity.logging;

import com.google.gson.annotations.Expose;

/**
 * A parameter of a log message: a value and what kind of value it is.
 */
public class LogMessageParamEntity {
    @Expose
    private String value;

    @Expose
    private String type;

    public void setValue(final String value) {
        this.value = value;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
