/*
 * Shows a visit's chat messages in a RecyclerView. getItemViewType picks a layout id for each
 * message from its sender and the message before it. That id is then the view type that
 * onCreateViewHolder inflates, and onBindViewHolder binds the message to it.
 */
package com.taldavo.sdk.internal.console.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.sdk.BR;
import com.taldavo.sdk.R;
import com.taldavo.sdk.entity.visit.ChatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a visit's chat: messages from the administrator as system lines, the consumer's own on one
 * side and the others' on the other. A message that follows one from the same side drops the
 * sender's time.
 */
public class ChatItemAdapter extends RecyclerView.Adapter<ChatItemAdapter.ChatItemHolder> {

    /**
     * Starts empty, so the count is 0 before setItems is called. setItems keeps the list it is
     * given and redraws every row.
     */
    private List<ChatItem> items = new ArrayList<>();

    public void setItems(List<ChatItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Messages whose user type is ADMIN always use the system layout, wherever they fall.
        ChatItem item = items.get(position);
        if (isSystem(item)) {
            return R.layout.awsdk_recycler_view_chat_item_system;
        }
        ChatItem previous = position > 0 ? items.get(position - 1) : null;
        // Counts as continued only when the message above is from the same side and is not a
        // system line. With them, them, ADMIN, them, the second row uses them_previous, but the
        // fourth uses them because a system line comes before it.
        boolean continued = previous != null && !isSystem(previous) && previous.isSelf() == item.isSelf();
        if (item.isSelf()) {
            return continued ? R.layout.awsdk_recycler_view_chat_item_me_previous : R.layout.awsdk_recycler_view_chat_item_me;
        }
        return continued ? R.layout.awsdk_recycler_view_chat_item_them_previous : R.layout.awsdk_recycler_view_chat_item_them;
    }

    private static boolean isSystem(ChatItem item) {
        return "ADMIN".equals(item.getUserType());
    }

    @NonNull
    @Override
    public ChatItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is a layout resource id, so it can be inflated directly.
        return new ChatItemHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatItemHolder holder, int position) {
        // Applies the bindings straight away, so a recycled row shows the new message on this pass
        // instead of on the next frame.
        holder.binding.setVariable(BR.chatItem, items.get(position));
        holder.binding.executePendingBindings();
    }

    static class ChatItemHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        ChatItemHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
