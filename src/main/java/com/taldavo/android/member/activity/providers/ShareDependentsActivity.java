/*
 * Shows another parent's request to share the member's dependents, with one checkbox row for each
 * dependent in Dependents.getExisting(). The ticks live in a boolean array indexed by row,
 * separate from the row views, because rows are recycled. Granting sends the encrypted ids of the
 * ticked dependents and denying sends none. Both add a headless ShareDependentResponderFragment,
 * and the activity finishes when that fragment calls onShareDependentsGrantOrDeny.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.fragment.ShareDependentResponderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Another parent asked to share the member's dependents: the member picks the dependents to
 * share and grants the request, or denies it.
 */
public class ShareDependentsActivity extends BaseApplicationFragmentActivity implements ShareDependentResponderFragment.OnShareDependentListener {

    /**
     * Extra keys shared by makeIntent and onCreate.
     */
    private static final String DUAL_PANE = "dualPane";
    private static final String REQUESTOR_ID = "requestorId";
    private static final String REQUESTOR_NAME = "requestorName";
    private static final String GENDER = "gender";
    private static final String DEPENDENTS = "dependents";
    private static final String NOTIFICATION_ID = "notificationId";
    /**
     * Tag under which the responder fragment is added.
     */
    private static final String SHARE_DEPENDENT_RESPONDER_TAG = "ShareDependentResponder";

    /**
     * Builds the intent onCreate reads; the dependents extra must be present.
     */
    public static Intent makeIntent(final Context context, final boolean dualPane, final String requestorId, final String requestorName,
                                    final String gender, final Dependents dependents, final String notificationId) {
        final Intent intent = new Intent(context, ShareDependentsActivity.class);
        intent.putExtra(DUAL_PANE, dualPane);
        intent.putExtra(REQUESTOR_ID, requestorId);
        intent.putExtra(REQUESTOR_NAME, requestorName);
        intent.putExtra(GENDER, gender);
        intent.putExtra(DEPENDENTS, dependents);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dependent_profile_fragment);
        final Intent intent = getIntent();
        final String requestorId = intent.getStringExtra(REQUESTOR_ID);
        final String notificationId = intent.getStringExtra(NOTIFICATION_ID);
        // Read without a null check, so the activity must be started with an intent that carries
        // dependents.
        final Dependents dependents = intent.getParcelableExtra(DEPENDENTS);
        final List<Dependent> unshared = dependents.getExisting();
        // One tick per row, all unticked at first. It is local to onCreate, so the ticks start
        // over if the activity is created again.
        final boolean[] checked = new boolean[unshared.size()];

        ((TextView) findViewById(R.id.grant_permission_text)).setText(
                getString(R.string.share_dependents_request, intent.getStringExtra(REQUESTOR_NAME)));
        final ListView list = findViewById(R.id.my_unshared_dependents_list);
        list.setAdapter(new ArrayAdapter<Dependent>(this, R.layout.unshared_dependent_item, R.id.dependent_name_text, unshared) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                // The base adapter fills the name view from toString; the lines below overwrite it
                // with the full name.
                final View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.dependent_name_text)).setText(getItem(position).getFullName());
                ((TextView) row.findViewById(R.id.dependent_dob_text)).setText(getItem(position).getDob());
                final CheckBox checkBox = row.findViewById(R.id.dependent_item_checkbox);
                // The listener is removed first, so setChecked on a recycled box does not run the
                // old row's listener and write this row's state into that row's slot.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(checked[position]);
                // The listener captures this row's position, so ticks land in this row's slot.
                checkBox.setOnCheckedChangeListener((button, isChecked) -> checked[position] = isChecked);
                return row;
            }
        });

        findViewById(R.id.grant_access_button).setOnClickListener(v -> {
            final ArrayList<String> dependentIds = new ArrayList<>();
            // Ids are collected in list order.
            for (int i = 0; i < unshared.size(); i++) {
                if (checked[i]) {
                    dependentIds.add(unshared.get(i).getId().getEncryptedId());
                }
            }
            // Granting with nothing ticked sends nothing and leaves the screen open.
            if (!dependentIds.isEmpty()) {
                send(ShareDependentResponderFragment.newInstance(requestorId, dependentIds, notificationId));
            }
        });
        // A denial uses the factory without dependent ids.
        findViewById(R.id.deny_access_button).setOnClickListener(v -> send(ShareDependentResponderFragment.newInstance(requestorId, notificationId)));
    }

    private void send(final ShareDependentResponderFragment responder) {
        // Added by tag with no container, so the responder has no view.
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(responder, SHARE_DEPENDENT_RESPONDER_TAG);
        ft.commit();
    }

    @Override
    public void onUnsharedDependentsReceived(final String requestorId, final String requestorName, final String gender,
                                             final Dependents unshared, final String denyRequestNotificationId) {
        // this screen already shows the request
    }

    @Override
    public void onShareDependentsGrantOrDeny() {
        // Closes the screen once the responder reports that the grant or denial is done.
        finish();
    }
}
