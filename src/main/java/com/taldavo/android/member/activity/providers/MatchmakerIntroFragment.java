/*
 * Shows an intro screen for an on-demand specialty, with a header naming the specialty and a
 * button to start the matchmaker. newInstance places the specialty in the arguments, and
 * onCreateView reads it back for the header. The button calls startMatchmaker on the host activity
 * only when limited-bandwidth video is allowed or Wi-Fi is connected. Otherwise it shows a dialog
 * saying Wi-Fi is required.
 */
package com.taldavo.android.member.activity.providers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.EngagementUtils;
import com.taldavo.android.member.util.Utils;

public class MatchmakerIntroFragment extends TrackingFragment {

    /**
     * Implemented by the host activity, which getListener casts to this type.
     */
    public interface MatchmakerStarterListener {
        void startMatchmaker();
    }

    private static final String ONDEMAND_SPECIALTY = "onDemandSpecialty";
    private static final String WIFI_REQUIRED_TAG = "matchmakerWifiRequiredDialog";

    /**
     * The specialty travels in the arguments bundle, so it is still there when the fragment is
     * recreated.
     */
    public static MatchmakerIntroFragment newInstance(OnDemandSpecialty onDemandSpecialty) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ONDEMAND_SPECIALTY, onDemandSpecialty);

        MatchmakerIntroFragment fragment = new MatchmakerIntroFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public MatchmakerStarterListener getListener() {
        // Throws ClassCastException if the host activity does not implement the interface.
        return (MatchmakerStarterListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.matchmaker_intro_fragment, container, false);
        view.findViewById(R.id.matchmaker_intro_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either condition is enough. With neither, the matchmaker is not started.
                if (EngagementUtils.isAllowLimitedBandwidthVideo() || Utils.isWifiConnected(getActivity())) {
                    getListener().startMatchmaker();
                } else {
                    CustomAlertDialogFragment.showSimpleDialog(getActivity(), WIFI_REQUIRED_TAG,
                            R.string.provider_details_wifi_required);
                }
            }
        });

        // Relies on the fragment being created through newInstance. Otherwise the arguments or the
        // specialty are missing and the header line fails.
        OnDemandSpecialty specialty = getArguments().getParcelable(ONDEMAND_SPECIALTY);

        TextView headerText = (TextView) view.findViewById(R.id.matchmaker_intro_header_text);
        headerText.setText(getString(R.string.matchmaker_intro_header, specialty.getName()));
        return view;
    }
}
