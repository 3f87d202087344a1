/*
 * Full-screen error page for device setup, chosen by a status string taken from its arguments:
 * network error, recurring network error, timeout or pairing failed. Any other value is shown as
 * pairing failed. The status is also stored in the view model as the pairing token, so the next
 * setup screen to resume receives it through onStatus. Pressing the action button reports the same
 * status back through onPairingResult.
 */
package com.taldavo.sdk.internal.device.pairing;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.util.Logger;

public class ErrorFragment extends AbstractSetupFragment implements View.OnClickListener {
    public static final String TAG = ErrorFragment.class.getName();

    private ImageView imageView;
    private TextView headlineView;
    private TextView secondaryView;
    private Button actionButton;
    /**
     * This default applies only when no arguments are set. If a Bundle lacks the key, getString
     * yields null, and the chain in onCreateView then renders pairing failed.
     */
    private String status = "PAIRING_FAILED";

    public static ErrorFragment newInstance() {
        return new ErrorFragment();
    }

    /**
     * The action button keeps the text from the layout here, unlike the other bind methods.
     */
    private void bindNetworkError() {
        imageView.setImageResource(R.drawable.device_failed);
        headlineView.setText(getString(R.string.awsdk_tyto_status_main_text_general_error));
        secondaryView.setText(getString(R.string.awsdk_tyto_status_visit_connection_failed));
    }

    private void bindPairingFailed() {
        headlineView.setText(R.string.awsdk_tyto_status_main_text_general_error);

        final String text = getString(R.string.awsdk_tyto_status_secondary_text_general_error);
        // The link phrase is expected to occur inside the full secondary text; only that part
        // becomes clickable.
        final String hyperlinkString = getString(R.string.awsdk_tyto_status_secondary_text_general_error_link);

        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View textView) {
                // Opens the support URL with ACTION_VIEW, leaving the choice of viewer to the
                // system.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.awsdk_tyto_live_stream_support_url)));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint ds) {
                super.updateDrawState(ds);
                // Context.getColor exists only from API 23. Older devices, or a fragment with no
                // activity, fall back to plain blue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
                    ds.setColor(getActivity().getColor(R.color.awsdk_color_clear_blue_deprecated));
                } else {
                    ds.setColor(Color.BLUE);
                }
                // The underline is turned off, so the link stands out only by its colour.
                ds.setUnderlineText(false);
            }
        };
        try {
            // lastIndexOf links only the last occurrence if the phrase appears more than once. A
            // result of -1 leaves the text without a link.
            final int indexOfLink = text.lastIndexOf(hyperlinkString);
            if (indexOfLink > -1) {
                ss.setSpan(clickableSpan, indexOfLink, indexOfLink + hyperlinkString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            Logger.info("VISIT",
                    TAG, "hyperlinkString skipped", new Throwable(e.getMessage()));
        }
        secondaryView.setText(ss);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        secondaryView.setMovementMethod(LinkMovementMethod.getInstance());
        actionButton.setText(getString(R.string.awsdk_tyto_status_main_button_general_error));
    }

    private void bindRecurringError() {
        imageView.setImageResource(R.drawable.device_failed);
        headlineView.setText(getString(R.string.awsdk_tyto_recurring_error_title));
        secondaryView.setText(getString(R.string.awsdk_tyto_recurring_network_reply));
        actionButton.setText(getString(R.string.awsdk_tyto_status_main_button_general_error));
        // The text is set but the button is hidden, so the recurring error screen offers no
        // action.
        actionButton.setVisibility(View.GONE);
    }

    private void bindTimeout() {
        headlineView.setText(R.string.awsdk_tyto_status_main_text_timeout);
        secondaryView.setText(R.string.awsdk_tyto_status_secondary_text_timeout);
        actionButton.setText(R.string.awsdk_tyto_status_main_button_timeout);
    }

    @Override
    public void onClick(final View v) {
        // The action button is the only view registered with this listener; the id check guards
        // against others.
        if (v.getId() == R.id.tyto_status_main_button) {
            viewModel.onPairingResult(status);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.awsdk_device_error_layout, container, false);
        imageView = root.findViewById(R.id.tyto_status_main_image);
        headlineView = root.findViewById(R.id.tyto_status_main_headline);
        secondaryView = root.findViewById(R.id.tyto_status_secondary_headline);
        actionButton = root.findViewById(R.id.tyto_status_main_button);
        actionButton.setOnClickListener(this);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getString("EXTRA_ERROR_STATUS");
            // Writing the token here lets the screen underneath react in onStatus once it resumes.
            viewModel.setPairingToken(status);
        }
        // The literal is on the left of each equals call, so a null status falls through to the
        // final branch without throwing.
        if ("NETWORK_ERROR".equals(status)) {
            bindNetworkError();
        } else if ("TIMEOUT_REACHED".equals(status)) {
            bindTimeout();
        } else if ("PAIRING_FAILED".equals(status)) {
            bindPairingFailed();
        } else if ("RECURRING_NETWORK_ERROR".equals(status)) {
            bindRecurringError();
        } else {
            bindPairingFailed();
        }
        return root;
    }

    @Override
    public boolean showsToolbar() {
        return false;
    }
}
