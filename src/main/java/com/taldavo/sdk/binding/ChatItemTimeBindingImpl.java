/*
 * Binds a ChatItem into a chat row that shows both the decoded message and a formatted timestamp.
 * Setters only set dirty bits and request a rebind; executeBindings reads the item, builds the
 * time label from a string resource and writes both text views in the same pass.
 */
package com.taldavo.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taldavo.sdk.ModeCodes;
import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.visit.ChatItem;

public class ChatItemTimeBindingImpl extends ChatItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;

    static {
        // The bubble is found by id and placed in slot 3 of a four-slot array.
        viewIdMap.put(R.id.awsdk_chatItem_chatBubble, 3);
    }

    public ChatItemTimeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, includedLayouts, viewIdMap));
    }

    private ChatItemTimeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // Slots are 0 for the root, 1 for the message text, 2 for the time text and 3 for the
        // bubble. The time and message views are passed in the base constructor's order, not in
        // slot order.
        super(dataBindingComponent, view, 0, (ConstraintLayout) boundViews[0], (LinearLayout) boundViews[3], (TextView) boundViews[2], (TextView) boundViews[1]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // Clears the binding tags on the three tagged views; the bubble had none.
        this.timeText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // com.taldavo.sdk.binding.ChatItemBinding
    public void setItem(@Nullable ChatItem chatItem) {
        this.item = chatItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(ModeCodes.first);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (ModeCodes.first != variableId) {
            return false;
        }
        setItem((ChatItem) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirty;
        long itemTime;
        String timeLabel;
        String message;
        synchronized (this) {
            dirty = this.dirtyFlags;
            // Default timestamp of 0, used when there is no item.
            itemTime = 0;
            this.dirtyFlags = 0L;
        }
        ChatItem chatItem = this.item;
        long itemDirty = dirty & 3;
        // Mask 3 is bit 1 from setItem or bit 2 from invalidateAll.
        if (itemDirty != 0) {
            if (chatItem != null) {
                itemTime = chatItem.getTimeStamp();
                message = chatItem.getDecodedMessage();
            } else {
                message = null;
            }
            // The label is formatted even when there is no item. itemTime stays 0, so a null item
            // gives the format applied to 0, while the message becomes null.
            timeLabel = this.timeText.getResources().getString(R.string.awsdk_visit_chat_console_message_time_format, itemTime);
        } else {
            timeLabel = null;
            message = null;
        }
        // Both views change together; when neither bit is set nothing is written and the previous
        // text stays.
        if (itemDirty != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeLabel);
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
