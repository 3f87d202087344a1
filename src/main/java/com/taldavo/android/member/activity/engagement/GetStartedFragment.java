/*
 * Collects who a visit is for, a contact phone number, the visit modality and optional guest
 * emails, then passes them to the host activity's GetStartedListener. onCreate reads the arguments
 * built by newInstance and assembles the dependents list: a copy of the member first, then
 * existing and recently added dependents, then an empty placeholder row that starts the
 * add-dependent flow. onCreateView finds the views, restores saved selections, and then runs
 * setupList, setupView and setupVisitModality. Picking a modality swaps the visible notice, label
 * and guest-invite panels through the set...ModalityViews methods. The Continue button runs
 * validate, may offer the long-wait phone switch, and ends in doContinue; a new dependent comes
 * back through onActivityResult and addDependent.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.dependent.AddDependentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.Modality;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.states.State;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Constants;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.ModalityListAdapter;
import com.taldavo.android.member.util.PhoneNumberFormatter;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presents a list of dependents available for the user to be cared for.
 */
public class GetStartedFragment extends TrackingFragment {
    /*
     * Bundle arg names.
     */
    protected static final String LOG_TAG = GetStartedFragment.class.getName();

    /**
     * Argument bundle keys, written by newInstance and read back in onCreate; the KEY_ constants
     * further down name saved-instance-state entries instead.
     */
    protected static final String DEPENDENTS = "dependents";
    protected static final String DEPENDENT = "dependent";
    protected static final String AVAILABLE_MODALITIES = "availableModalities";
    protected static final String CAN_PROVIDER_PRESCRIBE = "canProviderPrescribe";
    /**
     * Fragment tag for the dialog shown by showLongWaitTimeDialog.
     */
    private static final String LONG_WAIT_TIMES_DIALOG_TAG = "long_wait_times";
    private static final String MATCH_MAKER_FLOW = "matchMakerFlow";
    private static final String PROVIDER_BUSY = "providerBusy";
    private static final String SHOW_FIRST_AVAILABLE = "showFirstAvailable";
    /**
     * Saved-state keys used by onSaveInstanceState and read back in onCreate and onCreateView.
     */
    private static final String KEY_RECENTLY_ADDED_DEPENDENTS = "recentlyAddedDependents";
    private static final String KEY_GUEST_EMAILS = "guestEmails";
    private static final String KEY_SHOW_FIRST_AVAILABLE = "showFirstAvailable";
    private static final String KEY_CHECKED_DEPENDENT = "checkedDependent";
    private static final String KEY_CHECKED_VISIT_MODALITY = "checkedVisitModality";
    private static final String ON_DEMAND_SELECTED_VISIT_MODALITY = "onDemandSelectedVisitModality";
    private LinearLayout modalityLayout;
    private ListView listView;
    private TextView firstAvailableDesc;
    private EditText phoneNumberEditText;
    private Dependents dependents;
    /**
     * Patient handed to the listener on continue; null stands for the member themself when the
     * dependents carry a member, and it is also reset to null while the add-dependent screen is
     * open.
     */
    private Dependent dependent;
    GetStartedListener getStartedListener;
    /**
     * Index into dependentsAdapter, not counting the list header, so list rows are this value plus
     * the header count; -1 means nothing is checked yet.
     */
    private int dependentCheckedPosition;
    private boolean matchMakerFlow;
    private boolean showFirstAvailable;
    private boolean isProviderBusy;
    /**
     * Emails taken from the guest fields on the last continue, or restored from saved state;
     * onCreateView re-adds one field per entry whenever guest invites are enabled.
     */
    private ArrayList<String> guestEmails;

    /**
     * Dependent adapter, provides properly-formatted DOB on item.
     */
    public class DependentsAdapter extends ArrayAdapter<Dependent> {

        /**
         * Constructor.
         * @param context activity context.
         * @param list the dependent list.
         */
        public DependentsAdapter(Context context, List<Dependent> list) {
            super(context, R.layout.dependents_menu_item, list);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.ArrayAdapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and takes its cached views from the
            // ViewHolder tag, inflating and tagging a new row only when convertView is null.
            View row = convertView;
            ViewHolder vh;
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.choose_who_menu_item, parent, false);
                vh = new ViewHolder();
                vh.check = row.findViewById(R.id.choose_who_name_check);
                vh.name = (TextView)(row.findViewById(R.id.choose_who_name_text));
                vh.dateOfBirth = (TextView)(row.findViewById(R.id.choose_who_dob_text));
                row.setTag(vh);
            }else{
                vh = (ViewHolder) row.getTag();
            }
            // Rows with a null id past index 0 are the trailing add placeholder from onCreate; for
            // example [me, placeholder] shows "add dependent" at index 1, while [me, A,
            // placeholder] shows "add another" at index 2.
            Dependent dependent = getItem(position);
            if (position == 1 && dependent.getId() == null) {
                vh.check.setVisibility(View.GONE);
                vh.name.setText(R.string.choose_who_add_dependent);
                vh.dateOfBirth.setText("");
            }
            else if (position > 1 && dependent.getId() == null) {
                vh.check.setVisibility(View.GONE);
                vh.name.setText(R.string.choose_who_add_another);
                vh.dateOfBirth.setText("");
            }
            else {
                // The layout params object is changed in place, so each branch below must set the
                // vertical-centering rule explicitly.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)vh.name.getLayoutParams();
                if (dependent.getDob() != null) {
                    Date dobD = Utils.convertDateString(getContext(), dependent.getDob());
                    String dobS = Utils.getDateFormat(vh.dateOfBirth.getContext()).format(dobD);
                    dobS = vh.dateOfBirth.getContext().getString(R.string.choose_who_dob, dobS);
                    vh.name.setText(dependent.getFullName());
                    vh.dateOfBirth.setText(dobS);
                    vh.dateOfBirth.setVisibility(View.VISIBLE);
                    // Passing 0 removes CENTER_VERTICAL, which a recycled "me" row may still
                    // carry, so the name sits above the DOB line.
                    params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                }
                else {
                    // A null DOB gets the "me" label; onCreate clears the DOB on its copy of the
                    // member for this reason, and the name is centered because the DOB line is
                    // hidden.
                    vh.name.setText(R.string.choose_who_me);
                    vh.dateOfBirth.setVisibility(View.GONE);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
                vh.check.setVisibility(View.VISIBLE);
            }
            return row;
        }
        /**
         * Holds the three child views of a row so recycled rows skip findViewById.
         */
        private class ViewHolder {
            View check;
            TextView name;
            TextView dateOfBirth;
        }
    }

    /**
     * Backs listView; the list wraps it in a HeaderViewListAdapter once setupList adds the header,
     * which is why addDependent and resetSelectedPos unwrap it.
     */
    private DependentsAdapter dependentsAdapter;
    private TextView inviteGuestAction;
    private View inviteGuestsLayout;
    private ViewGroup inviteGuestEmails;
    /**
     * Number of guest fields that can still be added; set to the configured maximum in
     * onCreateView, lowered by one per added field and raised by one per field removed through its
     * clear icon.
     */
    private int invitesLeft = -1;
    /**
     * Read from the installation configuration in onCreate; gates the whole guest-invite section
     * and whether video selection shows it.
     */
    private boolean bAllowGuestInvites;
    private boolean canProviderPrescribe;
    private PhoneNumberFormatter phoneFormatter;
    private TextView phoneNumberLabel;
    private ListView visitModalityListView;
    private TextView visitModalityPhoneCallText;
    private TextView visitModalityRxNotice;
    private TextView visitSingleModalityRxNotice;
    private View inviteGuestInfo;
    private View visitModalityRxNoticeLayout;
    private View visitSingleModalityRxNoticeLayout;
    private Button continueBtn;
    /**
     * Modalities from the arguments; modalitiesAdapter is built on this same list, so an index
     * here is also an adapter position.
     */
    private ArrayList<Modality> availableModalities;
    /**
     * Modality to pre-select from the arguments; onCreate matches it to availableModalities by
     * case-insensitive name.
     */
    private Modality onDemandSelectedVisitModality;
    private Modality selectedModality;
    private ModalityListAdapter modalitiesAdapter;
    /**
     * Adapter index of the chosen modality, not counting the header; starts at 0, which selects
     * the first modality unless a match or saved state changes it.
     */
    private int visitModalityCheckedPosition;
    /**
     * Dependents added during this screen's life; they are saved and re-appended in onCreate
     * because the dependents argument does not contain them.
     */
    private ArrayList<Dependent> recentlyAddedDependents;
    /**
     * Resource flag that enables the long-wait offer to switch from video to phone.
     */
    private boolean showPhonePromptLongWait;
    /**
     * Set by validate from the typed number and passed on by doContinue.
     */
    String normalizedPhoneNumber;


    /**
     * Adds a guest email.
     */
    private void addGuestEmail(String guestEmail) {
        LogUtil.d(LOG_TAG, "adding guest email field");
        // Builds a single-line email field with a clear icon on its right, appends it to
        // inviteGuestEmails, uses up one invite slot, and relabels the action as "invite another".
        final EditText et = new EditText(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.interline_margin_form);
        // A generated id lets the framework save and restore the typed text of this
        // runtime-created view.
        et.setId(View.generateViewId());
        et.setLayoutParams(lp);
        et.setMaxLines(1);
        et.setSingleLine();
        et.setTextAppearance(getActivity(),  R.style.TextAppearance_TaldaVo_Medium);
        et.setHint(R.string.get_started_invite_guest_email_hint);
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first.
        final Drawable icon = getResources().getDrawable(android.R.drawable.presence_offline);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        et.setCompoundDrawables(null, null, icon, null);
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift on a field that still shows the clear icon counts as a tap on
                // it.
                if(et.getCompoundDrawables()[2] == null)
                    return false;
                if(event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The hit area is the strip where the icon is drawn; for a width of 600, right
                // padding of 20 and an icon 40 wide, lifts at x above 540 remove the field; a
                // field showing a validation error is kept.
                if(event.getX() > et.getWidth() - et.getPaddingRight() - icon.getIntrinsicWidth() && et.getError() == null){
                    inviteGuestEmails.removeView(et);
                    // Gives the slot back and shows the action again; once no fields remain the
                    // label returns to the first-invite text.
                    invitesLeft++;
                    inviteGuestAction.setVisibility(View.VISIBLE);
                    if (inviteGuestEmails.getChildCount() == 0)
                        inviteGuestAction.setText(R.string.get_started_invite_guest_action);
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }});
        if (!TextUtils.isEmpty(guestEmail))
            et.setText(guestEmail);
        inviteGuestEmails.addView(et);
        // addGuestEmail does not check the limit itself; the action's click handler checks for
        // zero before calling it.
        invitesLeft -= 1;
        LogUtil.d(LOG_TAG, "Decremented invitesLeft = " + invitesLeft);
        inviteGuestAction.setVisibility(View.VISIBLE);
        inviteGuestAction.setText(R.string.get_started_invite_guest_action_another);
        // track that a guest email field was added to the View
        MemberAppData.getInstance().getEventTrackerCollection().trackInvitationEmailAdded();

        // Focus is requested 500 ms after posting, not immediately, and a focus accessibility
        // event is sent alongside it.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(LOG_TAG, "requestFocus on guest email field");
                et.requestFocus();
                et.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, 500);
        Utils.showKeyboard(getActivity());
    }
    /**
     * Proceed to the next step in the flow.
     */
    private void doContinue() {
        // The emails are kept in the field, so if the view is rebuilt without saved state
        // onCreateView re-creates these guest fields.
        guestEmails = getGuestEmails();
        getStartedListener.onGetStartedContinue(dependent, normalizedPhoneNumber, guestEmails , selectedModality);
    }

    /**
     * Gets Submitted guest emails.
     */
    private ArrayList<String> getGuestEmails() {
        // Returns null when there are no guest fields, otherwise the lower-cased, trimmed text of
        // each non-empty field, which may be an empty list if every field is blank.
        if (inviteGuestEmails == null || inviteGuestEmails.getChildCount() <= 0)
            return null;
        else {
            ArrayList<String> result = new ArrayList<String>();
            for (int i = 0; i < inviteGuestEmails.getChildCount(); i++) {
                EditText t = (EditText)(inviteGuestEmails.getChildAt(i));
                if (t != null && t.getText().length() > 0)
                    result.add(t.getText().toString().toLowerCase().trim());
            }
            return result;
        }
    }

    /**
     * Handles user selection from the long wait times dialog
     * @param modality the modality the user picked
     */
    private void handleLongWaitDialogClick(Modality modality) {
        // Applies the modality chosen in the long-wait dialog, refreshes the phone panels if
        // needed, checks its row and then continues without running validate again.
        selectedModality = modality;
        if (modality.isPhone())
            setPhoneModalityViews(rxNoticeVisibility());
        // The adapter index is shifted by the header count to address the matching list row.
        visitModalityCheckedPosition = modalitiesAdapter.getPosition( modality);
        visitModalityListView.setItemChecked(visitModalityCheckedPosition + visitModalityListView.getHeaderViewsCount(), true);
        doContinue();
    }

    /**
     * Checks whether there are only video and phone modalities
     * @return true if only available modalities are video and phone
     */
    private boolean isModalityVideoAndPhoneOnly() {
        // True only for exactly two modalities that are video and phone, the only case where the
        // long-wait dialog is offered.
        return availableModalities.size() == 2 && availableModalities.contains(
                Modality.VIDEO_MODALITY) && availableModalities.contains(Modality.PHONE_MODALITY);
    }

    public static GetStartedFragment newInstance(Provider provider, OnDemandSpecialty specialty, Dependents deps,
                                                 boolean showFirstAvailable, ArrayList<Modality> availableModalities) {
        // Delegates with no modality to pre-select.
        return newInstance(provider, specialty, deps, showFirstAvailable, availableModalities, null);
    }

    /**
     * Determines the rx notice visibility
     * @return visibility
     */
    private int rxNoticeVisibility() {
        LogUtil.d(LOG_TAG, "rxNoticeVisibility called");
        // Returns VISIBLE only when the member's state does not support prescriptions on phone
        // visits and either the matchmaker flow is active or the provider can prescribe; in all
        // other cases it returns GONE.
        State state = MemberAppData.getInstance().getMemberInfo().getState();
        if (state == null) {
            // A new exception is logged only to record a stack trace; it is not thrown.
            LogUtil.e(LOG_TAG, "Member state is null for rx visibility", new NullPointerException());
            return View.GONE;
        }
        int visibility = View.GONE;
        if (matchMakerFlow || canProviderPrescribe) {
            if (state.isUnsupportedRxForPhoneVisits()) {
                visibility = View.VISIBLE;
            }
        }
        // Besides computing visibility, this fills both notice texts with the member's state code,
        // so the notices are up to date before either layout is shown.
        visitModalityRxNotice.setText(Utils.formatMessage(getContext(),
                getString(R.string.visit_modality_phone_call_rx_notice), state.getCode()));
        visitSingleModalityRxNotice.setText(Utils.formatMessage(getContext(),
                getString(R.string.visit_single_modality_phone_call_rx_notice), state.getCode()));
        return visibility;
    }

    /**
     * Sets views for chat modality
     */
    private void setChatModalityViews(){
        visitModalityRxNoticeLayout.setVisibility(View.GONE);
        visitSingleModalityRxNoticeLayout.setVisibility(View.GONE);
        visitModalityPhoneCallText.setVisibility(View.GONE);
        phoneNumberLabel.setText(R.string.get_started_follow_up);
        inviteGuestsLayout.setVisibility(View.GONE);
        inviteGuestEmails.removeAllViews();
    }

    /**
     * Sets the dependent checked position
     *
     * @param position the checked position
     */
    private void setDependentCheckedPosition(int position) {
        this.dependentCheckedPosition = position;
    }

    /**
     * Sets views for phone modality
     * @param rxNoticeVisibility visibility
     */
    private void setPhoneModalityViews(int rxNoticeVisibility){
        // With more than one modality the notice under the selection list is used; with one, the
        // list is hidden and the standalone notice is used.
        if (availableModalities.size() > 1){
            visitModalityRxNoticeLayout.setVisibility(rxNoticeVisibility);
        } else {
            visitSingleModalityRxNoticeLayout.setVisibility(rxNoticeVisibility);
        }
        visitModalityPhoneCallText.setVisibility(View.VISIBLE);
        phoneNumberLabel.setText(R.string.visit_modality_phone_label);
        // Guest invites belong to video only, so phone and chat both hide the section and drop any
        // fields typed so far.
        inviteGuestsLayout.setVisibility(View.GONE);
        inviteGuestEmails.removeAllViews();
    }

    /**
     * Sets views for Video modality
     */
    private void setVideoModalityViews(){
        visitModalityRxNoticeLayout.setVisibility(View.GONE);
        visitSingleModalityRxNoticeLayout.setVisibility(View.GONE);
        visitModalityPhoneCallText.setVisibility(View.GONE);
        phoneNumberLabel.setText(R.string.get_started_follow_up);
        // Video is the only modality that can show guest invites, and only when the installation
        // allows them.
        inviteGuestsLayout.setVisibility(bAllowGuestInvites ? View.VISIBLE : View.GONE);
        if (!bAllowGuestInvites)
            inviteGuestEmails.removeAllViews();
    }

    /**
     * Sets up the UI for the list of Members
     *
     * @param dependentCheckedPosition the checked position
     */
    private void setupList(int dependentCheckedPosition) {
        LogUtil.d(LOG_TAG, "setupList called");
        // The header is not selectable, and every list position below is offset by it.
        View headerView = getLayoutInflater().inflate(R.layout.get_started_list_header, null);
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(dependentsAdapter);

        // With at most two items (the member or one dependent plus the placeholder), index 0 is
        // checked up front.
        if (dependentsAdapter.getCount() <= 2) {
            setDependentCheckedPosition(0); // pre-select the patient
            listView.setItemChecked(this.dependentCheckedPosition + listView.getHeaderViewsCount(), true);
        }

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d(LOG_TAG, "lisView onItemClick called");
                dependentsAdapter.notifyDataSetChanged();
                // Subtracting 1 turns the list position into an adapter index, matching the single
                // header added above.
                position = position - 1;
                dependent = dependentsAdapter.getItem(position);
                // The last row with a null id is the add placeholder; index 0 is excluded so a
                // lone member row cannot trigger it. The screen result returns to
                // onActivityResult, and the checked index is left unchanged so it can be restored.
                if (position != 0 && position == dependentsAdapter.getCount()-1 && dependent.getId() == null) { // "Add" dependent, but not the member themself
                    Intent intent = AddDependentActivity.makeIntent(getActivity(), true);
                    startActivityForResult(intent, Constants.CHOOSE_WHO_REQUEST);
                    dependent = null;
                }
                else if (position == 0 && dependents.getMember() != null) {
                    dependent = null;
                    setDependentCheckedPosition(position);
                }
                else
                    setDependentCheckedPosition(position);
            }
        });
    }

    private void setupView() {
        LogUtil.d(LOG_TAG, "setupView called");
        // Pre-fills the phone field from the member profile in display format and validates it
        // whenever it loses focus.
        String phNumber = null;
        Member member = MemberAppData.getInstance().getMemberInfo();
        if (member != null && member.getPhoneNumber() != null) {
            phNumber = member.getPhoneNumber();
        }
        if (phNumber != null) {
            phoneNumberEditText.setText(phoneFormatter.displayStringForDigits(phNumber));
        }
        phoneNumberEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // validateHasText runs first; the format check below then sets or clears the
                    // error next to the phone label.
                    Utils.validateHasText(getActivity(), (EditText) view, R.string.get_started_phoneNumber_text, 1);
                    String s = phoneNumberEditText.getText().toString();
                    if (!phoneFormatter.isValidPhoneNumber(s, false)) {
                        String error = getString(R.string.get_started_phoneNumber_text);
                        Utils.setError(phoneNumberEditText, phoneNumberLabel, error, false);
                    } else
                        Utils.clearError(phoneNumberEditText, phoneNumberLabel);
                }
            }});
    }

    /**
     * Sets up the views and modalities
     */
    private void setupVisitModality() {
        LogUtil.d(LOG_TAG, "setupVisitModality called");

        // Computed once here and captured by the click listener below, so later modality clicks
        // reuse this value.
        int rxNoticeVisibility = rxNoticeVisibility();
        View headerView = getLayoutInflater().inflate(R.layout.get_started_visit_modality_header, null);
        visitModalityListView.addHeaderView(headerView, null, false);
        visitModalityListView.setAdapter(modalitiesAdapter);
        // Checks the default modality, shifting its adapter index by the header count.
        visitModalityListView.setItemChecked(visitModalityCheckedPosition + visitModalityListView.getHeaderViewsCount(),
                true);
        // An empty adapter leaves no selection; a video default needs no panel changes because the
        // video layout is the starting state.
        selectedModality = modalitiesAdapter.isEmpty() ? null : modalitiesAdapter.getItem(visitModalityCheckedPosition);
        LogUtil.d(LOG_TAG, "modality selected by default " + selectedModality);
        if (selectedModality != null && selectedModality.isPhone())
            setPhoneModalityViews(rxNoticeVisibility);
        else if(selectedModality != null && selectedModality.isChat())
            setChatModalityViews();
        // Zero or one modality makes the chooser pointless, so it is hidden.
        if (availableModalities.size() <= 1) { // If array is empty or the member has only one option, then hide the selection list.
            modalityLayout.setVisibility(View.GONE);
        }
        visitModalityListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                LogUtil.d(LOG_TAG, "phoneVisitModalityLisView onItemClick called");
                // Converts the list position back to an adapter index before selecting the
                // modality and switching panels.
                int itemCheckedPosition = postion - visitModalityListView.getHeaderViewsCount();
                visitModalityCheckedPosition = itemCheckedPosition;
                selectedModality = modalitiesAdapter.getItem(itemCheckedPosition);
                if (selectedModality.isPhone())
                    setPhoneModalityViews(rxNoticeVisibility);
                else if(selectedModality.isChat())
                    setChatModalityViews();
                else setVideoModalityViews();
            }});
    }

    /**
     * One-button dialog explaining guest invites, shown from the info icon.
     */
    private void showInviteGuestInfo() {
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildOneButtonDialog(R.string.get_started_invite_guest_info, R.string.misc_ok, true);
        CustomAlertDialogFragment.showDialog(getActivity(), "invite_guest_info", params, null);
    }

    /**
     * Shows a dialog offering to switch from video to phone because of long wait times
     */
    private void showLongWaitTimeDialog() {
        // Positive selects phone and negative selects video; both go through
        // handleLongWaitDialogClick, which continues the flow.
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        String message = getString(R.string.get_started_long_wait_msg);
        CustomAlertDialogFragment.CustomAlertDialogListener listener = new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onPositiveClick(int id) {
                LogUtil.d(LOG_TAG, "listener - on phone selected");
                handleLongWaitDialogClick(Modality.PHONE_MODALITY);
            }

            @Override
            public void onNegativeClick(int id) {
                LogUtil.d(LOG_TAG, "listener - on video selected");
                handleLongWaitDialogClick(Modality.VIDEO_MODALITY);
            }
        };
        params.buildTwoButtonDialog(message, R.string.get_started_long_wait_switch_phone, R.string.get_started_long_wait_switch_video,false);
        CustomAlertDialogFragment.showDialog(this, LONG_WAIT_TIMES_DIALOG_TAG, params, listener);
    }

    /**
     * Validates the data
     *
     * @return true if data is validated successfully
     */
    private boolean validate() {
        // Counts and positions here include the header row, so the last row is the add
        // placeholder; having it checked is rejected when dependents can be added, unless the list
        // holds exactly two rows.
        if(listView.getCheckedItemCount() == 0 || (listView.getCount() != 2 &&
                listView.getCheckedItemPosition() == listView.getCount() - 1 && dependents.isCanAddDependents())){
            CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildOneButtonDialog(R.string.get_started_member_selection_required, R.string.misc_ok, true);
            CustomAlertDialogFragment.showDialog(getActivity(), "member_select", params, null);
            return false;
        }
        // errorMessage first holds the typed number and is replaced by the error text only when
        // the number is invalid.
        String errorMessage = phoneNumberEditText.getText().toString();

        if (!phoneFormatter.isValidPhoneNumber(errorMessage, false)) {
            errorMessage = getString(R.string.get_started_phoneNumber_text);
            Utils.setError(phoneNumberEditText, phoneNumberLabel, errorMessage, true);
            return false;
        } else
            normalizedPhoneNumber = phoneFormatter.normalizedRawPhoneNumberForDigits(errorMessage);
        Utils.clearError(phoneNumberEditText, phoneNumberLabel);

        // Phone checks must pass before guest emails are looked at, so at most one kind of error
        // is reported per tap.
        return validateGuestEmails();
    }

    /**
     * Validates guest emails.
     */
    private boolean validateGuestEmails() {
        // No guest fields means nothing to check, which also guarantees getGuestEmails below
        // returns a non-null list.
        if (inviteGuestEmails == null)
            return true;

        int count = inviteGuestEmails.getChildCount();
        if (count == 0)
            return true;

        EditText guestEmail;
        for (int i = 0; i < count; i++) {
            guestEmail = (EditText)(inviteGuestEmails.getChildAt(i));
            // Blank fields are skipped; the first non-empty malformed email stops validation, with
            // the error reported by Utils.validateEmail.
            if (guestEmail != null && guestEmail.getText().length() > 0 && !Utils.validateEmail(getActivity(), guestEmail, R.string.enrollment_validation_email))
                return false;
        }
        // validate for duplicate guests
        List<String> emails = getGuestEmails();
        Set<String> unique = new HashSet<>(emails);
        if (unique.size() < emails.size()) {
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), "duplicateEmailsTag", R.string.guest_emails_found_dupes);
            return false;
        }
        return true;
    }

    public void addDependent(Dependent dep) {
        // Inserts the new dependent just before the add placeholder and checks it; with [me, A, B,
        // placeholder], idx is 3, the list becomes [me, A, B, C, placeholder], row 4 is checked
        // (one header), and dependentCheckedPosition becomes 3.
        HeaderViewListAdapter adap = (HeaderViewListAdapter)listView.getAdapter();
        DependentsAdapter wrapped = (DependentsAdapter)adap.getWrappedAdapter();
        int idx = wrapped.getCount() - 1;
        wrapped.insert(dep, idx);
        dependent = dep;
        listView.setItemChecked(idx+1, true);
        dependentCheckedPosition = idx;
        wrapped.notifyDataSetChanged();
        // Remembered so onSaveInstanceState can persist it and onCreate can rebuild the list with
        // it.
        if (recentlyAddedDependents == null)
            recentlyAddedDependents = new ArrayList<>();
        recentlyAddedDependents.add(dep);
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    /**
     * Handles the result of the add dependent screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK with a dependent extra adds it; RESULT_OK without one, or a cancel, re-checks
        // the row that was selected before the add screen opened.
        if (requestCode == Constants.CHOOSE_WHO_REQUEST && resultCode == Activity.RESULT_OK) {
            Dependent dep = data.getParcelableExtra("dependent");
            if (dep != null) { // Added a dependent
                addDependent(dep);
            } else {
                resetSelectedPos();
            }
        }
        // Adding was cancelled, restore the previous selection
        if (requestCode == Constants.CHOOSE_WHO_REQUEST && resultCode == Activity.RESULT_CANCELED) {
            resetSelectedPos();
        }
        // RESULT_FIRST_USER from the add screen closes the host activity as well.
        if (requestCode == Constants.CHOOSE_WHO_REQUEST && resultCode == Activity.RESULT_FIRST_USER) {
            getActivity().finish();
        }

    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        LogUtil.d(LOG_TAG, "onAttach called");
        // If the activity does not implement GetStartedListener the cast failure is swallowed and
        // getStartedListener stays null.
        try {
            this.getStartedListener = (GetStartedListener)activity;
        }
        catch (final ClassCastException e) {
            // ignored
        }
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(LOG_TAG, "onCreate called");
        super.onCreate(savedInstanceState);
        // Runs before any view exists; it needs the arguments from newInstance, and getArguments
        // must not be null here.
        phoneFormatter = PhoneNumberFormatter.getInstanceForLocale(Utils.getSupportedLocale(getContext()));
        Bundle b = getArguments();
        dependents = b.getParcelable(DEPENDENTS);
        this.matchMakerFlow = b.getBoolean(MATCH_MAKER_FLOW);
        this.showFirstAvailable = b.getBoolean(SHOW_FIRST_AVAILABLE);
        this.isProviderBusy = b.getBoolean(PROVIDER_BUSY);
        availableModalities = b.getParcelableArrayList(AVAILABLE_MODALITIES);
        canProviderPrescribe = b.getBoolean(CAN_PROVIDER_PRESCRIBE, false);
        showPhonePromptLongWait = getResources().getBoolean(R.bool.show_phone_prompt_long_wait);

        // newInstance always stores this key, so a null value also ends up as null here.
        if(b.containsKey(ON_DEMAND_SELECTED_VISIT_MODALITY))
            onDemandSelectedVisitModality = b.getParcelable(ON_DEMAND_SELECTED_VISIT_MODALITY);
        else
            onDemandSelectedVisitModality = null;

        // Cleared first so a fresh creation starts with no recently added dependents.
        recentlyAddedDependents = null;
        if (savedInstanceState != null) {
            recentlyAddedDependents= savedInstanceState.getParcelableArrayList(KEY_RECENTLY_ADDED_DEPENDENTS);
        }

        // Order matters: existing dependents, then recently added ones, then the member copy at
        // index 0, then the placeholder at the end, which setupList and addDependent rely on.
        List<Dependent> dependentList = new ArrayList<Dependent>();
        if (dependents != null && dependents.getExisting() != null)
            dependentList.addAll(dependents.getExisting());
        if (recentlyAddedDependents != null)
            dependentList.addAll(recentlyAddedDependents);
        // The member copy has its DOB cleared so the adapter labels it "me"; dependent = null then
        // means the member is the patient.
        if (dependents != null && dependents.getMember() != null) {
            Dependent patient = new Dependent(dependents.getMember());
            patient.setDob(null);
            dependentList.add(0, patient);
            dependent = null;
        }
        else if (!dependentList.isEmpty()) {
            dependent = dependentList.get(0);
        }
        // The empty Dependent has a null id and acts as the add placeholder row.
        if (dependents != null)
            dependentList.add(new Dependent());
        dependentsAdapter = new DependentsAdapter(getActivity(), dependentList);
        // Modality list order is the adapter's order, so visitModalityCheckedPosition indexes
        // both.
        this.modalitiesAdapter = new ModalityListAdapter(getActivity(), availableModalities);

        bAllowGuestInvites = MemberAppData.getInstance().getInstallationConfiguration().isEnableMultipleVideoParticipants();
        // Without a match the position stays at its default of 0.
        if(onDemandSelectedVisitModality != null) {
            for(int i = 0; i < availableModalities.size(); i++) {
                if (availableModalities.get(i).getName().equalsIgnoreCase(onDemandSelectedVisitModality.getName())) {
                    visitModalityCheckedPosition =  i;
                    break;
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(LOG_TAG, "onCreateView called");
        final Activity activity = getActivity();
        // Views are looked up before any setup method runs, since setupList, setupView and
        // setupVisitModality all use these fields.
        activity.setTitle(R.string.get_started_title);
        View view = inflater.inflate(R.layout.get_started_fragment, container, false);
        if (matchMakerFlow) {
            ImageView img = (ImageView)(view.findViewById(R.id.engagement_timeline_image));
            img.setImageResource(R.drawable.img_intaketimeline_oncall_step_1);
        }
        if (showFirstAvailable) {
            this.firstAvailableDesc = (TextView)(view.findViewById(R.id.get_started_first_available_text));
            this.firstAvailableDesc.setVisibility(View.VISIBLE);
        }
        phoneNumberLabel = view.findViewById(R.id.get_started_phone_number_label);
        phoneNumberEditText = view.findViewById(R.id.get_started_phone_number_text);
        listView = view.findViewById(R.id.get_started_list);
        continueBtn = view.findViewById(R.id.get_started_ContinueBtn);
        visitModalityListView = view.findViewById(R.id.visit_modality_selection_list);
        visitModalityPhoneCallText = view.findViewById(R.id.visit_modality_phone_call_text);
        inviteGuestsLayout = view.findViewById(R.id.get_started_invite_guest_layout);
        visitModalityRxNoticeLayout = view.findViewById(R.id.visit_modality_rx_notice_layout);
        visitSingleModalityRxNoticeLayout = view.findViewById(R.id.visit_single_modality_rx_notice_layout);
        visitModalityRxNotice = visitModalityRxNoticeLayout.findViewById(R.id.visit_modality_rx_notice);
        visitSingleModalityRxNotice = visitSingleModalityRxNoticeLayout.findViewById(R.id.visit_modality_rx_notice);
        inviteGuestEmails = view.findViewById(R.id.get_started_invite_guest_emails);
        modalityLayout = view.findViewById(R.id.visit_modality_layout);
        // Starts unchecked; a saved index replaces it, and index 0 keeps dependent as set in
        // onCreate (null for the member).
        setDependentCheckedPosition(-1);
        if (savedInstanceState != null) {
            setDependentCheckedPosition(savedInstanceState.getInt(KEY_CHECKED_DEPENDENT, -1));
            // The bound check stops a saved index that no longer fits the rebuilt list from being
            // used for lookup.
            if (dependentCheckedPosition > 0 && dependentCheckedPosition < dependentsAdapter.getCount())
                dependent = dependentsAdapter.getItem(dependentCheckedPosition);
        }
        setupList(dependentCheckedPosition);
        setupView();

        AccessibilityHelper.applyButtonBackground(getContext(), continueBtn, R.drawable.btn_green_hi_contrast);
        continueBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After validation, video with only video and phone available, the resource flag
                // on, and a busy provider or a first-available visit leads to the long-wait dialog
                // instead of continuing straight away.
                if (validate()) {
                    // Offers a switch to phone when video may have a long wait.
                    if(showPhonePromptLongWait &&  (isProviderBusy || showFirstAvailable) &&
                            selectedModality != null && selectedModality.isVideo() && isModalityVideoAndPhoneOnly()){
                        showLongWaitTimeDialog();

                    }
                    else doContinue();
                }
            }});

        if (bAllowGuestInvites) {
            // Each restored email below goes through addGuestEmail, so restoring two fields with a
            // maximum of 3 leaves 1 invite.
            invitesLeft = MemberAppData.getInstance().getInstallationConfiguration().getMaxVideoInvites();
            inviteGuestAction = (TextView)(view.findViewById(R.id.get_started_invite_guest_action));
            inviteGuestAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reaching zero shows the limit dialog with the configured maximum instead of
                    // adding a field.
                    if (invitesLeft == 0) {
                        int maxAllowed = MemberAppData.getInstance().getInstallationConfiguration().getMaxVideoInvites();
                        String message = getString(R.string.get_started_invite_guest_limit_reached, maxAllowed);
                        CustomAlertDialogFragment.showSimpleDialog(getActivity(), "maxInvitesReachedDialogTag", message);
                    }
                    else
                        addGuestEmail(null);
                }
            });
            inviteGuestInfo = view.findViewById(R.id.get_started_invite_guest_image);
            inviteGuestInfo.setOnClickListener(v -> {
                // track the click on the Invite Guest Info button
                MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Invite Guest");
                showInviteGuestInfo();
            });

            // Saved state replaces the field; without it, emails kept by doContinue are used.
            if (savedInstanceState != null)
                guestEmails = savedInstanceState.getStringArrayList(KEY_GUEST_EMAILS);
            if (guestEmails != null) {
                LogUtil.d(LOG_TAG, "have guestEmails, size = " + guestEmails.size());
                for (String email : guestEmails)
                    addGuestEmail(email);
            }
        }
        else
            inviteGuestsLayout.setVisibility(View.GONE);

        // Restored before setupVisitModality, which checks and selects this index.
        if (savedInstanceState != null)
            visitModalityCheckedPosition = savedInstanceState.getInt(KEY_CHECKED_VISIT_MODALITY, 0);
        // Runs last because it can hide or clear the guest-invite section configured above.
        setupVisitModality();
        return view;
    }

    /*
     * (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves what onCreate and onCreateView read back: recent dependents, the checked indexes,
        // and the guest emails, which are null when no fields exist.
        outState.putParcelableArrayList(KEY_RECENTLY_ADDED_DEPENDENTS, recentlyAddedDependents);
        outState.putInt(KEY_CHECKED_DEPENDENT, dependentCheckedPosition);
        outState.putStringArrayList(KEY_GUEST_EMAILS, getGuestEmails());
        outState.putInt(KEY_CHECKED_VISIT_MODALITY, visitModalityCheckedPosition);
    }



    /**
     * If we have come back from add dependent screen with a null object, we re-set the selected position to what it was before we started
     */
    public void resetSelectedPos() {
        // Re-checks the previously selected row, offset by the header, and refreshes the rows;
        // with -1 nothing is re-checked.
        HeaderViewListAdapter adap = (HeaderViewListAdapter)listView.getAdapter();
        DependentsAdapter wrapped = (DependentsAdapter)adap.getWrappedAdapter();
        if (dependentCheckedPosition != -1)
            listView.setItemChecked(dependentCheckedPosition + listView.getHeaderViewsCount(), true);
        wrapped.notifyDataSetChanged();
    }

    /**
     * Gets a new instance of this Fragment.
     * @param provider the selected provider
     * @param specialty the on-demand specialty in the matchmaker flow
     * @param deps the dependents list
     * @param showFirstAvailable whether to show "first available" warning or not
     * @param availableModalities the available modalities
     * @param onDemandSelectedVisitModality the modality to pre-select, may be null
     * @return the Fragment.
     */
    public static GetStartedFragment newInstance(Provider provider, OnDemandSpecialty specialty, Dependents deps,
                                                 boolean showFirstAvailable, ArrayList<Modality> availableModalities, Modality onDemandSelectedVisitModality) {
        // Packs the inputs into the arguments bundle so the fragment can be recreated with them.
        GetStartedFragment f = new GetStartedFragment();
        Bundle b = new Bundle();
        b.putParcelable(DEPENDENTS, deps);
        // Matchmaker flow means no provider but a specialty was given.
        b.putBoolean(MATCH_MAKER_FLOW, provider == null && specialty != null);
        b.putBoolean(SHOW_FIRST_AVAILABLE, showFirstAvailable);
        b.putParcelableArrayList(AVAILABLE_MODALITIES, availableModalities);
        b.putBoolean(CAN_PROVIDER_PRESCRIBE, (provider != null && provider.isCanPrescribe()));
        // A provider counts as busy from two people in the waiting room: a count of 1 gives false,
        // 2 gives true; with no provider it is false.
        b.putBoolean(PROVIDER_BUSY, provider != null && provider.getWaitingRoomCount() >= 2);
        b.putParcelable(ON_DEMAND_SELECTED_VISIT_MODALITY, onDemandSelectedVisitModality);
        f.setArguments(b);
        return f;
    }

    /**
     * manage the listener interactions.
     */
    public static interface GetStartedListener {
        /**
         * Called once validation passes; dependent is null for the member themself, phoneNumber is
         * the normalized number, and guestEmails is null when no guest fields exist.
         */
        public void onGetStartedContinue(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails, Modality selectedModality);
    }
}
