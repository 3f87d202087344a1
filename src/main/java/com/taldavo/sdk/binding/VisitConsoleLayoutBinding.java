/*
 * Holds typed references to every view of the visit console layout that the binding touches, plus
 * the ConferenceViewModel they display. The subclass below fills the fields through the
 * constructor and supplies setViewState.
 */
package com.taldavo.sdk.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;
import com.taldavo.sdk.internal.visitconsole.view.ConferenceView;
import com.taldavo.sdk.internal.visitconsole.view.FadeOutCoordinatorLayout;

/**
 * Exposes the bound views as public final fields, so callers reach them directly once the binding
 * exists.
 */
public abstract class VisitConsoleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final FadeOutCoordinatorLayout fadeLayout;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final VisitConsoleConnectionStatusBinding connectionStatus;
    @NonNull
    public final VisitConsoleDrawerBinding drawer;
    @NonNull
    public final View divider;
    @NonNull
    public final View spacer;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConferenceView conferenceView;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final TextView statusText;
    @Bindable
    protected ConferenceViewModel viewState;

    /**
     * Only stores the view references; the subclass finds them in the inflated tree and casts them
     * before calling this.
     */
    protected VisitConsoleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton actionButton, FadeOutCoordinatorLayout fadeLayout,
            ConstraintLayout containerLayout, VisitConsoleConnectionStatusBinding connectionStatus,
            VisitConsoleDrawerBinding drawer, View divider, View spacer, LinearLayout footerLayout,
            TextView titleText, TextView subtitleText, ConferenceView conferenceView,
            TextView timerText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.fadeLayout = fadeLayout;
        this.containerLayout = containerLayout;
        this.connectionStatus = connectionStatus;
        this.drawer = drawer;
        this.divider = divider;
        this.spacer = spacer;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.conferenceView = conferenceView;
        this.timerText = timerText;
        this.statusText = statusText;
    }

    /**
     * Implementations store the model and schedule a rebind; a null model is allowed and leaves
     * the views at their empty defaults.
     */
    public abstract void setViewState(@Nullable ConferenceViewModel viewState);

}
