/*
 * Each test builds its view in code inside an activity that has been set up and given the app
 * theme, drives the view through its public methods and checks visibility, check state, maximum
 * lines or laid-out height. Where the result depends on layout, the test measures the view by hand
 * or puts it on screen and idles the main looper first.
 */
package com.taldavo.android.member.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavo.android.member.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules of the custom views the screens rely on: checked rows, the provider list's empty
 * state, the error state of a floating-label field and the collapsing of a long text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRulesTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set before any view is built, so views created later resolve the app's
        // own attributes.
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void checkingARowChecksItsCheckBoxAndDrawableState() {
        // A child CheckBox added to the row should follow the row's checked state.
        CheckableRelativeLayout row = new CheckableRelativeLayout(activity);
        CheckBox box = new CheckBox(activity);
        row.addView(box);

        row.toggle();
        assertTrue(row.isChecked());
        assertTrue(box.isChecked());
        // Toggling checks the row and its CheckBox, and adds state_checked to the row's drawable
        // state.
        assertTrue(contains(row.getDrawableState(), android.R.attr.state_checked));

        row.setChecked(false);
        assertFalse(box.isChecked());
        // Unchecking clears both the box and the drawable state.
        assertFalse(contains(row.getDrawableState(), android.R.attr.state_checked));
    }

    @Test
    public void emptyProviderListShowsOnlyWhatEachModeNames() {
        ProviderListEmptyView empty = new ProviderListEmptyView(activity);
        View image = empty.findViewById(R.id.provider_list_empty_image);
        View main = empty.findViewById(R.id.provider_list_empty_main_text);
        View sub = empty.findViewById(R.id.provider_list_empty_sub_text);

        // Simplified mode keeps only the sub text; the image, main text and action button are
        // hidden.
        empty.showSimplifiedView();
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.GONE, main.getVisibility());
        assertEquals(View.VISIBLE, sub.getVisibility());
        assertEquals(View.GONE, empty.getActionButton().getVisibility());

        empty.showSubTextAndButtonView();
        // Sub-text-and-button mode adds the action button.
        assertEquals(View.VISIBLE, empty.getActionButton().getVisibility());

        empty.showFullView();
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.VISIBLE, main.getVisibility());
        // Full mode shows the image and main text but hides the action button again.
        assertEquals(View.GONE, empty.getActionButton().getVisibility());
    }

    @Test
    public void fieldErrorShowsTheMessageAndTypingClearsIt() {
        FloatingLabelTextInput field = new FloatingLabelTextInput(activity);
        // The text view under the field is where the error message appears.
        TextView hint = field.findViewById(R.id.underneath_hint_text_view);

        field.setError("Enter your email address.");
        assertTrue(field.hasError());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Enter your email address.", hint.getText().toString());

        // Typing into the field clears the error and hides the text underneath.
        field.setText("a");
        assertFalse(field.hasError());
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void longTextCollapsesToItsLinesAndExpandsOnClick() {
        ExpandableTextView expandable = new ExpandableTextView(activity);
        // The view is built in code rather than inflated, so the test calls onFinishInflate itself
        // before using it.
        expandable.onFinishInflate();
        LinearLayout parent = new LinearLayout(activity);
        parent.addView(expandable, new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        StringBuilder text = new StringBuilder();
        // Forty lines of text, far more than the 2 collapsed lines set below.
        for (int i = 0; i < 40; i++) {
            text.append("line ").append(i).append('\n');
        }
        expandable.setText(text);
        expandable.setMaxCollapsedLines(2);
        // Width is fixed at 200 and height left unlimited; measuring is what makes the view decide
        // whether to collapse.
        expandable.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        TextView textView = expandable.findViewById(R.id.expandable_text);
        View button = expandable.findViewById(R.id.expand_collapse);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Collapsed, the text is capped at 2 lines and the expand button shows.
        assertEquals(2, textView.getMaxLines());

        button.performClick();
        assertFalse(expandable.isCollapsed());
        // Integer.MAX_VALUE means the expanded text has no line limit.
        assertEquals(Integer.MAX_VALUE, textView.getMaxLines());
    }

    @Test
    public void aListCollapsesToItsCollapsedHeightOnScreenAndExpandsBack() {
        // collapsedHeight comes from an attribute set, as it would from XML, with 100px as the
        // collapsed height.
        CollapsibleRecyclerView list = new CollapsibleRecyclerView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.collapsedHeight, "100px").build());
        // The minimum height of 300 is the height the list is expected to reach once expanded.
        list.setMinimumHeight(300);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(list, new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent);
        // Idling lets the pending layout pass run, so getHeight reflects the collapsed 100.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isExpanded());
        assertEquals(100, list.getHeight());

        list.updateLayoutHeight();
        // updateLayoutHeight asks for a new layout; after idling, the list stands at its full 300.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, list.getHeight());
    }

    /**
     * Linear scan of a drawable state array for one state attribute.
     */
    private static boolean contains(int[] states, int state) {
        for (int s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }
}
