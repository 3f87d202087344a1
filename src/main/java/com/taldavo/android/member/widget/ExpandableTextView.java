/*
 * Vertical layout that clips a text to a line limit and shows a toggle button only when the text
 * runs past that limit. findViews binds or creates the two children once. setText and
 * setMaxCollapsedLines set a relayout flag, and the next measure pass measures the full text to
 * count its lines before it decides whether to clip the text and show the button. A click flips
 * the collapsed flag and the line limit without counting lines again.
 */
package com.taldavo.android.member.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavo.android.member.R;

/**
 * A text that shows at most maxCollapsedLines lines, with a button under it that expands it to
 * its full length and collapses it again. The text (R.id.expandable_text) and the button
 * (R.id.expand_collapse) are its children in the layout; missing ones are created.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_MAX_COLLAPSED_LINES = 8;

    private TextView textView;
    private ImageButton button;
    private int maxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    private boolean collapsed = true;
    /**
     * Set when the text or the line limit changes. onMeasure clears it after one counting pass, so
     * ordinary measure passes skip the double measurement.
     */
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        // Runs its lookup only once: onFinishInflate and the setters all call it, so views built
        // in code without inflation still get their children.
        if (textView != null) {
            return;
        }
        textView = findViewById(R.id.expandable_text);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setId(R.id.expandable_text);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        button = findViewById(R.id.expand_collapse);
        if (button == null) {
            button = new ImageButton(getContext());
            button.setId(R.id.expand_collapse);
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The listener and icon are set here, so inflated buttons and created buttons behave
        // alike.
        button.setOnClickListener(this);
        updateButton();
    }

    public void setText(CharSequence text) {
        findViews();
        relayout = true;
        textView.setText(text);
        // An empty or null text hides the whole view. onMeasure then skips the counting pass, and
        // the flag stays set until the view is shown and measured.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    public CharSequence getText() {
        // Returns an empty string before the children exist, instead of dereferencing a null text
        // view.
        return textView == null ? "" : textView.getText();
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        findViews();
        this.maxCollapsedLines = maxCollapsedLines;
        relayout = true;
        requestLayout();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void onClick(View view) {
        collapsed = !collapsed;
        // Integer.MAX_VALUE lifts the line limit entirely when the text is expanded.
        textView.setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
        updateButton();
    }

    private void updateButton() {
        button.setImageResource(collapsed ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the view is GONE the flag is left set, so counting waits for the first measure
        // after the view becomes visible.
        if (!relayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the whole text first; only a text longer than maxCollapsedLines gets the button.
        button.setVisibility(View.GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the default limit of 8, a 5-line text returns here with the button hidden. A
        // 12-line text goes on, is clipped if collapsed, and is measured again with the button
        // showing.
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // An expanded view keeps its full text but still shows the button, so the user can
        // collapse it.
        if (collapsed) {
            textView.setMaxLines(maxCollapsedLines);
        }
        button.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
