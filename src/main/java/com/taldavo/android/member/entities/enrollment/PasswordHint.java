/*
 * Describes one password rule by its key, together with a message to show and a list of related
 * values.
 */
package com.taldavo.android.member.entities.enrollment;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import java.util.List;

/**
 * A password rule shown to the member while choosing a password
 */
public class PasswordHint extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<PasswordHint> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(PasswordHint.class);

    private String key;
    private String message;
    /**
     * Elements are typed as Object, so callers must check each element's runtime type before
     * casting; the list is null if it was never set.
     */
    private List<Object> value;

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public List<Object> getValue() {
        return value;
    }

    public void setValue(final List<Object> value) {
        this.value = value;
    }
}
