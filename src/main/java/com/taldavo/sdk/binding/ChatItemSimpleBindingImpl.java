/*
 * Binds a ChatItem's decoded message into a row that has a root layout and one text view. setItem
 * and invalidateAll only set dirty bits and request a rebind; executeBindings later takes and
 * clears those bits under the lock and writes the text when either relevant bit is set.
 */
package com.taldavo.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taldavo.sdk.ModeCodes;
import com.taldavo.sdk.entity.visit.ChatItem;

public class ChatItemSimpleBindingImpl extends ChatItemSimpleBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    /**
     * Bit 1 means the item was replaced and bit 2 means a full refresh; read and written only
     * inside synchronized blocks.
     */
    private long dirtyFlags;

    public ChatItemSimpleBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings fills a two-slot array from the layout's tagged views, with the root in slot
        // 0 and the message text in slot 1; no views are looked up by id.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includedLayouts, viewIdMap));
    }

    private ChatItemSimpleBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, 0, (LinearLayout) boundViews[0], (TextView) boundViews[1]);
        // invalidateAll below overwrites the -1, leaving only bit 2 pending for the first pass.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // com.taldavo.sdk.binding.ChatItemSimpleBinding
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
        // Only the ModeCodes.first variable belongs to this binding; any other id returns false
        // and changes nothing.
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
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChatItem chatItem = this.item;
        // Mask 3 covers both bits. A null item yields null text, so the message view is cleared
        // rather than keeping an earlier item's text.
        long itemDirty = dirty & 3;
        String message = null;
        if (itemDirty != 0 && chatItem != null) {
            message = chatItem.getDecodedMessage();
        }
        if (itemDirty != 0) {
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
