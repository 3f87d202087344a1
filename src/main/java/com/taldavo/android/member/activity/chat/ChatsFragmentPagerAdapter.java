/*
 * Supplies up to two chat tabs, stored in a fixed array in the order of the add calls; pageCount
 * is both the next free slot and the number of pages. More than MAX_TAB_COUNT add calls in total
 * overflow the array. Titles are chosen by comparing each slot with the kept AI and staff fragment
 * references, with a position-based fallback.
 */
package com.taldavo.android.member.activity.chat;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taldavo.android.member.R;

public class ChatsFragmentPagerAdapter extends FragmentPagerAdapter {

    public static final int MAX_TAB_COUNT = 2;
    private final Context context;
    private ChatFragment staffChatFragment;
    private AIChatFragment aiChatFragment;
    private Fragment[] fragmentsArray = new Fragment[MAX_TAB_COUNT];
    private int pageCount = 0;

    public ChatsFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void addAiChatFragment(String aiChatUrl) {
        aiChatFragment = AIChatFragment.newInstance(aiChatUrl);
        fragmentsArray[pageCount++] = aiChatFragment;
        notifyDataSetChanged();
    }

    public int addStaffChatFragment() {
        staffChatFragment = ChatFragment.newInstance();
        fragmentsArray[pageCount++] = staffChatFragment;
        notifyDataSetChanged();
        // Returns the new page count, which is the staff tab's index plus one; if the AI tab was
        // added first, this returns 2.
        return pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsArray[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (fragmentsArray[position] == aiChatFragment) return context.getString(R.string.ai_chat_title);
        if (fragmentsArray[position] == staffChatFragment) return context.getString(R.string.staff_chat_title);
        // Used only when the slot holds neither kept fragment.
        switch (position) {
            case 0:
                return context.getString(R.string.ai_chat_title);

            case 1:
                return context.getString(R.string.staff_chat_title);
        }
        return null;
    }

    public ChatFragment getStaffChatFragment() {
        return staffChatFragment;
    }

    /**
     * Returns the last slot holding a ChatFragment, or 0 if there is none, which cannot be told
     * apart from the staff tab being first.
     */
    public int getStaffChatFragmentIndex() {
		int index = 0;
		for (int i = 0; i < fragmentsArray.length; i++) {
			if (fragmentsArray[i] instanceof ChatFragment) {
				index = i;
			}
		}
		return index;
	}
}
