package com.taldavo.android.member.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taldavo.android.member.R;

/**
 * Base for {@link androidx.fragment.app.DialogFragment}s that are sized to the current device.
 * <br/><br/>
 * They fill the screen on phones; on tablets they take 75% (portrait) or 60% (landscape)
 * of the display width.
 */
public abstract class FullScreenDialogFragment extends DialogFragment {

    private void resizeDisplay() {
        boolean isPhone = !getResources().getBoolean(R.bool.isTablet);
        Window window = getDialog().getWindow();

        if (isPhone) {
            // if we're on phone just take the full display
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // on a tablet, take a portion of the display width.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            double displayRatio = 0.75;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                displayRatio = 0.60;
            }

            int width = (int) (size.x * displayRatio);

            window.setLayout(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        resizeDisplay();
    }

    @Nullable
    @Override
    public abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d;
        if (!getResources().getBoolean(R.bool.isTablet)) {
            d = new Dialog(getActivity(), R.style.FullScreenDialog);
        } else {
            d = new Dialog(getActivity());
        }
        // no title
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // placeholder content view
        d.setContentView(new Space(getActivity()));

        return d;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resizeDisplay();
    }
}
