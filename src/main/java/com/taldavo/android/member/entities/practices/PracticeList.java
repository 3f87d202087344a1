/*
 * Read-only response pairing the practices on offer with the categories that group them; both
 * lists are returned as received.
 */
package com.taldavo.android.member.entities.practices;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;
import com.taldavo.android.member.entities.filter.PracticeCategory;
import java.util.List;

/**
 * The practices open to the member, with the categories that group them.
 */
public class PracticeList extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<PracticeList> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(PracticeList.class);

    /**
     * Either list is null unless filled in, so check before iterating.
     */
    private List<Practice> practices;
    private List<PracticeCategory> categories;

    public List<Practice> getPractices() {
        return practices;
    }

    public List<PracticeCategory> getCategories() {
        return categories;
    }
}
