/*
 * Sends the member app's analytics to a Matomo server. initializeTracking stores the default
 * categories, the application name and the application context, and then builds a single Matomo
 * tracker; every public method checks that tracker before anything is sent. Each track method
 * turns a UI or visit event into one or more Matomo events through the trackEvent overloads. These
 * overloads choose a category, attach a label (and a numeric value only when there is also a
 * label) and dispatch at once. Visit details such as age range, gender, state, provider and
 * modality are stored as custom dimensions on the tracker's default hit template rather than sent
 * as events. Screen hits are sent only for activity or fragment classes listed in a fixed map, and
 * after destroyTracking nothing is sent until a tracker is built again.
 */
package com.taldavo.android.member.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.AccessiblityModeActivity;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.MemberLegalEntityActivity;
import com.taldavo.android.member.activity.MemberTermsOfUseActivity;
import com.taldavo.android.member.activity.TwoFactorAuthenticationFragment;
import com.taldavo.android.member.activity.TwoFactorAuthenticationValidationFragment;
import com.taldavo.android.member.activity.appointments.AppointmentConfirmedFragment;
import com.taldavo.android.member.activity.appointments.AppointmentPaymentFragment;
import com.taldavo.android.member.activity.appointments.RequestAppointmentFragment;
import com.taldavo.android.member.activity.appointments.ShowAppointmentDetailActivity;
import com.taldavo.android.member.activity.appointments.ShowAppointmentsActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.dependent.AddDependentFragment;
import com.taldavo.android.member.activity.dependent.MyDependentsActivity;
import com.taldavo.android.member.activity.engagement.ChoosePharmacyFragment;
import com.taldavo.android.member.activity.engagement.ChoosePharmacyMapFragment;
import com.taldavo.android.member.activity.engagement.CostCheckBeforeEngagementActivity;
import com.taldavo.android.member.activity.engagement.GetStartedFragment;
import com.taldavo.android.member.activity.engagement.HealthPlanSuppressChargeInfoFragment;
import com.taldavo.android.member.activity.engagement.MatchmakerActivity;
import com.taldavo.android.member.activity.engagement.MedicalHistoryFragment;
import com.taldavo.android.member.activity.engagement.MedicationsFragment;
import com.taldavo.android.member.activity.engagement.PaymentInfoActivity;
import com.taldavo.android.member.activity.engagement.ReviewInsuranceFragment;
import com.taldavo.android.member.activity.engagement.SecurityCodesActivity;
import com.taldavo.android.member.activity.engagement.ShowHealthSummaryActivity;
import com.taldavo.android.member.activity.engagement.StartVisitActivity;
import com.taldavo.android.member.activity.engagement.VitalsFragment;
import com.taldavo.android.member.activity.engagement.WaitingRoomActivity;
import com.taldavo.android.member.activity.engagement.YourVisitFragment;
import com.taldavo.android.member.activity.healthplan.MyHealthPlanActivity;
import com.taldavo.android.member.activity.messages.InboxActivity;
import com.taldavo.android.member.activity.messages.MessageDetailInboxActivity;
import com.taldavo.android.member.activity.messages.MessageDetailSentActivity;
import com.taldavo.android.member.activity.messages.NewMessageActivity;
import com.taldavo.android.member.activity.messages.SentItemsActivity;
import com.taldavo.android.member.activity.providers.NameSearchResultListFragment;
import com.taldavo.android.member.activity.providers.PracticeListFragment;
import com.taldavo.android.member.activity.providers.ProvidersAvailableListFragment;
import com.taldavo.android.member.activity.providers.SearchedProviderListFragment;
import com.taldavo.android.member.activity.providers.ShowProviderDetailActivity;
import com.taldavo.android.member.activity.settings.AboutActivity;
import com.taldavo.android.member.activity.settings.ChangeLocationActivity;
import com.taldavo.android.member.activity.settings.FAQActivity;
import com.taldavo.android.member.activity.settings.GroupKeyActivity;
import com.taldavo.android.member.activity.settings.MyAccountActivity;
import com.taldavo.android.member.activity.settings.SettingsActivity;
import com.taldavo.android.member.activity.setup.EDICheckActivity;
import com.taldavo.android.member.activity.setup.ForgotEmailActivity;
import com.taldavo.android.member.activity.setup.ForgotPasswordActivity;
import com.taldavo.android.member.activity.setup.LoginAssistanceActivity;
import com.taldavo.android.member.activity.setup.TellUsAboutYourselfActivity;
import com.taldavo.android.member.activity.setup.TutorialActivity;
import com.taldavo.android.member.entities.AnalyticsEventData;
import com.taldavo.android.member.entities.EngagementStartedData;
import com.taldavo.android.member.entities.Identity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.engagement.WrapUp;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.matomo.sdk.extra.CustomDimension;
import org.matomo.sdk.extra.TrackHelper;

/**
 * Event tracker that reports to Matomo.
 */
public class MatomoTracker extends BaseEventTracker {

    /**
     * Null until setTracker builds it, and null again after destroyTracking. Every public method
     * checks it, either directly or through trackEvent, setCustomDimension or trackScreenHit, so
     * calls made while it is null send nothing to Matomo.
     */
    public Tracker tracker = null;

    /**
     * Category shared by the three provider filter methods, which pass it explicitly instead of
     * relying on the default category that trackEvent would otherwise use.
     */
    private static final String GA_PROVIDER_SELECTION = "Provider Selection";

    // This is the name of the application/code base. It is set when tracking is initialized.
    private static String appName;

    // This is the default event category.
    private static String eventCategory;
    /**
     * Set to Account Settings by initializeTracking and read only by trackAccessibilitySupport.
     * Like eventCategory and appName, it is static, so every instance shares it and it stays null
     * until initialization has run at least once.
     */
    private static String eventCategoryAccountSettings;

    // Matomo custom dimensions
    private static final int GA_CD_AGE_RANGE = 4;
    /**
     * Each id in this group is passed as the dimension index to CustomDimension.setDimension, so
     * it has to match a custom dimension defined for the Matomo site. The values written are plain
     * strings such as an age bucket, a gender or Enabled/Disabled.
     */
    private static final int GA_CD_AGE_GROUP = 5;
    private static final int GA_CD_VISIT_TYPE = 6;
    private static final int GA_CD_STATE = 7;
    private static final int GA_CD_GENDER = 8;
    private static final int GA_CD_PROVIDER_SPECIALTY = 9;
    private static final int GA_CD_PRACTICE = 10;
    private static final int GA_CD_PROVIDER_NAME = 11;
    private static final int GA_CD_MODALITY = 12;
    private static final int GA_CD_ACCESSIBILITY_MODE = 13;
    private static final int GA_CD_PHARMACY_TYPE = 14;
    private static final int GA_CD_LOGIN_REMEMBER_ME = 15;
    private static final int GA_CD_VISIT_START_TYPE = 16;

    // Age range bounds
    private static final int GA_CD_AGE_12 = 12;
    /**
     * getAgeRange checks these as exclusive upper bounds in ascending order. An age below 12 is
     * reported as 0-11, below 18 as 12-17, and so on, with 65 and over falling into the last
     * bucket.
     */
    private static final int GA_CD_AGE_18 = 18;
    private static final int GA_CD_AGE_25 = 25;
    private static final int GA_CD_AGE_35 = 35;
    private static final int GA_CD_AGE_45 = 45;
    private static final int GA_CD_AGE_55 = 55;
    private static final int GA_CD_AGE_65 = 65;

    // Matomo event category
    private static final String GA_CATEGORY_PRE_VISIT = "Pre-Visit";
    /**
     * Events go either to the default category set during initialization or to one of these names.
     * Several methods send the same action and label twice, once in the default category and once
     * in one of these, so each occurrence appears in both reports.
     */
    private static final String GA_CATEGORY_VISIT = "Visit";
    private static final String GA_CATEGORY_POST_VISIT = "Post-Visit";
    private static final String GA_CATEGORY_AUTHENTICATION = "Authentication";
    private static final String GA_CATEGORY_PROFILE = "Profile";
    private static final String GA_CATEGORY_NAVIGATION = "Navigation";
    private static final String GA_CATEGORY_ACCOUNT_SETTINGS = "Account Settings";
    private static final String GA_CATEGORY_HELP = "Help";
    private static final String GA_CATEGORY_PROVIDER_VISIT = "Provider Visit";

    // Matomo event actions
    private static final String GA_EVENT_ACTION_MATOMO_INIT = "Matomo Initilized";
    /**
     * These strings are the action names shown in Matomo reports, including the Matomo Initilized
     * spelling above that startTrackingSession sends as both action and name. Changing any of them
     * makes later events appear under a different action than earlier ones.
     */
    private static final String GA_EVENT_ACTION_VISIT_START = "Visit Start";
    private static final String GA_EVENT_ACTION_VISIT_CANCELED = "Visit Canceled";
    private static final String GA_EVENT_ACTION_ENTER_WAITING_ROOM = "Enter Waiting Room";
    private static final String GA_EVENT_ACTION_VISIT_COMPLETE = "Visit Complete";
    private static final String GA_EVENT_ACTION_RATING = "Rating";
    private static final String GA_EVENT_ACTION_PROVIDER_RATING = "Provider Rating";
    private static final String GA_EVENT_ACTION_GENERAL_RATING = "General Rating";
    private static final String GA_EVENT_ACTION_SHARE = "Share";
    private static final String GA_EVENT_ACTION_LOGIN_SUCCESS = "Login Success";
    private static final String GA_EVENT_ACTION_PLATFORM = "Platform";
    private static final String GA_EVENT_ACTION_PHOTO_ATTACHED = "Photo Attached";
    private static final String GA_EVENT_ACTION_MEDICATION_ADDED = "Medication Added";
    private static final String GA_EVENT_ACTION_MEDICATION_REMOVED = "Medication Removed";
    private static final String GA_EVENT_ACTION_MEDICATION_SEARCH = "Medication Search";
    private static final String GA_EVENT_ACTION_INVITATION_EMAIL_ADDED = "Invitation Email Added";
    private static final String GA_EVENT_ACTION_INVITATION_EMAIL_SENT = "Invitation Email Sent";
    private static final String GA_EVENT_ACTION_INSURANCE_MODAL_SHOWN = "Insurance Info Modal Shown";
    private static final String GA_EVENT_ACTION_INSURANCE_SELECTION = "Insurance Selection";
    private static final String GA_EVENT_ACTION_PRESCRIPTION_DELIVERY_METHOD_SET = "Prescription Delivery Method Set";
    private static final String GA_EVENT_ACTION_AUTO_TRANSFER = "Auto Transfer";
    private static final String GA_EVENT_ACTION_DECLINE_AND_TRANSFER = "Decline and Transfer";
    private static final String GA_EVENT_ACTION_COUPON_APPLIED = "Coupon Applied";
    private static final String GA_EVENT_ACTION_SPEEDPASS = "Speedpass";
    private static final String GA_EVENT_ACTION_APPOINTMENT_SCHEDULED = "Appointment Scheduled";
    private static final String GA_EVENT_ACTION_PAYMENT_ADDED = "Payment Added";
    private static final String GA_EVENT_ACTION_PREFERENCE_TOGGLE = "Preference Toggle Click";
    private static final String GA_EVENT_ACTION_SERVICE_KEY_ADDED = "Service Key Added";
    private static final String GA_EVENT_ACTION_INSURANCE_ADDED = "Insurance Added";
    private static final String GA_EVENT_ACTION_SET_ACCESSIBILITY_MODE = "Set Accessibility Mode";
    private static final String GA_EVENT_ACTION_ENROLLMENT_COMPLETE = "Enrollment Complete";
    private static final String GA_EVENT_ACTION_ENROLLMENT_FAILURE = "Enrollment Failure";
    private static final String GA_EVENT_ACTION_LOGIN_COMPLETE = "Login Complete";
    private static final String GA_EVENT_ACTION_LOGIN_FAILURE = "Login Failure";
    private static final String GA_EVENT_ACTION_LOGOUT_COMPLETE = "Logout Complete";
    private static final String GA_EVENT_ACTION_FIRST_AVAILABLE_SEARCH = "First Available Search";
    private static final String GA_EVENT_ACTION_FIRST_AVAILABLE_BUTTON_CLICK = "First Available Button Click";
    private static final String GA_EVENT_ACTION_MAIN_NAV = "Main Navigation";
    private static final String GA_EVENT_ACTION_PROVIDER_CLICK = "Provider Click";
    private static final String GA_EVENT_ACTION_PRACTICE_CLICK = "Practice Click";
    private static final String GA_EVENT_ACTION_BUTTON_CLICK = "Button Click";
    private static final String GA_EVENT_ACTION_LINK_CLICK = "Link Click";
    private static final String GA_EVENT_ACTION_INFO_BUTTON_CLICK = "Info Button Click";
    private static final String GA_EVENT_ACTION_SERVICE_CLICK = "Service Click";
    /**
     * Although it sits among the actions, this value is used only as a label, by
     * trackAutoTransferDeclined, for both its default-category and Visit-category events.
     */
    private static final String GA_EVENT_LABEL_DECLINED = "Declined";
    /**
     * trackVisitStarted uses these six actions to carry visit money amounts. Each amount is turned
     * into the label text with String.valueOf rather than being sent as a numeric event value.
     */
    private static final String GA_EVENT_ACTION_PROVIDER_INCOME = "Provider Income";
    private static final String GA_EVENT_ACTION_MERCHANT_FEE = "Merchant Fee";
    private static final String GA_EVENT_ACTION_PARTNER_FEE = "Partner Fee";
    private static final String GA_EVENT_ACTION_COUPON_DISCOUNT = "Coupon Discount";
    private static final String GA_EVENT_ACTION_HEALTH_PLAN_CONTRIBUTION = "Health Plan Contribution";
    private static final String GA_EVENT_ACTION_MEMBER_CONTRIBUTION = "Member Contribution";

    // Matomo two-factor authentication actions
    private static final String GA_EVENT_ACTION_2FA_CODE_ERROR_EXISTING = "2FA Code Error Existing";
    /**
     * The three Code Error actions are chosen from a user type by
     * getTwoFactorAuthenticationCodeErrorType. The other two-factor actions are named directly by
     * the two-factor methods at the end of the class, all in the Authentication category.
     */
    private static final String GA_EVENT_ACTION_2FA_CODE_ERROR_LOGIN = "2FA Code Error Login";
    private static final String GA_EVENT_ACTION_2FA_CODE_ERROR_NEW = "2FA Code Error New";
    private static final String GA_EVENT_ACTION_2FA_CODE_RESEND = "2FA Code Resend";
    private static final String GA_EVENT_ACTION_2FA_CODE_SEND = "2FA Code Send";
    private static final String GA_EVENT_ACTION_2FA_CODE_SUBMITTED = "2FA Code Submitted";
    private static final String GA_EVENT_ACTION_2FA_PHONE_ENTRY_DISPLAYED = "2FA Phone Entry Displayed";
    private static final String GA_EVENT_ACTION_2FA_PHONE_ENTRY_ERROR = "2FA Phone Entry Error";
    private static final String GA_EVENT_ACTION_2FA_PHONE_ENTRY_SKIP = "2FA Phone Entry Skip";
    private static final String GA_EVENT_ACTION_2FA_PHONE_ENTRY_SUBMITTED = "2FA Phone Entry Submitted";
    private static final String GA_EVENT_ACTION_2FA_OPTIONAL_SETUP_OPT_IN = "2FA Optional Setup Opt In";
    private static final String GA_EVENT_ACTION_2FA_OPTIONAL_SETUP_SKIP = "2FA Optional Setup Skip";

    // Matomo event labels
    private static final String GA_EVENT_LABEL_DONT_ASK = "Dont Ask";
    private static final String GA_EVENT_LABEL_ACCEPTED = "Accepted";
    private static final String GA_EVENT_LABEL_SUGGESTED = "Suggested";

    /**
     * Sent as the label of the Platform action on each successful login, so the platform is
     * visible even in the default category.
     */
    private static final String GA_EVENT_LABEL_ANDROID = "Android";
    private static final String GA_EVENT_LABEL_CHILD = "Child";
    private static final String GA_EVENT_LABEL_ADULT = "Adult";
    private static final String GA_EVENT_LABEL_PROVIDER = "Provider";
    private static final String GA_EVENT_LABEL_GENERAL = "General";
    private static final String GA_EVENT_LABEL_RETAIL_PHARMACY = "Retail Pharmacy";
    private static final String GA_EVENT_LABEL_MAIL_ORDER = "Mail Order";
    private static final String GA_EVENT_LABEL_HOME_DELIVERY = "Home Delivery";
    private final static String GA_EVENT_LABEL_ACCESSIBILITY_MODE_ENABLED = "Accessibility Mode Enabled";
    private final static String GA_EVENT_LABEL_ACCESSIBILITY_MODE_DISABLED = "Accessibility Mode Disabled";
    // Matomo two-factor authentication labels
    private static final String GA_EVENT_LABEL_2FA_INVALID = "Invalid";

    /**
     * These labels go with the First Available Search action. The contacted-count label carries
     * the number of providers asked as the event value, and the search-time label carries the
     * measured duration as the value.
     */
    private static final String GA_EVENT_FIRST_AVAILABLE_SEARCH_CANCELLED_LABEL = "Cancelled";
    private static final String GA_EVENT_FIRST_AVAILABLE_PROVIDER_ASK_COUNT_LABEL = "Provider Contacted Count";
    private static final String GA_EVENT_FIRST_AVAILABLE_SEARCH_DURATION_LABEL = "Search Time";
    /**
     * The filter actions are all reported under the Provider Selection category, one event per
     * filter interaction or per selected option.
     */
    private final static String GA_EVENT_FILTER_BUTTON_CLICK = "Filter Button Click";
    private final static String GA_EVENT_FILTER_CLOSE = "Close Filter";
    private final static String GA_EVENT_FILTER_OPTION_SELECTION = "Filter Option Selection";

    /**
     * Share labels for the social share methods; each is sent once in the default category and
     * once in Post-Visit.
     */
    private final static String GA_EVENT_LABEL_TWITTER = "Twitter";
    private final static String GA_EVENT_LABEL_FACEBOOK = "Facebook";

    private static final String LOG_TAG = MatomoTracker.class.getName();
    /**
     * Map used to hold screen names which match up to fragment or activity name.
     */
    private static final Map<String, Integer> SCREEN_NAME_MAP = createMap();
    /**
     * Application context saved by initializeTracking. setTracker reads it for the Matomo URL and
     * site id, trackProviderCount resolves screen names with it, and trackVisit passes it to date
     * parsing; destroyTracking clears it again.
     */
    private Context context;

    /**
     * Keys are fully qualified class names as returned by getClass().getName(), so a subclass of a
     * listed screen is not matched and sends no screen hit. Values are string resource ids
     * resolved only at tracking time. The map is wrapped unmodifiable before being stored in the
     * static field, so lookups cannot change it.
     */
    private static Map<String, Integer> createMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put(AccessiblityModeActivity.class.getName(), R.string.ga_acessibility_mode);
        // For nested classes such as these tutorial pages, Class.getName() gives the binary name
        // joined with a dollar sign. The runtime getClass().getName() lookups in trackScreen
        // produce the same form, so the keys match.
        map.put(TutorialActivity.TutorialPage1Fragment.class.getName(), R.string.ga_splash1_screen_name);
        map.put(TutorialActivity.TutorialPage2Fragment.class.getName(), R.string.ga_splash2_screen_name);
        map.put(TellUsAboutYourselfActivity.class.getName(), R.string.ga_signup_screen_name);
        map.put(MemberTermsOfUseActivity.class.getName(), R.string.ga_show_terms_of_use);
        map.put(LoginActivity.class.getName(), R.string.ga_login_screen_name);
        map.put(LoginAssistanceActivity.class.getName(), R.string.ga_login_help_screen_name);
        map.put(ForgotPasswordActivity.class.getName(), R.string.ga_forgot_password_screen_name);
        map.put(ForgotEmailActivity.class.getName(), R.string.ga_forgot_email_screen_name);
        map.put(InboxActivity.class.getName(), R.string.ga_secure_messages_inbox_screen_name);
        map.put(MessageDetailInboxActivity.MessageDetailInboxFragment.class.getName(), R.string.ga_secure_messages_detail_screen_name);
        map.put(SentItemsActivity.class.getName(), R.string.ga_secure_messages_sent_screen_name);
        // The inbox and sent message detail fragments map to the same string resource, so both are
        // reported under one screen name and cannot be told apart in Matomo.
        map.put(MessageDetailSentActivity.MessageDetailSentFragment.class.getName(), R.string.ga_secure_messages_detail_screen_name);
        map.put(NewMessageActivity.class.getName(), R.string.ga_compose_secure_message_screen_name);
        map.put(ShowAppointmentsActivity.class.getName(), R.string.ga_appointment_list_screen_name);
        map.put(ShowAppointmentDetailActivity.AppointmentFragment.class.getName(), R.string.ga_appointment_detail_screen_name);
        map.put(ConsumerHomeActivity.class.getName(), R.string.ga_custom_home_screen_name);
        map.put(NameSearchResultListFragment.class.getName(), R.string.ga_name_search_screen_name);
        map.put(PracticeListFragment.class.getName(), R.string.ga_practice_list_screen_name);
        map.put(ProvidersAvailableListFragment.class.getName(), R.string.ga_provider_list_screen_name);
        map.put(SearchedProviderListFragment.class.getName(), R.string.ga_provider_list_searched_screen_name);
        map.put(ShowProviderDetailActivity.ProviderInfoFragment.class.getName(), R.string.ga_provider_detail_screen_name);
        map.put(MatchmakerActivity.class.getName(), R.string.ga_provider_search_screen_name);
        map.put(GetStartedFragment.class.getName(), R.string.ga_intake_get_started_screen_name);
        map.put(YourVisitFragment.class.getName(), R.string.ga_intake_your_visit_screen_name);
        map.put(ChoosePharmacyFragment.class.getName(), R.string.ga_intake_pharmacy_location_screen_name);
        map.put(ChoosePharmacyMapFragment.class.getName(), R.string.ga_intake_pharmacy_map_screen_name);
        map.put(MemberLegalEntityActivity.class.getName(), R.string.ga_intake_show_disclaimers_screen_name);
        map.put(ShowHealthSummaryActivity.class.getName(), R.string.ga_intake_health_summary_screen_name);
        map.put(MedicalHistoryFragment.class.getName(), R.string.ga_intake_medical_history_screen_name);
        map.put(MedicationsFragment.class.getName(), R.string.ga_intake_medications_screen_name);
        map.put(VitalsFragment.class.getName(), R.string.ga_intake_vitals_screen_name);
        map.put(ReviewInsuranceFragment.class.getName(), R.string.ga_intake_review_insurance_screen_name);
        map.put(CostCheckBeforeEngagementActivity.class.getName(), R.string.ga_intake_cost_check_screen_name);
        map.put(PaymentInfoActivity.class.getName(), R.string.ga_intake_payment_screen_name);
        map.put(SecurityCodesActivity.class.getName(), R.string.ga_intake_security_code_screen_name);
        map.put(WaitingRoomActivity.class.getName(), R.string.ga_waiting_room_screen_name);
        map.put(SettingsActivity.class.getName(), R.string.ga_settings_screen_name);
        map.put(MyAccountActivity.MyAccountFragment.class.getName(), R.string.ga_settings_my_account_screen_name);
        map.put(MyDependentsActivity.MyDependentsFragment.class.getName(), R.string.ga_settings_my_dependents_screen_name);
        map.put(AddDependentFragment.class.getName(), R.string.ga_add_child_screen_name);
        map.put(MyHealthPlanActivity.MyHealthPlanFragment.class.getName(), R.string.ga_settings_insurance_screen_name);
        map.put(EDICheckActivity.class.getName(), R.string.ga_edi_check_screen_name);
        map.put(ChangeLocationActivity.ChangeLocationFragment.class.getName(), R.string.ga_change_location_screen_name);
        map.put(GroupKeyActivity.GroupKeyFragment.class.getName(), R.string.ga_settings_service_key_screen_name);
        map.put(FAQActivity.FAQFragment.class.getName(), R.string.ga_settings_faq_screen_name);
        map.put(AboutActivity.AboutFragment.class.getName(), R.string.ga_settings_about_screen_name);
        map.put(RequestAppointmentFragment.class.getName(), R.string.ga_schedule_appointment_start);
        map.put(AppointmentPaymentFragment.class.getName(), R.string.ga_schedule_appointment_payment);
        map.put(AppointmentConfirmedFragment.class.getName(), R.string.ga_schedule_appointment_made);
        map.put(HealthPlanSuppressChargeInfoFragment.class.getName(), R.string.ga_health_plan_suppress_charge);
        map.put(TwoFactorAuthenticationFragment.class.getName(), R.string.ga_two_factor_full_auth_screen_name);
        map.put(TwoFactorAuthenticationValidationFragment.class.getName(), R.string.ga_two_factor_code_verification_auth_screen_name);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Computes whole years of age on today's date. It subtracts the birth year from the current
     * year, then subtracts one more if this year's birthday has not yet come, comparing the month
     * first and the day of month only when the months are equal. For example, with a birth date
     * eighteen calendar years back whose month is still ahead, the difference of 18 drops to 17
     * and the chain below returns 12-17. Both calendars use the default time zone.
     */
    private String getAgeRange(Date dob) {
        Calendar dobCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        dobCal.setTime(dob);
        int currentAge = nowCal.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < dobCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == dobCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < dobCal.get(Calendar.DAY_OF_MONTH))) {
            --currentAge;
        }

        // The bounds are checked from the youngest bucket upward, so the first bound greater than
        // the age wins. A birth date in the future gives a negative age and therefore falls into
        // 0-11.
        if (GA_CD_AGE_12 > currentAge) {
            return "0-11";
        } else if (GA_CD_AGE_18 > currentAge) {
            return "12-17";
        } else if (GA_CD_AGE_25 > currentAge) {
            return "18-24";
        } else if (GA_CD_AGE_35 > currentAge) {
            return "25-34";
        } else if (GA_CD_AGE_45 > currentAge) {
            return "35-44";
        } else if (GA_CD_AGE_55 > currentAge) {
            return "45-54";
        } else if (GA_CD_AGE_65 > currentAge) {
            return "55-64";
        } else {
            return "65+";
        }
    }

    /**
     * Maps pharmacy type codes to dimension text. Matching is exact and case-sensitive, while
     * trackPharmacySelection ignores case, so a lower-case retail code becomes None here. Null,
     * empty or unlisted codes also yield None, which means the dimension is always overwritten
     * with some value.
     */
    private String getPharmacyTypeDimension(String pharmacyType) {
        if (TextUtils.isEmpty(pharmacyType)) {
            return "None";
        }

        switch (pharmacyType) {
            case "Retail":
                return "Retail Pharmacy";
            case "MailOrder":
                return "Mail Order";
            case "HomeDelivery":
                return "Home Delivery";
            default:
                return "None";
        }
    }

    /**
     * Picks the Code Error action for a user type of Login, Existing or New, matched exactly.
     * Null, empty or any other user type yields an empty string, which
     * trackTwoFactorVerificationCodeError still passes to trackEvent as the action.
     */
    private String getTwoFactorAuthenticationCodeErrorType(String userType) {
        if (TextUtils.isEmpty(userType)) {
            return "";
        }

        switch (userType) {
            case "Login":
                return GA_EVENT_ACTION_2FA_CODE_ERROR_LOGIN;

            case "Existing":
                return GA_EVENT_ACTION_2FA_CODE_ERROR_EXISTING;

            case "New":
                return GA_EVENT_ACTION_2FA_CODE_ERROR_NEW;

            default:
                return "";
        }
    }

    /**
     * Only the exact lower-case code ond is reported as On Demand; every other value, including
     * ond in a different case, becomes Scheduled. A null argument would throw here, which is why
     * trackVisit checks for an empty visit type before calling.
     */
    private String getVisitType(String visitType) {
        return visitType.equals("ond") ? "On Demand" : "Scheduled";
    }

    /**
     * Sends the Set Accessibility Mode event in the Account Settings category and then records
     * Enabled or Disabled in the accessibility dimension, so later hits carry the current mode.
     * trackVisit also writes this dimension, taking the value from the signed-in member record.
     */
    @Override
    public void trackAccessibilitySupport(boolean enabled) {
        if (tracker != null) {
            if (enabled) {
                trackEvent(GA_EVENT_ACTION_SET_ACCESSIBILITY_MODE, GA_EVENT_LABEL_ACCESSIBILITY_MODE_ENABLED, null, eventCategoryAccountSettings);
                setCustomDimension(GA_CD_ACCESSIBILITY_MODE, "Enabled");
            } else {
                trackEvent(GA_EVENT_ACTION_SET_ACCESSIBILITY_MODE, GA_EVENT_LABEL_ACCESSIBILITY_MODE_DISABLED, null, eventCategoryAccountSettings);
                setCustomDimension(GA_CD_ACCESSIBILITY_MODE, "Disabled");
            }
        }
    }

    /**
     * The caller's info type becomes the label, and the event goes only to the Help category.
     */
    @Override
    public void trackInfoButtonClick(@NonNull String infoType) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_INFO_BUTTON_CLICK, infoType,null, GA_CATEGORY_HELP);
        }
    }

    @Override
    public void trackProviderFilterClick() {
        if (tracker != null) {
            trackEvent(GA_EVENT_FILTER_BUTTON_CLICK, null, null, GA_PROVIDER_SELECTION);
        }
    }

    /**
     * Sends one Filter Option Selection event per entry, in list order, each with its own
     * dispatch; an empty list sends nothing. This method has no tracker check of its own, but
     * trackEvent performs one for every entry.
     */
    @Override
    public void trackProviderFilterAllSelections(@NonNull ArrayList<String> filterArraylist) {
        for(String selection : filterArraylist) {
            trackEvent(GA_EVENT_FILTER_OPTION_SELECTION, selection, null, GA_PROVIDER_SELECTION);
        }
    }

    @Override
    public void trackProviderFilterClosedWithoutSelection() {
        if (tracker != null) {
            trackEvent(GA_EVENT_FILTER_CLOSE, null, null, GA_PROVIDER_SELECTION);
        }
    }


    /**
     * The medication and invitation methods below send a single label-free event in Pre-Visit
     * only, without the extra default-category copy that the paired methods send.
     */
    @Override
    public void trackMedicationAdded() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_MEDICATION_ADDED, null, null, GA_CATEGORY_PRE_VISIT);
        }
    }

    @Override
    public void trackMedicationRemoved() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_MEDICATION_REMOVED, null, null, GA_CATEGORY_PRE_VISIT);
        }
    }

    @Override
    public void trackMedicationSearch() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_MEDICATION_SEARCH, null, null, GA_CATEGORY_PRE_VISIT);
        }
    }

    @Override
    public void trackInvitationEmailAdded() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_INVITATION_EMAIL_ADDED,null,  null, GA_CATEGORY_PRE_VISIT);
        }
    }

    @Override
    public void trackInvitationEmailSent() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_INVITATION_EMAIL_SENT,  null, null, GA_CATEGORY_PRE_VISIT);
        }
    }

    /**
     * The category depends on which screen showed the modal: the start visit screen reports under
     * Pre-Visit and the sign-up screen under Authentication. A null activity or any other activity
     * type sends nothing, while instanceof also matches subclasses of either screen.
     */
    @Override
    public void trackInsuranceModalShown(Activity activity) {
        if (tracker != null) {
            if (activity != null) {
                if (activity instanceof StartVisitActivity) {
                    trackEvent(GA_EVENT_ACTION_INSURANCE_MODAL_SHOWN, null, null, GA_CATEGORY_PRE_VISIT);
                } else if (activity instanceof TellUsAboutYourselfActivity) {
                    trackEvent(GA_EVENT_ACTION_INSURANCE_MODAL_SHOWN, null, null, GA_CATEGORY_AUTHENTICATION);
                }
            }
        }
    }

    /**
     * The insurance selection method chosen by the member is the label; a null method sends the
     * action alone.
     */
    @Override
    public void trackStartVisitInsuranceSelect(String method) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_INSURANCE_SELECTION, method, null, GA_CATEGORY_PRE_VISIT);
        }
    }

    /**
     * The two-argument trackEvent places the event in the default Provider Visit category, and the
     * second call repeats it in the Visit category. The auto-transfer methods below follow the
     * same pattern, so each choice is counted once in each category.
     */
    @Override
    public void trackAutoTransferAccepted() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_AUTO_TRANSFER, GA_EVENT_LABEL_ACCEPTED);
            trackEvent(GA_EVENT_ACTION_AUTO_TRANSFER, GA_EVENT_LABEL_ACCEPTED,null, GA_CATEGORY_VISIT);
        }
    }

    @Override
    public void trackAutoTransferDeclined() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_AUTO_TRANSFER, GA_EVENT_LABEL_DECLINED);
            trackEvent(GA_EVENT_ACTION_AUTO_TRANSFER, GA_EVENT_LABEL_DECLINED,null, GA_CATEGORY_VISIT);
        }
    }

    @Override
    public void trackAutoTransferSuggested() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_AUTO_TRANSFER, GA_EVENT_LABEL_SUGGESTED);
            trackEvent(GA_EVENT_ACTION_AUTO_TRANSFER, GA_EVENT_LABEL_SUGGESTED, null, GA_CATEGORY_VISIT);
        }
    }

    @Override
    public void trackAutoTransferDontAsk() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_AUTO_TRANSFER, GA_EVENT_LABEL_DONT_ASK);
            trackEvent(GA_EVENT_ACTION_AUTO_TRANSFER, GA_EVENT_LABEL_DONT_ASK, null,GA_CATEGORY_VISIT);
        }
    }

    /**
     * Decline and Transfer is reported with the Accepted label, once in the default category and
     * once in Visit, just as an accepted auto transfer is.
     */
    @Override
    public void trackDeclineAndTransfer() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_DECLINE_AND_TRANSFER, GA_EVENT_LABEL_ACCEPTED);
            trackEvent(GA_EVENT_ACTION_DECLINE_AND_TRANSFER, GA_EVENT_LABEL_ACCEPTED,null, GA_CATEGORY_VISIT);
        }
    }

    @Override
    public void trackCouponApplied(@NonNull String couponCode) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_COUPON_APPLIED, couponCode, null, GA_CATEGORY_PRE_VISIT);
        }
    }

    @Override
    public void trackSpeedpass(@NonNull String selection) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_SPEEDPASS, selection, null, GA_CATEGORY_PRE_VISIT);
        }
    }

    /**
     * A non-null dependent marks the appointment as a child's; otherwise it belongs to the adult
     * member. Either case sends the event in the default category and again in Pre-Visit.
     */
    @Override
    public void trackAppointmentScheduled(@Nullable Dependent dependent) {
        if (tracker != null) {
            if (dependent != null) {
                trackEvent(GA_EVENT_ACTION_APPOINTMENT_SCHEDULED, GA_EVENT_LABEL_CHILD);
                trackEvent(GA_EVENT_ACTION_APPOINTMENT_SCHEDULED, GA_EVENT_LABEL_CHILD, null, GA_CATEGORY_PRE_VISIT);
            } else {
                trackEvent(GA_EVENT_ACTION_APPOINTMENT_SCHEDULED, GA_EVENT_LABEL_ADULT);
                trackEvent(GA_EVENT_ACTION_APPOINTMENT_SCHEDULED, GA_EVENT_LABEL_ADULT, null, GA_CATEGORY_PRE_VISIT);
            }
        }
    }

    /**
     * The profile methods below send one Profile-category event labeled with the caller's text,
     * with no numeric value.
     */
    @Override
    public void trackPaymentAdded(@NonNull String label) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_PAYMENT_ADDED, label, null, GA_CATEGORY_PROFILE);
        }
    }

    @Override
    public void trackPreferenceToggleClick(@NonNull String label) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_PREFERENCE_TOGGLE, label, null, GA_CATEGORY_PROFILE);
        }
    }

    @Override
    public void trackServiceKeyAdded(@NonNull String label) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_SERVICE_KEY_ADDED, label, null, GA_CATEGORY_PROFILE);
        }
    }

    @Override
    public void trackInsuranceAdded() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_INSURANCE_ADDED,null, null, GA_CATEGORY_PROFILE);
        }
    }

    @Override
    public void trackDocumentAttached() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_PHOTO_ATTACHED, null, null, GA_CATEGORY_PRE_VISIT);
        }
    }

    /**
     * Main navigation interactions are labeled by the caller and sent only in the Navigation
     * category.
     */
    @Override
    public void trackMainNavInteraction(@NonNull String label) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_MAIN_NAV,label, null, GA_CATEGORY_NAVIGATION);
        }
    }

    /**
     * The child enrollment is recorded in the default category and again in Authentication; unlike
     * the adult enrollment, it does not change the Matomo user id.
     */
    @Override
    public void trackChildEnrollment() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_ENROLLMENT_COMPLETE, GA_EVENT_LABEL_CHILD);
            trackEvent(GA_EVENT_ACTION_ENROLLMENT_COMPLETE, GA_EVENT_LABEL_CHILD, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    /**
     * The user id is set first so that the enrollment events that follow are sent under the
     * marketing id when one exists. setUserId also dispatches queued hits and starts a new session
     * before these events go out.
     */
    @Override
    public void trackMainEnrollment(@NonNull Identity identity) {
        if (tracker != null) {
            setUserId(identity);
            trackEvent(GA_EVENT_ACTION_ENROLLMENT_COMPLETE, GA_EVENT_LABEL_ADULT);
            trackEvent(GA_EVENT_ACTION_ENROLLMENT_COMPLETE, GA_EVENT_LABEL_ADULT, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    /**
     * Enrollment failures carry no label and are sent only in Authentication.
     */
    @Override
    public void trackEnrollmentFailure() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_ENROLLMENT_FAILURE, null, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    /**
     * Sends four events. Login Complete goes out without a label in the default category and again
     * in Authentication. Login Success is labeled with the app name read during initialization,
     * and Platform is labeled Android, both in the default category.
     */
    @Override
    public void trackSuccessfulLogin() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_LOGIN_COMPLETE);
            trackEvent(GA_EVENT_ACTION_LOGIN_COMPLETE,  null,null, GA_CATEGORY_AUTHENTICATION);
            trackEvent(GA_EVENT_ACTION_LOGIN_SUCCESS, appName);
            trackEvent(GA_EVENT_ACTION_PLATFORM, GA_EVENT_LABEL_ANDROID);
        }
    }

    @Override
    public void trackLoginFail() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_LOGIN_FAILURE, null, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    @Override
    public void trackLogoutComplete() {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_LOGOUT_COMPLETE);
            trackEvent(GA_EVENT_ACTION_LOGOUT_COMPLETE, null, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    /**
     * Stores the practice name as a custom dimension for later hits without sending an event. An
     * empty or null name leaves any earlier practice value in place.
     */
    @Override
    public void trackSelectPractice(String practiceName) {
        if (tracker != null && !TextUtils.isEmpty(practiceName)) {
            setCustomDimension(GA_CD_PRACTICE, practiceName);
        }
    }

    /**
     * Sends the practice name as the label twice, in the default category and in Pre-Visit. If the
     * practice has a null name, trackEvent drops the label and sends the action alone.
     */
    @Override
    public void trackFirstAvailableButtonClick(@NonNull Practice practice) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_FIRST_AVAILABLE_BUTTON_CLICK, practice.getName());
            trackEvent(GA_EVENT_ACTION_FIRST_AVAILABLE_BUTTON_CLICK, practice.getName(), null, GA_CATEGORY_PRE_VISIT);
        }
    }

    /**
     * The cancellation is reported only in the default category, with the fixed Cancelled label
     * and no value.
     */
    @Override
    public void trackFirstAvailableSearchCancelled() {
        LogUtil.d(LOG_TAG, "tracking first available search  cancelled");
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_FIRST_AVAILABLE_SEARCH, GA_EVENT_FIRST_AVAILABLE_SEARCH_CANCELLED_LABEL);
        }
    }

    /**
     * Sends up to four events under the First Available Search action. These are the search result
     * as the label, the number of providers contacted as a value on a fixed label, the search
     * duration as a value, and the result again in Pre-Visit. The first two go to the default
     * category, and a null result makes the first one action-only.
     */
    @Override
    public void trackFirstAvailableSearch(@NonNull EngagementInfo engagementInfo) {
        LogUtil.d(LOG_TAG, "tracking first available search result");
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_FIRST_AVAILABLE_SEARCH, engagementInfo.getFirstAvailableSearchResult());
            // The contacted count reaches Matomo as a value whenever it is non-null, because
            // trackEvent attaches a value only alongside a label and this label is a constant.
            trackEvent(GA_EVENT_ACTION_FIRST_AVAILABLE_SEARCH, GA_EVENT_FIRST_AVAILABLE_PROVIDER_ASK_COUNT_LABEL, engagementInfo.getFirstAvailProvAskCount());

            // When the calculated duration is null, no duration event is sent. Otherwise the event
            // is built here directly in the default category, with the duration converted to the
            // float value Matomo events carry, and is dispatched at once.
            Long value = Utils.calculateDuration(engagementInfo.getFirstAvailSearchStartTm(), engagementInfo.getFirstAvailSearchEndTm());
            if (value != null) {
                TrackHelper.track().event(eventCategory, GA_EVENT_ACTION_FIRST_AVAILABLE_SEARCH).value(value.floatValue()).name(GA_EVENT_FIRST_AVAILABLE_SEARCH_DURATION_LABEL).with(tracker);
                tracker.dispatch();
                LogUtil.d(LOG_TAG, "tracking event for action=" + GA_EVENT_ACTION_FIRST_AVAILABLE_SEARCH +
                        " label=" + GA_EVENT_FIRST_AVAILABLE_SEARCH_DURATION_LABEL + " value=" + value);
            }
            // also track most available or available now for the search term
            String searchTerm = engagementInfo.getFirstAvailableSearchResult();
            // Only a non-empty result is repeated in Pre-Visit, whereas the first event above is
            // sent even when the result is null.
            if (!TextUtils.isEmpty(searchTerm)) {
                trackEvent(GA_EVENT_ACTION_FIRST_AVAILABLE_SEARCH, searchTerm, null, GA_CATEGORY_PRE_VISIT);
            }
        }
    }

    @Override
    public void trackServiceClick(@NonNull String serviceName) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_SERVICE_CLICK, serviceName,null, GA_CATEGORY_NAVIGATION);
        }
    }

    @Override
    public void trackLinkClick(@NonNull String linkName) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_LINK_CLICK, linkName,null,  GA_CATEGORY_NAVIGATION);
        }
    }

    @Override
    public void trackButtonClick(@NonNull String buttonName) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_BUTTON_CLICK, buttonName,null,  GA_CATEGORY_NAVIGATION);
        }
    }

    @Override
    public void trackPracticeClick(@NonNull String practiceName) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_PRACTICE_CLICK, practiceName,null,  GA_CATEGORY_NAVIGATION);
        }
    }

    @Override
    public void trackProviderClick(@NonNull String provider) {
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_PROVIDER_CLICK, provider,null,  GA_CATEGORY_NAVIGATION);
        }
    }

    /**
     * Sends Visit Start in the Visit category only, labeled Child when the engagement has a
     * dependent and Adult otherwise. A null engagement sends nothing. The event is built directly
     * with TrackHelper and dispatched at once.
     */
    @Override
    public void trackStartVisitVideoLaunch(EngagementInfo engInfo, String practiceName) {
        if (tracker != null) {
            if (engInfo != null) {
                String label;
                // is it child or adult
                if (engInfo.getDependent() != null) {
                    label = GA_EVENT_LABEL_CHILD;
                } else {
                    label = GA_EVENT_LABEL_ADULT;
                }

                // get the wait time
                int waitTimeAnalytics = engInfo.getWaitTime();
                // NULL_TIME marks a missing wait time, so it is shown as 0 in the debug log line
                // below.
                if (waitTimeAnalytics == EngagementInfo.NULL_TIME) {
                    waitTimeAnalytics = 0;
                }

                TrackHelper.track().event(GA_CATEGORY_VISIT, GA_EVENT_ACTION_VISIT_START).name(label).with(tracker);
                tracker.dispatch();
                LogUtil.d(LOG_TAG, "tracking event for action=" + GA_EVENT_ACTION_VISIT_START +
                        " label=" + label + " wait time:" + waitTimeAnalytics);
            }
        }
    }

    /**
     * Sends Enter Waiting Room in the Visit category with the same Child or Adult choice as the
     * video launch, and nothing when the engagement is null.
     */
    @Override
    public void trackEnterWaitingRoom(EngagementInfo engInfo) {
        if (tracker != null) {
            if (engInfo != null) {
                String label;
                // is it child or adult
                if (engInfo.getDependent() != null) {
                    label = GA_EVENT_LABEL_CHILD;
                } else {
                    label = GA_EVENT_LABEL_ADULT;
                }
                TrackHelper.track().event(GA_CATEGORY_VISIT, GA_EVENT_ACTION_ENTER_WAITING_ROOM).name(label).with(tracker);
                tracker.dispatch();
                LogUtil.d(LOG_TAG, "tracking event for action=" + GA_EVENT_ACTION_ENTER_WAITING_ROOM +
                        " label=" + label);
            }
        }
    }


    /**
     * The engagement's end reason text becomes the label. With a null engagement or an empty
     * reason nothing is sent, so cancellations without a reason are not counted in Matomo.
     */
    @Override
    public void trackVisitCanceled(EngagementInfo info, String practiceName) {
        LogUtil.d(LOG_TAG, "trackVisitCanceled");
        if (tracker != null) {
            if (info != null) {
                String label = info.getEndReasonString();
                if (!TextUtils.isEmpty(label)) {
                    trackEvent(GA_EVENT_ACTION_VISIT_CANCELED, label, null, GA_CATEGORY_VISIT);
                }
            }
        }
    }

    /**
     * A rating of zero is skipped, and each non-zero rating produces two events. For a provider
     * rating of 4, Provider Rating is sent with label 4 and value 4 in the default category, then
     * Rating with label Provider and value 4 in Post-Visit. A general rating follows the same
     * pattern with the General label.
     */
    @Override
    public void trackVisitRating(int providerRating, int engagementRating) {
        LogUtil.d(LOG_TAG, "tracking visit rating");
        if (tracker != null) {
            if (providerRating != 0) {
                String label = Integer.toString(providerRating);
                long value = providerRating;
                trackEvent(GA_EVENT_ACTION_PROVIDER_RATING, label, value);
                trackEvent(GA_EVENT_ACTION_RATING, GA_EVENT_LABEL_PROVIDER, value, GA_CATEGORY_POST_VISIT);
            }
            if (engagementRating != 0) {
                String label = Integer.toString(engagementRating);
                long value = engagementRating;
                trackEvent(GA_EVENT_ACTION_GENERAL_RATING, label, value);
                trackEvent(GA_EVENT_ACTION_RATING, GA_EVENT_LABEL_GENERAL, value, GA_CATEGORY_POST_VISIT);
            }
        }
    }

    /**
     * Facebook and Twitter shares each send Share with the network label in the default category
     * and again in Post-Visit.
     */
    @Override
    public void trackShareFacebook() {
        LogUtil.d(LOG_TAG, "tracking share facebook");
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_SHARE, GA_EVENT_LABEL_FACEBOOK);
            trackEvent(GA_EVENT_ACTION_SHARE, GA_EVENT_LABEL_FACEBOOK, null, GA_CATEGORY_POST_VISIT);
        }
    }

    @Override
    public void trackShareTwitter() {
        LogUtil.d(LOG_TAG, "tracking share twitter");
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_SHARE, GA_EVENT_LABEL_TWITTER);
            trackEvent(GA_EVENT_ACTION_SHARE, GA_EVENT_LABEL_TWITTER, null, GA_CATEGORY_POST_VISIT);
        }
    }

    /**
     * Matching ignores case, so MAILORDER and mailorder both produce Mail Order. The event goes
     * only to the default category. An unknown or null type is logged and nothing is sent, since
     * equalsIgnoreCase on a constant returns false for null.
     */
    @Override
    public void trackPharmacySelection(String pharmacyType) {
        if (tracker != null) {
            // pharmacy selection for drop down labels will be 'Retail', 'MailOrder', 'HomeDelivery'.  change to 'Retail Pharmacy', 'Mail Order', 'Home Delivery'
            String label = null;
            if("Retail".equalsIgnoreCase(pharmacyType)) {
                label = GA_EVENT_LABEL_RETAIL_PHARMACY;
            } else if("MailOrder".equalsIgnoreCase(pharmacyType)) {
                label = GA_EVENT_LABEL_MAIL_ORDER;
            } else if("HomeDelivery".equalsIgnoreCase((pharmacyType))) {
                label = GA_EVENT_LABEL_HOME_DELIVERY;
            }

            if (label != null) {
                trackEvent(GA_EVENT_ACTION_PRESCRIPTION_DELIVERY_METHOD_SET, label);
                LogUtil.d(LOG_TAG, "tracking pharmacy selection: " + label);
            }
            else {
                LogUtil.d(LOG_TAG, "pharmacy selection invalid");
            }
        }
    }

    /**
     * The dimension is always written through getPharmacyTypeDimension. Unknown, null or
     * differently cased codes therefore become None rather than leaving an older pharmacy type in
     * place.
     */
    @Override
    public void trackPharmacyInitiation(String pharmacyType) {
        if (tracker != null) {
            setCustomDimension(GA_CD_PHARMACY_TYPE, getPharmacyTypeDimension(pharmacyType));
        }
    }

    /**
     * Records the remember-me choice as a dimension only, as Checked or Unchecked, without sending
     * any event.
     */
    @Override
    public void trackLoginRememberMe(boolean rememberMeChecked) {
        if (tracker != null) {
            String name = rememberMeChecked ? "Checked" : "Unchecked";
            setCustomDimension(GA_CD_LOGIN_REMEMBER_ME, name);
        }
    }

    /**
     * Nothing runs unless both the tracker and engagementStartedData exist. The server-sent
     * analytics events are sent first, even when engagementInfo is null. The rest fills custom
     * dimensions that attach to later hits, and several are written only when their source value
     * is present, so a missing value leaves whatever an earlier call stored. Gender and age group
     * are written whenever patient info exists, and visit start type whenever there is an
     * engagement.
     */
    @Override
    public void trackVisit(EngagementInfo engagementInfo, EngagementStartedData engagementStartedData) {
        LogUtil.d(LOG_TAG, "tracking visit");
        if (tracker != null && engagementStartedData != null) {
            // Handle custom analytics data
            processAnalyticsData(engagementStartedData.getAnalyticsData());

            // check if we have an engagement info
            if (engagementInfo != null) {
                // get member (or dependent) info
                Member memberInfo = MemberAppData.getInstance().getMemberInfo();
                // Demographics describe the patient: the dependent when the visit is for one,
                // otherwise the signed-in member from MemberAppData. Accessibility mode, by
                // contrast, is always read from the signed-in member.
                Member currentMemberInfo = engagementInfo.getDependent();
                if (currentMemberInfo == null) {
                    currentMemberInfo = memberInfo;
                }

                // check for accessibility mode
                if(memberInfo != null && memberInfo.isAccessibilityModeEnabled() != null) {
                    boolean accessibilityMode = memberInfo.isAccessibilityModeEnabled();
                    setCustomDimension(GA_CD_ACCESSIBILITY_MODE, accessibilityMode ? "Enabled":"Disabled");
                }

                // check patient info
                if (currentMemberInfo != null) {

                    // The stored birth date string is parsed using the saved context. When the
                    // string is empty or parsing returns null, no age range is written and the
                    // previous value stays.
                    if (!TextUtils.isEmpty(currentMemberInfo.getDob())) {
                        Date dob = Utils.convertDateString(context, currentMemberInfo.getDob());
                        if (dob != null) {
                            String ageRange = getAgeRange(dob);
                            // Store age range in custom dimension
                            setCustomDimension(GA_CD_AGE_RANGE, ageRange);
                        }
                    }
                    String gender = currentMemberInfo.getGender();
                    if (!TextUtils.isEmpty(gender)) {
                        // M or Male in any letter case becomes Male, and F or Female becomes
                        // Female. Any other value, including an empty one, becomes Unknown, so the
                        // dimension always receives one of these three values.
                        if (gender.equalsIgnoreCase("M") || gender.equalsIgnoreCase("MALE")) {
                            gender = "Male";
                        } else if (gender.equalsIgnoreCase("F") || gender.equalsIgnoreCase("FEMALE")) {
                            gender = "Female";
                        } else {
                            gender = "Unknown";
                        }
                    } else {
                        gender = "Unknown";
                    }
                    // Store gender in custom dimension
                    setCustomDimension(GA_CD_GENDER, gender);

                    // Age group follows the dependent test, not the computed age, so a dependent
                    // is reported as Child even when the age range says 18-24.
                    String ageGroup = "Adult";
                    if (engagementInfo.getDependent() != null) {
                        ageGroup = "Child";
                    }
                    // Store age group in custom dimension
                    setCustomDimension(GA_CD_AGE_GROUP, ageGroup);

                    // The state dimension is written only when the patient has a state object with
                    // a non-empty name.
                    if (currentMemberInfo.getState() != null) {
                        if (!TextUtils.isEmpty(currentMemberInfo.getState().getName())) {
                            setCustomDimension(GA_CD_STATE, currentMemberInfo.getState().getName());
                        }
                    }
                }

                // check visit type info
                if (!TextUtils.isEmpty(engagementInfo.getVisitType())) {
                    // The raw visit type code is translated by getVisitType before being stored.
                    String visitType = getVisitType(engagementInfo.getVisitType());
                    setCustomDimension(GA_CD_VISIT_TYPE, visitType);
                }

                // check to see if there are any provider name fields
                if (engagementInfo.getProvider() != null) {
                    // The specialty title and the provider's full name are each written only when
                    // non-empty, so a provider without a specialty keeps the earlier specialty
                    // value.
                    Provider provider = engagementInfo.getProvider();
                    if (provider.getSpecialty() != null) {
                        if (!TextUtils.isEmpty(provider.getSpecialty().getTitle())) {
                            // store provider specialty in Matomo custom dimension
                            setCustomDimension(GA_CD_PROVIDER_SPECIALTY, provider.getSpecialty().getTitle());
                        }
                    }
                    if (!TextUtils.isEmpty(provider.getFullName())) {
                        // store provider name
                        setCustomDimension(GA_CD_PROVIDER_NAME, provider.getFullName());
                    }
                }

                // check modality selection
                if (!TextUtils.isEmpty(engagementInfo.getModality())) {
                    // Lower-cases the value and then capitalizes its first letter, so PHONE or
                    // phone both become Phone. The empty check above keeps substring(0, 1) from
                    // failing on an empty string.
                    String modality = engagementInfo.getModality().toLowerCase();
                    // store modality type
                    modality = modality.substring(0, 1).toUpperCase() + modality.substring(1);
                    setCustomDimension(GA_CD_MODALITY, modality);
                }

                // check for first available result (most available or available now)
                String firstAvailableResult = engagementInfo.getFirstAvailableSearchResult();
                if (!TextUtils.isEmpty(firstAvailableResult)) {
                    // The switch is case-sensitive. Available is reported as Available Now, Ask Me
                    // and Most Available keep their text, and any other non-empty result counts as
                    // Direct, the same value used when there is no result at all. The initial Ask
                    // Me is always replaced by one of the cases.
                    String firstAvailableDimension = "Ask Me";
                    switch (firstAvailableResult) {
                        case "Ask Me":
                            firstAvailableDimension = "Ask Me";
                            break;
                        case "Available":
                            firstAvailableDimension = "Available Now";
                            break;
                        case "Most Available":
                            firstAvailableDimension = "Most Available";
                            break;
                        default:
                            firstAvailableDimension = "Direct";
                            break;
                    }
                    setCustomDimension(GA_CD_VISIT_START_TYPE, firstAvailableDimension);
                }
                else {
                    // no first available result, so the visit was started directly
                    setCustomDimension(GA_CD_VISIT_START_TYPE, "Direct");
                }

            }
        }
    }

    /**
     * Sends Visit Start labeled with the current time formatted by Utils.formatRFCDateTime. It
     * then sends six money events whose amounts become label text through String.valueOf, all in
     * the default category. Finally it calls the waiting-room-exit and video-launch tracking for
     * the same engagement and practice, in that order.
     */
    @Override
    public void trackVisitStarted(@NonNull EngagementInfo engInfo, @NonNull String practiceName) {
        LogUtil.d(LOG_TAG, "tracking visit started");
        if (tracker != null) {
            // get current date
            Date now = new Date();
            String currentDate = Utils.formatRFCDateTime(now);
            trackEvent(GA_EVENT_ACTION_VISIT_START, currentDate);

            trackEvent(GA_EVENT_ACTION_HEALTH_PLAN_CONTRIBUTION, String.valueOf(engInfo.getHealthPlanContribution()));
            trackEvent(GA_EVENT_ACTION_MEMBER_CONTRIBUTION, String.valueOf(engInfo.getMemberContribution()));
            trackEvent(GA_EVENT_ACTION_PROVIDER_INCOME, String.valueOf(engInfo.getProviderIncome()));
            trackEvent(GA_EVENT_ACTION_MERCHANT_FEE, String.valueOf(engInfo.getMerchantFee()));
            trackEvent(GA_EVENT_ACTION_PARTNER_FEE, String.valueOf(engInfo.getPartnerFee()));
            trackEvent(GA_EVENT_ACTION_COUPON_DISCOUNT, String.valueOf(engInfo.getCouponDiscount()));

            trackStartVisitWaitingRoomExit(engInfo, practiceName);
            trackStartVisitVideoLaunch(engInfo, practiceName);

        }
    }

    /**
     * Sends the server-supplied analytics events except Visit Complete, then reports each Visit
     * Complete entry itself. Each such entry goes to the default category with its label and, when
     * present, its cost as the value, and again as a bare Visit Complete in the Visit category.
     * wrapUpData is read before any null check, so callers must pass one.
     */
    @Override
    public void trackVisitDone(EngagementInfo engInfo, WrapUp wrapUpData, String practiceName, long duration) {
        if (tracker != null) {
            // get event data to add to custom analytics
            AnalyticsEventData[] eventData = wrapUpData.getAnalyticsData();
            // process each one and add to Matomo
            processAnalyticsData(eventData);
            // processAnalyticsData already accepts a null array, but the loop below does not, so
            // the method stops here when there is no data.
            if (eventData == null) {
                return;
            }
            // check for visit complete info
            for (AnalyticsEventData data : eventData) {
                String actionName = data.getAction();
                // Only entries whose action is exactly Visit Complete are handled here;
                // processAnalyticsData has already sent all the others.
                if (GA_EVENT_ACTION_VISIT_COMPLETE.equals(actionName)) {
                    // custom analytics label and value
                    String largeLabel = data.getLabel();
                    Long actualCost = data.getValue();
                    // As in trackEvent, a value is attached only together with a label, so a cost
                    // with no label is dropped and the event is sent bare. For example, with label
                    // L and value 120 the default-category event has name L and value 120.0.
                    if (largeLabel != null && actualCost != null) {
                        TrackHelper.track().event(eventCategory, GA_EVENT_ACTION_VISIT_COMPLETE).value(actualCost.floatValue()).name(largeLabel).with(tracker);
                    } else if (largeLabel != null) {
                        TrackHelper.track().event(eventCategory, GA_EVENT_ACTION_VISIT_COMPLETE).name(largeLabel).with(tracker);
                    } else {
                        TrackHelper.track().event(eventCategory, GA_EVENT_ACTION_VISIT_COMPLETE).with(tracker);
                    }

                    // also record the completion in the visit category
                    TrackHelper.track().event(GA_CATEGORY_VISIT, GA_EVENT_ACTION_VISIT_COMPLETE).with(tracker);
                    tracker.dispatch();
                    LogUtil.d(LOG_TAG, "tracking event for action=" + GA_EVENT_ACTION_VISIT_COMPLETE +
                            " label=" + largeLabel + " value=" + actualCost + " cm value=" + duration);
                }
            }
        }
    }

    /**
     * Writes the value into the tracker's default TrackMe. The Matomo SDK merges this into each
     * later hit sent through this tracker, so the dimension rides along with subsequent events and
     * screen views until it is overwritten, and it never produces a hit of its own.
     */
    private void setCustomDimension(int dimenValue, String dimenTag) {
        if(tracker != null) {
            LogUtil.d(LOG_TAG, "set custom dimension -- name:" + dimenValue + "  value:" + dimenTag);
            CustomDimension.setDimension(tracker.getDefaultTrackMe(), dimenValue, dimenTag);
        }
    }

    /**
     * Process custom analytics data
     * @param eventData events sent by the server, may be null
     */
    private void processAnalyticsData(AnalyticsEventData[] eventData) {
        // Each entry is sent in the default category with its own action, label and value. Visit
        // Complete entries are skipped because trackVisitDone reports them separately, which keeps
        // them from being counted twice.
        if (eventData != null) {
            for (AnalyticsEventData data : eventData) {
                String actionName = data.getAction();
                // don't process duplicate events for visit complete
                if (!GA_EVENT_ACTION_VISIT_COMPLETE.equals(actionName)) {
                    trackEvent(actionName, data.getLabel(), data.getValue());
                }
            }
        }
    }

    /**
     * Order matters here: context has to be saved before setTracker runs, because setTracker reads
     * it for the Matomo URL and site id. The category fields and app name are static and
     * reassigned on every call, while the tracker is built only if none exists yet.
     */
    @Override
    public void initializeTracking(Application application) {
        // This is the default category.
        eventCategory = GA_CATEGORY_PROVIDER_VISIT;
        // set context for use later
        context = application.getApplicationContext();
        // Use app_name as a well known string that identifies the app;
        appName = application.getResources().getString(R.string.app_name);
        eventCategoryAccountSettings = GA_CATEGORY_ACCOUNT_SETTINGS;
        setTracker(application);
    }

    /**
     * Dropping the tracker makes every public method send nothing. The static categories and app
     * name are kept, and a later initializeTracking builds a new tracker because setTracker will
     * see null.
     */
    @Override
    public void destroyTracking() {
        tracker = null;
        context = null;
    }

    /**
     * Looks up the fragment's class name in SCREEN_NAME_MAP and sends a screen hit with the
     * resolved string; unlisted fragments are only logged. The string is resolved through the
     * fragment's own resources, so the fragment has to be attached to a context when this is
     * called.
     */
    @Override
    public void trackScreen(Fragment fragment) {

        String fragmentName = fragment.getClass().getName();
        LogUtil.d(LOG_TAG, "tracking screen in fragment " + fragmentName);
        if (tracker != null) {
            if (SCREEN_NAME_MAP.containsKey(fragmentName)) {
                final String gaKey = fragment.getResources().getString(SCREEN_NAME_MAP.get(fragmentName));
                trackScreenHit(gaKey);
            }
        }
    }

    /**
     * Uses the same lookup for activities, resolving the name through the activity's resources. An
     * activity without a mapping sends nothing.
     */
    @Override
    public void trackAppLaunchFromBase(Activity activity) {
        String activityName = activity.getClass().getName();
        LogUtil.d(LOG_TAG, "tracking app launch from base activity " + activityName);
        if (tracker != null) {
            if (SCREEN_NAME_MAP.containsKey(activityName)) {
                final String gaKey = activity.getResources().getString(SCREEN_NAME_MAP.get(activityName));
                trackScreenHit(gaKey);
            }
        }
    }

    /**
     * Resolves and sends the screen exactly as trackAppLaunchFromBase does, including the same
     * debug log text.
     */
    @Override
    public void trackAppLaunchFromSplash(Activity activity, Intent intent) {
        String activityName = activity.getClass().getName();
        LogUtil.d(LOG_TAG, "tracking app launch from base activity " + activityName);
        if (tracker != null) {
            if (SCREEN_NAME_MAP.containsKey(activityName)) {
                final String gaKey = activity.getResources().getString(SCREEN_NAME_MAP.get(activityName));
                trackScreenHit(gaKey);
            }
        }
    }

    /**
     * Sends a screen hit for a listed fragment, resolving its name through the saved application
     * context rather than through the fragment. When context is null, as before initialization or
     * after destroyTracking, nothing is sent. The two counts are written to the debug log line.
     */
    @Override
    public void trackProviderCount(Fragment fragment, int count, int availableCount) {
        String fragmentName = fragment.getClass().getName();
        if (tracker != null) {
            if (SCREEN_NAME_MAP.containsKey(fragmentName)) {
                if (context != null) {
                    String screenName = context.getString(SCREEN_NAME_MAP.get(fragmentName));
                    trackScreenHit(screenName);
                    LogUtil.d(LOG_TAG, "tracking provider count for " + screenName +
                            " provider count: " + count + " available provider count: " + availableCount);
                }
            }
        }
    }

    /**
     * Starts a new Matomo session and marks it with the Matomo Initilized event in the default
     * category, dispatched right away. Before initializeTracking, or after destroyTracking, it
     * only logs.
     */
    @Override
    public void startTrackingSession() {
        LogUtil.d(LOG_TAG, "tracking for Matomo Started " );
        if (tracker != null) {
            tracker.startNewSession();
            TrackHelper.track().event(eventCategory, GA_EVENT_ACTION_MATOMO_INIT).name(GA_EVENT_ACTION_MATOMO_INIT).with(tracker);
            tracker.dispatch();
        }
    }

    /**
     * Creates the Matomo tracker if it doesn't exist yet.
     *
     * @param application the application whose context is used by the tracker
     */
    public void setTracker(Application application){
        // Building is skipped when a tracker already exists, so repeated initialization keeps the
        // same tracker along with the dimensions already stored on it.
        if(tracker == null){
            // The URL and site id come from Utils using the saved context. The id string goes
            // through Integer.parseInt, which throws NumberFormatException if it is not a whole
            // number. The Matomo singleton is obtained from the application context.
            tracker = TrackerBuilder.createDefault(Utils.getMatomoUrl(context), Integer.parseInt(Utils.getMatomoId(context))).build(Matomo.getInstance(application.getApplicationContext()));
        }
    }
    /**
     * Set the user id value for the tracker. The value is the member marketing id, or it may be
     * empty.
     */
    @Override
    public void setUserId(Identity identity) {
        if (tracker != null) {
            // A null identity or an empty marketing id leaves the current user id untouched.
            // Otherwise queued hits are dispatched and a new session begins, so later hits start a
            // fresh visit under this id.
            if (identity != null && !TextUtils.isEmpty(identity.getMarketingId())) {
                LogUtil.d(LOG_TAG, "setting tracking user id");
                tracker.setUserId(identity.getMarketingId());
                tracker.dispatch();
                tracker.startNewSession();
            }
        }
    }

    /**
     * Tracks events (AKA actions) in Matomo in the default category, with an optional label and value.
     *
     * @param action
     * @param label
     * @param value
     */
    private void trackEvent(String action, String label, Long value) {
        // The default category is read when the call is made, so it reflects the value
        // initializeTracking stored.
        trackEvent(action, label, value, eventCategory);
    }

    /**
     * Tracks events (AKA actions) in Matomo in the given category. The value is only sent when a
     * label is present as well.
     *
     * @param action
     * @param label
     * @param value
     * @param customCat
     */
    private void trackEvent(String action, String label, Long value, String customCat) {
        if (tracker!= null) {
            LogUtil.d(LOG_TAG, "tracking event for action=" + action + " label=" + label + " value=" + value + " category=" + customCat);
            // There are three shapes: label and value, label only, or bare action, and a value
            // without a label is dropped. For example, action Rating, label Provider and value 4
            // produce an event with name Provider and value 4.0 in the given category.
            if(label != null && value != null){
                TrackHelper.track().event(customCat, action).value(value.floatValue()).name(label).with(tracker);
            }else {
                if (label != null) {
                    TrackHelper.track().event(customCat, action).name(label).with(tracker);
                } else {
                    TrackHelper.track().event(customCat, action).with(tracker);
                }
            }
            // Dispatching after every event asks the SDK to send queued hits now instead of
            // waiting for its own dispatch interval.
            tracker.dispatch();
        }
    }

    /**
     * Tracks events (AKA actions) in Matomo without a value.
     *
     * @param action
     * @param label
     */
    private void trackEvent(String action, String label) {
        trackEvent(action, label, null);
    }

    /**
     * Tracks events (AKA actions) in Matomo without a label or value.
     *
     * @param action
     */
    private void trackEvent(String action) {
        trackEvent(action, null, null);
    }

    /**
     * Send a screen hit to the Matomo tracker. A screen hit can be thought of as the user going to a
     * new page within an application.
     *
     * @param screenName
     */
    private void trackScreenHit(String screenName) {
        if (tracker != null) {
            LogUtil.d(LOG_TAG, "tracking screen hit for " + screenName);
            // The screen name becomes both the path, with a leading slash added, and the title, so
            // a name X is sent as path /X with title X.
            TrackHelper.track().screen("/" + screenName).title(screenName).with(tracker);
            tracker.dispatch();
        }
    }

    /**
     * Each two-factor method from here on sends Authentication-category events labeled with the
     * caller's text. A null label sends the action alone.
     */
    @Override
    public void trackTwoFactorVerificationCodeSend(String label) {
        LogUtil.d(LOG_TAG, "tracking two-factor verification code send");
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_2FA_CODE_SEND, label, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    @Override
    public void trackTwoFactorVerificationCodeSubmitted(String label) {
        LogUtil.d(LOG_TAG, "tracking two-factor verification code submitted");
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_2FA_CODE_SUBMITTED, label, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    @Override
    public void trackTwoFactorVerificationCodeResend(String label) {
        LogUtil.d(LOG_TAG, "tracking two-factor verification code resend");
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_2FA_CODE_RESEND, label, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    @Override
    public void trackTwoFactorVerificationCodeError(String userType, String errorType) {
        LogUtil.d(LOG_TAG, "tracking two-factor verification code error received");
        if (tracker != null) {
            // An unrecognized user type gives an empty action. The error type is sent as the
            // label.
            trackEvent(getTwoFactorAuthenticationCodeErrorType(userType), errorType, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    @Override
    public void trackTwoFactorPhoneEntryDisplayed(String label) {
        LogUtil.d(LOG_TAG, "tracking two-factor Phone Entry Displayed");
        if (tracker != null) {
            trackEvent(GA_EVENT_ACTION_2FA_PHONE_ENTRY_DISPLAYED, label, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    /**
     * An optional setup first records the opt-in. Every setup then records the phone entry
     * submission and the code send with the same label, in that order.
     */
    @Override
    public void trackTwoFactorSetup(String label, boolean optional) {
        LogUtil.d(LOG_TAG, "tracking two-factor Setup, optional = " + optional);
        if (tracker != null) {
            if(optional) {
                trackEvent(GA_EVENT_ACTION_2FA_OPTIONAL_SETUP_OPT_IN, label, null, GA_CATEGORY_AUTHENTICATION);
            }
            trackEvent(GA_EVENT_ACTION_2FA_PHONE_ENTRY_SUBMITTED, label, null, GA_CATEGORY_AUTHENTICATION);
            trackEvent(GA_EVENT_ACTION_2FA_CODE_SEND, label, null, GA_CATEGORY_AUTHENTICATION);
        }
    }

    @Override
    public void trackTwoFactorOptionalSetupSkip(String label, boolean phoneEntryDisplayed) {
        LogUtil.d(LOG_TAG, "tracking two-factor optional Setup Skip, phoneEntryDisplayed = " + phoneEntryDisplayed);
        if (tracker != null) {
            // The skip action is always sent, and the phone-entry skip follows only when the phone
            // entry was shown.
            trackEvent(GA_EVENT_ACTION_2FA_OPTIONAL_SETUP_SKIP, label, null, GA_CATEGORY_AUTHENTICATION);
            // If the phone entry fragment is shown, then they clicked skip.
            if(phoneEntryDisplayed) {
                trackEvent(GA_EVENT_ACTION_2FA_PHONE_ENTRY_SKIP, label, null, GA_CATEGORY_AUTHENTICATION);
            }
        }
    }

    @Override
    public void trackTwoFactorPhoneEntryError() {
        LogUtil.d(LOG_TAG, "tracking two-factor phone entry error received");
        if (tracker != null) {
            // The label is always Invalid, since no caller detail is passed in.
            trackEvent(GA_EVENT_ACTION_2FA_PHONE_ENTRY_ERROR, GA_EVENT_LABEL_2FA_INVALID, null, GA_CATEGORY_AUTHENTICATION);
        }
    }
}
