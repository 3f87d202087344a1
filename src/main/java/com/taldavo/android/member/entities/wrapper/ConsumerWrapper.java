package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import com.taldavo.android.member.entities.member.Consumer;

/**
 * The server's answer that carries one Consumer under "consumer".
 */
public class ConsumerWrapper extends AbsEntityWrapper<Consumer> {

    private Consumer consumer;

    @Override
    public Consumer getWrapped() {
        return consumer;
    }
}
