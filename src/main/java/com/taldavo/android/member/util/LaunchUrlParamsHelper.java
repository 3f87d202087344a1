/*
 * Keeps the practice, primary category and subcategory ids that an app launch was started with, in
 * static fields shared by the whole process. setAppLaunchUrl fills all three from a launch URI,
 * and each single setter overwrites one of them. The getters read back whatever was stored last,
 * which may be null.
 */
package com.taldavo.android.member.util;

import android.net.Uri;
import android.text.TextUtils;

public class LaunchUrlParamsHelper {
    private static String practiceId;
    private static String primaryCategoryId;
    private static String subCategoryId;

    public static String getPracticeLaunchId() {
        return practiceId;
    }

    public static String getPrimaryCategoryLaunchId() {
        return primaryCategoryId;
    }

    public static String getSubCategoryLaunchId() {
        return subCategoryId;
    }

    /**
     * The argument must not be null. It matches only the exact, case-sensitive enum constant name,
     * such as "CATEGORY_ID".
     */
    public static boolean isFilterParamTypeCategory(String filterParamTypeStr) {
        return filterParamTypeStr.equals(FilterParamType.CATEGORY_ID.toString());
    }

    public static boolean isFilterParamTypePractice(String filterParamTypeStr) {
        return filterParamTypeStr.equals(FilterParamType.PRACTICE_ID.toString());
    }

    public static boolean isFilterParamTypeSubCategory(String filterParamTypeStr) {
        return filterParamTypeStr.equals(FilterParamType.SUB_CATEGORY_ID.toString());
    }

    /**
     * Every call replaces all three ids, so a parameter missing from the URI clears a value stored
     * by an earlier launch to null.
     */
    public static void setAppLaunchUrl(Uri data) {
        // get the category id
        primaryCategoryId = data.getQueryParameter("primaryCategoryId");
        subCategoryId = data.getQueryParameter("subcategoryId");
        practiceId = data.getQueryParameter("practiceId");

        // restore '+' characters that were decoded to spaces
        if (!TextUtils.isEmpty(primaryCategoryId)) {
            // For example, ?primaryCategoryId=a+b is read back as "a b" and stored as "a+b". Null
            // and empty values skip the replace.
            primaryCategoryId = primaryCategoryId.replace(' ', '+');
        }
        if (!TextUtils.isEmpty(subCategoryId)) {
            subCategoryId = subCategoryId.replace(' ', '+');
        }
        if (!TextUtils.isEmpty(practiceId)) {
            practiceId = practiceId.replace(' ', '+');
        }
    }

    public static void setPracticeLaunchId(String practiceId) {
        LaunchUrlParamsHelper.practiceId = practiceId;
    }

    public static void setPrimaryCategoryLaunchId(String primaryCategoryId) {
        LaunchUrlParamsHelper.primaryCategoryId = primaryCategoryId;
    }

    public static void setSubCategoryLaunchId(String subCategoryId) {
        LaunchUrlParamsHelper.subCategoryId = subCategoryId;
    }

    public enum FilterParamType {
        SUB_CATEGORY_ID,
        PRACTICE_ID,
        CATEGORY_ID

    }

}
