/*
 * Unwraps one PracticeSubCategory. getWrapped returns the practiceSubCategory field unchanged, so
 * generic AbsEntityWrapper callers receive that subcategory, or null when nothing filled it.
 */
package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;

/**
 * The server's answer that carries one PracticeSubCategory under "practiceSubCategory".
 */
public class SubCategorySearchWrapper extends AbsEntityWrapper<PracticeSubCategory> {

    private PracticeSubCategory practiceSubCategory;

    @Override
    public PracticeSubCategory getWrapped() {
        return practiceSubCategory;
    }
}
