/*
 * Shows a modal message with a positive button and an optional negative one, built from a
 * CustomAlertDialogBuilderParams, and reports clicks with a request id to a
 * CustomAlertDialogListener. The static helpers first check the activity and the FragmentManager
 * state. They then dismiss any earlier dialog under the same tag, create the fragment with the
 * params and request id in its arguments, attach the listener and show it. onCreateDialog later
 * reads the arguments back and fills the inflated layout. The listener lives only in a field, not
 * in the arguments, so a fragment recreated from its arguments has none until setListener is
 * called again.
 */
package com.taldavo.android.member.util;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.taldavo.android.member.R;
import com.taldavo.android.member.databinding.CustomDialogBinding;

/**
 * The app's alert dialog: a message with one or two buttons, reported to a {@link CustomAlertDialogListener}.
 */
public class CustomAlertDialogFragment extends AbsAlertDialogFragment {

    private static final String LOG_TAG = CustomAlertDialogFragment.class.getName();
    private static final String PARAMS = "params";
    private static final String REQUEST_ID = "requestId";

    /**
     * Both callbacks run after the dialog has been dismissed and receive the request id stored in
     * the arguments, so one listener can tell several dialogs apart.
     */
    public interface CustomAlertDialogListener {
        void onPositiveClick(int requestId);

        void onNegativeClick(int requestId);
    }

    /**
     * May be null; a click then only dismisses the dialog.
     */
    private CustomAlertDialogListener listener;

    public static CustomAlertDialogFragment newInstance(final CustomAlertDialogBuilderParams params) {
        // Uses request id 0, which is also the id every dialog shown through show() reports.
        return newInstance(0, params);
    }

    /**
     * Both values go into the arguments bundle so they survive recreation of the fragment; the
     * params are stored as a Serializable.
     */
    public static CustomAlertDialogFragment newInstance(final int requestId, final CustomAlertDialogBuilderParams params) {
        final CustomAlertDialogFragment fragment = new CustomAlertDialogFragment();
        final Bundle args = new Bundle();
        args.putSerializable(PARAMS, params);
        args.putInt(REQUEST_ID, requestId);
        fragment.setArguments(args);
        return fragment;
    }

    public static void showDialog(final FragmentActivity activity, final String tag, final CustomAlertDialogBuilderParams params,
            final CustomAlertDialogListener listener) {
        // A fragment that is not attached passes a null activity here, which ends in this log
        // entry and no dialog.
        if (activity == null || activity.isFinishing()) {
            LogUtil.w(LOG_TAG, "no activity to show dialog " + tag);
            return;
        }
        show(activity.getSupportFragmentManager(), tag, params, listener);
    }

    public static void showDialog(final Fragment fragment, final String tag, final CustomAlertDialogBuilderParams params,
            final CustomAlertDialogListener listener) {
        // getActivity() returns null when the fragment is detached; the overload above handles
        // that case.
        showDialog(fragment.getActivity(), tag, params, listener);
    }

    public static void showSimpleDialog(final FragmentActivity activity, final String tag, final String message) {
        showSimpleDialog(activity, tag, message, null);
    }

    public static void showSimpleDialog(final FragmentActivity activity, final String tag, final int messageResId) {
        showSimpleDialog(activity, tag, messageResId, null);
    }

    public static void showSimpleDialog(final FragmentActivity activity, final String tag, final String message,
            final CustomAlertDialogListener listener) {
        final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        // Cancelable, with the OK string on the single button; without a listener a click only
        // closes the dialog.
        params.buildOneButtonDialog(message, R.string.misc_ok, true);
        showDialog(activity, tag, params, listener);
    }

    public static void showSimpleDialog(final FragmentActivity activity, final String tag, final int messageResId,
            final CustomAlertDialogListener listener) {
        final CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        params.buildOneButtonDialog(messageResId, R.string.misc_ok, true);
        showDialog(activity, tag, params, listener);
    }

    private static void show(final FragmentManager fragmentManager, final String tag, final CustomAlertDialogBuilderParams params,
            final CustomAlertDialogListener listener) {
        // DialogFragment.show commits a fragment transaction, and that commit throws once the
        // state has been saved, so the dialog is skipped instead.
        if (fragmentManager.isStateSaved()) {
            LogUtil.w(LOG_TAG, "state saved, not showing dialog " + tag);
            return;
        }
        // Keeps one dialog per tag: an earlier dialog under the same tag is dismissed before the
        // new one is added, so two failed checks in a row leave a single dialog on screen.
        final Fragment previous = fragmentManager.findFragmentByTag(tag);
        if (previous instanceof CustomAlertDialogFragment) {
            ((CustomAlertDialogFragment) previous).dismissAllowingStateLoss();
        }
        // Always uses request id 0; callers that need another id build the fragment with
        // newInstance themselves.
        final CustomAlertDialogFragment dialogFragment = newInstance(params);
        dialogFragment.setListener(listener);
        dialogFragment.show(fragmentManager, tag);
    }

    public void setListener(final CustomAlertDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // requireArguments throws if the fragment was built without arguments, so fragments must
        // come from newInstance.
        final CustomAlertDialogBuilderParams params = (CustomAlertDialogBuilderParams) requireArguments().getSerializable(PARAMS);
        final int requestId = requireArguments().getInt(REQUEST_ID);
        final Dialog dialog = new Dialog(requireActivity());
        // A nonzero title resource wins over titleText; with neither set the title is null, the
        // empty check matches, and the title bar is removed.
        final String title = params.getTitleResId() != 0 ? getString(params.getTitleResId()) : params.getTitleText();
        if (TextUtils.isEmpty(title)) {
            // The platform accepts a window feature request only before content is added to the
            // dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);
        }
        // Set on the fragment rather than on the Dialog object, since a DialogFragment applies its
        // own cancelable flag to the dialog it shows.
        setCancelable(params.isCancelable());

        final CustomDialogBinding binding = CustomDialogBinding.inflate(LayoutInflater.from(requireActivity()));
        // Same rule as the title: a nonzero resource id wins over the text.
        binding.dialogMessage.setText(params.getMessageResId() != 0 ? getString(params.getMessageResId()) : params.getMessageText());
        if (params.getMessageTextAlignment() != 0) {
            binding.dialogMessage.setTextAlignment(params.getMessageTextAlignment());
        }

        // setText with an int looks the id up as a string resource, so a build method must have
        // set a valid id before the dialog is created.
        binding.button1.setText(params.getPositiveButtonResId());
        if (params.getPositiveButtonTextStyleId() != 0) {
            TextViewCompat.setTextAppearance(binding.button1, params.getPositiveButtonTextStyleId());
        }
        binding.button1.setOnClickListener(v -> {
            // Dismisses first and reports afterwards, so the listener runs with this dialog
            // already closing.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onPositiveClick(requestId);
            }
        });

        if (params.isTwoButtons()) {
            binding.button2.setText(params.getNegativeButtonResId());
            if (params.getNegativeButtonTextStyleId() != 0) {
                TextViewCompat.setTextAppearance(binding.button2, params.getNegativeButtonTextStyleId());
            }
            binding.button2.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onNegativeClick(requestId);
                }
            });
        } else {
            // The separator goes with the second button, so a one-button dialog shows neither of
            // them.
            binding.button2.setVisibility(View.GONE);
            binding.buttonSeparator.setVisibility(View.GONE);
        }
        // This dialog never uses the layout's third button.
        binding.button3.setVisibility(View.GONE);

        sizeDialogView(dialog, binding.getRoot(), params);
        return dialog;
    }
}
