package com.taldavo.android.member.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class AndroidUtils {

    private static final String PACKAGE_NAME_GOOGLE_MAPS = "com.google.android.apps.maps";

    private static final String LOG_TAG = AndroidUtils.class.getName();

    /**
     * This method attempts to bring the application to the front by moving every running task whose base
     * activity matches the given class name to the front.
     *
     * @param context The context being used.
     * @param className The name of the activity to be brought to the front.
     * @return True if successful.
     */
    public static boolean bringAppToFront(Context context, String className) {
        LogUtil.d(LOG_TAG, "Start bringAppToFront");
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean success = false;
        int i = 0;
        try {
            List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
            while (i < runningTaskInfos.size()) {
                if (runningTaskInfos.get(i).baseActivity.toShortString().indexOf(className) > -1) {
                    activityManager.moveTaskToFront(runningTaskInfos.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                    success = true;
                    LogUtil.d(LOG_TAG, "bringAppToFront success");
                }
                i++;
            }
        } catch (RuntimeException e) {
            LogUtil.e(LOG_TAG, "bringAppToFront failed", e);
        }
        return success;
    }

    /**
     * Returns true, if Google Maps is installed and enabled.
     *
     * @param context The Context object.
     * @return true, if Google Maps is installed and enabled.
     */
    public static boolean isGoogleMapsInstalled(Context context) {
        return isPackageInstalled(context, PACKAGE_NAME_GOOGLE_MAPS);
    }

    /**
     * Returns true if the intent can be carried out by the phone.
     *
     * @param context The Context object.
     * @param intent the Intent to run
     * @return true if there's at least one Activity that can process this Intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Returns true, if the given Android packaage is installed and enabled.
     *
     * @param context The Context object.
     * @param packageName The name of the Android package to be detected.
     * @return true, if the given Android packaage is installed and enabled.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
