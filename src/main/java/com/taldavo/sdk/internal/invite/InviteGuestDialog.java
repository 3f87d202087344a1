package com.taldavo.sdk.internal.invite;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.visit.adapter.GuestListAdapter;
import com.taldavo.sdk.internal.visit.adapter.InvitedGuestsAdapter;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This Fragment works with a {@link InviteGuestDialogListener} to manage invitations for visit guests
 */
public class InviteGuestDialog extends DialogFragment {

    public static final String TAG = InviteGuestDialog.class.getName();

    private static final String HIGH_CONTRAST_MODE_KEY = "highContrastModeKey";
    private static final String MAX_GUESTS_DATA_KEY = "maxGuestsDataKey";
    private static final String INVITE_GUESTS_EMAILS_KEY = "inviteGuestsEmailListKey";

    @SuppressWarnings("NullableProblems")
    @NonNull
    private InviteGuestDialogListener listener;
    private int maxGuests = 4;
    private int remainingSlots;
    private ArrayList<String> inviteGuestsEmails;
    private RecyclerView guestRecyclerView;
    private boolean highContrastMode;

    /**
     * A creator (static method) that returns a new instance of InviteGuestDialog.
     * <p>
     * Newly created Fragments need to be primed with data via the Fragment arguments, rather than having values
     * set via the constructor. For this reason, we need to use a static creator method for Fragments.
     *
     * @param highContrastMode   a boolean that defines if the dialog shows white backgrounds/dark text for a11y
     * @param maxGuestsAllowed   an integer detailing the maximum number of guests allowed
     * @param invitedGuestEmails real list of invited emails
     * @return - instance of InviteGuestDialog
     */
    public static InviteGuestDialog newInstance(boolean highContrastMode, int maxGuestsAllowed,
                                                @Nullable ArrayList<String> invitedGuestEmails) {
        InviteGuestDialog inviteGuestDialog = new InviteGuestDialog();

        Bundle args = new Bundle();
        args.putBoolean(HIGH_CONTRAST_MODE_KEY, highContrastMode);
        args.putInt(MAX_GUESTS_DATA_KEY, maxGuestsAllowed);
        args.putStringArrayList(INVITE_GUESTS_EMAILS_KEY, invitedGuestEmails);
        inviteGuestDialog.setArguments(args);

        return inviteGuestDialog;
    }

    /**
     * Send guest invites only if we have valid emails
     * <p>
     * if not, those will be listed on the screen
     */
    private void sendInvitation() {
        ArrayList<String> guestEmails = getGuestEmails();
        if (guestEmails != null && !guestEmails.isEmpty()) {
            listener.onInviteGuests(this, guestEmails);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (InviteGuestDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement InviteGuestDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AwsdkFullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Allow the initial dialog to be ignored when traversing view tree for accessibility service's
        // indexing/scraping node information.
        getDialog().getWindow().getDecorView()
                .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        View mainView = inflater.inflate(R.layout.awsdk_dialog_invite_guest_list, container, false);

        // set the header text and inflate the toolbar menu
        Toolbar toolbar = mainView.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.awsdk_invite_guest_dialog_header);
        toolbar.inflateMenu(R.menu.awsdk_dialog_invite_guest_menu);

        @SuppressLint("NonConstantResourceId") Toolbar.OnMenuItemClickListener menuListener =
                this::onMenuItemSelected;
        toolbar.setOnMenuItemClickListener(menuListener);

        Bundle displayData = getArguments();
        if (displayData != null) {
            highContrastMode = displayData.getBoolean(HIGH_CONTRAST_MODE_KEY);
            maxGuests = displayData.getInt(MAX_GUESTS_DATA_KEY);
            inviteGuestsEmails = displayData.getStringArrayList(INVITE_GUESTS_EMAILS_KEY);
        }

        TextView invitedGuestFooter = mainView.findViewById(R.id.awsdk_invite_guest_footer);
        invitedGuestFooter.setText(getResources().getQuantityString(R.plurals.awsdk_invite_guest_footer,
                maxGuests, maxGuests));

        guestRecyclerView = mainView.findViewById(R.id.recyclerView_add_guests);
        remainingSlots = maxGuests - (inviteGuestsEmails == null ? 0 : inviteGuestsEmails.size());
        String[] stringArray = getResources().getStringArray(R.array.awsdk_invite_guests_list_email_order);
        List<String> labelsList = Arrays.asList(stringArray);
        GuestListAdapter guestListAdapter = new GuestListAdapter(inviteGuestsEmails, remainingSlots,
                labelsList);
        setupRecyclerView(guestRecyclerView, guestListAdapter);

        // send invitation
        Button sendInviteButton = mainView.findViewById(R.id.btn_send_invite);

        @SuppressLint("NonConstantResourceId") View.OnClickListener onClicked = this::onSendClicked;
        sendInviteButton.setOnClickListener(onClicked);

        // handle high contrast mode button color
        if (highContrastMode) {
            sendInviteButton.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.awsdk_video_visit_high_contrast_dialog_button)));
        }

        showInvitedGuests(mainView, inviteGuestsEmails);

        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            @SuppressWarnings("ConstantConditions") Window window = dialog.getWindow();
            window.setLayout(width, height);
        }
    }

    /**
     * Dismisses the dialog when the toolbar menu item is selected.
     */
    private boolean onMenuItemSelected(@SuppressWarnings("unused") MenuItem menuItem) {
        dismiss();
        return true;
    }

    /**
     * Sends the invitation when the send button is clicked.
     */
    private void onSendClicked(@SuppressWarnings("unused") View view) {
        sendInvitation();
    }

    private boolean validateFields(SparseArray<String> inviteGuestEmails) {
        ArrayList<String> invalidEmails = new ArrayList<>();
        boolean emailsValidated = true;
        RecyclerView.LayoutManager layoutManager = guestRecyclerView.getLayoutManager();
        GuestListAdapter adapter = (GuestListAdapter) guestRecyclerView.getAdapter();

        if (layoutManager != null) {
            for (int i = 0; i < inviteGuestEmails.size(); i++) {
                String emailText = inviteGuestEmails.get(i);
                TextInputLayout textInputLayout = (TextInputLayout) layoutManager.findViewByPosition(i);

                // mark any invalid emails for display
                adapter.validateEmail(emailText, i, textInputLayout);
                if (!TextUtils.isEmpty(textInputLayout.getError())) {
                    if (emailsValidated) {
                        textInputLayout.requestFocus();
                    }
                    emailsValidated = false;
                }
            }
        }
        return emailsValidated;
    }

    private void showInvitedGuests(View mainView, ArrayList<String> guestEmails) {
        if (guestEmails != null && !guestEmails.isEmpty()) {
            if (guestEmails.size() >= maxGuests) {
                Button inviteButton = mainView.findViewById(R.id.btn_send_invite);
                RecyclerView inviteRecyclerView = mainView.findViewById(R.id.recyclerView_add_guests);
                TextView inviteHeader = mainView.findViewById(R.id.awsdk_invite_guest_header);

                inviteHeader.setVisibility(View.GONE);
                inviteRecyclerView.setVisibility(View.GONE);
                inviteButton.setVisibility(View.GONE);
                TextView inviteFooter = mainView.findViewById(R.id.awsdk_invite_guest_footer);
                inviteFooter.setText(getString(R.string.awsdk_invite_guest_list_max_number_of_guests_invited));
                inviteFooter.setVisibility(View.VISIBLE);
            }

            TextView inviteHeader = mainView.findViewById(R.id.tv_invited_guests_hint);
            inviteHeader.setVisibility(View.VISIBLE);

            RecyclerView invitedGuestsRecyclerView = mainView.findViewById(R.id.recyclerView_invited_guests);
            invitedGuestsRecyclerView.setVisibility(View.VISIBLE);
            InvitedGuestsAdapter invitedGuestsAdapter = new InvitedGuestsAdapter(guestEmails);
            setupRecyclerView(invitedGuestsRecyclerView, invitedGuestsAdapter);
        }
    }

    /**
     * Retrieves the emails of all guests that are to be invited by the user
     *
     * @return - an ArrayList of user emails to invite, or null if any entered email is invalid
     */
    @Nullable
    private ArrayList<String> getGuestEmails() {
        SparseArray<String> emailsToInvite = new SparseArray<>();
        GuestListAdapter adapter = (GuestListAdapter) guestRecyclerView.getAdapter();
        if (adapter != null) {
            emailsToInvite = adapter.getGuestEmails();
        }

        return validateFields(emailsToInvite) ? filterEmails(emailsToInvite) : null;
    }

    /**
     * Collects the non-empty emails to invite.
     *
     * @param emailsToInvite a {@link SparseArray } object that maps the emails to invite for a user
     * @return a list of the non-empty emails to invite, or null if no map was given
     */
    private ArrayList<String> filterEmails(SparseArray<String> emailsToInvite) {
        if (emailsToInvite == null) {
            return null;
        }

        ArrayList<String> emails = new ArrayList<>();
        for (int i = 0; i < emailsToInvite.size(); i++) {
            String emailText = emailsToInvite.valueAt(i);
            if (!emailText.isEmpty()) {
                emails.add(emailText);
            }
        }
        return emails;
    }

    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public interface InviteGuestDialogListener {
        @SuppressWarnings("unused") void onInviteGuests(DialogFragment dialog, ArrayList<String> guestEmails);
    }
}
