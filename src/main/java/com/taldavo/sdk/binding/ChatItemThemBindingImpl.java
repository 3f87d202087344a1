/*
 * Fills a chat bubble row from a ChatItem. setChatItem, or setVariable with the matching id,
 * stores the item and marks it dirty, and a later executeBindings writes the item's formatted time
 * and decoded message into the two text views. A bitmask guarded by the binding's own lock records
 * what changed: bit 0x1 is the chat item and bit 0x2 a full invalidation. Each pass reads and
 * clears the mask in one step.
 */
package com.taldavo.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taldavo.sdk.ModeCodes;
import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.visit.ChatItem;

public class ChatItemThemBindingImpl extends ChatItemThemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the bubble layout's view id to binding slot 3, because that view is found by id rather
     * than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.awsdk_chatItem_chatBubble, 3);
    }

    public ChatItemThemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setChatItem(@Nullable ChatItem chatItem) {
        this.chatItem = chatItem;
        synchronized(this) {
            // Bit 0x1 marks the chat item. A null item still counts as a change and clears both
            // texts on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under the same id that setVariable accepts for the chat item.
        notifyPropertyChanged(ModeCodes.first);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the lock means a setChatItem that arrives mid-pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatItem chatItem = this.chatItem;
        java.lang.String bindingutilsConvertLongToTimeString0 = null;
        long timeStamp = 0;
        java.lang.String chatItemDecodedMessage = null;

        // Either the item changed (0x1) or everything was invalidated (0x2). For example, flags
        // 0x2 from the constructor pass the 0x3 test, so both views are written even with no item.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no item, the time stays 0 and the message stays null, so the time view shows
            // the format applied to 0 and the message view is emptied.
            if (chatItem != null) {
                // read chatItem.timeStamp
                timeStamp = chatItem.getTimeStamp();
                chatItemDecodedMessage = chatItem.getDecodedMessage();
            }

            // The raw long timestamp is passed to the format resource as its only argument.
            bindingutilsConvertLongToTimeString0 = timeText.getResources().getString(R.string.awsdk_visit_chat_console_message_time_format, timeStamp);

        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, bindingutilsConvertLongToTimeString0);
            TextViewBindingAdapter.setText(this.messageText, chatItemDecodedMessage);
        }
    }

    private ChatItemThemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout, slot 1 the message text, slot 2 the time text and slot 3 the
        // bubble found by id.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.LinearLayout) bindings[3],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[1]
        );
        // Clears the binding tags after mapping; setRootTag then lets the root view lead back to
        // this binding.
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the views are written even before any chat item is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x2 alone already makes executeBindings refresh
            // both views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the chat item id is recognised; any other id returns false and leaves the binding
        // unchanged.
        if (ModeCodes.first == variableId) {
            setChatItem((ChatItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The chat item is not observed, so field changes never trigger a rebind.
        return false;
    }
}
