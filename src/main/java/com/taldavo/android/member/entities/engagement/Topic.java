/*
 * Selectable topic entity: a title plus a selection flag that is toggled on the object itself.
 */
package com.taldavo.android.member.entities.engagement;

import com.taldavo.android.member.entities.AbsIdEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A reason for a visit that the member can pick.
 */
public class Topic extends AbsIdEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<Topic> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(Topic.class);

    private String title;
    /**
     * Mutable and false by default; because the flag lives on the entity, toggling it changes the
     * same Topic wherever it is referenced.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
