/*
 * Sends the user to the overlay-permission settings page for this package and marks the coming
 * return as no app start.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screen that lets this app draw over other apps. The activity gets the result
 * under request code 101, which SetUpActivity.onActivityResult waits for.
 */
public final class OverlayPermissionUtils {

    public static void requestOverlayPermission(Activity activity) {
        // The package: URI opens settings on this app's own entry rather than on the list of all
        // apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // Leaving for settings is no app start, as on the accessibility settings paths.
        PhUtils.ignoreNextAppStart();
        activity.startActivityForResult(intent, 101);
    }
}
