/*
 * Runs the Tyto setup flow. On a fresh start it shows the SSID entry fragment and passes itself as
 * that fragment's setup listener. Later screens report back through onTytoDevicePaired. Every exit
 * path finishes the activity, and RESULT_OK with isDevicePaired set to "PAIRED" is returned only
 * when a device id arrives or a QR code fragment is still found on back press.
 */
package com.taldavo.android.member.activity.engagement.tytoLiveStream;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;

/**
 * Activity used to setup up a TytoCare® into an easily available Connected Device for TytoLiveStream integration
 */
public class TytoLiveStreamActivity extends BaseApplicationFragmentActivity implements TytoLiveStreamSsidFragment.TytoSetupListener{

    private FragmentManager fragmentManager;
    private static final String IS_DEVICE_PAIRED = "isDevicePaired";

    /**
     * Navigate to the TytoLiveStreamSsidFragment
     */
    private void showTytoSsidFragment(){
        // The fragment is added rather than replaced and put on the back stack, so a back press
        // pops it before this activity settles its result.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        TytoLiveStreamSsidFragment tytoSsidEntryFragment = TytoLiveStreamSsidFragment.getInstance();
        tytoSsidEntryFragment.setListener(this);
        ft.add(R.id.tyto_ssid, tytoSsidEntryFragment, TytoLiveStreamSsidFragment.LOG_TAG);
        ft.addToBackStack(TytoLiveStreamSsidFragment.LOG_TAG);
        ft.commit();
    }

    @Override
    public void onBackPressed(){
        // super runs first, so any back stack handling by the base class happens before the count
        // and the tag lookup below.
        super.onBackPressed();
        TytoLiveStreamQrCodeFragment tytoLiveStreamQrCodeFragment = (TytoLiveStreamQrCodeFragment) fragmentManager.findFragmentByTag(TytoLiveStreamQrCodeFragment.LOG_TAG);
        if ((fragmentManager.getBackStackEntryCount() >= 1) && tytoLiveStreamQrCodeFragment != null) {
            Intent result = new Intent();
            result.putExtra(IS_DEVICE_PAIRED, "PAIRED");
            setResult(RESULT_OK, result);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.tyto_network_info);
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the SSID fragment itself and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showTytoSsidFragment();
        }
    }

    @Override
    public void onTytoDevicePaired(String deviceId){
        // The status screen passes null, which finishes without a result, while the connected
        // screen passes an empty string, which still counts as paired.
        if(deviceId != null){
            Intent result = new Intent();
            result.putExtra(IS_DEVICE_PAIRED, "PAIRED");
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
