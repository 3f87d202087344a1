/*
 * Abstract binding for a system message row: it exposes the row's layout and message text views
 * and a bindable chat item, while the concrete subclass supplies setItem and the text updates.
 */
package com.taldavo.sdk.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taldavo.sdk.entity.visit.ChatItem;

/**
 * Binding of awsdk_recycler_view_chat_item_system: a system line of the chat.
 */
public abstract class ChatItemSimpleBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView messageText;
    @Bindable
    protected ChatItem item;

    protected ChatItemSimpleBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    public abstract void setItem(@Nullable ChatItem chatItem);
}
