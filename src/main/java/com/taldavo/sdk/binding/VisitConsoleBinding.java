/*
 * Declares the view references and the bindable ChatViewModel for the visit console layout, which
 * VisitConsoleBindingImpl fills in and keeps updated. The constructor only stores views a subclass
 * has already resolved; all refresh logic, observers and click handling live in the subclass.
 */
package com.taldavo.sdk.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.sdk.internal.visit.viewmodel.ChatViewModel;

public abstract class VisitConsoleBinding extends ViewDataBinding {
    @NonNull
    public final View buttonBar;
    @NonNull
    public final ImageView chatIcon;
    @NonNull
    public final EditText chatInput;
    @NonNull
    public final RecyclerView chatItemsList;
    @NonNull
    public final LinearLayout chatInputContainer;
    @NonNull
    public final AppCompatButton endVisitButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView sideLabel;
    @NonNull
    public final ImageButton sendButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleLabel;
    /**
     * Written by setViewModel in the subclass and read on every binding pass. It may be null, and
     * then the views fall back to empty or hidden defaults.
     */
    @Bindable
    protected ChatViewModel viewModel;
    @NonNull
    public final TextView titleText;

    /**
     * The parameter order differs from the field order. Subclasses must pass views in exactly this
     * order, because several share a type (four TextViews) and a mix-up would still compile.
     */
    protected VisitConsoleBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton endVisitButton, ConstraintLayout rootLayout, View buttonBar, RecyclerView chatItemsList, EditText chatInput, LinearLayout chatInputContainer, ImageView chatIcon, TextView sideLabel, TextView subtitleLabel, ImageButton sendButton, TextView statusText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.endVisitButton = endVisitButton;
        this.rootLayout = rootLayout;
        this.buttonBar = buttonBar;
        this.chatItemsList = chatItemsList;
        this.chatInput = chatInput;
        this.chatInputContainer = chatInputContainer;
        this.chatIcon = chatIcon;
        this.sideLabel = sideLabel;
        this.subtitleLabel = subtitleLabel;
        this.sendButton = sendButton;
        this.statusText = statusText;
        this.titleText = titleText;
    }

    /**
     * Implementations mark the view model dirty and request a rebind rather than updating views at
     * once.
     */
    public abstract void setViewModel(@Nullable ChatViewModel chatViewModel);
}
