package com.taldavo.android.member.entities.provider.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Supporting class for <b>ProviderInfo</b> for a provider's topic information.
 */
public class TopicType implements Parcelable {

    private String key;
    private String title;
    private float cost;

    /**
     * Creator that restores instances from their parceled JSON form.
     */
    public static final Creator<TopicType> CREATOR = new Creator<TopicType>() {
        @Override
        public TopicType createFromParcel(final Parcel source) {
            return new Gson().fromJson(source.readString(), TopicType.class);
        }

        @Override
        public TopicType[] newArray(final int size) {
            return new TopicType[size];
        }
    };

    /**
     * Getter.
     *
     * @return the cost
     */
    public float getCost() {
        return cost;
    }

    /**
     * Getter.
     *
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * Getter.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setter.
     *
     * @param cost the cost
     */
    public void setCost(final float cost) {
        this.cost = cost;
    }

    /**
     * Setter.
     *
     * @param key the key
     */
    public void setKey(final String key) {
        this.key = key;
    }

    /**
     * Setter.
     *
     * @param title the title
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
