package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import com.taldavo.android.member.entities.creditcard.PaymentMethod;

/**
 * The server's answer that carries one PaymentMethod under "paymentMethod".
 */
public class PaymentMethodWrapper extends AbsEntityWrapper<PaymentMethod> {

    private PaymentMethod paymentMethod;

    @Override
    public PaymentMethod getWrapped() {
        return paymentMethod;
    }
}
