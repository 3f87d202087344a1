package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void turningAPageThroughTheIndicatorRestylesTheButtons() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        Button login = activity.findViewById(R.id.tutorial_login);
        assertEquals(R.drawable.btn_blue_hi_contrast, shadowOf(login.getBackground()).getCreatedFromResId());

        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.btn_green_hi_contrast, shadowOf(login.getBackground()).getCreatedFromResId());

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.btn_blue_hi_contrast, shadowOf(login.getBackground()).getCreatedFromResId());
    }
}
