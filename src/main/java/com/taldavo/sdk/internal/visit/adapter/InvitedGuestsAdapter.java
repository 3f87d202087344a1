/*
 * Lists the given emails read-only, one plain text row each.
 */
package com.taldavo.sdk.internal.visit.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The emails of the guests already invited to the visit.
 */
public class InvitedGuestsAdapter extends RecyclerView.Adapter<InvitedGuestsAdapter.EmailHolder> {

    /**
     * Held by reference; the item count and each row's text are read from this list whenever
     * asked.
     */
    private final List<String> guestEmails;

    public InvitedGuestsAdapter(List<String> guestEmails) {
        this.guestEmails = guestEmails;
    }

    @Override
    public int getItemCount() {
        return guestEmails.size();
    }

    @NonNull
    @Override
    public EmailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform's simple_list_item_1 layout has a TextView as its root, which is why the
        // cast holds.
        return new EmailHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmailHolder holder, int position) {
        holder.email.setText(guestEmails.get(position));
    }

    static class EmailHolder extends RecyclerView.ViewHolder {
        final TextView email;

        EmailHolder(TextView email) {
            super(email);
            this.email = email;
        }
    }
}
