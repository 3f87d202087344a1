package com.taldavo.sdk.internal.entity;

import java.util.Arrays;

/**
 * An entity equal to another of its class when their hashable values are equal.
 */
public abstract class AbsHashableEntity extends AbsSDKEntity {

    protected abstract Object[] getHashable();

    @Override
    public boolean equals(final Object o) {
        return o != null && o.getClass() == getClass() && Arrays.equals(((AbsHashableEntity) o).getHashable(), getHashable());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getHashable());
    }
}
