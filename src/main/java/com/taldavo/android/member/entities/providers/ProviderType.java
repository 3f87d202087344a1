/*
 * Read-only specialty entry with a key, a name and a title.
 */
package com.taldavo.android.member.entities.providers;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A provider specialty.
 */
public class ProviderType extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<ProviderType> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(ProviderType.class);

    /**
     * Key, name and title are independent strings; nothing here derives one from another.
     */
    private String key;
    private String name;
    private String title;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
