/*
 * Gives the app a single shared Room database file named "app_database", built on first request
 * and reached through six abstract DAO getters that AppDatabase_Impl implements.
 */
package com.ralnorix.hoduphone.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.records.CallHistoryDao;
import app.records.FaxDao;
import app.records.ImRecordDao;
import app.records.RecordDao;
import app.records.RemoteContactDao;
import app.records.UserDataDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Volatile so a thread taking the unlocked check on the next line sees a fully built database
     * once another thread publishes it.
     */
    public static volatile AppDatabase INSTANCE;

    public static AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the cached singleton holds no reference
                    // to a short-lived caller.
                    Context applicationContext = context.getApplicationContext();
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(applicationContext, AppDatabase.class, "app_database");
                    // With no migrations supplied, any schema version change drops and recreates
                    // every table, and stored rows are lost.
                    builder.fallbackToDestructiveMigration();
                    builder.allowMainThreadQueries();
                    AppDatabase build = builder.build();
                    INSTANCE = build;
                }
            }
        }
        return INSTANCE;
    }

    public abstract RecordDao getVoiceMailDao();

    public abstract CallHistoryDao getCallHistoryDao();

    public abstract FaxDao getFaxDao();

    public abstract RemoteContactDao getRemoteContactDao();

    public abstract ImRecordDao getImRecordDao();

    public abstract UserDataDao getUserDataDao();
}
