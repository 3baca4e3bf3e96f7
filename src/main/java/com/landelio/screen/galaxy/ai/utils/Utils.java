/*
 * Static helpers used around an accessibility service. They check whether the service is enabled,
 * read the status bar height, post work to the main thread, wrap strings for okhttp requests, show
 * or remove an ongoing on/off notification, and build full-screen overlay window parameters.
 * getStatusBarHeight and toggleNotification read the session from Data.getSession; only the off
 * path of toggleNotification writes to it and calls Data.save.
 */
package com.landelio.screen.galaxy.ai.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.service.NotificationActionReceiver;
import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class Utils {
    public static int overlayLeft;
    public static int overlayTop;
    /** Top inset kept clear when the ball is dropped near the bottom edge; nothing sets it. */
    public static int topInset;

    public static boolean accessibilityPermissionEnabled(Context context) {
        final ComponentName expectedComponentName = new ComponentName(context, MyAccessibilityService.class);

        // The setting lists flattened component names separated by colons, such as
        // pkg/.A:com.x/.Svc. It can be null, which counts as disabled.
        final String enabledServicesSetting = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServicesSetting == null) {
            return false;
        }

        final TextUtils.SimpleStringSplitter stringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        stringColonSplitter.setString(enabledServicesSetting);

        while (stringColonSplitter.hasNext()) {
            final String componentNameString = stringColonSplitter.next();
            // Comparing parsed ComponentNames rather than strings matches both the short
            // (pkg/.Svc) and full (pkg/pkg.Svc) forms of the same class.
            final ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);

            if (enabledService != null && enabledService.equals(expectedComponentName)) {
                return true;
            }
        }

        return false;
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int getStatusBarHeight(Context context) {
        // A stored height of 0 means none was saved, so the system dimen is looked up instead. The
        // computed value is not stored back.
        int result = Data.getSession(context).getStatusBarHeight();
        if (result == 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                final float density = context.getResources().getDisplayMetrics().density;
                // Fallback of 25dp: at density 2.75, 25 × 2.75 = 68.75, which rounds up to 69 px.
                result = (int) Math.ceil(25 * density);
            }
        }
        return result;
    }

    public static void runOnUIThread(Context context, Runnable runnable) {
        // Always posts, so the runnable runs on a later loop pass even when called from the main
        // thread.
        new Handler(context.getMainLooper()).post(runnable);
    }

    public static RequestBody toRequestBody(String value) {
        // A null value is sent as an empty text/plain body rather than failing.
        if (value == null) value = "";
        return RequestBody.create(MediaType.Companion.parse("text/plain"), value);
    }

    public static void toggleNotification(Context context, boolean on) {
        if (on) {
            // 0 is PackageManager.PERMISSION_GRANTED. Without notification permission the on path
            // returns silently.
            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0)
                return;
            // When isToolHide is true, the notification reads as off and its button offers to turn
            // the tool on.
            boolean isOff = Data.getSession(context).isToolHide();
            var actionToggle = isOff ? context.getString(R.string.turn_on) : context.getString(R.string.turn_off);
            var title = isOff ? context.getString(R.string.assistant_is_off) : context.getString(R.string.assistant_is_on);
            var content = isOff ? context.getString(R.string.off_desc) : context.getString(R.string.on_desc);

            Intent dismissIntent = new Intent(context, NotificationActionReceiver.class);
            dismissIntent.setAction("DISMISS");
            PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent toggleIntent = new Intent(context, NotificationActionReceiver.class);
            toggleIntent.setAction("TOGGLE");
            // Both PendingIntents use request code 0 but differ by action, so they stay distinct
            // instead of one replacing the other.
            PendingIntent togglePendingIntent = PendingIntent.getBroadcast(context, 0, toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // On Android 8 and later, this shows only if a channel with id TOGGLE exists.
            var notificationBuilder = new NotificationCompat.Builder(context, "TOGGLE")
                    .setSmallIcon(R.drawable.g)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .addAction(0, actionToggle, togglePendingIntent)
                    .addAction(0, context.getString(R.string.dismiss), dismissPendingIntent);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            Notification notification = notificationBuilder.build();
            // FLAG_NO_CLEAR keeps clear-all from removing the notification. The fixed id 1010
            // makes repeated calls replace the same notification.
            notification.flags |= NotificationCompat.FLAG_NO_CLEAR;
            notificationManager.notify(1010, notification);

        } else {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // Cancels by the same id 1010, then records the notification as off in the session and
            // saves it.
            notificationManager.cancel(1010);
            Data.getSession(context).setToggleNotif(false);
            Data.save(context);
        }
    }

    /**
     * Prepares the image screens' models when the service connects. The image screens ask the
     * backend (ask_img), so nothing is kept on the device to prepare.
     */
    public static void initImageGenerationModels(Context context, boolean force) {
    }

    public static WindowManager.LayoutParams initFullParams() {
        // From Android 11 the window is laid out in screen space and fitted to system bar insets.
        // Older versions attach the layout to the decor instead.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                : WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR;

        // Builds a full-screen overlay window that never takes key focus, so key input stays with
        // the window underneath. Adding it needs draw-over-apps permission.
        var mLayout = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                , // 2038
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | flags,
                PixelFormat.TRANSLUCENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Status and navigation bar insets are applied to the window, so its content stays
            // clear of both bars.
            mLayout.setFitInsetsTypes(WindowInsets.Type.systemBars());
        }
        return mLayout;
    }
}
