/*
 * Collects a log message and its parameters through setters for Gson to serialize. There are no
 * getters, so the private fields are read only through Gson's reflection.
 */
package com.taldavo.sdk.internal.entity.logging;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A message for the server's log: its text (with {0}-style placeholders), severity and parameters.
 */
public class LogMessageEntity {
    @Expose
    private String message;

    @Expose
    @SerializedName("severity")
    private String level;

    @Expose
    private final List<LogMessageParamEntity> params = new ArrayList<>();

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setLevel(final String level) {
        this.level = level;
    }

    /**
     * Appends in call order and keeps duplicates and nulls, since the list is a plain ArrayList.
     */
    public void addParam(final LogMessageParamEntity param) {
        params.add(param);
    }
}
