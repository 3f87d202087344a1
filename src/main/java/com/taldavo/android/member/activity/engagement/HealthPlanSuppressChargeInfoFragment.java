/*
 * Shows a header and a body message taken from an EngagementInfo, with an OK button whose tap is
 * passed to the hosting activity through OnHealthPlanTimeOutListener. The EngagementInfo arrives
 * as a parcelable argument. onCreate reads it from the arguments or from saved state, and
 * onSaveInstanceState writes it back so it survives recreation. The host activity must implement
 * the listener interface.
 */
package com.taldavo.android.member.activity.engagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.util.AccessibilityHelper;

public class HealthPlanSuppressChargeInfoFragment extends Fragment {
    private static final String LOG_TAG = HealthPlanSuppressChargeInfoFragment.class.getName();
    /**
     * Key shared by the arguments and the saved state. HealthPlanSupressChargeInfoActivity uses
     * the same string for its intent extra, so its extras bundle can serve directly as this
     * fragment's arguments.
     */
    private static final String ENGAGEMENT_INFO = "engagementInfo";

    /**
     * Set in onCreate and read by onCreateView for both messages, so it must be non-null before
     * the view is built.
     */
    private EngagementInfo engagementInfo;

    /**
     * Puts engagementInfo into the arguments bundle under ENGAGEMENT_INFO, where onCreate looks
     * for it.
     */
    public static HealthPlanSuppressChargeInfoFragment newInstance(EngagementInfo engagementInfo) {
        HealthPlanSuppressChargeInfoFragment fragment = new HealthPlanSuppressChargeInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnHealthPlanTimeOutListener {
        void onHealthPlanTimeoutContinue();
    }

    /**
     * Casts the host activity, so a host that does not implement the interface throws
     * ClassCastException on the OK tap. A detached fragment gets null here.
     */
    public OnHealthPlanTimeOutListener getListener() {
        return (OnHealthPlanTimeOutListener) getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // On first creation the value comes from the arguments, and it stays null if there are
        // none. After recreation it comes from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                engagementInfo = getArguments().getParcelable(ENGAGEMENT_INFO);
            }
        } else {
            engagementInfo = savedInstanceState.getParcelable(ENGAGEMENT_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =
                inflater.inflate(R.layout.health_plan_suppress_charge_fragment, container, false);
        TextView suppressChargeHeader = view.findViewById(R.id.suppressChargeHeader);
        TextView suppressChargeBody = view.findViewById(R.id.suppressChargeBody);

        Button okBtn = view.findViewById(R.id.btnOk);
        suppressChargeHeader.setText(engagementInfo.getSuppressChargeHeaderMessage());
        suppressChargeBody.setText(engagementInfo.getSuppressChargeBodyMessage());
        AccessibilityHelper.applyButtonBackground(getContext(), okBtn,
                R.drawable.btn_green_hi_contrast);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK only notifies the host, which decides what happens next. The fragment does
                // not close itself.
                getListener().onHealthPlanTimeoutContinue();
            }
        });

        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Writes the current value back so onCreate can restore it after a configuration change or
        // process recreation.
        outState.putParcelable(ENGAGEMENT_INFO, engagementInfo);

    }

}
