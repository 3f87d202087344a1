/*
 * Base binding for a chat message row: it exposes the layout's root, bubble and message views as
 * final fields and declares the bound chat item, which subclasses set through setItem.
 */
package com.taldavo.sdk.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taldavo.sdk.entity.visit.ChatItem;

/**
 * Binding of awsdk_recycler_view_chat_item_me_previous: the consumer's message following another
 * of theirs.
 */
public abstract class ChatItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout chatBubble;
    @NonNull
    public final TextView messageText;
    @Bindable
    protected ChatItem item;

    protected ChatItemBaseBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, LinearLayout chatBubble, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.chatBubble = chatBubble;
        this.messageText = messageText;
    }

    /**
     * A null item is accepted.
     */
    public abstract void setItem(@Nullable ChatItem chatItem);
}
