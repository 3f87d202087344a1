/*
 * Lets the member change their legal-residence country and state, and stores the result once the
 * change has been sent. The activity places a ChangeLocationFragment in one of two ways. If it was
 * started normally, it uses its own settings layout with up navigation. If it was started for a
 * result, the fragment goes straight into the window content and home navigation is turned off.
 * The fragment opens LocationPickerActivity and reads back a country and state code. It then adds
 * a headless UpdateLegalResidenceResponderFragment and refreshes its labels. The responder calls
 * onLocationUpdated, which writes the codes into the MemberAppData singleton and shows a toast.
 */
package com.taldavo.android.member.activity.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.countries.Country;
import com.taldavo.android.member.fragment.UpdateLegalResidenceResponderFragment;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;

/**
 * Displays the location selection screen where users can change their country/state.
 *
 * The actual location change is sent by an UpdateLegalResidenceResponderFragment,
 * which reports back through OnLocationUpdatedListener.
 */
public class ChangeLocationActivity extends BaseApplicationFragmentActivity implements UpdateLegalResidenceResponderFragment.OnLocationUpdatedListener {
    private static final String LOG_TAG = ChangeLocationActivity.class.getName(); 

    /**
     * Tag for the responder fragment, which is added with no container view, so it has no UI of
     * its own.
     */
    private static final String UPDATE_LEGAL_RESIDENCE_RESPONDER_TAG = "LegalResidenceResponder";
    /**
     * Key used both as the intent extra in makeIntent and as the fragment argument in newInstance.
     */
    private static final String STATE_NAME = "stateName";

    /**
     * stateName may be null; the extra is then stored as null, and newInstance skips setting
     * fragment arguments.
     */
    public static Intent makeIntent(Context ctx, String stateName) {
        Intent intent = new Intent(ctx, ChangeLocationActivity.class);
        intent.putExtra(STATE_NAME, stateName);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate returned");

        // Stays null when there is no intent or the STATE_NAME extra is absent.
        String stateName = null;
        if (getIntent() != null) {
            stateName = getIntent().getStringExtra(STATE_NAME);
        }

        // getCallingActivity() is non-null only when this activity was started with
        // startActivityForResult. In that case settings_content is never inflated, and the
        // fragment is added to android.R.id.content instead.
        if (getCallingActivity() == null) {
            setContentView(R.layout.settings_content);
        }
        // Only on first creation; after recreation the FragmentManager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fM = getSupportFragmentManager();
            FragmentTransaction fT = fM.beginTransaction();
            ChangeLocationFragment newFrag = ChangeLocationFragment.newInstance(stateName);

            if (getCallingActivity() == null) {
	            if(getSupportActionBar() != null) {
	            	getSupportActionBar().setDisplayShowHomeEnabled(true);
	            	getSupportActionBar().setHomeButtonEnabled(true);
	            	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	            }

                fT.add(R.id.settings_content, newFrag);
                fT.commit();
            }
            else {
                // When launched for a result, home/up is hidden, so the caller's result flow is
                // left only through back.
                if (getSupportActionBar() != null) {
                	getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                	getSupportActionBar().setDisplayShowHomeEnabled(false);
                	getSupportActionBar().setHomeButtonEnabled(false);
                }

                fT.add(android.R.id.content, newFrag);
                fT.commit();
            }
        }
    }
    
    @Override
    public void onLocationUpdated(String countryCode, String stateCode) {
    	// A null countryCode leaves the stored location unchanged, yet the success toast is still
    	// shown.
    	if (countryCode != null) {
    		MemberAppData.getInstance().setLocation(countryCode, stateCode);
    	}
    	Toast.makeText(this, R.string.reset_location_success_message, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Up is handled as back; the item is still passed to super, so its return value decides
		// whether the event counts as consumed.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
    
    /**
     * Displays message and starts back the SettingsActivity with FLAG_ACTIVITY_CLEAR_TOP flag set
     */
    public void startNextActivity() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if a SettingsActivity is already in the task, every
        // activity above it, including this one, is closed rather than a new one being stacked.
        Toast.makeText(this, R.string.reset_location_success_message, Toast.LENGTH_SHORT).show();
        Intent i = new Intent(this, SettingsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public static class ChangeLocationFragment extends TrackingFragment {

        /**
         * Both the country row and the state row use this one request code, so onActivityResult
         * treats a result from either row the same way.
         */
        private static final int LOCATION_PICKER = 1;

        /*
         * Data
         */
        final MemberAppData memAppData = MemberAppData.getInstance();
        /**
         * Each label is assigned only when its row is shown, so either may stay null;
         * onActivityResult checks before writing to them.
         */
        private TextView selectedCountryTextView;
        private TextView selectedStateTextView; 

        /**
         * Arguments are set only for a non-null stateName, so getArguments() can return null for
         * this fragment.
         */
        public static ChangeLocationFragment newInstance(String stateName) {
        	ChangeLocationFragment changeLocationFragment = new ChangeLocationFragment();
        	if (stateName != null) {
	            Bundle args = new Bundle();
	            args.putString(STATE_NAME, stateName);
	            changeLocationFragment.setArguments(args);
        	}
            return changeLocationFragment;
        }
        
        /**
         * Reads the member's current country from member info, so member info and its country must
         * be non-null when the view is built.
         */
        private void showCountryLayout(View view) {
        	Country country = memAppData.getMemberInfo().getCountry();
            selectedCountryTextView = view.findViewById(R.id.country_textView);
            selectedCountryTextView.setText(country.getName());
            LinearLayout countryLL = view.findViewById(R.id.country_layout);
            countryLL.setVisibility(View.VISIBLE);
            
            countryLL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The country picker is launched with no extras; the state row passes
					// "countryCode" instead.
					Intent intent = new Intent(getContext(), LocationPickerActivity.class);
					startActivityForResult(intent, LOCATION_PICKER);
				}
			});
            
            // Adds a click action labelled with R.string.misc_change, so accessibility services
            // announce what tapping the row does.
            ViewCompat.setAccessibilityDelegate(countryLL, new AccessibilityDelegateCompat() {

				@Override
	            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
	                super.onInitializeAccessibilityNodeInfo(host, info);
	                CharSequence customClickLabel = host.getResources().getText(R.string.misc_change);
	                AccessibilityNodeInfoCompat.AccessibilityActionCompat click = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK,
	                        customClickLabel);
	                info.addAction(click);
	            }
			});
            
            // Show the state layout right below the country layout if the country has multiple states
            if (country.getStates().size() > 1) {
            	// For example, a country whose states list has one entry leaves the state row
            	// hidden and selectedStateTextView null.
            	showStateLayout(view);
            }
        }



        /**
         * Used on its own when the installation is single-country, or below the country row when
         * the member's country has more than one state.
         */
        private void showStateLayout(View view) {
            selectedStateTextView  = view.findViewById(R.id.state_textView);
            selectedStateTextView.setText(memAppData.getMemberInfo().getState().getName());
            LinearLayout stateLayout = view.findViewById(R.id.state_layout);
            stateLayout.setVisibility(View.VISIBLE);
            stateLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(getContext(), LocationPickerActivity.class);
					// Passes the member's current country code to the picker under "countryCode".
					intent.putExtra("countryCode", memAppData.getMemberInfo().getCountry().getCode());
					startActivityForResult(intent, LOCATION_PICKER);
				}
			});
            
            ViewCompat.setAccessibilityDelegate(stateLayout, new AccessibilityDelegateCompat() {

				@Override
	            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
	                super.onInitializeAccessibilityNodeInfo(host, info);
	                CharSequence customClickLabel = host.getResources().getText(R.string.misc_change);
	                AccessibilityNodeInfoCompat.AccessibilityActionCompat click = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK,
	                        customClickLabel);
	                info.addAction(click);
	            }
			});
        }

        /**
         * One-button, cancelable dialog shown under the tag "must_select_state" with no listener,
         * so dismissing it does nothing further.
         */
        public void mustSelectStateAlertDialog() {
            final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildOneButtonDialog(R.string.state_alertdialog, R.string.misc_ok, true);
            CustomAlertDialogFragment.showDialog(getActivity(), "must_select_state", params, null);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        	// Cancelled or other results are ignored; on RESULT_OK the returned intent is expected
        	// to be non-null.
        	if (requestCode == LOCATION_PICKER && resultCode == Activity.RESULT_OK) {
        		String countryCode = data.getStringExtra("country_code");
        		String stateCode = data.getStringExtra("state_code");
        		// Both codes are required. A result with a country but no state code sends nothing
        		// and shows the must-select-state dialog instead.
        		if (countryCode != null && stateCode != null) {
        			
        			// Add the responder fragment that sends the location update
                    FragmentManager fM = getFragmentManager();
                    FragmentTransaction fT = fM.beginTransaction();
                    Fragment fragment = UpdateLegalResidenceResponderFragment.newInstance(countryCode, stateCode);
                    // Added under the shared tag without a view; the request runs inside this
                    // fragment, and its outcome comes back through the activity's
                    // onLocationUpdated.
                    fT.add(fragment, UPDATE_LEGAL_RESIDENCE_RESPONDER_TAG);
                    fT.commit();
        			
        			// Labels are updated right after the commit, without waiting for
        			// onLocationUpdated. Names come from the installation configuration by code,
        			// not from member info.
        			if (selectedCountryTextView != null) {
            			selectedCountryTextView.setText(memAppData.getInstallationConfiguration().getCountry(countryCode).getName());
            		}
            		
            		if (selectedStateTextView != null) {
            			selectedStateTextView.setText(memAppData.getInstallationConfiguration().getState(countryCode, stateCode).getName());
            		}
        		}
        		else {
        			mustSelectStateAlertDialog();
        		}
        	}
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container.
            View view = inflater.inflate(R.layout.choose_location, container, false);
            
            // Multi-country installations show the country row, plus the state row when the
            // country has several states; single-country ones show only the state row.
            if (memAppData.getInstallationConfiguration().isMultiCountry()) {
            	showCountryLayout(view);
            }
            else {
            	showStateLayout(view);
            }
            return view;
        }
        
    }

}
