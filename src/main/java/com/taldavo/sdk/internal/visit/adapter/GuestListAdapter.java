/*
 * Shows one email field per remaining invitation slot and gathers what is typed into a map keyed
 * by row position. Each row's holder watches its own field and stores the trimmed text under the
 * position it was last bound to. Binding puts that text back when a row is recycled, so the
 * entries outlive the views, and callers read them through getGuestEmails.
 */
package com.taldavo.sdk.internal.visit.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.taldavo.sdk.R;

import java.util.List;

/**
 * One email field per guest that can still be invited, each labelled with its place in the list.
 */
public class GuestListAdapter extends RecyclerView.Adapter<GuestListAdapter.GuestHolder> {

    private final int remainingSlots;
    private final List<String> labels;
    /**
     * Row position to trimmed email. Rows never bound have no entry, and getGuestEmails hands out
     * this live map rather than a copy.
     */
    private final SparseArray<String> guestEmails = new SparseArray<>();

    public GuestListAdapter(List<String> invitedEmails, int remainingSlots, List<String> labels) {
        // A negative count is clamped, so -2 gives an empty list instead of a negative item count.
        this.remainingSlots = Math.max(remainingSlots, 0);
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        return remainingSlots;
    }

    public SparseArray<String> getGuestEmails() {
        return guestEmails;
    }

    /**
     * Marks the field at the position when its text is neither empty nor an email address.
     */
    public void validateEmail(String emailText, int position, TextInputLayout textInputLayout) {
        // Empty or null text counts as valid, so a blank slot shows no error; only non-empty text
        // that fails the platform email pattern is flagged.
        boolean valid = TextUtils.isEmpty(emailText) || Patterns.EMAIL_ADDRESS.matcher(emailText).matches();
        textInputLayout.setError(valid ? null : textInputLayout.getResources().getString(R.string.awsdk_invite_guest_email_invalid));
    }

    @NonNull
    @Override
    public GuestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuestHolder((TextInputLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.console_invite_guest_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuestHolder holder, int position) {
        // Labels are matched by position, so with three slots and two labels the third row gets no
        // hint.
        holder.layout.setHint(position < labels.size() ? labels.get(position) : null);
        // Set before setText because setText notifies this holder's watcher. In the other order, a
        // holder recycled from row 3 onto row 0 would write row 0's text under key 3.
        holder.position = position;
        holder.email.setText(guestEmails.get(position, ""));
    }

    class GuestHolder extends RecyclerView.ViewHolder implements TextWatcher {
        final TextInputLayout layout;
        final EditText email;
        int position;

        GuestHolder(TextInputLayout layout) {
            super(layout);
            this.layout = layout;
            this.email = layout.findViewById(R.id.console_invite_guest_email);
            email.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            guestEmails.put(position, s.toString().trim());
        }
    }
}
