/*
 * Base menu drawer entry that writes its text resource into a view holder's text view and picks a
 * left icon from that text. The view holder must be set through setViewHolder before updateViews
 * does any work; until then updateViews only logs. Subclasses supply go. They may override the
 * actionable, enabled and selected answers, which by default describe a plain item that is always
 * enabled and never selected.
 */
package com.taldavo.android.member.activity.menudrawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavo.android.member.R;

/**
 * Abstract implementation of MenuDrawerItemIfc that handles the views by name.
 */
public abstract class AbsSimpleTextMenuDrawerItem implements MenuDrawerItemIfc {

    protected static final String LOG_TAG = AbsSimpleTextMenuDrawerItem.class.getName();

    protected Context context = null;
    protected int menuTextId;
    protected Integer drawableId;
    /**
     * Stays null until setViewHolder is called. Every view update is skipped while it is null.
     */
    protected AbsMenuDrawerActivity.MenuDrawerItemViewHolderIfc viewHolder = null;

    public AbsSimpleTextMenuDrawerItem(Context context, int menuTextId, Integer drawableId) {
        this.context = context;
        this.menuTextId = menuTextId;
        this.drawableId = drawableId;
    }

    public void setViewHolder(AbsMenuDrawerActivity.MenuDrawerItemViewHolderIfc viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Can interrogate using this.getClass().getName() if needed
     *
     * @return true if this class is an actionable item in the menu drawer
     */
    public boolean isActionable() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isSelected() {
        return false;
    }

    public abstract void go();

    public void updateViews() {
        Log.d(LOG_TAG, "updating views");
        if (this.viewHolder != null) {
            // The text must be set before addIcon runs, because the icon is chosen by reading this
            // text back from the view.
            this.viewHolder.getItemTextView().setText(menuTextId);
            addIcon(this.viewHolder.getItemTextView());
        }
    }

    protected void addIcon(TextView itemTextView) {
        Drawable icon = null;
        // Matching uses the displayed text, so an icon only appears when the resolved string
        // equals one of these exact English words. A translated label or any other text gets no
        // icon.
        CharSequence sequence = itemTextView.getText();
        if ("Services".equals(sequence)) {
            icon = context.getResources().getDrawable(R.drawable.ic_baseline_miscellaneous_services_24);
        } else if ("Messages".equals(sequence)) {
            icon = context.getResources().getDrawable(R.drawable.ic_baseline_message_24);
        } else if ("Calendar".equals(sequence)) {
            icon = context.getResources().getDrawable(R.drawable.ic_baseline_calendar_today_24);
        } else if ("Settings".equals(sequence)) {
            icon = context.getResources().getDrawable(R.drawable.ic_baseline_settings_24);
        }
        if (icon != null) {
            int start = context.getResources().getDimensionPixelSize(R.dimen.menu_drawer_margin_start);
            int end = context.getResources().getDimensionPixelSize(R.dimen.menu_drawer_icon_margin_end);
            // Assumes the text view sits directly in a LinearLayout. Any other parent type would
            // make this cast throw.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemTextView.getLayoutParams();
            params.setMargins(start, 0, end, 0);
            itemTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else {
            // Clears the drawable slots, so a view that earlier showed an icon does not keep it.
            itemTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setMenuTextId(int menuTextId) {
        this.menuTextId = menuTextId;
    }
}
