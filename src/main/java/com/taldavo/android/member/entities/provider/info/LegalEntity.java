package com.taldavo.android.member.entities.provider.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.android.member.entities.Identity;
import com.google.gson.Gson;

import java.util.Date;

/**
 * Entity representing legal information.
 */
public class LegalEntity implements Parcelable {

    private Identity id;
    private String title;
    private long publishDateMs;
    private String content;

    /**
     * Creator that restores instances from their parceled JSON form.
     */
    public static final Creator<LegalEntity> CREATOR = new Creator<LegalEntity>() {
        @Override
        public LegalEntity createFromParcel(final Parcel source) {
            return new Gson().fromJson(source.readString(), LegalEntity.class);
        }

        @Override
        public LegalEntity[] newArray(final int size) {
            return new LegalEntity[size];
        }
    };

    /**
     * Getter.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Getter.
     *
     * @return the id
     */
    public Identity getId() {
        return id;
    }

    /**
     * Getter.
     *
     * @return the publishDate
     */
    public Date getPublishDate() {
        return new Date(publishDateMs);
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
     * @param content the content
     */
    public void setContent(final String content) {
        this.content = content;
    }

    /**
     * Setter.
     *
     * @param id the id
     */
    public void setId(final Identity id) {
        this.id = id;
    }

    /**
     * Setter.
     *
     * @param publishDate the publishDateMs
     */
    public void setPublishDate(final long publishDate) {
        this.publishDateMs = publishDate;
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
