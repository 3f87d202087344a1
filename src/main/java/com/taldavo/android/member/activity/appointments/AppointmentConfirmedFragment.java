/*
 * Shows the final screen of an appointment request: a confirmation message that includes the
 * member's email address from MemberAppData, and a close button that finishes the host activity.
 * It also sets the host activity's title.
 */
package com.taldavo.android.member.activity.appointments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.AccessibilityHelper;

public class AppointmentConfirmedFragment extends TrackingFragment {

    public static AppointmentConfirmedFragment newInstance() {
        return new AppointmentConfirmedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appointment_confirmed, container, false);

        TextView confirmation = view.findViewById(R.id.request_appointment_confirmation_text);
        Button closeBtn = view.findViewById(R.id.request_appointment_confirmation_close);

        // Reads the email from the shared MemberAppData singleton, so the member info must already
        // be loaded when this view is built.
        String emailAddr = MemberAppData.getInstance().getMemberInfo().getEmail();
        confirmation.setText(getString(R.string.request_appointment_confirmation_text,
                emailAddr));

        // Uses AccessibilityHelper to choose the close button's background, passing the
        // high-contrast green drawable.
        AccessibilityHelper.applyButtonBackground(getContext(), closeBtn, R.drawable.btn_green_hi_contrast);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

        getActivity().setTitle(getString(R.string.appointment_request_header));

        return view;
    }

}
