package com.taldavo.android.member.activity.menudrawer;

import android.content.Context;

import com.taldavo.android.member.R;

/**
 * Implementation of a non-actionable MenuDrawerItemIfc that is intended to detect clicks
 * from the user and NOT do anything.
 */
public class GroupMenuDrawerItem extends AbsSimpleTextMenuDrawerItem {

    private boolean bManuallyCollapsed = false;

    public GroupMenuDrawerItem(Context context, int menuTextId) {
        super(context, menuTextId, null);
    }

    public void go() {
        // Do nothing on this click
    }

    /*
     * Keep track of whether this group was manually collapsed or not.
     */
    public boolean isManuallyCollapsed() {
        return this.bManuallyCollapsed;
    }

    public void setIsExpanded(boolean bIsExpanded) {
        drawableId = bIsExpanded
                ? R.drawable.ic_action_android_collapse : R.drawable.ic_action_android_expand;
    }

    public void setManuallyCollapsed(boolean bManuallyCollapsed) {
        this.bManuallyCollapsed = bManuallyCollapsed;
    }
}
