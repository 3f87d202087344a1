/*
 * Abstract binding for the visit console's connection status panel. It exposes the end-visit,
 * cancel and call-back buttons, the timer, status and end-visit labels, the conference container
 * and the nested spinner binding. It holds two bindable inputs: a ConferenceViewModel that
 * receives button clicks, and a ConferenceSession whose call state decides what is shown.
 * VisitConsoleConnectionStatusBindingImpl supplies the setters and the view updates.
 */
package com.taldavo.sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taldavo.sdk.internal.livedata.ConferenceSession;
import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;
import com.taldavo.sdk.internal.visitconsole.view.FormattedTextView;

public abstract class VisitConsoleConnectionStatusBinding extends ViewDataBinding {

    /**
     * Receives the panel's button clicks in the impl; set through setViewModel.
     */
    @Bindable
    protected ConferenceViewModel viewModel;

    /**
     * The impl reads this session's current CallState to choose visibility, enabled state and
     * texts; set through setDrawerModel.
     */
    @Bindable
    protected ConferenceSession drawerModel;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton endVisitButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton cancelButton;

    /**
     * Binding of the included spinner layout. The impl forwards its lifecycle owner, invalidation
     * and pending passes to it.
     */
    @NonNull
    public final VisitConsoleSpinnerBinding spinnerInclude;

    @NonNull
    public final ConstraintLayout conferenceContainer;

    @NonNull
    public final com.taldavo.sdk.internal.visitconsole.view.FormattedButton callBackButton;

    @NonNull
    public final android.widget.TextView timerLabel;

    @NonNull
    public final FormattedTextView statusText;

    @NonNull
    public final FormattedTextView endVisitLabel;

    /**
     * Only stores the views handed in; the subclass decides which mapped slot each one comes from.
     */
    protected VisitConsoleConnectionStatusBinding(Object bindingComponent, View root, int localFieldCount
            , androidx.appcompat.widget.AppCompatButton endVisitButton
            , androidx.appcompat.widget.AppCompatButton cancelButton
            , VisitConsoleSpinnerBinding spinnerInclude
            , androidx.constraintlayout.widget.ConstraintLayout conferenceContainer
            , com.taldavo.sdk.internal.visitconsole.view.FormattedButton callBackButton
            , android.widget.TextView timerLabel
            , FormattedTextView statusText
            , FormattedTextView endVisitLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.endVisitButton = endVisitButton;
        this.cancelButton = cancelButton;
        this.spinnerInclude = spinnerInclude;
        this.conferenceContainer = conferenceContainer;
        this.callBackButton = callBackButton;
        this.timerLabel = timerLabel;
        this.statusText = statusText;
        this.endVisitLabel = endVisitLabel;
    }

    public abstract void setViewModel(@Nullable ConferenceViewModel ViewModel);

    public abstract void setDrawerModel(@Nullable ConferenceSession DrawerModel);
}
