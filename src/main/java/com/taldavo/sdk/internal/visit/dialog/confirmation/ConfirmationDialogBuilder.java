/*
 * Collects a dialog's texts, flags and operation code in a bundle, then hands that bundle to a new
 * fragment as its arguments. The fragment builds its AlertDialog from those arguments and reports
 * each button press to its activity with the stored operation code.
 */
package com.taldavo.sdk.internal.visit.dialog.confirmation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Builds a dialog fragment with a title or message and up to three buttons. The button pressed is
 * reported with the operation code to the hosting activity, which must be a DialogResultListener.
 */
public class ConfirmationDialogBuilder {
    /**
     * build() gives the fragment this same bundle, not a copy, so setter calls made after build()
     * still change what the fragment reads.
     */
    private final Bundle args = new Bundle();

    public ConfirmationDialogBuilder(int operation) {
        args.putInt("operation", operation);
    }

    public ConfirmationDialogBuilder setTitle(String title) {
        args.putString("title", title);
        return this;
    }

    public ConfirmationDialogBuilder setMessage(String message) {
        args.putString("message", message);
        return this;
    }

    public ConfirmationDialogBuilder setPositiveButton(String text) {
        args.putString("positive", text);
        return this;
    }

    public ConfirmationDialogBuilder setNegativeButton(String text) {
        args.putString("negative", text);
        return this;
    }

    public ConfirmationDialogBuilder setNeutralButton(String text) {
        args.putString("neutral", text);
        return this;
    }

    public ConfirmationDialogBuilder setCancelable(boolean cancelable) {
        args.putBoolean("cancelable", cancelable);
        return this;
    }

    public DialogFragment build() {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        fragment.setArguments(args);
        // When setCancelable was never called the dialog stays cancelable.
        fragment.setCancelable(args.getBoolean("cancelable", true));
        return fragment;
    }

    public static class ConfirmationDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle args = requireArguments();
            // A button whose text was never set gets null here.
            return new AlertDialog.Builder(requireContext())
                    .setTitle(args.getString("title"))
                    .setMessage(args.getString("message"))
                    .setPositiveButton(args.getString("positive"), this)
                    .setNegativeButton(args.getString("negative"), this)
                    .setNeutralButton(args.getString("neutral"), this)
                    .create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Any other host gets nothing on a click. `which` is the DialogInterface button
            // constant, and the operation is read back from the arguments rather than held in a
            // field.
            if (getActivity() instanceof DialogResultListener) {
                ((DialogResultListener) getActivity()).onDialogResult(requireArguments().getInt("operation"), which);
            }
        }
    }
}
