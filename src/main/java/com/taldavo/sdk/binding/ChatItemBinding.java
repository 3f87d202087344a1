/*
 * Abstract data-binding base for a chat row layout, holding four view references and a bindable
 * ChatItem that subclasses render into those views.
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

public abstract class ChatItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout chatBubble;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView messageText;
    @Bindable
    protected ChatItem item;
    @NonNull
    public final TextView timeText;

    /**
     * Stores views that a subclass has already resolved; the fields are final, so a binding stays
     * tied to the views it was built with.
     */
    protected ChatItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, LinearLayout chatBubble, TextView timeText, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.chatBubble = chatBubble;
        this.timeText = timeText;
        this.messageText = messageText;
    }

    /**
     * The shown subclass stores the item and schedules a rebind rather than updating the views at
     * once.
     */
    public abstract void setItem(@Nullable ChatItem chatItem);
}
