/*
 * Menu drawer entry that opens an activity. It counts as selected when the current context is one
 * of its target activity classes. Only the first class given is started. The others only widen the
 * match for selection, which, together with canBeDisabled, makes the item report disabled on any
 * of those screens.
 */
package com.taldavo.android.member.activity.menudrawer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Implementation of an actionable MenuDrawerItemIfc that executes an activity.
 */
public class ActivityMenuDrawerItem extends AbsActionableMenuDrawerItem {

    protected static final String LOG_TAG = ActivityMenuDrawerItem.class.getName();

    /**
     * go and getTargetActivityClass both read index 0, so at least one class must be passed to the
     * constructor.
     */
    private Class<?>[] targetActivityClass;

    public ActivityMenuDrawerItem(Context context, int menuTextId, boolean canBeDisabled, Class<?>... targetActivityClass) {
        this(context, menuTextId, null, null, canBeDisabled, targetActivityClass);
    }

    public ActivityMenuDrawerItem(Context context, int menuTextId, AbsMenuDrawerActivity.CountType countType, boolean canBeDisabled, Class<?>... targetActivityClass) {
        this(context, menuTextId, null, countType, canBeDisabled, targetActivityClass);
    }

    public ActivityMenuDrawerItem(Context context, int menuTextId, Integer drawableId, boolean canBeDisabled, Class<?>... targetActivityClass) {
        this(context, menuTextId, drawableId, null, canBeDisabled, targetActivityClass);
    }

    public ActivityMenuDrawerItem(Context context, int menuTextId, Integer drawableId, AbsMenuDrawerActivity.CountType countType, boolean canBeDisabled, Class<?>... targetActivityClass) {
        super(context, menuTextId, drawableId, countType, canBeDisabled);
        this.targetActivityClass = targetActivityClass;
    }

    public Class<?> getTargetActivityClass() {
        return this.targetActivityClass[0];
    }

    @Override
    public void go() {
        Log.d(LOG_TAG, "executing activity from menu drawer item");
        Intent intent = new Intent(context, this.targetActivityClass[0]);
        // If the target already runs in the task, the activities above it are finished and it is
        // brought forward instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public boolean isSelected() {
        boolean isSameActivity = false;

        for (Class<?> clazz : this.targetActivityClass) {
            // Uses exact class comparison. A subclass of a target does not match, and the context
            // must be the activity itself, not a wrapper around it.
            if (context.getClass() == clazz) {
                isSameActivity = true;
                break;
            }
        }

        return isSameActivity;
    }
}
