package com.taldavo.android.member.widget;

import android.widget.ListAdapter;

/**
 * The adapter of a {@link PinnedSectionListView}: rows of a pinned view type are section headers.
 */
public interface PinnedSectionListAdapter extends ListAdapter {

    boolean isItemViewTypePinned(int viewType);
}
