/*
 * Offers the device's own language setting followed by the installation's spoken languages in a
 * spinner, and saves the chosen key through the application. Display names and keys are held in
 * two parallel lists, so a spinner position indexes both. The activity only hosts the fragment in
 * the settings container, with the home button acting as back.
 */
package com.taldavo.android.member.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.provider.info.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Activity to choose the language the member wants providers to speak.
 * </p>
 */
public class ChangeLanguageActivity extends BaseApplicationFragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.settings_content);
        // Added only on first creation; after a restart the fragment manager restores the
        // fragment.
        if (null == savedInstanceState) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.settings_content, ChangeLanguageFragment.newInstance());
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button behaves exactly like back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * <p>
     * Fragment listing the installation's spoken languages, after the device's own setting.
     * </p>
     */
    public static class ChangeLanguageFragment extends TrackingFragment {

        public static ChangeLanguageFragment newInstance() {
            final ChangeLanguageFragment fragment = new ChangeLanguageFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Without a container the fragment has no view.
            if (null == container) {
                return null;
            }
            final View v = inflater.inflate(R.layout.choose_language, container, false);
            final MemberAppData memberAppData = MemberAppData.getInstance();
            final List<String> keys = new ArrayList<>();
            final List<String> names = new ArrayList<>();
            // Position 0 is always the device-setting entry, and every later index in keys matches
            // the same index in names.
            keys.add(MemberAppData.LANGUAGE_SYSTEM_SETTINGS);
            names.add(getString(R.string.change_language_system_settings));
            final List<Language> languages = memberAppData.getInstallationConfiguration().getSpokenLanguages();
            // With no spoken languages configured, the device setting is the only choice.
            if (languages != null) {
                for (final Language language : languages) {
                    keys.add(language.getKey());
                    names.add(language.getDisplayName());
                }
            }
            final Spinner spinner = v.findViewById(R.id.choose_language_view_filter);
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // A stored key not found in the list gives -1, which the line below turns into 0, the
            // device setting.
            final int selected = keys.indexOf(memberAppData.getLanguageKey(false));
            spinner.setSelection(Math.max(selected, 0));

            v.findViewById(R.id.btn_Save).setOnClickListener(view -> {
                ((MyApplication) getActivity().getApplication()).saveLanguageKey(keys.get(spinner.getSelectedItemPosition()));
                Toast.makeText(getActivity(), R.string.change_language_saved, Toast.LENGTH_SHORT).show();
            });
            return v;
        }
    }
}
