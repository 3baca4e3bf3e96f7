package com.landelio.screen.galaxy.ai;

import android.app.Application;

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
    }
}
