/*
 * Unwraps a list of Modality values. getWrapped returns the availableModalities list itself, so
 * AbsEntityWrapper callers get that very list, or null when nothing filled it.
 */
package com.taldavo.android.member.entities.wrapper;

import com.taldavo.android.member.entities.AbsEntityWrapper;
import java.util.List;
import com.taldavo.android.member.entities.Modality;

/**
 * The server's answer that carries one List<Modality> under "availableModalities".
 */
public class AvailableModalitiesWrapper extends AbsEntityWrapper<List<Modality>> {

    private List<Modality> availableModalities;

    @Override
    public List<Modality> getWrapped() {
        return availableModalities;
    }
}
