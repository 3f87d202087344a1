/*
 * Provides an internal-build screen for overriding the online care base URL.
 * attachUrlOverrideButton adds a launcher button to any activity's content frame, but only when
 * the internal_build resource flag is true. The activity hosts a ConfigurationFragment. It shows
 * an editable URL field, prefilled with the current base URL, and a spinner of internal servers
 * whose choice copies its entry into the field. Saving checks the URL and clears MemberAppData. It
 * then writes the URL to the "MyPrefsFile" preferences and shows a dialog whose OK asks the host
 * activity to log in again. A crash button throws a test exception when crash reporting is
 * enabled.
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
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * Activity for configuration
 *
 */
public class ConfigurationActivity extends BaseApplicationFragmentActivity {

    private static final String LOG_TAG = ConfigurationActivity.class.getName();
    
    /*
     * Static helper to create the url override button
     */
    public static void attachUrlOverrideButton(final Activity activity) {
        if (activity == null) {
            return;
        }

        if (activity.getResources().getBoolean(R.bool.internal_build)) {
            // find the android.R.id.content view
            ViewGroup contentFrameLayout = activity.findViewById(android.R.id.content);
            Button launchUrlConfigureButton = new Button(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            launchUrlConfigureButton.setLayoutParams(layoutParams);
            launchUrlConfigureButton.setText(R.string.url_config_button);
            launchUrlConfigureButton.setContentDescription(activity.getString(R.string.url_config_button));
            launchUrlConfigureButton.setOnClickListener(v -> {
                // No launch is attempted once the host activity is finishing.
                if (!activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, ConfigurationActivity.class));
                }
            });

            contentFrameLayout.addView(launchUrlConfigureButton);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.settings_content);
        
        // Add the configuration fragment on first creation.
        if (savedInstanceState == null) {
            final FragmentManager fM = getSupportFragmentManager();
            final FragmentTransaction fT = fM.beginTransaction();
            final ConfigurationFragment newFrag = ConfigurationFragment.newInstance();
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

    public static class ConfigurationFragment extends TrackingFragment {

        /*
         * For save instance
         */
        private static final String SAVE_URL_SELECTION_INDEX = "url_selection_index";

        /*
         * Output View
         */
        private Spinner spinnerServerList;

        /*
         * Factory Method
         */
        public static ConfigurationFragment newInstance() {
            return new ConfigurationFragment();
        }

        /*
         * Mutation
         */
        private void saveConfigurableSharedPrefs(final String onlineCareBaseUrl) {
            // commit() writes synchronously, so the new URL is stored before the confirmation
            // dialog is shown.
            getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
            .edit()
            .putString("online_care_base_url", onlineCareBaseUrl)
            .commit();
        }

        /*
         * Alert UI
         */
        private void showUpdatedAlertDialog(final String message) {
            final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
            params.buildOneButtonDialog(message, R.string.misc_ok, true);

            // OK calls requestLogin(false) on the host, which must therefore be a
            // BaseApplicationFragmentActivity; the negative button does nothing.
            final CustomAlertDialogFragment.CustomAlertDialogListener listener = new CustomAlertDialogFragment.CustomAlertDialogListener() {

                @Override
                public void onPositiveClick(int which) {
                    final Activity activity = getActivity();
                    ((BaseApplicationFragmentActivity) activity).requestLogin(false);
                }

                @Override
                public void onNegativeClick(int which) {
                }
            };
            CustomAlertDialogFragment.showDialog(getActivity(), "configuration_updated", params, listener);
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Returns no view when the fragment is added without a container.
            if (container == null) {
                return null;
            }

            final View view = inflater.inflate(R.layout.url_overrides, container, false);
            final Button saveBtn = view.findViewById(R.id.configuration_save_btn);
            final EditText onlineCareBaseUrlText = view.findViewById(R.id.configuration_online_care_base_url_text);
            onlineCareBaseUrlText.setText(Utils.getOnlineCareBaseUrl(getActivity()));

            // Each entry of internal_server_list is copied into the URL field as-is when it is
            // picked.
            final String[] serverArray = getResources().getStringArray(R.array.internal_server_list);
            final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                    getContext(), android.R.layout.simple_spinner_item, serverArray);

            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerServerList = view.findViewById(R.id.online_care_url_spinner);
            spinnerServerList.setAdapter(spinnerAdapter);

            saveBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Text that URLUtil rejects only produces an alert; nothing is cleared or
                    // saved.
                    if (!URLUtil.isValidUrl(onlineCareBaseUrlText.getText().toString())) {
                        CustomAlertDialogFragment.showSimpleDialog(getActivity(), "invalid_base_url", getString(R.string.url_overrides_online_care_base_url_invalid));
                    }
                    else {
                        // Order: MemberAppData is cleared first, then the new URL is saved, then
                        // the user is told and asked to log in again.
                        MemberAppData.invalidate();
                        saveConfigurableSharedPrefs(onlineCareBaseUrlText.getText().toString());
                        showUpdatedAlertDialog(getActivity().getString(R.string.url_overrides_updated));
                    }
                }

            });

            spinnerServerList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // A Spinner reports its initial selection once after being laid out. This flag
                // skips that first callback, so the saved URL in the text field is not overwritten
                // by position 0. After a restore, the restored selection is the one skipped.
                boolean isInitial = true;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    LogUtil.d(LOG_TAG, "spinner position =  " + position);
                    if (isInitial) {
                        isInitial = false;
                        LogUtil.d(LOG_TAG, "Spinner.onItemSelected triggered during initialization. return");
                        return;
                    }
                    String baseUrl = (String) spinnerServerList.getItemAtPosition(position);
                    onlineCareBaseUrlText.setText(baseUrl);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button crashBtn = view.findViewById(R.id.crash_btn);
            // Throws only when crashlytics_enabled is true; otherwise it shows a long toast
            // instead.
            crashBtn.setOnClickListener((v) -> {
                if (getResources().getBoolean(R.bool.crashlytics_enabled)) {
                    throw new RuntimeException("Test Crash");
                } else {
                    Toast.makeText(getContext(), "Crashlytics not enabled", Toast.LENGTH_LONG).show();
                }
            });

            // Set saved instance state
            if (savedInstanceState != null) {
                // -1 marks "no saved index", so only a non-negative position is restored.
                int position = savedInstanceState.getInt(SAVE_URL_SELECTION_INDEX, -1);
                if (position > -1) {
                    spinnerServerList.setSelection(position);
                }
            }

            return view;
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            // getSelectedItemPosition returns -1 (INVALID_POSITION) when nothing is selected,
            // which the restore check then skips.
            outState.putInt(SAVE_URL_SELECTION_INDEX, spinnerServerList.getSelectedItemPosition());
        }
    }
}
