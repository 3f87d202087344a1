/*
 * Holds the single header text view of a chat list row and binds no data to it, so every binding
 * hook does nothing. The public constructor maps the inflated view tree, and the private one keeps
 * the mapped text view.
 */
package com.taldavo.sdk.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of awsdk_recycler_view_chat_item_header: a header line over the chat. It binds no
 * variable.
 */
public class ChatItemHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerText;

    public ChatItemHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the tagged views into a two-slot array; no included layouts and no
        // id lookups are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ChatItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 1 holds the header text; slot 0 is not kept.
        this.headerText = (TextView) bindings[1];
        // Clears the binding tag once the view is mapped; setRootTag then ties this binding to the
        // root view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
