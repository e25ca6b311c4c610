package com.ralnorix.hoduphone.database;

import android.content.Context;

import app.callbacks.w_2;

import app.records.CallHistoryDao;
import app.records.FaxDao;
import app.records.ImRecordDao;
import app.records.RecordDao;
import app.records.RemoteContactDao;

public abstract class AppDatabase extends w_2 {

    public static volatile AppDatabase INSTANCE;

    /**
     * Double-checked locking: the volatile INSTANCE lets the unlocked first check see a fully
     * built database, and the locked second check stops two threads both building one. A null
     * context throws before anything is built.
     */
    public static AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Holding the application context keeps this process-wide singleton from
                    // pinning an Activity that passed itself in.
                    Context applicationContext = context.getApplicationContext();
                    w_2.a_2 builder = new w_2.a_2<>(applicationContext);
                    builder.h = false;
                    builder.i = true;
                    builder.f = true;
                    AppDatabase build = (AppDatabase) builder.a();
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
}
