package com.taldavo.android.member.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.util.Utils;

import java.util.Calendar;

/**
 * <p>
 * Activity to display the application's version and copyright.
 * </p>
 */
public class AboutActivity extends BaseApplicationFragmentActivity {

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
        // The fragment is added only on first creation, because after a restart the fragment
        // manager restores it and a second add would stack another copy.
        if (null == savedInstanceState) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.settings_content, AboutFragment.newInstance());
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button behaves exactly like back, and super still decides the returned value.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * <p>
     * Fragment showing the version and copyright.
     * </p>
     */
    public static class AboutFragment extends TrackingFragment {

        public static AboutFragment newInstance() {
            final AboutFragment fragment = new AboutFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Without a container the fragment has no view.
            if (null == container) {
                return null;
            }
            final View v = inflater.inflate(R.layout.about, container, false);
            final String version = Utils.getVersionName(getActivity());
            ((TextView) v.findViewById(R.id.about_version_text)).setText(
                    version == null ? "" : String.format(Utils.getSupportedLocale(getActivity()), getString(R.string.version_label), version));
            ((TextView) v.findViewById(R.id.about_taldavo_copyright)).setText(
                    getString(R.string.about_copyright, Calendar.getInstance().get(Calendar.YEAR)));
            return v;
        }
    }
}
