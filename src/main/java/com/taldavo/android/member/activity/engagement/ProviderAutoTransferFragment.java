/*
 * Dialog that proposes moving the waiting member to another provider and reports the choice to its
 * host activity. newInstance stores the current provider, the proposed provider, a quick-pick flag
 * and the optional original provider's name in the arguments, and the arguments serve as the
 * dialog's state. onCreateView reads them to fill the text. Afterwards the host can swap in a new
 * proposal with setNewTransferToProvider or show a rating with setTransferToProviderInfo. Decline
 * and stop asking notify the listener and dismiss, while accept only notifies. The dialog is not
 * cancelable, so it closes through its buttons or through the host.
 */
package com.taldavo.android.member.activity.engagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;

/**
 * Suggests, while the member waits, a transfer to another provider who is available sooner.
 * The member accepts, declines, or asks not to be asked again.
 */
public class ProviderAutoTransferFragment extends DialogFragment {

    public static final String TAG = ProviderAutoTransferFragment.class.getSimpleName();

    private static final String PROVIDER = "provider";
    private static final String TO_PROVIDER = "toProvider";
    private static final String QUICK_PICK = "quickPick";
    private static final String FROM_PROVIDER_NAME = "fromProviderName";

    /**
     * Root view set by onCreateView; it stays null until then, which is why both public setters
     * check it before touching any widget.
     */
    private View view;

    /**
     * Implemented by the waiting room.
     */
    public interface ProviderAutoTransferListener {
        /**
         * Receives the provider stored in the arguments when the button is tapped, so a
         * replacement made by setNewTransferToProvider is the one accepted.
         */
        void onTransferAccepted(Provider toThisProvider, boolean quickPick);

        void onTransferDeclined();

        void onTransferStopAsking();
    }

    public static ProviderAutoTransferFragment newInstance(final Provider provider, final Provider toThisProvider,
                                                           final boolean quickPick, final String fromProviderName) {
        final ProviderAutoTransferFragment fragment = new ProviderAutoTransferFragment();
        final Bundle args = new Bundle();
        args.putParcelable(PROVIDER, provider);
        args.putParcelable(TO_PROVIDER, toThisProvider);
        args.putBoolean(QUICK_PICK, quickPick);
        args.putString(FROM_PROVIDER_NAME, fromProviderName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the host activity does not implement the listener; a tap then only
     * dismisses, or does nothing at all for accept.
     */
    private ProviderAutoTransferListener getListener() {
        final FragmentActivity activity = getActivity();
        return activity instanceof ProviderAutoTransferListener ? (ProviderAutoTransferListener) activity : null;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.provider_auto_transfer, container, false);
        final Bundle args = getArguments();
        final Provider provider = args.getParcelable(PROVIDER);
        // Must come after the inflate above, because showTransferToProvider finds its widgets
        // through the view field.
        showTransferToProvider(args.getParcelable(TO_PROVIDER));
        final String fromProviderName = args.getString(FROM_PROVIDER_NAME);
        final TextView unavailable = view.findViewById(R.id.provider_transfer_original_unavailable);
        // With no original provider name, the line is blanked and hidden instead of being
        // formatted with null.
        unavailable.setText(fromProviderName == null ? "" : getString(R.string.provider_transfer_original_unavailable, fromProviderName));
        unavailable.setVisibility(fromProviderName == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.provider_transfer_main_text)).setText(
                getString(R.string.provider_transfer_suggestion, provider == null ? "" : provider.getFullName()));

        // Unlike the other two buttons, accept does not call dismiss, so the dialog stays up until
        // the host removes it.
        view.findViewById(R.id.provider_transfer_accept).setOnClickListener(v -> {
            if (getListener() != null) {
                // Reads the arguments at tap time instead of values captured earlier, so the
                // latest proposal and quick-pick flag are sent.
                getListener().onTransferAccepted(getArguments().getParcelable(TO_PROVIDER), getArguments().getBoolean(QUICK_PICK));
            }
        });
        view.findViewById(R.id.provider_transfer_decline).setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onTransferDeclined();
            }
            dismiss();
        });
        view.findViewById(R.id.provider_transfer_stop_asking).setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onTransferStopAsking();
            }
            dismiss();
        });
        // Back presses and taps outside do not close the dialog, so the member has to choose one
        // of the three buttons.
        setCancelable(false);
        return view;
    }

    /**
     * Shows the name and specialty, each blank when the provider or its specialty is null. It
     * hides the rating every time, so a rating shown for an earlier proposal never stays on a
     * replacement; setTransferToProviderInfo shows it again.
     */
    private void showTransferToProvider(final Provider toThisProvider) {
        ((TextView) view.findViewById(R.id.provider_transfer_first_name_last_name)).setText(toThisProvider == null ? "" : toThisProvider.getFullName());
        ((TextView) view.findViewById(R.id.provider_transfer_specialty)).setText(
                toThisProvider == null || toThisProvider.getSpecialty() == null ? "" : toThisProvider.getSpecialty().toString());
        final RatingBar ratingBar = view.findViewById(R.id.provider_transfer_ratingBar);
        ratingBar.setVisibility(View.GONE);
    }

    /**
     * Shows the rating of the suggested provider once its details are known.
     */
    public void setTransferToProviderInfo(final ProviderInfo providerInfo) {
        // A rating of 0 or less leaves the bar hidden, and so does a call made before the view
        // exists.
        if (view != null && providerInfo != null && providerInfo.getRating() > 0) {
            final RatingBar ratingBar = view.findViewById(R.id.provider_transfer_ratingBar);
            ratingBar.setRating(providerInfo.getRating());
            ratingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the suggested provider when the first one became unavailable.
     */
    public void setNewTransferToProvider(final Provider toThisProvider, final boolean quickPick) {
        // Writes to the arguments even when no view exists yet, so a later onCreateView and the
        // accept button both use the new provider.
        getArguments().putParcelable(TO_PROVIDER, toThisProvider);
        getArguments().putBoolean(QUICK_PICK, quickPick);
        if (view != null) {
            showTransferToProvider(toThisProvider);
        }
    }
}
