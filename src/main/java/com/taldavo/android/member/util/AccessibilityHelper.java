package com.taldavo.android.member.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.LocaleSpan;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.practices.Practice;

import java.util.Locale;

/**
 * Helper methods for the accessibility mode setting and screen reader support.
 */
public class AccessibilityHelper {

    protected static final String ACCESSIBILITY_ENABLED = "accessibilityModeEnabled";

    protected static final String LOG_TAG = AccessibilityHelper.class.getName();

    private static boolean accessibilitySetBeforeLogin = false;

    public static void applyButtonBackground(final Context context, final Button button, @DrawableRes final int drawableResId) {
        if (isAccessibilityEnabled(context)) {
            button.setBackgroundResource(drawableResId);
        }
    }

    public static void clearAccessibilityModeSetBeforeLogin() {
        accessibilitySetBeforeLogin = false;
    }

    /**
     * This method will take a color string in "#ff0000" format and return the color integer of its darker,
     * accessible counterpart.
     *
     * @param color The hex value of the color.
     * @return The accessible color integer, or 0 if the color is null.
     */
    public static int getColor(final String color) {
        if (color == null) {
            return 0;
        }
        // Will convert color hex code to a darkened color for use with accessibility mode
        String accessibleColorHex;
        switch (color.toUpperCase()) {
            default:
                accessibleColorHex = "#0054A8";
                break;
            case "#00CFFF":
                accessibleColorHex = "#00709F";
                break;
            case "#FFBE08":
                accessibleColorHex = "#9C5E00";
                break;
            case "#FF9700":
                accessibleColorHex = "#AF4C00";
                break;
            case "#7467C2":
                accessibleColorHex = "#51449B";
                break;
            case "#DE0000":
                accessibleColorHex = "#CE0000";
                break;
            case "#FC57AC":
                accessibleColorHex = "#C21A78";
                break;
            case "#AF54C6":
                accessibleColorHex = "#88309F";
                break;
            case "#6ED82A":
                accessibleColorHex = "#007A00";
                break;
            case "#30A039":
                accessibleColorHex = "#006A00";
                break;
            case "#07E8CD":
                accessibleColorHex = "#007C63";
                break;
            case "#1274C6":
                accessibleColorHex = "#0053A1";
                break;
        }
        return Color.parseColor(accessibleColorHex);
    }

    /**
     * This method will take a string (e.g. phone number or ssn), and return its digits separated by spaces.
     *
     * @param value The value to be converted into the spaces separated format.
     * @return The digits of the value with a space between each of them; other characters are dropped.
     */
    public static String getSpaceSeparatedString(final CharSequence value) {
        final StringBuilder sb = new StringBuilder();
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                if (Character.isDigit(value.charAt(i))) {
                    if (sb.length() > 0) {
                        // don't add space before first digit
                        sb.append(' ');
                    }
                    sb.append(value.charAt(i));
                }
            }
        }
        return sb.toString();
    }

    /**
     * This method will return a SpannableString representing a practice's welcome message. For one specific
     * practice, the SpannableString is styled with a Spanish Locale so screen readers pronounce the text correctly.
     *
     * @param context A context object.
     * @param practice The practice object.
     * @return The SpannableString representing the welcome message
     */
    public static SpannableString getWelcomeMessage(final Context context, final Practice practice) {
        final SpannableString spannableString = new SpannableString(practice.getWelcomeMessage());
        if (practice.getId().getPersistentId().equals("XanuI3WD/wGLQKvyDm9R/anhs2h15PkZ6X5fXSAAva4=") && Utils.getOnlineCareBaseUrl(context).equalsIgnoreCase("https://telehealth.example")) {
            final Locale spanish = new Locale("es", Locale.US.getCountry());
            spannableString.setSpan(new LocaleSpan(spanish), 0, spannableString.length(), 0);
        }
        return spannableString;
    }

    public static void initViewContentDescription(final EditText editText, final View viewForEditText) {
        if (viewForEditText != null) {
            setViewContentDescription(editText, viewForEditText);
            // if it is SDK 26 or above, rely on the default behavior of updating the contentDescription
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                        setViewContentDescription(editText, viewForEditText);
                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                    }
                });
            }
        }
    }

    public static boolean isAccessibilityEnabled(final Context context) {
        return isAccessibilityFeatureEnabled() && Utils.getSharedPreferenceBoolean(context, ACCESSIBILITY_ENABLED, false);
    }

    public static boolean isAccessibilityFeatureEnabled() {
        return MemberAppData.getInstance().getInstallationConfiguration().isEnableMobileAccessibilitySupport();
    }

    public static boolean isAccessibilityModeSet(final Context context) {
        return Utils.hasSharedPreferenceValue(context, ACCESSIBILITY_ENABLED);
    }

    public static boolean isAccessibilitySetBeforeLogin() {
        return accessibilitySetBeforeLogin;
    }

    /**
     * This method will return true iff the touch exploration (screen reader type of accessbility utility) is enabled.
     * @param context The Context object.
     * @return True if touch exploration enabled.
     */
    public static boolean isTouchExplorationEnabled(final Context context) {
        AccessibilityManager accessibilityManager =(AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager.isTouchExplorationEnabled();
    }

    public static void requestFocusOnView(final View view, final long delayMs) {
        if (isTouchExplorationEnabled(view.getContext())) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.requestFocus();
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, delayMs);
        }
    }

    public static void sendAnnouncementEvent(final View view, final int stringResId, final String classname) {
        final Context context = view.getContext();
        if (isTouchExplorationEnabled(context)) {
            final AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            final String announcement = context.getString(stringResId);
            event.getText().add(announcement);
            event.setClassName(classname);
            event.setPackageName(context.getPackageName());
            final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            event.setSource(view);
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    public static void setAccessibilityMode(final Context context, final boolean enabled, final boolean setBeforeLogin) {
        Utils.writeSharedPreferenceBoolean(context, ACCESSIBILITY_ENABLED, enabled);
        accessibilitySetBeforeLogin = setBeforeLogin;
    }

    /**
     * Set a custom TalkBack description for a view's click action.
     * WARNING: does not replace the original description provided by TalkBack.
     * @param view The view to describe.
     * @param descriptionResId The string resource of the click action description.
     */
    public static void setActionDescription(final View view, final int descriptionResId){
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                CharSequence clickAction = host.getResources().getText(descriptionResId);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, clickAction));
            }
            });
    }

    public static void setViewContentDescription(final EditText editText, final View viewForEditText) {
        if (viewForEditText != null) {
            // if it is SDK 26 or above, the default behavior will be to update the contentDescription
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !TextUtils.isEmpty(editText.getText())) {
                viewForEditText.setContentDescription(editText.getHint());
            }
            else {
                viewForEditText.setContentDescription(null);
            }
        }
    }

    public static void applyButtonBackground(final Context context, final Button button, @DrawableRes final int defaultDrawableResId, @DrawableRes final int accessibleDrawableResId) {
        if (isAccessibilityEnabled(context)) {
            button.setBackgroundResource(accessibleDrawableResId);
        }
        else {
            button.setBackgroundResource(defaultDrawableResId);
        }
    }

    public static void setViewContentDescription(final View viewForEditText, final String text) {
        if (viewForEditText != null) {
            // if it is SDK 26 or above, the default behavior will be to update the contentDescription
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !TextUtils.isEmpty(text)) {
                viewForEditText.setContentDescription(text);
            }
            else {
                viewForEditText.setContentDescription(null);
            }
        }
    }
}
