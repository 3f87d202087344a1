/*
 * Abstract binding for a chat bubble row that exposes the row's root, bubble, time and message
 * views and a bindable chat item. ChatItemThemBindingImpl implements setChatItem and writes the
 * item's time and decoded text into the views.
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

public abstract class ChatItemThemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout bubbleLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView messageText;
    /**
     * Set only through setChatItem; the impl reads it again on each rebind.
     */
    @Bindable
    protected ChatItem chatItem;

    /**
     * Views arrive already cast from the mapped binding array, and the subclass chooses which slot
     * feeds each one.
     */
    protected ChatItemThemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, LinearLayout bubbleLayout, TextView timeText,
            TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.bubbleLayout = bubbleLayout;
        this.timeText = timeText;
        this.messageText = messageText;
    }

    public abstract void setChatItem(@Nullable ChatItem chatItem);

}
