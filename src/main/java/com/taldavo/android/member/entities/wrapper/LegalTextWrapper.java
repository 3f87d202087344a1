/*
 * Unwraps legal text. The field is declared as the concrete LegalTextEntity while getWrapped
 * returns it as LegalText, so whatever fills the field has a concrete type to build.
 */
package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import com.taldavo.android.member.entities.legal.LegalText;
import com.taldavo.android.member.entities.legal.LegalTextEntity;

/**
 * The server's answer that carries one LegalText under "legalText".
 */
public class LegalTextWrapper extends AbsEntityWrapper<LegalText> {

    private LegalTextEntity legalText;

    @Override
    public LegalText getWrapped() {
        return legalText;
    }
}
