/*
 * Mutable holder for one legal text: a title, a type string and the full content, each read and
 * replaced through its own accessor pair.
 */
package com.taldavo.android.member.entities.engagement;

import com.taldavo.android.member.entities.AbsIdEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A legal text that the member accepts.
 */
public class Disclaimer extends AbsIdEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<Disclaimer> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(Disclaimer.class);

    private String title;
    /**
     * A free string; this class does not limit which values it may take.
     */
    private String type;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }
}
