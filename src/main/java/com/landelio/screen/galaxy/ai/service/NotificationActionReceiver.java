/*
 * Drives an ongoing notification that switches an assistant tool on or off, and handles the
 * notification's own button presses. "TOGGLE" flips the session's tool-hide flag, saves it,
 * announces the new state through a local broadcast and redraws the notification. "INIT" only
 * reads the stored flag and draws. "DISMISS" cancels the notification and clears the session's
 * toggle-notification setting. The static isTurnedOff field carries the state that
 * updateNotification reads, so it is set before each redraw.
 */
package com.landelio.screen.galaxy.ai.service;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;

public class NotificationActionReceiver extends BroadcastReceiver {
    /**
     * Mirrors the session's tool-hide flag; it starts as true, so a redraw before any INIT or
     * TOGGLE shows the off state.
     */
    public static boolean isTurnedOff = true;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("DISMISS".equals(action)) {
            // Id 1010 with a null tag matches the notify call in updateNotification, so this
            // removes that same notification.
            NotificationManagerCompat.from(context).cancel(null, 1010);
            Data.getSession(context).setToggleNotif(false);
            Data.save(context);
        } else if ("TOGGLE".equals(action)) {
            Data.getSession(context).setToolHide(!Data.getSession(context).isToolHide());
            // Read back after the flip so the field matches what was saved; for example, hidden
            // false becomes true, and BROADCAST_OFF is sent below.
            isTurnedOff = Data.getSession(context).isToolHide();
            Data.save(context);

            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(isTurnedOff
                            ? "com.landelio.screen.galaxy.ai.BROADCAST_OFF"
                            : "com.landelio.screen.galaxy.ai.BROADCAST_ON"));
            updateNotification(context);
        } else if ("INIT".equals(action)) {
            isTurnedOff = Data.getSession(context).isToolHide();
            updateNotification(context);
        }
    }

    public static void updateNotification(Context context) {
        // Without the notification permission nothing is posted, though any state change has
        // already been saved.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The button offers the opposite of the current state: when the tool is off it reads "turn
        // on".
        String text = isTurnedOff ? context.getString(R.string.turn_on) : context.getString(R.string.turn_off);
        String title = isTurnedOff ? context.getString(R.string.assistant_is_off) : context.getString(R.string.assistant_is_on);
        String desc = isTurnedOff ? context.getString(R.string.off_desc) : context.getString(R.string.on_desc);


        Intent dismissIntent = new Intent(context, NotificationActionReceiver.class);
        dismissIntent.setAction("DISMISS");
        // Both pending intents use request code 0 but carry different actions, so they stay
        // distinct and each button fires its own action.
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, 0, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent toggleIntent = new Intent(context, NotificationActionReceiver.class);
        toggleIntent.setAction("TOGGLE");
        PendingIntent togglePendingIntent = PendingIntent.getBroadcast(context, 0, toggleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // It is ongoing, so the user cannot swipe it away and the Dismiss button is the way to
        // remove it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "TOGGLE")
                .setSmallIcon(R.drawable.g)
                .setContentTitle(title)
                .setContentText(desc)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .addAction(0, text, togglePendingIntent)
                .addAction(0, context.getString(R.string.dismiss), dismissPendingIntent);


        // Reusing id 1010 replaces the shown notification rather than adding another.
        NotificationManagerCompat.from(context).notify(1010, builder.build());
    }
}
