package com.taldavo.android.member.entities;

import java.util.Arrays;

public abstract class AbsHashableEntity extends AbsEntity {

    @Override
    public boolean equals(final Object o) {
        return (o != null) && (o instanceof AbsHashableEntity) 
            && Arrays.equals(((AbsHashableEntity) o).getHashable(), getHashable());
    }

    /**
     * Generate an Object array to use with {@link Arrays} in order to manage hash values.
     * 
     * @return Object array of hashable fields
     */
    protected abstract Object[] getHashable();

    @Override
    public int hashCode() {
        return Arrays.hashCode(getHashable());
    }
}
