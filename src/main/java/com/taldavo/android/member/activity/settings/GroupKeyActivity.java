/*
 * Lets a member enter a new group key. The activity hosts GroupKeyFragment in settings_content
 * next to a polling responder fragment, and it implements OnGroupKeyUpdatedListener to receive the
 * two outcomes of an update. When Save is tapped, the fragment checks the field, then adds a
 * view-less UpdateGroupKeyResponderFragment built from the trimmed key under a fixed tag,
 * replacing any earlier one. On success a toast appears and the user returns to SettingsActivity;
 * on error the activity hands the error to the fragment found in the container, which marks the
 * key field.
 */
package com.taldavo.android.member.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.UpdateGroupKeyResponderFragment;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.Utils;

/**
 * <p>
 * Activity to update a Group Key.
 * </p>
 */
public class GroupKeyActivity extends BaseApplicationFragmentActivity implements UpdateGroupKeyResponderFragment.OnGroupKeyUpdatedListener {

    /**
     * Tag used to find and replace the responder fragment that carries a key update.
     */
    private static final String UPDATE_GROUP_KEY_RESPONDER_TAG = "UpdateGroupKeyResponder";
    /**
     * Fragment tag for the hint dialog opened from the key field's hint icon.
     */
    private static final String GROUP_KEYS_DIALOG_TAG = "GroupKeysDialog";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Inflate the container layout
        setContentView(R.layout.settings_content);

        // Only add the fragment if this Activity has been started for the first time
        if (null == savedInstanceState) {
            // The account check and the fragment setup run only on first creation; on recreation
            // the fragments restored by the fragment manager are reused.
            final MemberAppData memberData = MemberAppData.getInstance();

            // Make sure the user has an active account that has been fully setup. Otherwise, force
            // a login.
            String acctKey = memberData.getAccountKey();

            // If account key is null, switch to the native login screen
            if (acctKey == null) {
                // A missing account key requests login, with an enrollment flag set to true in the
                // extras.
                final Bundle extras = new Bundle();
                extras.putBoolean("enrollment", true);
                requestLogin(false, extras);
            }

            //add the group key fragment
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            final GroupKeyFragment eu = new GroupKeyFragment();
            ft.add(R.id.settings_content, eu);
            ft.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");
            ft.commit();
        }
    }

    /**
     * @see com.taldavo.android.member.fragment.UpdateGroupKeyResponderFragment.OnGroupKeyUpdatedListener#onGroupKeyUpdated(java.lang.String)
     */
    @Override
    public void onGroupKeyUpdated(final String newKey) {
        // Runs once an update succeeds; newKey itself is not used here.
        Toast.makeText(this, R.string.update_group_key_success_message, Toast.LENGTH_SHORT).show();

        // Navigate to the Settings menu
        final Intent currVisitsIntent = new Intent(this, SettingsActivity.class);
        // CLEAR_TOP clears any activities stacked above an existing SettingsActivity instead of
        // piling a new one on top, and finish then removes this screen as well.
        currVisitsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(currVisitsIntent);
        finish();
    }

    /**
     * @see androidx.fragment.app.FragmentActivity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like back, and the superclass still receives the item and
            // decides the return value.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * @see UpdateGroupKeyResponderFragment.OnGroupKeyUpdatedListener#onUpdateGroupKeyError(com.taldavo.android.member.restws.RestClientError)
     */
    @Override
    public void onUpdateGroupKeyError(final RestClientError err) {
        // The fragment is looked up by container id; if none is found, the error is not shown.
        final GroupKeyFragment eu = ((GroupKeyFragment) getSupportFragmentManager().findFragmentById(R.id.settings_content));
        if (eu != null) {
            eu.handleError(err);
        }
    }

    /**
     * <p>
     * Fragment in which to enter a new group key.
     * </p>
     */
    public static class GroupKeyFragment extends TrackingFragment {
        /**
         * Key field, its label and the hint icon are set in onCreateView; handleError and
         * updateGroupKey read them, so both need the view to have been created.
         */
        protected static final String LOG_TAG = GroupKeyFragment.class.getName();

        private EditText groupKeyText;
        private View groupKeyTextLabel;
        private ImageView groupKeysIcon;

        /**
         * @see androidx.fragment.app.Fragment#onAttach(android.app.Activity)
         */
        @Override
        public void onAttach(final Activity activity) {
            super.onAttach(activity);
        }

        /**
         * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
         */
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // With no parent container the fragment supplies no view.
            if (null == container) {
                return null;
            }
            final View v = inflater.inflate(R.layout.group_key, container, false);

            // Get views that we're interested in
            groupKeyText = v.findViewById(R.id.groupKey_key);
            groupKeysIcon = v.findViewById(R.id.groupKey_hint);
            groupKeyTextLabel = v.findViewById(R.id.groupKey_key_label);

            final Button save_button = v.findViewById(R.id.groupKey_btn_Save);
            AccessibilityHelper.applyButtonBackground(getContext(), save_button, R.drawable.btn_green_hi_contrast);
            // Button to save the new service key value
            save_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Clear any focus
                    groupKeyText.clearFocus();

                    updateGroupKey();
                }
            });

            // Show the hint dialog when the hint icon is clicked
            groupKeysIcon.setOnClickListener(view -> {
                final MemberAppData memberData = MemberAppData.getInstance();
                // Each tap on the hint icon records an info button event labelled Service Key
                // before the dialog opens.
                memberData.getEventTrackerCollection().trackInfoButtonClick("Service Key");
                CustomAlertDialogFragment.showSimpleDialog(getActivity(), GroupKeyActivity.GROUP_KEYS_DIALOG_TAG, R.string.group_key_hintText);
            });

            // Links the key field's accessibility description to its label view.
            AccessibilityHelper.initViewContentDescription(groupKeyText, groupKeyTextLabel);
            return v;
        }

        /**
         * Shows the group key error on the key field.
         *
         * @param err the error returned by the update
         */
        public void handleError(final RestClientError err) {
            // The message is the same fixed string for every error, since err is not read. The
            // label's content description is replaced so screen readers announce the error, and
            // focus moves onto the field.
            final String errorMessage = getResources().getString(R.string.groupKey_error);
            groupKeyText.setError(errorMessage);
            groupKeyTextLabel.setContentDescription(errorMessage);
            groupKeyText.requestFocus();
        }

        //Update Group Key
        private void updateGroupKey() {
            // Get the key entered by the user
            final String groupKey = groupKeyText.getText().toString().trim();

            // If validation fails, the method returns before any fragment is added, so no update
            // starts.
            if (!Utils.validateHasText(getActivity(), groupKeyText, groupKeyTextLabel, R.string.groupKey_error, 2)) {
                groupKeyText.requestFocus();

                return;
            }

            // The activity's fragment manager is used, so the responder is added next to this
            // fragment rather than inside it.
            final FragmentManager fm = getActivity().getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();

            // Remove any existing UpdateGroupKeyResponderFragment
            UpdateGroupKeyResponderFragment updateGroupKeyResponderFragment = (UpdateGroupKeyResponderFragment) fm.findFragmentByTag(UPDATE_GROUP_KEY_RESPONDER_TAG);
            // The removal and the add share one transaction, so a second tap on Save swaps the
            // earlier responder for a new one instead of adding another under the same tag.
            if (updateGroupKeyResponderFragment != null) {
                ft.remove(updateGroupKeyResponderFragment);
            }

            // Update the service key
            updateGroupKeyResponderFragment = UpdateGroupKeyResponderFragment.newInstance(groupKey);
            ft.add(updateGroupKeyResponderFragment, UPDATE_GROUP_KEY_RESPONDER_TAG);

            ft.commit();
        }
    }
}
