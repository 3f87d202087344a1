/*
 * Pairs an integer value with a display name and renders as that name, so the display text and the
 * stored value travel together.
 */
package com.taldavo.android.member.entities.enrollment;

import androidx.annotation.NonNull;

import com.taldavo.android.member.util.Utils;

/**
 * Entity that represents a relationship with its value and display name.
 */
public class Relationship {

    private Integer warehouseValue;
    private String displayName;

    public Relationship(Integer warehouseValue, String displayName) {
        this.warehouseValue = warehouseValue;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Integer getWarehouseValue() {
        return warehouseValue;
    }

    @SuppressWarnings("unused")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @SuppressWarnings("unused")
    public void setKey(Integer warehouseValue) {
        // setKey writes warehouseValue, the same field the constructor's first argument fills.
        this.warehouseValue = warehouseValue;
    }

    @NonNull
    @Override
    public String toString() {
        // The @NonNull result relies on Utils.stringNullToEmpty when displayName is null.
        return Utils.stringNullToEmpty(displayName);
    }
}
