package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;

/**
 * The server's answer that carries one VisitImpl under "visit".
 */
public class VisitWrapper extends AbsEntityWrapper<VisitImpl> {

    private VisitImpl visit;

    @Override
    public VisitImpl getWrapped() {
        return visit;
    }
}
