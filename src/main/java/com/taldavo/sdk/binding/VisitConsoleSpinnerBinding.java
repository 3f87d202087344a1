/*
 * Abstract data-binding class for the visit console's connecting spinner. It holds the layout's
 * progress bar and icon views. A subclass supplies setConnectingState, which takes the session the
 * binding should show.
 */
package com.taldavo.sdk.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.taldavo.sdk.internal.livedata.ConferenceSession;
import com.taldavo.sdk.internal.visit.state.CallState;
import com.taldavo.sdk.internal.visitconsole.view.ConnectingProgressBar;

/**
 * Binding of awsdk_visit_console_spinner: the connecting spinner and its icon.
 */
public abstract class VisitConsoleSpinnerBinding extends ViewDataBinding {
    @NonNull
    public final ConnectingProgressBar progressBar;
    @NonNull
    public final ImageView iconView;
    @Bindable
    protected LiveData<CallState> session;

    /**
     * Passes the binding component, root view and count of observed local fields up to
     * ViewDataBinding, then keeps the two views it is given.
     */
    protected VisitConsoleSpinnerBinding(Object bindingComponent, View root, int localFieldCount, ConnectingProgressBar progressBar, ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.iconView = iconView;
    }

    public abstract void setConnectingState(@Nullable ConferenceSession connectingState);
}
