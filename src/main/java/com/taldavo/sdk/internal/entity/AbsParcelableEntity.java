package com.taldavo.sdk.internal.entity;

import android.os.Parcel;

import com.taldavo.sdk.entity.SDKEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Array;

/**
 * Base of the SDK's entities: parcelled as their exposed JSON.
 */
public abstract class AbsParcelableEntity implements SDKEntity {
    static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(GSON.toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A creator that restores an entity of the given type from its parcelled JSON.
     *
     * @param <T> the entity type
     */
    public static class ParcelableCreator<T> implements Creator<T> {
        private final Class<T> type;

        public ParcelableCreator(final Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(final Parcel in) {
            return GSON.fromJson(in.readString(), type);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(final int size) {
            return (T[]) Array.newInstance(type, size);
        }
    }
}
