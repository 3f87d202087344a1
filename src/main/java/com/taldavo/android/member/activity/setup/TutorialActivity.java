/*
 * Runs the welcome tutorial: a two-page ViewPager tied to a circle indicator, with Login and Sign
 * Up buttons that each track a click, start their screen and finish this one. The resource flag
 * tutorial_force_swipe_enabled chooses the button flow. When it is on, the buttons stay hidden
 * until the user leaves the first page; when it is off, the buttons are always shown and only
 * change colour per page. An accessibility options link opens AccessiblityModeActivity for a
 * result. Its surrounding backgrounds and the indicator colour switch through the show and hide
 * helpers. Back returns to the splash screen.
 */
package com.taldavo.android.member.activity.setup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.AccessiblityModeActivity;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.LogUtil;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Activity showing the welcome tutorial - allows for login or signup
 */
public class TutorialActivity extends AppCompatActivity {

    private static final String LOG_TAG = TutorialActivity.class.getName();
    /**
     * Request code passed to startActivityForResult when opening the accessibility mode screen.
     */
    private static final Integer ACCESSIBILITY_PATH = 1001;

    /**
     * These views are assigned in onCreate and then changed by the show and hide helpers, so those
     * helpers must only run after they are found.
     */
    private View tutorialsButtonOuterLayout, tutorialsButtonLayout, accessibilityOptions;
    private Integer activityResult;
    private Intent activityResultData;
    private CirclePageIndicator indicator;

    /**
     * Static Fragment Adapter class
     */
    public static class TutorialFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Holds one fragment per page; its length is what getCount reports, here 2.
         */
        Fragment[] fragments;

        public TutorialFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[2];
            fragments[0] = new TutorialPage1Fragment();
            fragments[1] = new TutorialPage2Fragment();
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt page instance, not a new fragment.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }
    }

    /**
     * Event tracking for the second Tutorial View Pager page
     */
    public static class TutorialPage2Fragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.tutorial_page_2, container, false);
            TextView tutorial2_text2 = (TextView) v.findViewById(R.id.tutorial2_text2);
            // With accessibility enabled, the second text line is swapped for its wcag variant.
            if (AccessibilityHelper.isAccessibilityEnabled(getContext())) {
                tutorial2_text2.setText(R.string.tutorial2_text2_wcag);
            }
            return v;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
                if (eventTrackerCollection != null && getActivity() != null) {
                    eventTrackerCollection.trackScreen(this);
                }
            }
        }
    }

    /**
     * Event tracking for the first tutorial View Pager screen
     */
    public static class TutorialPage1Fragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.tutorial_page_1, container, false);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance().getEventTrackerCollection();
                if (eventTrackerCollection != null && getActivity() != null) {
                    eventTrackerCollection.trackScreen(this);
                }
            }
        }
    }

    /**
     * Reverses the show helper: it clears both button-area backgrounds, hides the link and puts
     * back the plain indicator colour.
     */
    private void hideAccessibilityOptionsLink() {
        tutorialsButtonOuterLayout.setBackground(null);
        tutorialsButtonLayout.setBackground(null);
        accessibilityOptions.setVisibility(View.GONE);
        indicator.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.tutorial_indicator_background));
    }

    /**
     * The gradient backgrounds and the accessible indicator colour are applied together with the
     * link, so the page looks the same whichever way the link appears.
     */
    private void showAccessibilityOptionsLink() {
        tutorialsButtonOuterLayout.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_accessibility_top_gradient));
        tutorialsButtonLayout.setBackground(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_accessibility_center_gradient));
        accessibilityOptions.setVisibility(View.VISIBLE);
        indicator.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.tutorial_indicator_accessible_background));
    }

    /**
     * The only switch between the two helpers, driven by
     * AccessibilityHelper.isAccessibilityFeatureEnabled.
     */
    private void updateAccessibilityOptionsLink() {
        if (AccessibilityHelper.isAccessibilityFeatureEnabled()) {
            showAccessibilityOptionsLink();
        } else {
            hideAccessibilityOptionsLink();
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(LOG_TAG, "onBackPressed Called");
        // Back leaves the tutorial for the splash screen, and finishing prevents a return here.
        startActivity(SplashActivity.makeIntent(this, false));
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenLayout = getResources().getConfiguration().screenLayout;
        // Lock smaller devices to portrait
        if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
            // Example: a device whose smallest width is 411dp is fixed to portrait, while one at
            // 600dp or more may rotate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        setContentView(R.layout.tutorial);

        // Limit the height of a floating window to 85% of the display
        if (getWindow().isFloating()) {
            // Example: a display 2000 pixels tall gives a cap of 1700.
            int maxDeviceHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Negative heights are the MATCH_PARENT or WRAP_CONTENT constants. So any window that
            // is not a fixed height, or that is taller than the cap, is set to the cap, and a
            // fixed smaller height is kept.
            boolean dimDuringAnyActivity = lp.height < 0 | lp.height > maxDeviceHeight;
            if (dimDuringAnyActivity) {
                lp.height = maxDeviceHeight;
            }
            getWindow().setAttributes(lp);
        }

        TutorialFragmentAdapter fragmentAdapter = new TutorialFragmentAdapter(getSupportFragmentManager());
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(fragmentAdapter);
        // No click listener is set on the pager here, so performClick returns false and the event
        // still reaches the pager's own swipe handling; returning true would swallow it.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    return v.performClick();
                } catch (IllegalArgumentException e) {
                    LogUtil.e(LOG_TAG, "runtime exception in setOnTouchListener", e);
                }
                return false;
            }
        });

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The indicator draws one circle per adapter page and follows the pager's position.
        indicator.setViewPager(pager);
        indicator.setSnap(true);

        // Read once here and captured by the page listener, so the button flow is fixed for the
        // activity's lifetime.
        final boolean tutorialForceSwipeEnabled = getResources().getBoolean(R.bool.tutorial_force_swipe_enabled);

        final Button btnLogin = (Button) findViewById(R.id.tutorial_login);
        final Button btnSignUp = (Button) findViewById(R.id.tutorial_signup);

        tutorialsButtonOuterLayout = findViewById(R.id.tutorial_buttons_outer_layout);
        tutorialsButtonLayout = findViewById(R.id.tutorial_buttons_layout);
        accessibilityOptions = findViewById(R.id.accessibilityOptions);

        // In force-swipe mode the accessibility link is not updated here; it is first updated when
        // the user moves off page 0. Otherwise the buttons start blue and the link is updated
        // right away.
        if (tutorialForceSwipeEnabled) {
            // Sets button colors green
            btnLogin.setBackgroundResource(R.drawable.btn_green_hi_contrast);
            btnSignUp.setBackgroundResource(R.drawable.btn_green_hi_contrast);
            // Hide buttons
            btnLogin.setVisibility(View.GONE);
            btnSignUp.setVisibility(View.GONE);
        } else {
            // Sets button colors blue
            btnLogin.setBackgroundResource(R.drawable.btn_blue_hi_contrast);
            btnSignUp.setBackgroundResource(R.drawable.btn_blue_hi_contrast);

            updateAccessibilityOptionsLink();
        }

        // Finishing after starting the login screen means back from login does not return to the
        // tutorial.
        btnLogin.setOnClickListener(v -> {
            // Fire track event
            MemberAppData.getInstance().getEventTrackerCollection().trackButtonClick("Login");
            // Intent to login activity
            startActivity(new Intent(TutorialActivity.this, LoginActivity.class));
            // Finish this activity
            finish();
        });

        // Same pattern as login: track the click, open the next screen and finish.
        btnSignUp.setOnClickListener(v -> {
            //fire tracking event
            MemberAppData.getInstance().getEventTrackerCollection().trackButtonClick("Signup");
            // Intent tutorial activity
            startActivity(new Intent(TutorialActivity.this, TellUsAboutYourselfActivity.class));
            // Finish this activity
            finish();
        });

        Button linkButton = (Button) findViewById(R.id.accessibilityOptionsLink);
        linkButton.setOnClickListener(v -> {
            // The link is tracked only when its label is non-empty, but the accessibility screen
            // opens in either case.
            String accessibilityOptionsLabel = linkButton.getText().toString();
            if (!TextUtils.isEmpty(accessibilityOptionsLabel)) {
                MemberAppData.getInstance().getEventTrackerCollection().trackLinkClick(accessibilityOptionsLabel);
            }
            Intent athPreferencesIntent = AccessiblityModeActivity.makeIntent(getBaseContext());
            TutorialActivity.this.startActivityForResult(athPreferencesIntent, ACCESSIBILITY_PATH);
        });

        // Listener for tutorial view pager navigation
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op
            }

            @Override
            public void onPageSelected(int position) {
                // Force-swipe: page 0 hides both buttons, and any later page shows them green and
                // refreshes the link. Returning to page 0 hides the buttons but leaves the link as
                // it was. Without force-swipe, page 0 gives blue buttons and later pages give
                // green ones.
                if (tutorialForceSwipeEnabled) {
                    // If we are on the first tutorial screen...
                    if (position == 0) {
                        // Hide buttons
                        btnLogin.setVisibility(View.GONE);
                        btnSignUp.setVisibility(View.GONE);
                    } else {
                        // Show buttons
                        btnLogin.setVisibility(View.VISIBLE);
                        btnSignUp.setVisibility(View.VISIBLE);
                        // Green buttons!
                        btnLogin.setBackgroundResource(R.drawable.btn_green_hi_contrast);
                        btnSignUp.setBackgroundResource(R.drawable.btn_green_hi_contrast);

                        updateAccessibilityOptionsLink();
                    }
                } else {
                    // If we are on the first tutorial screen...
                    if (position == 0) {
                        // Blue buttons!
                        btnLogin.setBackgroundResource(R.drawable.btn_blue_hi_contrast);
                        btnSignUp.setBackgroundResource(R.drawable.btn_blue_hi_contrast);
                    } else {
                        // Green buttons!
                        btnLogin.setBackgroundResource(R.drawable.btn_green_hi_contrast);
                        btnSignUp.setBackgroundResource(R.drawable.btn_green_hi_contrast);
                    }
                }
            }

            // called when the state of the page changes, used to send accessibility event
            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs on every scroll state change (dragging, settling, idle), so one swipe can
                // send several focus events.
                pager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }
        });

        // Unlike the match screens, a touch outside this window, when it floats, does not close
        // it.
        setFinishOnTouchOutside(false);
    }
}
