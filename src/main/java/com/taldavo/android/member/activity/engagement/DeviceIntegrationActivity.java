/*
 * Decides whether a visit goes through device pairing first. A CheckIntegrationResponderFragment
 * is given the dependent, phone number and guest emails from the launch intent. If integrations
 * are found, TytoIntegrationActivity is started for a result with the first one, and its result
 * code and data are passed on. If none are found, the activity finishes with RESULT_CANCELED and
 * its own launch intent as data, which returns the original inputs.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.RestLink;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.DeviceIntegrations;
import com.taldavo.android.member.fragment.CheckIntegrationResponderFragment;

import java.util.ArrayList;

/**
 * Checks whether the member has an exam device to pair before a visit. With one, the device's
 * pairing flow runs and its answer is passed back; without any, the caller goes on as it was.
 */
public class DeviceIntegrationActivity extends BaseApplicationFragmentActivity implements CheckIntegrationResponderFragment.OnCheckIntegrationListener {

    /**
     * Request code that marks the pairing activity's result in onActivityResult.
     */
    private static final int TYTO_INTEGRATION = 1;

    /**
     * TytoIntegrationActivity's extra keys are used, so the same three values can be read back and
     * forwarded unchanged.
     */
    public static Intent makeIntent(final Context context, final Dependent dependent, final String phoneNumber, final ArrayList<String> guestEmails) {
        final Intent intent = new Intent(context, DeviceIntegrationActivity.class);
        intent.putExtra(TytoIntegrationActivity.DEPENDENT, dependent);
        intent.putExtra(TytoIntegrationActivity.PHONE_NUMBER, phoneNumber);
        intent.putExtra(TytoIntegrationActivity.GUEST_EMAILS, guestEmails);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is started only on first creation. A recreated activity keeps the restored
        // responder fragment.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(CheckIntegrationResponderFragment.newInstance(intent.getParcelableExtra(TytoIntegrationActivity.DEPENDENT),
                    intent.getStringExtra(TytoIntegrationActivity.PHONE_NUMBER),
                    intent.getStringArrayListExtra(TytoIntegrationActivity.GUEST_EMAILS)), "CheckIntegrationResponder");
            ft.commit();
        }
    }

    @Override
    public void onDeviceIntegrationsFound(final DeviceIntegrations deviceIntegrations) {
        final Intent intent = getIntent();
        // A null link collection becomes an empty list. The links are copied into an ArrayList for
        // the pairing intent.
        final ArrayList<RestLink> links = deviceIntegrations.getLinks() == null ? new ArrayList<>() : new ArrayList<>(deviceIntegrations.getLinks());
        // Only the first device integration is used, so the array must hold at least one entry.
        startActivityForResult(TytoIntegrationActivity.makeIntent(this, deviceIntegrations.getDeviceIntegrations()[0], links,
                intent.getParcelableExtra(TytoIntegrationActivity.DEPENDENT),
                intent.getStringExtra(TytoIntegrationActivity.PHONE_NUMBER),
                intent.getStringArrayListExtra(TytoIntegrationActivity.GUEST_EMAILS)), TYTO_INTEGRATION);
    }

    @Override
    public void onDeviceIntegrationsNotFound() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TYTO_INTEGRATION) {
            // The pairing result code is forwarded as is. When pairing returns no data, the launch
            // intent stands in so the caller still receives its inputs.
            setResult(resultCode, data != null ? data : getIntent());
            finish();
        }
    }
}
