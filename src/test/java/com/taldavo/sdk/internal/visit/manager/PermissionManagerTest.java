/*
 * Checks PermissionManager's requests against an activity built by Robolectric, whose shadow
 * records each permission request. Camera is granted up front, so the one request expected is for
 * audio. A reported denial must stop any further request, and a grant made outside the manager
 * must still be seen by the next check.
 */
package com.taldavo.sdk.internal.visit.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.taldavo.sdk.internal.logging.LogcatLogger;
import com.taldavo.sdk.internal.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionManagerTest {

    @Test
    public void asksForOneMissingPermissionAtATimeAndTakesADenialAsFinal() {
        Logger.setDelegate(LogcatLogger.getInstance(RuntimeEnvironment.getApplication()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager manager = new PermissionManager();

        manager.checkPermissions(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the missing permission is requested; the granted camera is left out.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(10, request.requestCode);
        assertFalse(manager.allGranted());

        // The result is passed as matching arrays of permissions and grant results, one entry
        // here.
        manager.onRequestPermissionsResult(request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        manager.checkPermissions(activity);
        // The same request object means the second check asked for nothing new after the denial.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertFalse(manager.allGranted());

        // Granted outside the manager; the next check sees it without any new request result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        manager.checkPermissions(activity);
        assertTrue(manager.allGranted());
    }
}
