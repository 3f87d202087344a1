package com.taldavo.android.member.entities;

/**
 * A named link that the server hands out with an entity.
 */
public class RestLink extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<RestLink> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(RestLink.class);

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
