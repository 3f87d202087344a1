/*
 * Keeps a single transparent, non-cancelable progress dialog bound to one activity at a time, held
 * in a static field that the static synchronized methods share under the class lock. Callers first
 * call initInstance with the current activity, which replaces an instance owned by another
 * activity and registers an optional responder fragment. They then call showDialog to put the
 * dialog on screen. Callers can use unregisterResponder and hasNoResponders to see whether anyone
 * still waits, and destroyInstance dismisses the dialog and clears the field.
 */
package com.taldavo.android.member.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.taldavo.android.member.databinding.IndeterminateProgressLayoutBinding;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's progress indicator. One instance is shared while requests are in progress; each responder that
 * waits on it registers, and the last one to unregister destroys it.
 */
public class CustomIndeterminate extends Dialog {

    private static final String LOG_TAG = CustomIndeterminate.class.getName();

    /**
     * Read and written only inside static synchronized methods, so the class lock guards it.
     */
    private static CustomIndeterminate instance;

    /**
     * A set, so registering the same fragment twice counts once, and removing an absent one does
     * nothing. It is guarded by the instance's own lock, not the class lock.
     */
    private final Set<Fragment> responders = new HashSet<>();

    public CustomIndeterminate(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(IndeterminateProgressLayoutBinding.inflate(LayoutInflater.from(context)).getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside touches cannot close the dialog; destroyInstance dismisses it.
        setCancelable(false);
    }

    public static synchronized CustomIndeterminate getInstance() {
        return instance;
    }

    public static synchronized void initInstance(final Activity activity) {
        initInstance(activity, null);
    }

    /**
     * Creates the shared instance for the activity if there is none (or it belongs to another activity) and
     * registers the responder.
     */
    public static synchronized void initInstance(final Activity activity, final Fragment responder) {
        // A finishing activity gets no new instance, and any instance already held is kept as it
        // is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is tied to the window of the activity it was built with, so it is dropped and
        // a new one is built for this activity; its registered responders are lost with it.
        if (instance != null && instance.getOwnerActivity() != activity) {
            destroyInstance("new activity");
        }
        if (instance == null) {
            instance = new CustomIndeterminate(activity);
            instance.setOwnerActivity(activity);
        }
        if (responder != null) {
            instance.responders.add(responder);
        }
    }

    public static synchronized void showDialog() {
        // Does nothing when there is no instance, when it is already showing, or when its owner
        // activity is gone or finishing.
        if (instance != null && !instance.isShowing()) {
            final Activity owner = instance.getOwnerActivity();
            if (owner != null && !owner.isFinishing()) {
                instance.show();
            }
        }
    }

    public static synchronized void destroyInstance(final String reason) {
        if (instance != null) {
            LogUtil.d(LOG_TAG, "destroying progress indicator: " + reason);
            if (instance.isShowing()) {
                try {
                    // dismiss can throw IllegalArgumentException once the window is detached; the
                    // field is cleared either way.
                    instance.dismiss();
                } catch (final IllegalArgumentException e) {
                    LogUtil.w(LOG_TAG, "progress indicator no longer attached", e);
                }
            }
            instance = null;
        }
    }

    public synchronized void unregisterResponder(final Fragment responder) {
        responders.remove(responder);
    }

    public synchronized boolean hasNoResponders() {
        return responders.isEmpty();
    }
}
