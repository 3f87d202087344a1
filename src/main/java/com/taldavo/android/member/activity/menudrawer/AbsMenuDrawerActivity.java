/*
 * Base activity for screens whose layout holds a DrawerLayout: setContentView adds an expandable
 * menu list to it and wires up an action-bar toggle. The menu has five top-level groups, and only
 * Messages has children. A click runs select, which closes the drawer and calls go on the item.
 * Opening the drawer saves the screen title, shows the app name and rebinds the rows so their
 * counters refresh; closing it puts the saved title back. Services and Log out end in the
 * callbacks below: an account reload that leads to the home screen, or a confirm dialog that leads
 * to logout.
 */
package com.taldavo.android.member.activity.menudrawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.appointments.ShowAppointmentsActivity;
import com.taldavo.android.member.activity.messages.InboxActivity;
import com.taldavo.android.member.activity.messages.MessageDetailInboxActivity;
import com.taldavo.android.member.activity.messages.MessageDetailSentActivity;
import com.taldavo.android.member.activity.messages.SentItemsActivity;
import com.taldavo.android.member.activity.settings.SettingsActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.fragment.GetAccountInfoResponderFragment;
import com.taldavo.android.member.util.ConsumerHomeHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base of the top-level screens: a menu drawer (Services, Messages with Inbox and Sent, Calendar,
 * Settings, Log out) in the layout's DrawerLayout (R.id.drawer_layout), opened from the action bar.
 * Choosing Services reloads the member and shows the home screen; back first closes an open drawer.
 */
public abstract class AbsMenuDrawerActivity extends BaseApplicationFragmentActivity
        implements GetAccountInfoResponderFragment.OnAccountInfoRetrievedListener {

    public static final String LOG_TAG = AbsMenuDrawerActivity.class.getName();
    private static final String ACCOUNT_INFO_RESPONDER_TAG = "MenuDrawerAccountInfoResponder";
    private static final String LOGOUT_DIALOG_TAG = "logoutDialog";
    /**
     * Width in dp, turned into pixels by the screen density; for example 280 × 2.0 gives 560 px,
     * and 280 × 1.5 gives 420 px, since the int cast truncates any fraction.
     */
    private static final int DRAWER_WIDTH_DP = 280;

    /**
     * The counts a menu item shows, each read from a MemberAppData getter.
     */
    public enum CountType {
        /**
         * Each constant stores the name of a public no-argument getter on MemberAppData, so
         * renaming that getter makes getCountMethod throw.
         */
        APPOINTMENTS("getAppointmentCount"),
        UNREAD_MESSAGES("getUnreadMsgTotal");

        private final String getterName;

        CountType(String getterName) {
            this.getterName = getterName;
        }

        /**
         * Looks the getter up by reflection each time it is called; Class.getMethod throws
         * NoSuchMethodException when no public method has that name.
         */
        public Method getCountMethod() throws NoSuchMethodException {
            return MemberAppData.class.getMethod(getterName);
        }
    }

    public interface MenuDrawerItemViewHolderIfc {
        TextView getItemTextView();

        TextView getCounterTextView();
    }

    private DrawerLayout drawerLayout;
    private ExpandableListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * groups and children are parallel lists: children.get(i) holds the sub-items of
     * groups.get(i), and it is an empty list when the group has none.
     */
    private final List<MenuDrawerItemIfc> groups = new ArrayList<>();
    private final List<List<MenuDrawerItemIfc>> children = new ArrayList<>();
    /**
     * Set only by selectServiceMenu, so that onAccountInfoRetrieved goes home just after a
     * Services click and not on other account loads.
     */
    private boolean serviceMenuSelected;
    protected String lastTitle;

    public abstract boolean allowSuperOnBackPressed();

    public abstract void onBackPressedWithMenuDrawer();

    /**
     * When the layout has no R.id.drawer_layout this returns early, leaving drawerLayout,
     * drawerList and drawerToggle null; every other drawer method then checks for null and does
     * nothing.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout == null) {
            return;
        }
        drawerList = (ExpandableListView) LayoutInflater.from(this)
                .inflate(R.layout.menu_drawer_listview_include, drawerLayout, false);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
                (int) (DRAWER_WIDTH_DP * getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START);
        drawerLayout.addView(drawerList, params);
        // The menu must be built before the adapter is set, because the adapter reads groups and
        // children directly.
        buildMenu();
        drawerList.setAdapter(new MenuDrawerAdapter());
        drawerList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Returning false lets ExpandableListView expand or collapse a group that has
            // children, such as Messages; a group with no children is treated as a menu choice
            // instead.
            if (!children.get(groupPosition).isEmpty()) {
                return false;
            }
            return select(groups.get(groupPosition));
        });
        drawerList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) ->
                select(children.get(groupPosition).get(childPosition)));

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.menu_drawer_open, R.string.menu_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                onMenuDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                onMenuDrawerClosed();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        enableMenuDrawer();
    }

    private void buildMenu() {
        // The strings match the public method names selectServiceMenu and showLogOut below.
        addGroup(new MethodMenuDrawerItem(this, R.string.menu_drawer_services, "selectServiceMenu", false));
        addGroup(new GroupMenuDrawerItem(this, R.string.menu_drawer_messages),
                new ActivityMenuDrawerItem(this, R.string.menu_drawer_inbox, CountType.UNREAD_MESSAGES, true,
                        InboxActivity.class, MessageDetailInboxActivity.class),
                new ActivityMenuDrawerItem(this, R.string.menu_drawer_sent, true,
                        SentItemsActivity.class, MessageDetailSentActivity.class));
        addGroup(new ActivityMenuDrawerItem(this, R.string.menu_drawer_calendar, CountType.APPOINTMENTS, true,
                ShowAppointmentsActivity.class));
        addGroup(new ActivityMenuDrawerItem(this, R.string.menu_drawer_settings, true, SettingsActivity.class));
        addGroup(new MethodMenuDrawerItem(this, R.string.menu_drawer_logout, "showLogOut", false));
    }

    private void addGroup(MenuDrawerItemIfc group, MenuDrawerItemIfc... groupChildren) {
        groups.add(group);
        children.add(groupChildren.length == 0
                ? Collections.<MenuDrawerItemIfc>emptyList() : Arrays.asList(groupChildren));
    }

    /**
     * Items that are not actionable or not enabled do nothing and leave the drawer open, but the
     * click is still reported as handled by returning true.
     */
    private boolean select(MenuDrawerItemIfc item) {
        if (item.isActionable() && item.isEnabled()) {
            drawerLayout.closeDrawer(GravityCompat.START);
            item.go();
        }
        return true;
    }

    /**
     * Searches each group's children before the group itself and compares classes by identity, so
     * only an exact class matches; it returns null when no item targets the class.
     */
    public MenuDrawerItemIfc getMenuDrawerItemForActivityClass(Class<?> activityClass) {
        for (int i = 0; i < groups.size(); i++) {
            List<MenuDrawerItemIfc> candidates = new ArrayList<>(children.get(i));
            candidates.add(groups.get(i));
            for (MenuDrawerItemIfc item : candidates) {
                if (item instanceof ActivityMenuDrawerItem
                        && ((ActivityMenuDrawerItem) item).getTargetActivityClass() == activityClass) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Also called at the end of setContentView, by which point drawerToggle exists whenever
     * drawerLayout does.
     */
    public void enableMenuDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.syncState();
        }
    }

    /**
     * Locking closed stops the swipe gesture, and with the indicator off, the home button falls
     * through to onBackPressed in onOptionsItemSelected.
     */
    public void disableMenuDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    public boolean isMenuDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    protected void onMenuDrawerOpened() {
        // The title is saved before the app name replaces it, so onMenuDrawerClosed can restore
        // it; rebinding the list runs updateViews on each item so its counter shows current data;
        // invalidating the options menu rebuilds the action bar items.
        lastTitle = getLastTitleForMenuDrawer();
        setTitleFromMenuDrawer(R.string.app_name);
        ((BaseExpandableListAdapter) drawerList.getExpandableListAdapter()).notifyDataSetChanged();
        supportInvalidateOptionsMenu();
    }

    protected void onMenuDrawerClosed() {
        setTitleFromMenuDrawer(lastTitle);
        supportInvalidateOptionsMenu();
    }

    /**
     * Returns null when the activity has no title; onMenuDrawerClosed then passes that null on to
     * setTitle.
     */
    protected String getLastTitleForMenuDrawer() {
        return getTitle() == null ? null : getTitle().toString();
    }

    protected void setTitleFromMenuDrawer(int titleId) {
        setTitle(titleId);
    }

    protected void setTitleFromMenuDrawer(String title) {
        setTitle(title);
    }

    public boolean isServiceMenuSelected() {
        return serviceMenuSelected;
    }

    /**
     * The Services item: the member is loaded again, then the home screen shows.
     */
    public void selectServiceMenu() {
        // The flag is set before the responder fragment is added, so the account callback finds it
        // already set.
        serviceMenuSelected = true;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(GetAccountInfoResponderFragment.newInstance(MemberAppData.getInstance().getAccountKey()),
                ACCOUNT_INFO_RESPONDER_TAG);
        ft.commit();
    }

    @Override
    public void onAccountInfoRetrieved(Member member) {
        // Clears the flag before navigating, so a later account load on this screen does not open
        // home again.
        if (serviceMenuSelected) {
            serviceMenuSelected = false;
            Intent intent = ConsumerHomeHelper.buildIntentForConsumerHome(this);
            // CLEAR_TOP removes the activities above home when home is already in the back stack,
            // instead of stacking a new copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void showLogOut() {
        CustomAlertDialogBuilderParams params = new CustomAlertDialogBuilderParams();
        // Builds the dialog with the confirm text and Yes and No buttons; only Yes leads to
        // logOut.
        params.buildTwoButtonDialog(getString(R.string.menu_drawer_logout_confirm), R.string.misc_yes, R.string.misc_no, true);
        CustomAlertDialogFragment.showDialog(this, LOGOUT_DIALOG_TAG, params, new CustomAlertDialogFragment.CustomAlertDialogListener() {
            @Override
            public void onPositiveClick(int id) {
                logOut();
            }

            @Override
            public void onNegativeClick(int id) {
                // stay logged in
            }
        });
    }

    private void logOut() {
        LogUtil.d(LOG_TAG, "Logging out");
        // The stored account is cleared before the splash screen starts.
        MemberAppData.getInstance().clearAccount();
        Intent intent = SplashActivity.makeIntent(this, false);
        // NEW_TASK together with CLEAR_TASK empties the current task, so Back from the splash
        // screen cannot return to a screen that needs a login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Puts the toggle icon in step with the drawer state restored after creation; it is null
        // when the layout has no drawer.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button only while its indicator is on; otherwise home acts
        // as Back.
        if (drawerToggle != null && drawerToggle.isDrawerIndicatorEnabled() && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press for itself and closes, and the subclass hooks do not
        // run.
        if (isMenuDrawerOpen()) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // The subclass hook always runs first, and it decides through allowSuperOnBackPressed
        // whether the default Back handling (usually finishing the activity) follows.
        onBackPressedWithMenuDrawer();
        if (allowSuperOnBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Pairs the label and counter TextViews of a single row so a menu item can write its text and
     * count into them.
     */
    private static class ViewHolder implements MenuDrawerItemViewHolderIfc {
        private final TextView itemText;
        private final TextView counter;

        ViewHolder(TextView itemText, TextView counter) {
            this.itemText = itemText;
            this.counter = counter;
        }

        @Override
        public TextView getItemTextView() {
            return itemText;
        }

        @Override
        public TextView getCounterTextView() {
            return counter;
        }
    }

    private class MenuDrawerAdapter extends BaseExpandableListAdapter {

        /**
         * Inflates a new row on every call, hands the item a holder for that row, and lets the
         * item fill in its own text and counter before the row's selected state is copied from it.
         */
        private View bind(MenuDrawerItemIfc item, int layout, int textId, int counterId, ViewGroup parent) {
            View view = getLayoutInflater().inflate(layout, parent, false);
            item.setViewHolder(new ViewHolder(view.findViewById(textId), view.findViewById(counterId)));
            item.updateViews();
            view.setSelected(item.isSelected());
            // The row handles the click; its button children must not take it.
            view.findViewById(textId).setClickable(false);
            view.findViewById(textId).setFocusable(false);
            return view;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            MenuDrawerItemIfc item = groups.get(groupPosition);
            // The expanded state is passed to the group item before bind, so it is already set
            // when updateViews runs.
            if (item instanceof GroupMenuDrawerItem) {
                ((GroupMenuDrawerItem) item).setIsExpanded(isExpanded);
            }
            return bind(item, R.layout.menu_drawer_item, R.id.menu_drawer_item_text, R.id.menu_drawer_item_counter, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return bind(children.get(groupPosition).get(childPosition), R.layout.menu_drawer_sub_item,
                    R.id.menu_drawer_sub_item_text, R.id.menu_drawer_sub_item_counter, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
