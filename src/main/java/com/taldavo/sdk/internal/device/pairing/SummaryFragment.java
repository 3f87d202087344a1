/*
 * Setup screen shown without the toolbar, whose done button calls clearBackStack from
 * AbstractSetupFragment.
 */
package com.taldavo.sdk.internal.device.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.R;

/**
 * Tells that the exam device is paired; done returns to the visit.
 */
public class SummaryFragment extends AbstractSetupFragment {

    public static SummaryFragment newInstance() {
        return new SummaryFragment();
    }

    /**
     * Hides the toolbar here, where NetworkInputFragment shows it.
     */
    @Override
    public boolean showsToolbar() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.console_device_summary, container, false);
        // Done only calls clearBackStack; it stores nothing and starts no request.
        root.findViewById(R.id.console_device_summary_done).setOnClickListener(view -> clearBackStack());
        return root;
    }
}
