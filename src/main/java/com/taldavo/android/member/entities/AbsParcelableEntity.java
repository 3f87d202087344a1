package com.taldavo.android.member.entities;

import android.os.Parcel;

import com.google.gson.Gson;

import java.lang.reflect.Array;

public abstract class AbsParcelableEntity implements BaseEntity {

    /**
     * Write the entity into a parcel as JSON.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(new Gson().toJson(this));
    }

    /**
     * A plain descriptor of contents
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A creator that restores an entity of the given type from a parcel.
     *
     * @param <T> An entity type
     */
    public static class AbsParcelableCreator<T extends AbsParcelableEntity> implements Creator<T> {

        final Class<T> typeParameterClass;

        public AbsParcelableCreator(final Class<T> typeParameterClass) {
            this.typeParameterClass = typeParameterClass;
        }

        /**
         * A generic creator for the parcelable
         */
        @Override
        public T createFromParcel(final Parcel in) {
            T t = new Gson().fromJson(in.readString(), typeParameterClass);
            return t;
        }

        /**
         * Creates a new T array of this parcelable type.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(final int size) {
            return (T[]) Array.newInstance(typeParameterClass, size);
        }
    }
}
