/*
 * Data-binding adapter that sets the state of the BottomSheetBehavior attached to the bound view;
 * BottomSheetBehavior.from throws if the view has none.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetBindingAdapters {

    @SuppressWarnings("unused")
    @BindingAdapter("bottomSheetBehaviorState")
    public static void setBottomSheetState(View view, int state) {

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(view);
        bottomSheetBehavior.setState(state);
    }
}
