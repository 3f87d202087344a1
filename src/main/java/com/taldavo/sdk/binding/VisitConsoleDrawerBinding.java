/*
 * Abstract binding for the visit console bottom drawer. It exposes the container, the drawer
 * handle, the invite, reload, speaker and video buttons, the included control bar binding and a
 * bindable ConferenceViewModel. VisitConsoleDrawerBindingImpl implements setViewModel, observes
 * the view model's LiveData states and updates these views from them.
 */
package com.taldavo.sdk.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;

/**
 * Binding of awsdk_visit_console_drawer: the bottom drawer with its handle, the control bar and the
 * invite, reload, speaker and exam-device buttons.
 */
public abstract class VisitConsoleDrawerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottomDrawerContainer;
    @NonNull
    public final AppCompatButton inviteGuestButton;
    @NonNull
    public final AppCompatButton reloadButton;
    @NonNull
    public final AppCompatButton speakerButton;
    @NonNull
    public final AppCompatButton videoButton;
    /**
     * Nested binding for the control bar layout; the impl passes it the view model, the lifecycle
     * owner and invalidations.
     */
    @NonNull
    public final VisitConsoleControlBarBinding controlBar;
    @NonNull
    public final FrameLayout drawerContainer;
    @NonNull
    public final ImageView drawerButton;
    /**
     * The drawer's single input; the impl derives every button state and click handler from it.
     */
    @Bindable
    protected ConferenceViewModel viewModel;

    /**
     * Stores the views in the order the impl maps them.
     */
    protected VisitConsoleDrawerBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout bottomDrawerContainer,
                                      AppCompatButton inviteGuestButton, AppCompatButton reloadButton, AppCompatButton speakerButton,
                                      AppCompatButton videoButton, VisitConsoleControlBarBinding controlBar, FrameLayout drawerContainer,
                                      ImageView drawerButton) {
        super(bindingComponent, root, localFieldCount);
        this.bottomDrawerContainer = bottomDrawerContainer;
        this.inviteGuestButton = inviteGuestButton;
        this.reloadButton = reloadButton;
        this.speakerButton = speakerButton;
        this.videoButton = videoButton;
        this.controlBar = controlBar;
        this.drawerContainer = drawerContainer;
        this.drawerButton = drawerButton;
    }

    public abstract void setViewModel(@Nullable ConferenceViewModel viewModel);
}
