/*
 * Shows the pharmacy formulary message for the member's state. The title is a localized format
 * string filled with the state code from the app-wide MemberAppData instance. The body is an HTML
 * string from the "formularyMessage" intent extra, rendered as styled text.
 */
package com.taldavo.android.member.activity.engagement;

import android.os.Bundle;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

/**
 * Formularies display according to the selected member's state location.
 *
 */
public class StateFormulariesActivity extends BaseApplicationFragmentActivity {

    private static final String LOG_TAG = StateFormulariesActivity.class.getName();
    private static final String FORMULARY_MESSAGE = "formularyMessage";

    /**
     * Initializes the activity with the specified formulary retrieved by the formulary message.
     *
     * @param savedInstanceState the saved activity's state.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        LogUtil.d(LOG_TAG, "onCreate Called");
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            // Hides the home icon in the action bar when one exists.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        final MemberAppData appData = MemberAppData.getInstance();
        // Formats with Utils.getSupportedLocale rather than the default locale; the format string
        // takes the state code as its one argument.
        setTitle(String.format(Utils.getSupportedLocale(this), getString(R.string.choose_pharmacy_formularies_title), appData.getStateCode()));

        // May be null if the caller left out the extra; it is passed unchanged to Utils.fromHtml.
        final String formularyMessage = getIntent().getStringExtra(FORMULARY_MESSAGE);

        // Must come before findViewById, which searches the inflated layout.
        setContentView(R.layout.state_formularies);

        final TextView formularyMessageView = findViewById(R.id.state_formularies_message);
        formularyMessageView.setText(Utils.fromHtml(formularyMessage));
    }

}
