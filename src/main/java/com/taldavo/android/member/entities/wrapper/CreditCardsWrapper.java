/*
 * Unwraps the member's credit cards. The field is typed ArrayList rather than List, so getWrapped
 * hands callers that concrete list, or null when nothing filled it.
 */
package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import java.util.ArrayList;
import com.taldavo.android.member.entities.creditcard.CreditCard;

/**
 * The server's answer that carries one ArrayList<CreditCard> under "creditCards".
 */
public class CreditCardsWrapper extends AbsEntityWrapper<ArrayList<CreditCard>> {

    private ArrayList<CreditCard> creditCards;

    @Override
    public ArrayList<CreditCard> getWrapped() {
        return creditCards;
    }
}
