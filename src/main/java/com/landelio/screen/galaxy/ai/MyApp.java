package com.landelio.screen.galaxy.ai;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.room.Room;

import com.landelio.screen.galaxy.ai.data.AppDatabase;

/**
 * The application: builds the app's Room database once at start.
 */
public class MyApp extends Application {

    public static AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        database = Room.databaseBuilder(this, AppDatabase.class, "app_database")
                .fallbackToDestructiveMigration()
                .build();
        // The ongoing on/off notification (Utils.toggleNotification, NotificationActionReceiver)
        // is posted on this channel, which must exist on Android 8 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("TOGGLE",
                    getString(R.string.toggle_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }
}
