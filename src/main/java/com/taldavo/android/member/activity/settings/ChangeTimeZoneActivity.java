/*
 * Lets the member pick whether times are shown in the device's default time zone or in the time
 * zone stored on their member profile. The activity places a ChangeTimeZoneFragment in the
 * settings layout and passes it the "dualPane" extra as an argument. The fragment shows the two
 * zones as checkable rows, labelled with display names in the app's supported locale. The initial
 * check comes from Utils.isUseMemberTimeZone. Each tap goes through CheckClickListener to
 * checkChecks, which makes the two rows mutually exclusive and writes the choice to the
 * "member_timezone" shared preference. Back and up both start a SettingsActivity and finish this
 * one.
 */
package com.taldavo.android.member.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.CheckableRelativeLayout;

import java.util.TimeZone;

public class ChangeTimeZoneActivity extends BaseApplicationFragmentActivity {

    private static final String LOG_TAG = ChangeTimeZoneActivity.class.getName();

    /**
     * Stays false when the intent has no extras; Bundle.getBoolean also yields false when the key
     * is missing.
     */
    boolean dualPane = false;

    public ChangeTimeZoneActivity() {
    }

    /**
     * Rather than popping back to whatever was below, this starts a new SettingsActivity and then
     * finishes this screen; the up button reaches here through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate returned");
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            dualPane = extras.getBoolean("dualPane");
        }

        if (getSupportActionBar() != null) {
        	getSupportActionBar().setDisplayShowHomeEnabled(true);
        	getSupportActionBar().setHomeButtonEnabled(true);
        	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.settings_content);
        // Only on first creation; after recreation the restored fragment is reused rather than a
        // second one being added.
        if (savedInstanceState == null) {
            FragmentManager fM = getSupportFragmentManager();
            FragmentTransaction fT = fM.beginTransaction();

            ChangeTimeZoneFragment newFrag = ChangeTimeZoneFragment.newInstance(dualPane);

            fT.add(R.id.settings_content, newFrag);
            fT.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * TimeZone chooser
     *
     */
    public static class ChangeTimeZoneFragment extends TrackingFragment {

        /**
         * Bundle key under which onSaveInstanceState stores currentTimeZone.
         */
        private static final String MEMBER_TIME_ZONE = "memberTimeZone";
        private CheckableRelativeLayout chooseMemberTimeZone;
        private CheckableRelativeLayout chooseDeviceTimeZone;

        boolean dualPane = false;
        /**
         * Remains null when member info is absent, in which case the member row's text view shows
         * empty text.
         */
        String memberTimeZone = null;
        String currentTimeZone = null;

        /*
         * Update SharedPrefs to use member timezone as the "default" or not. Updates checked rows accordingly.
         */
        private void checkChecks(boolean isDeviceTimeZone) {
            chooseDeviceTimeZone.setChecked(isDeviceTimeZone);
            chooseMemberTimeZone.setChecked(!isDeviceTimeZone);
            Utils.writeSharedPreferenceBoolean(getActivity(), "member_timezone", !isDeviceTimeZone);
        }
        
        /*
         * Private clicklistener class designed to set proper "checked" values depending on whether it is the device time zone row
         */
        private class CheckClickListener implements View.OnClickListener {
        	
        	/**
        	 * Fixed per row when the listener is created: true for the device row, false for the
        	 * member row.
        	 */
        	private boolean isDeviceTimeZone;

			public CheckClickListener(boolean isDeviceTimeZone) {
				this.isDeviceTimeZone = isDeviceTimeZone;
			}

			@Override
			public void onClick(View view) {
				checkChecks(isDeviceTimeZone);
			}
        	
        }
        
        

        String deviceTimeZone = null;

        /**
         * Arguments are always set, so getArguments() is non-null for instances made here.
         */
        public static ChangeTimeZoneFragment newInstance(boolean dualPane) {
            ChangeTimeZoneFragment newFrag = new ChangeTimeZoneFragment();
            Bundle args = new Bundle();
            args.putBoolean("dualPane", dualPane);
            newFrag.setArguments(args);
            return newFrag;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final MemberAppData memAppData = MemberAppData.getInstance();
            View view = inflater.inflate(R.layout.change_time_zone, container, false);
            
            //Set content for header text view that takes the URL
            TextView headerTextView = view.findViewById(R.id.timeZone_header_text);
            // The header string is formatted with the current online care base URL.
            headerTextView.setText(getString(R.string.timeZone_header_text, Utils.getOnlineCareBaseUrl(getActivity())));

            chooseMemberTimeZone = view.findViewById(R.id.choose_member_time_zone_section);
            chooseDeviceTimeZone = view.findViewById(R.id.choose_device_time_zone_section);
            
            // We only want to set the text Views to what we expect to choose for if member time and if device time respectively.
            deviceTimeZone = TimeZone.getDefault().getDisplayName(Utils.getSupportedLocale(getContext()));
            TextView deviceTimeZoneTextView = view.findViewById(R.id.choose_preferred_device_time_zone);
            deviceTimeZoneTextView.setText(deviceTimeZone);

            if (memAppData.getMemberInfo() != null) {
                // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown
                // profile ID is shown as GMT rather than failing.
                TimeZone memberTz = TimeZone.getTimeZone(memAppData.getMemberInfo().getTimeZoneID());
                memberTimeZone = memberTz.getDisplayName(Utils.getSupportedLocale(getContext()));
            }
            TextView memberTimeZoneView = (TextView) view.findViewById(R.id.choose_preferred_member_time_zone);
            memberTimeZoneView.setText(memberTimeZone);

            Bundle args = getArguments();
            if (args != null) {
                dualPane = args.getBoolean("dualPane");
            }

            // The stored preference decides the initial check; currentTimeZone records the display
            // name of the zone chosen when the view is created.
            if (Utils.isUseMemberTimeZone(getContext())) {
                this.chooseMemberTimeZone.setChecked(true);
                this.chooseDeviceTimeZone.setChecked(false);
                currentTimeZone = memberTimeZone;
            } else {
                this.chooseMemberTimeZone.setChecked(false);
                this.chooseDeviceTimeZone.setChecked(true);
                currentTimeZone = deviceTimeZone;
            }

            // add listeners
            chooseMemberTimeZone.setOnClickListener(new CheckClickListener(false));
            chooseDeviceTimeZone.setOnClickListener(new CheckClickListener(true));

            return view;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(MEMBER_TIME_ZONE, currentTimeZone);
        }
    }
}
