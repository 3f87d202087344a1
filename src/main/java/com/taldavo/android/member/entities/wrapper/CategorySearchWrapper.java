/*
 * Unwraps a single PracticeCategory. getWrapped returns the practiceCategory field as it is,
 * giving generic AbsEntityWrapper callers the category, or null if it was never filled.
 */
package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import com.taldavo.android.member.entities.filter.PracticeCategory;

/**
 * The server's answer that carries one PracticeCategory under "practiceCategory".
 */
public class CategorySearchWrapper extends AbsEntityWrapper<PracticeCategory> {

    private PracticeCategory practiceCategory;

    @Override
    public PracticeCategory getWrapped() {
        return practiceCategory;
    }
}
