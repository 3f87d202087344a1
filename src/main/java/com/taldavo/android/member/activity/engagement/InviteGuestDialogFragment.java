/*
 * Dialog that asks for a guest's email address to invite into an engagement. onCreateDialog builds
 * a title-less dialog with Cancel and Send buttons and restores any text saved in
 * onSaveInstanceState. Send validates the address. On success it adds an
 * InviteGuestToEngagementResponderFragment to the activity, carrying the EngagementInfo from the
 * arguments and the trimmed email, and then dismisses. On failure the dialog stays open with focus
 * on the field.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.fragment.InviteGuestToEngagementResponderFragment;
import com.taldavo.android.member.util.AbsAlertDialogFragment;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.Utils;

public class InviteGuestDialogFragment extends AbsAlertDialogFragment {

    /**
     * Argument key written by newInstance and read back in sendEmail.
     */
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    /**
     * Saved-state key for the email text typed so far.
     */
    private static final String FIELD_EMAIL = "emailAddress";

    /**
     * Both views are assigned in onCreateDialog and used by sendEmail and onSaveInstanceState, so
     * those must run only after the dialog has been built.
     */
    private EditText emailAddress;
    private View emailAddressLabel;

    public static InviteGuestDialogFragment newInstance(
            EngagementInfo engagementInfo) {
        InviteGuestDialogFragment fragment = new InviteGuestDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Utils.validateEmail judges the field, using the label and the given error string. Only a
     * true result starts the invite.
     */
    private void sendEmail() {
        if (Utils.validateEmail(getActivity(), emailAddress, emailAddressLabel,
                R.string.enrollment_validation_email)) {
            EngagementInfo engagementInfo = getArguments().getParcelable(ENGAGEMENT_INFO);
            final String email = emailAddress.getText().toString().trim();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            // Added with a tag and no container to the activity's fragment manager, so the invite
            // work is not tied to this dialog once it is dismissed.
            ft.add(InviteGuestToEngagementResponderFragment.newInstance(engagementInfo, email),
                    "InviteGuestToEngagementResponderFragment");
            ft.commit();
            // Dismissed only after the commit is queued. An invalid address never reaches this
            // line, so the dialog stays open.
            getDialog().dismiss();
        } else {
            // Moves input focus and screen-reader focus back to the field so the user can hear
            // about and correct the error.
            emailAddress.requestFocus();
            emailAddress.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the cust_dialog style, and the base class's sizeDialogView
        // sizes it around the inflated view.
        Dialog dialog = new Dialog(getActivity(), R.style.cust_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = dialog.getLayoutInflater();
        final View view = inflater.inflate(R.layout.invite_guest_dialog_fragment, null);
        sizeDialogView(dialog, view, new CustomAlertDialogBuilderParams());

        final Button cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so the dialog's cancel handling runs.
                getDialog().cancel();
            }
        });

        final Button ok = view.findViewById(R.id.send_button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        emailAddress = view.findViewById(R.id.invite_guest_email);
        emailAddressLabel = view.findViewById(R.id.invite_guest_email_label);

        // Restores saved text only when it is non-empty. Otherwise the field keeps its layout
        // default.
        if (savedInstanceState != null) {
            final String email = savedInstanceState.getString(FIELD_EMAIL);
            if (!TextUtils.isEmpty(email)) {
                emailAddress.setText(email);
            }
        }

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the raw, untrimmed text, because trimming happens only when sending.
        outState.putString(FIELD_EMAIL, emailAddress.getText().toString());
    }
}
