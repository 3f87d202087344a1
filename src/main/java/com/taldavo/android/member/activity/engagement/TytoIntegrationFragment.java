/*
 * Screen that asks whether to pair the member's exam device account, in one of two modes set by
 * its two factory methods. The full newInstance stores the dependent, phone number, guest emails
 * and device integration data. The boolean newInstance stores only the partial-match flag. In
 * partial-match mode only the OK button shows, and it reports noIntegrationsToCheck with null
 * values. Otherwise, pair adds a SendPairingCodeResponderFragment with the stored device data, and
 * don't pair calls skipPairing. The host activity must implement GetIntegrationListener.
 */
package com.taldavo.android.member.activity.engagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.DeviceIntegration;
import com.taldavo.android.member.fragment.SendPairingCodeResponderFragment;

import java.util.ArrayList;

/**
 * Offers to pair the member's exam device account before the visit. Pairing sends a pairing
 * code to the member; declining goes on without the device. On a partial match of the member's
 * device account, it only explains that nothing can be paired.
 */
public class TytoIntegrationFragment extends TrackingFragment {

    private static final String DEPENDENT = "dependent";
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String GUEST_EMAILS = "guestEmails";
    private static final String DEVICE_INTEGRATION_DATA = "deviceIntegrationData";
    private static final String PARTIAL_MATCH = "partialMatch";

    /**
     * Implemented by the activity running the device pairing.
     */
    public interface GetIntegrationListener {
        void allowUserToEnterPairingCode(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails);

        void continueWithoutPairing(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails);

        void noIntegrationsToCheck(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails);

        void noIntegrationsToPairWith(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails);

        void skipPairing();

        void tytoDetection();
    }

    public static TytoIntegrationFragment newInstance(final Dependent dependent, final String phoneNumber,
                                                      final ArrayList<String> guestEmails, final DeviceIntegration deviceIntegrationData) {
        final TytoIntegrationFragment fragment = new TytoIntegrationFragment();
        final Bundle args = new Bundle();
        args.putParcelable(DEPENDENT, dependent);
        args.putString(PHONE_NUMBER, phoneNumber);
        args.putStringArrayList(GUEST_EMAILS, guestEmails);
        args.putParcelable(DEVICE_INTEGRATION_DATA, deviceIntegrationData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the flag; the pair button is hidden in this mode, so the missing device data is
     * never read.
     */
    public static TytoIntegrationFragment newInstance(final boolean partialMatch) {
        final TytoIntegrationFragment fragment = new TytoIntegrationFragment();
        final Bundle args = new Bundle();
        args.putBoolean(PARTIAL_MATCH, partialMatch);
        fragment.setArguments(args);
        return fragment;
    }

    private GetIntegrationListener getListener() {
        // Unchecked cast: a host that does not implement GetIntegrationListener causes a
        // ClassCastException on the first OK or don't-pair tap.
        return (GetIntegrationListener) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tyto_integration_fragment, container, false);
        getActivity().setTitle(R.string.get_started_tyto_title);
        final Bundle args = getArguments();
        // getBoolean returns false for a missing key, so instances from the first newInstance show
        // the pair and don't-pair buttons.
        final boolean partialMatch = args.getBoolean(PARTIAL_MATCH);
        view.findViewById(R.id.ok_Btn).setVisibility(partialMatch ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.pair_my_acct_Btn).setVisibility(partialMatch ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.dont_pair_acct).setVisibility(partialMatch ? View.GONE : View.VISIBLE);

        // Passes nulls because partial-match instances hold no dependent, phone number or emails.
        view.findViewById(R.id.ok_Btn).setOnClickListener(v -> getListener().noIntegrationsToCheck(null, null, null));
        view.findViewById(R.id.pair_my_acct_Btn).setOnClickListener(v -> {
            // Read at tap time from the arguments; this button is shown only for instances built
            // with the full newInstance, which stores this value.
            final DeviceIntegration deviceIntegrationData = args.getParcelable(DEVICE_INTEGRATION_DATA);
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Adds a headless responder under a tag; sending the code and reporting back to the
            // activity is left to it.
            ft.add(SendPairingCodeResponderFragment.newInstance(deviceIntegrationData), "SEND_PAIRING_CODE_RESPONDER_FRAGMENT");
            ft.commit();
        });
        view.findViewById(R.id.dont_pair_acct).setOnClickListener(v -> getListener().skipPairing());
        return view;
    }
}
