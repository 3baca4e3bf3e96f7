/*
 * Sets up the app-wide state each time the process starts. It builds the Room database into the
 * static database field, starts the premium helper with the main and intro screens, and on Android
 * 8.0 and later registers the low-importance "TOGGLE" channel. Other classes read MyApp.database
 * directly, so it stays null until this onCreate has run.
 */
package com.landelio.screen.galaxy.ai;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.room.Room;

import com.landelio.screen.galaxy.ai.data.AppDatabase;
import com.landelio.screen.galaxy.ai.ui.activity.MainActivity;
import com.landelio.screen.galaxy.ai.ui.activity.SetUpActivity;
import com.telriro.premiumhelper.PremiumHelper;

/**
 * The application: builds the Room database, starts the premium helper with the main and intro
 * screens, and creates the channel of the assistant's ongoing notification.
 */
public class MyApp extends Application {

    /**
     * Assigned once in onCreate and shared by every screen and DAO wrapper; DiscData.db takes it
     * from here.
     */
    public static AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // A schema change without a migration starts the database over.
        database = Room.databaseBuilder(this, AppDatabase.class, "app_database")
                .fallbackToDestructiveMigration()
                .build();
        PremiumHelper.initialize(this, MainActivity.class, SetUpActivity.class);
        // Utils.toggleNotification and NotificationActionReceiver post on "TOGGLE".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26, hence the version check. Registering an id that
            // already exists does not reset the user's settings for that channel, so running this
            // on every start is harmless.
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("TOGGLE", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }
}
