/*
 * Full-screen dialog offering the member a provider transfer with three choices: accept, decline,
 * or stop asking. Each button reports to the host activity only if it implements
 * ProviderAskMeAutoTransferListener, and the dialog's dismiss listener also reports closing to
 * that host. Decline and stop asking always close the dialog, while accept closes it only inside
 * the listener check.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.fragment.FullScreenDialogFragment;

public class ProviderAskMeAutoTransferFragment extends FullScreenDialogFragment {

    public static final String TAG = ProviderAskMeAutoTransferFragment.class.getSimpleName();

    /**
     * Host contract; every call reaches the host through getActivity and an instanceof check,
     * never through a stored reference.
     */
    public interface ProviderAskMeAutoTransferListener {

        public void onAskMeTransferSuggestionAccepted();

        public void onAskMeTransferSuggestionDeclined();

        public void onAskMeTransferSuggestionStopAsking();

        public void onDialogDismissed();
    }

    /**
     * No arguments are set, so the fragment carries no state of its own.
     */
    public static ProviderAskMeAutoTransferFragment newInstance() {
        return new ProviderAskMeAutoTransferFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.provider_ask_me_auto_transfer, container, false);

        view.findViewById(R.id.provider_transfer_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is fetched at click time, so with no activity attached the instanceof
                // check fails and nothing happens, not even dismissal.
                FragmentActivity activity = getActivity();
                if (activity instanceof ProviderAskMeAutoTransferListener) {
                    ((ProviderAskMeAutoTransferListener) activity).onAskMeTransferSuggestionAccepted();
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.provider_transfer_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity instanceof ProviderAskMeAutoTransferListener) {
                    ((ProviderAskMeAutoTransferListener) activity).onAskMeTransferSuggestionDeclined();
                }
                // Dismissed whether or not the host implements the listener.
                dismiss();
            }
        });

        view.findViewById(R.id.provider_transfer_stop_asking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity instanceof ProviderAskMeAutoTransferListener) {
                    ((ProviderAskMeAutoTransferListener) activity).onAskMeTransferSuggestionStopAsking();
                }
                dismiss();
            }
        });

        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // make sure we let the Activity know that the Dialog was dismissed by any means necessary.
                FragmentActivity activity = getActivity();
                if (activity instanceof ProviderAskMeAutoTransferListener) {
                    ((ProviderAskMeAutoTransferListener) activity).onDialogDismissed();
                }
            }
        });

        // Non-cancelable: the back key and taps outside the dialog don't close it, so the member
        // leaves through the buttons.
        setCancelable(false);
        return view;
    }
}
