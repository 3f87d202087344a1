/*
 * Sets a dialog's content view, then sets its width to a fraction of the display width. The
 * fraction comes from the params: the tablet value when the isTablet resource flag is true, the
 * phone value otherwise.
 */
package com.taldavo.android.member.util;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.taldavo.android.member.R;

public abstract class AbsAlertDialogFragment extends DialogFragment {

    private static final String LOG_TAG = AbsAlertDialogFragment.class.getName();

    protected void sizeDialogView(final Dialog dialog, final View view, CustomAlertDialogBuilderParams params) {
        // The view is set once here so that it has layout params from its parent before they are
        // read and rescaled. It is set again at the end with the changed params.
        dialog.setContentView(view);
        // Scale the dialog width to a fraction of the screen width, depending on the device type.
        DisplayMetrics metrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        LogUtil.d(LOG_TAG, "dialog window width: " + width);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (this.getResources().getBoolean(R.bool.isTablet)) {
            // Example: on a 1600 px wide display with a tablet scaling of 0.5, lp.width becomes
            // 800. The int cast drops any fraction.
            lp.width = (int)(width * params.getWidthScalingTablet());
        }
        else {
            lp.width = (int)(width * params.getWidthScalingPhone());
        }
        dialog.setContentView(view, lp);
    }

}
