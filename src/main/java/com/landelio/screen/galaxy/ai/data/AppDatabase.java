/*
 * Declares the two DAO accessors of the Room database that MyApp builds; callers reach the
 * text_data rows through masterDao and the chat rows through chatDao.
 */
package com.landelio.screen.galaxy.ai.data;

import androidx.room.RoomDatabase;

import com.landelio.screen.galaxy.ai.data.dao.ChatDao;
import com.landelio.screen.galaxy.ai.data.dao.TextDataDao;

/**
 * The app's Room database (schema version 2: tables text_data and chat). Room builds the
 * generated AppDatabase_Impl beside it.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract TextDataDao masterDao();

    public abstract ChatDao chatDao();
}
