package com.taldavo.android.member.activity.menudrawer;

public interface MenuDrawerItemIfc {

    /**
     * Can interrogate using this.getClass().getName() if needed
     *
     * @return true if this class is an actionable item in the menu drawer
     */
    boolean isActionable();

    boolean isEnabled();

    boolean isSelected();

    void go();

    void setViewHolder(AbsMenuDrawerActivity.MenuDrawerItemViewHolderIfc viewHolder);

    void updateViews();
}
