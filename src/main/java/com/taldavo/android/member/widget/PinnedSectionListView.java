/*
 * List that draws the current section header over its top edge after drawing its children. On each
 * draw pass it walks back from the first visible row to the nearest pinned-type row and gets that
 * row's view from the adapter. When the view type matches, it reuses the last view. It lays the
 * view out at the list's inner width and draws it, shifted up when the next header row is closer
 * than its height.
 */
package com.taldavo.android.member.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose adapter is a {@link PinnedSectionListAdapter}: the header of the section being
 * scrolled stays drawn at the top of the list until the next header pushes it away.
 */
public class PinnedSectionListView extends ListView {

    private View pinnedView;
    private int pinnedViewType = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PinnedSectionListAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // Header views added to the list wrap the adapter, so the wrapped adapter is the one
        // checked for the pinned interface.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return position >= 0 && position < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = getPinnedAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        // Adapter positions do not count the list's header views, hence the subtraction. While a
        // header view is visible, first is negative, no section is found, and nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = Math.min(first, adapter.getCount() - 1);
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // Nothing is pinned above the first section, or when the first visible row is itself a
        // header still sitting at the top padding.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        int viewType = adapter.getItemViewType(section);
        // Passing the last view as convertView lets the adapter rebind it. A different view type
        // gets null, so the adapter makes a fresh view.
        pinnedView = adapter.getView(section, viewType == pinnedViewType ? pinnedView : null, this);
        pinnedViewType = viewType;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());

        // The next section's header, when it has reached the pinned one, pushes it up.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(adapter, first + i)) {
                int nextTop = getChildAt(i).getTop() - getPaddingTop();
                // Example: a pinned header 40px tall with the next header's top 25px below the
                // padding gives an offset of -15, drawing the pinned header 15px higher. At 40px
                // or more, the offset stays 0.
                offset = Math.min(0, nextTop - pinnedView.getMeasuredHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}
