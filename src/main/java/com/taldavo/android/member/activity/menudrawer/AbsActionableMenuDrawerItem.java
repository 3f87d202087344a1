/*
 * Adds two things to the simple text item: an on-screen count and a rule for being disabled. When
 * a view holder is set, updateViews first lets the parent fill in the text and icon. It then gets
 * a reflective method from the count type, calls it on the MemberAppData singleton, and shows the
 * result in the counter view or hides that view.
 */
package com.taldavo.android.member.activity.menudrawer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.taldavo.android.member.entities.MemberAppData;

/**
 * Abstract implementation of an actionable MenuDrawerItemIfc.
 */
public abstract class AbsActionableMenuDrawerItem extends AbsSimpleTextMenuDrawerItem {

    protected static final String LOG_TAG = AbsActionableMenuDrawerItem.class.getName();

    /**
     * When true, the item reports itself disabled while isSelected is true. This lets the entry
     * for the screen already showing be greyed out.
     */
    protected boolean canBeDisabled = false;
    private AbsMenuDrawerActivity.CountType countType;

    public AbsActionableMenuDrawerItem(Context context, int menuTextId, Integer drawableId, AbsMenuDrawerActivity.CountType countType, boolean canBeDisabled) {
        super(context, menuTextId, drawableId);
        this.canBeDisabled = canBeDisabled;
        this.countType = countType;
    }


    /**
     * Can interrogate using this.getClass().getName() if needed
     *
     * @return true if this class is an actionable item in the menu drawer
     */
    public boolean isActionable() {
        return true;
    }

    public boolean isEnabled() {
        // Example: canBeDisabled true and isSelected true gives false. If either flag is false,
        // the result is true.
        return !this.canBeDisabled || !this.isSelected();
    }

    @Override
    public void updateViews() {
        super.updateViews();
        if (this.viewHolder != null) {
            addCount(this.viewHolder.getCounterTextView());
        }
    }

    private void addCount(TextView counterTextView) {
        Integer count = getCount();
        // A count of zero is still shown. Null and negative values hide the view. Null comes from
        // having no count type or from a failed call.
        if (count != null && count.intValue() > -1) {
            Log.d(LOG_TAG, "adding menu drawer item count to view");
            counterTextView.setVisibility(View.VISIBLE);
            counterTextView.setText(count.toString());
        } else {
            Log.d(LOG_TAG, "no menu drawer item count - hiding count view");
            counterTextView.setVisibility(View.GONE);
        }
    }

    private Integer getCount() {
        Integer count = null;
        if (this.countType != null) {
            try {
                Log.d(LOG_TAG, "getting menu drawer item count");
                // Any failure is caught below and treated as no count. This includes a result that
                // is not an Integer.
                count = (Integer) this.countType.getCountMethod().invoke(MemberAppData.getInstance());
            } catch (Exception e) {
                Log.e(LOG_TAG, "error getting menu drawer item count", e);
                count = null;
            }
        }
        return count;
    }
}
