/*
 * Hosts the member preference screen. On a fresh start, onCreate puts MyPreferencesFragment into
 * the settings container and adds a headless MemberUpdatesPollingResponderFragment. Toggling the
 * reminder or accessibility switch makes the fragment attach an UpdateMemberResponderFragment.
 * This activity implements that responder's listener, so the outcome arrives in
 * onUpdateMemberResponse or onUpdateMemberResponseError. The biometric switch is written straight
 * to the device through BiometricLoginHelper. On an update error, the activity shows a dialog and
 * tells the fragment to read the switches again from the member cached in MemberAppData, which
 * undoes the toggle that failed.
 */
package com.taldavo.android.member.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.UpdateMemberResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.BiometricLoginHelper;
import com.taldavo.android.member.util.CustomAlertDialogFragment;

/**
 * <p>
 * Activity for the member's preferences: appointment text reminders, accessibility mode and
 * biometric login.
 * </p>
 */
public class MyPreferencesActivity extends BaseApplicationFragmentActivity implements UpdateMemberResponderFragment.onUpdateMemberListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar can be absent, depending on the theme, so the up-button setup is guarded
        // against null.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.settings_content);
        // Fragments are added only when there is no saved state. After recreation the
        // FragmentManager restores them itself, and adding them again would stack duplicate
        // copies.
        if (null == savedInstanceState) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.settings_content, MyPreferencesFragment.newInstance());
            // This fragment is added by tag with no container, so it never gets a place in the
            // layout.
            ft.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow behaves like the back key, and the item is still passed on to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUpdateMemberResponse() {
        // the member was updated in place by the responder
    }

    @Override
    public void onUpdateMemberResponseError() {
        // The error is shown first, and then the switches are rolled back so they match the member
        // data held in the app again.
        CustomAlertDialogFragment.showSimpleDialog(this, "member_update_error_dialog_tag", R.string.appt_ready_member_update_error);
        // The cast relies on settings_content holding only MyPreferencesFragment, which is what
        // onCreate puts there. The result is null if no fragment is attached to that container.
        final MyPreferencesFragment fragment = (MyPreferencesFragment) getSupportFragmentManager().findFragmentById(R.id.settings_content);
        if (fragment != null) {
            fragment.resetFromMember();
        }
    }

    /**
     * <p>
     * Fragment with the preference switches. Reminder and accessibility changes are saved on the
     * server; biometric login is kept on the device.
     * </p>
     */
    public static class MyPreferencesFragment extends TrackingFragment {

        /**
         * These switches are assigned in onCreateView and stay null until then, which is why
         * resetFromMember checks one of them before use.
         */
        private SwitchCompat appointmentReminderSwitch;
        private SwitchCompat accessibilitySwitch;
        private SwitchCompat biometricSwitch;

        /**
         * Attaches an empty arguments Bundle, since this fragment takes no parameters.
         */
        public static MyPreferencesFragment newInstance() {
            final MyPreferencesFragment fragment = new MyPreferencesFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // With no parent container there is nowhere to show the preferences, so no view is
            // built and the switch fields stay null.
            if (null == container) {
                return null;
            }
            final View v = inflater.inflate(R.layout.my_preferences_layout, container, false);
            appointmentReminderSwitch = v.findViewById(R.id.appointment_reminder_switch);
            accessibilitySwitch = v.findViewById(R.id.change_accessibility_mode_switch);
            biometricSwitch = v.findViewById(R.id.change_biometric_mode_switch);

            // The rows are hidden rather than removed, so the switch views still exist and
            // resetFromMember can set them whether or not they are visible.
            v.findViewById(R.id.change_accessibility_mode_group).setVisibility(
                    AccessibilityHelper.isAccessibilityFeatureEnabled() ? View.VISIBLE : View.GONE);
            v.findViewById(R.id.change_biometric_mode).setVisibility(
                    BiometricLoginHelper.canAuthenticate(getActivity()) ? View.VISIBLE : View.GONE);
            // The switches take their saved state before any listener is attached. They use click
            // listeners, not change listeners, so programmatic setChecked calls never send an
            // update.
            resetFromMember();

            // Each click sends only the field that changed and passes null for the other. For
            // example, turning reminders on calls updateMember(true, null).
            appointmentReminderSwitch.setOnClickListener(view -> updateMember(appointmentReminderSwitch.isChecked(), null));
            accessibilitySwitch.setOnClickListener(view -> updateMember(null, accessibilitySwitch.isChecked()));
            // The biometric choice never goes through updateMember; it is stored on the device as
            // soon as the switch is clicked.
            biometricSwitch.setOnClickListener(view ->
                    BiometricLoginHelper.setBiometricLoginEnabled(getActivity(), biometricSwitch.isChecked()));
            return v;
        }

        /**
         * Sets the switches back to the member's saved preferences.
         */
        public void resetFromMember() {
            // Nothing changes if no member is cached or if the view has not been created yet. Only
            // the reminder flag comes from the member; the accessibility and biometric states come
            // from their helpers.
            final Member member = MemberAppData.getInstance().getMemberInfo();
            if (member != null && appointmentReminderSwitch != null) {
                appointmentReminderSwitch.setChecked(member.isAppointmentReminderTextsEnabled());
                accessibilitySwitch.setChecked(AccessibilityHelper.isAccessibilityEnabled(getActivity()));
                biometricSwitch.setChecked(BiometricLoginHelper.biometricLoginIsEnabled(getActivity()));
            }
        }

        /**
         * Any earlier responder under the same tag is removed in the same transaction, so at most
         * one update responder is attached. A quick second toggle replaces the first responder.
         */
        private void updateMember(final Boolean textReminders, final Boolean accessibilityMode) {
            final FragmentManager fm = getFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            final Fragment old = fm.findFragmentByTag(UpdateMemberResponderFragment.UPDATE_MEMBER_RESPONDER_TAG);
            if (old != null) {
                ft.remove(old);
            }
            ft.add(UpdateMemberResponderFragment.newInstance(null, textReminders, accessibilityMode),
                    UpdateMemberResponderFragment.UPDATE_MEMBER_RESPONDER_TAG);
            ft.commit();
        }
    }
}
