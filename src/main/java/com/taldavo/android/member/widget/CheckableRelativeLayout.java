/*
 * Row layout that keeps one checked flag and pushes it out three ways. It goes into the drawable
 * state as state_checked and into selected, it is set on every Checkable found by walking the
 * descendants, and it goes into accessibility node info and events. Only setChecked changes the
 * flag, and it does nothing when the value is already the same. The content description is built
 * from an optional heading view plus the row's text, at the time accessibility asks for it.
 */
package com.taldavo.android.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A RelativeLayout row that can be checked: the state_checked drawable state reaches its children
 * (check marks), Checkable children follow it, and screen readers hear a label and the row's text.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private TextView accessibilityLabel;
    /**
     * The row's spoken text. While it is null, the content description is left as the superclass
     * sets it, and the heading is not read.
     */
    private String accessibilityEventText;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The early return skips the walk over the children and the drawable refresh when nothing
        // changed.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setCheckedChildren(this, checked);
        refreshDrawableState();
        // Mirrors checked into selected, so selectors keyed on state_selected follow the check
        // too.
        setSelected(checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * @param accessibilityLabel the heading of the list this row is in, read before the row's text
     */
    public void setAccessibilityLabel(TextView accessibilityLabel) {
        this.accessibilityLabel = accessibilityLabel;
    }

    public void setAccessibilityEventText(String accessibilityEventText) {
        this.accessibilityEventText = accessibilityEventText;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks the superclass for one extra slot, so state_checked can be merged into the array
        // without overflowing it.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setCheckable(true);
        info.setChecked(checked);
        if (accessibilityEventText != null) {
            // With a heading whose text is "Languages" and event text "Spanish", the description
            // is "Languages Spanish"; without a heading it is just "Spanish".
            info.setContentDescription(accessibilityLabel != null
                    ? accessibilityLabel.getText() + " " + accessibilityEventText : accessibilityEventText);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setChecked(checked);
    }

    private static void setCheckedChildren(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A Checkable child is set and not searched any further. Only non-Checkable groups are
            // walked recursively.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                setCheckedChildren((ViewGroup) child, checked);
            }
        }
    }
}
