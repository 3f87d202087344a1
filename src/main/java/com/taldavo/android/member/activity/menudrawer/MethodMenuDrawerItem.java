/*
 * Menu drawer entry whose action calls a named method, by reflection, on its context, which is
 * expected to be the current activity.
 */
package com.taldavo.android.member.activity.menudrawer;

import android.content.Context;
import android.util.Log;

/**
 * Implementation of an actionable MenuDrawerItemIfc that executes a method on the current activity.
 */
public class MethodMenuDrawerItem extends AbsActionableMenuDrawerItem {

    protected static final String LOG_TAG = MethodMenuDrawerItem.class.getName();

    /**
     * Name of a public method taking no arguments. getMethod also finds public methods the
     * activity inherits.
     */
    private String menuMethod;


    public MethodMenuDrawerItem(Context context, int menuTextId, String menuMethod, boolean canBeDisabled) {
        this(context, menuTextId, menuMethod, null, null, canBeDisabled);
    }

    public MethodMenuDrawerItem(Context context, int menuTextId, String menuMethod, Integer drawableId, AbsMenuDrawerActivity.CountType countType, boolean canBeDisabled) {
        super(context, menuTextId, drawableId, countType, canBeDisabled);
        this.menuMethod = menuMethod;
    }

    @Override
    public void go() {
        try {
            Log.d(LOG_TAG, "executing method from menu drawer item");
            // Any failure is logged and swallowed, so the click does nothing visible. This covers
            // a missing method, an access failure, or an exception thrown inside the method.
            context.getClass().getMethod(menuMethod).invoke(context);
        } catch (Exception e) {
            Log.e(LOG_TAG, "error executing method from menu drawer item", e);
        }
    }
}
