/*
 * Abstract binding for the visit console control bar. It exposes the switch-camera, camera and
 * microphone buttons and their frame, plus a bindable ConferenceViewModel set through
 * setPresenter. VisitConsoleDrawerBindingImpl includes this binding and passes its own view model
 * down.
 */
package com.taldavo.sdk.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;

/**
 * Binding of awsdk_visit_console_control_bar: the camera, microphone and switch-camera buttons.
 */
public abstract class VisitConsoleControlBarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton switchCameraButton;
    @NonNull
    public final AppCompatButton cameraButton;
    @NonNull
    public final AppCompatButton micButton;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Given through setPresenter; the drawer binding forwards its view model here each time it
     * rebinds its listeners.
     */
    @Bindable
    protected ConferenceViewModel mPresenter;
    /**
     * Dirty bits are kept in the base for subclasses and start with every bit set.
     */
    protected long mDirtyFlags = -1L;

    protected VisitConsoleControlBarBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton switchCameraButton,
                                            AppCompatButton cameraButton, AppCompatButton micButton, FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.switchCameraButton = switchCameraButton;
        this.cameraButton = cameraButton;
        this.micButton = micButton;
        this.frameLayout = frameLayout;
    }

    public abstract void setPresenter(@Nullable ConferenceViewModel presenter);
}
