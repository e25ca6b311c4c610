/*
 * Implements AppDatabase on Room: it declares six tables at schema version 1, creates them in a
 * new file, checks an existing file against the expected columns, and hands out DAOs that are each
 * built once per database object. RoomOpenHelper calls the delegate: createAllTables then onCreate
 * for a new file, dropAllTables then createAllTables when the destructive fallback from
 * AppDatabase applies, onValidateSchema to confirm the file's shape, and onOpen last. The six
 * table names appear in five places: the invalidation tracker, create, validate, drop and
 * clearAllTables. A table added or renamed in one place must be changed in all of them.
 */
package com.ralnorix.hoduphone.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.records.CallHistoryDao;
import app.records.CallHistoryDaoImpl;
import app.records.FaxDao;
import app.records.FaxDaoImpl;
import app.records.ImRecordDao;
import app.records.ImRecordDaoImpl;
import app.records.RecordDao;
import app.records.RemoteContactDao;
import app.records.RemoteContactDaoImpl;
import app.records.UserDataDao;
import app.records.UserDataDaoImpl;
import app.records.VoiceMailDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is filled on first use. It is volatile so the unlocked null
     * check in its getter only sees a completely constructed object.
     */
    public volatile VoiceMailDao voiceMailDao;
    public volatile CallHistoryDaoImpl callHistoryDao;
    public volatile FaxDaoImpl faxDao;
    public volatile RemoteContactDaoImpl remoteContactDao;
    public volatile ImRecordDaoImpl imRecordDao;
    public volatile UserDataDaoImpl userDataDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The first map would link shadow tables to their content tables, and the second would
        // list views with the tables they read.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // These six names must match the tables created in createAllTables() and checked in
        // onValidateSchema(); both maps stay empty.
        return new InvalidationTracker(this, hashMap, hashMap2, "TblUserData", "TblVoiceMail", "TblCallHistory", "TblFax", "TblRemoteContact", "TblIMRecordList");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets the schema version to 1. If that number is raised with no Migration,
        // the fallback set in AppDatabase calls dropAllTables and then createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Every table keys on an INTEGER PRIMARY KEY AUTOINCREMENT column, so SQLite hands
                // out increasing ids and does not reuse the id of a deleted row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TblUserData` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_data` TEXT, `is_user_logged_in` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `TblVoiceMail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `voiceMailId` INTEGER NOT NULL, `voiceMailData` TEXT, `lastVoicemailItemId` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `TblCallHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callHistoryId` INTEGER NOT NULL, `callHistoryData` TEXT, `lastCallHistoryItemId` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `TblFax` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `faxId` INTEGER NOT NULL, `faxData` TEXT, `lastFaxItemId` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `TblRemoteContact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` TEXT, `fName` TEXT, `lName` TEXT, `displayName` TEXT, `pbEmail` TEXT, `extension` TEXT, `phoneNumber` TEXT, `cellNumber` TEXT, `status` TEXT, `statusLabel` TEXT, `tenantId` TEXT, `profileUrl` TEXT, `pbType` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `TblIMRecordList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imRecordId` INTEGER NOT NULL, `imRecordData` TEXT, `lastImRecordId` TEXT)");
                // The identity hash in row 42 must equal the last argument passed to
                // RoomOpenHelper. On later opens the two are compared, so the literals must stay
                // identical. INSERT OR REPLACE keeps a single row if this runs again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8318f59155a12b2a778ce523a9988900')");
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, type, NOT NULL flag, primary-key position (1 for id,
                // 0 for other columns), default value (none) and origin (1, from the entity). The
                // map capacity matches the column count: 3 here, 4 for the record tables and 14
                // for contacts.
                HashMap hashMap = new HashMap(3);
                hashMap.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
                hashMap.put("user_data", new TableInfo.Column("user_data", "TEXT", false, 0, null, 1));
                hashMap.put("is_user_logged_in", new TableInfo.Column("is_user_logged_in", "INTEGER", true, 0, null, 1));
                // The empty sets are the expected foreign keys and indices. An index or foreign
                // key added to the file outside this code makes the comparison fail.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo userDataExpected = new TableInfo("TblUserData", hashMap, hashSet, hashSet2);
                // TableInfo.read inspects the live table's columns, keys and indices. A missing
                // table reads back with no columns, so it fails the equality check.
                TableInfo userDataFound = TableInfo.read(db, "TblUserData");
                // Validation stops at the first mismatching table and returns false with both
                // descriptions, which RoomOpenHelper reports as a failure. For example, a file
                // whose user_data column was declared NOT NULL differs in the notNull flag and is
                // rejected here, and the tables after it are not checked.
                if (!userDataExpected.equals(userDataFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "TblUserData(com.ralnorix.hoduphone.database.TblUserData).\n Expected:\n" + userDataExpected + "\n Found:\n" + userDataFound);
                }
                HashMap hashMap2 = new HashMap(4);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("voiceMailId", new TableInfo.Column("voiceMailId", "INTEGER", true, 0, null, 1));
                hashMap2.put("voiceMailData", new TableInfo.Column("voiceMailData", "TEXT", false, 0, null, 1));
                hashMap2.put("lastVoicemailItemId", new TableInfo.Column("lastVoicemailItemId", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo voiceMailExpected = new TableInfo("TblVoiceMail", hashMap2, hashSet3, hashSet4);
                TableInfo voiceMailFound = TableInfo.read(db, "TblVoiceMail");
                if (!voiceMailExpected.equals(voiceMailFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "TblVoiceMail(com.ralnorix.hoduphone.database.TblVoiceMail).\n Expected:\n" + voiceMailExpected + "\n Found:\n" + voiceMailFound);
                }
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("callHistoryId", new TableInfo.Column("callHistoryId", "INTEGER", true, 0, null, 1));
                hashMap3.put("callHistoryData", new TableInfo.Column("callHistoryData", "TEXT", false, 0, null, 1));
                hashMap3.put("lastCallHistoryItemId", new TableInfo.Column("lastCallHistoryItemId", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo callHistoryExpected = new TableInfo("TblCallHistory", hashMap3, hashSet5, hashSet6);
                TableInfo callHistoryFound = TableInfo.read(db, "TblCallHistory");
                if (!callHistoryExpected.equals(callHistoryFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "TblCallHistory(com.ralnorix.hoduphone.database.TblCallHistory).\n Expected:\n" + callHistoryExpected + "\n Found:\n" + callHistoryFound);
                }
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("faxId", new TableInfo.Column("faxId", "INTEGER", true, 0, null, 1));
                hashMap4.put("faxData", new TableInfo.Column("faxData", "TEXT", false, 0, null, 1));
                hashMap4.put("lastFaxItemId", new TableInfo.Column("lastFaxItemId", "TEXT", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo faxExpected = new TableInfo("TblFax", hashMap4, hashSet7, hashSet8);
                TableInfo faxFound = TableInfo.read(db, "TblFax");
                if (!faxExpected.equals(faxFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "TblFax(com.ralnorix.hoduphone.database.TblFax).\n Expected:\n" + faxExpected + "\n Found:\n" + faxFound);
                }
                // Apart from id, all thirteen contact columns are nullable TEXT. Storing a number
                // or non-null constraint here would also require matching changes to the CREATE
                // statement.
                HashMap hashMap5 = new HashMap(14);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, 1));
                hashMap5.put("fName", new TableInfo.Column("fName", "TEXT", false, 0, null, 1));
                hashMap5.put("lName", new TableInfo.Column("lName", "TEXT", false, 0, null, 1));
                hashMap5.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                hashMap5.put("pbEmail", new TableInfo.Column("pbEmail", "TEXT", false, 0, null, 1));
                hashMap5.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, 1));
                hashMap5.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
                hashMap5.put("cellNumber", new TableInfo.Column("cellNumber", "TEXT", false, 0, null, 1));
                hashMap5.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                hashMap5.put("statusLabel", new TableInfo.Column("statusLabel", "TEXT", false, 0, null, 1));
                hashMap5.put("tenantId", new TableInfo.Column("tenantId", "TEXT", false, 0, null, 1));
                hashMap5.put("profileUrl", new TableInfo.Column("profileUrl", "TEXT", false, 0, null, 1));
                hashMap5.put("pbType", new TableInfo.Column("pbType", "TEXT", false, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo remoteContactExpected = new TableInfo("TblRemoteContact", hashMap5, hashSet9, hashSet10);
                TableInfo remoteContactFound = TableInfo.read(db, "TblRemoteContact");
                if (!remoteContactExpected.equals(remoteContactFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "TblRemoteContact(com.ralnorix.hoduphone.database.TblRemoteContact).\n Expected:\n" + remoteContactExpected + "\n Found:\n" + remoteContactFound);
                }
                HashMap hashMap6 = new HashMap(4);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap6.put("imRecordId", new TableInfo.Column("imRecordId", "INTEGER", true, 0, null, 1));
                hashMap6.put("imRecordData", new TableInfo.Column("imRecordData", "TEXT", false, 0, null, 1));
                hashMap6.put("lastImRecordId", new TableInfo.Column("lastImRecordId", "TEXT", false, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo imRecordExpected = new TableInfo("TblIMRecordList", hashMap6, hashSet11, hashSet12);
                TableInfo imRecordFound = TableInfo.read(db, "TblIMRecordList");
                if (!imRecordExpected.equals(imRecordFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "TblIMRecordList(com.ralnorix.hoduphone.database.TblIMRecordList).\n Expected:\n" + imRecordExpected + "\n Found:\n" + imRecordFound);
                }
                // Reached only when all six tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // No table references another, so the drop order does not matter.
                // onDestructiveMigration callbacks run only after all six tables are gone.
                db.execSQL("DROP TABLE IF EXISTS `TblUserData`");
                db.execSQL("DROP TABLE IF EXISTS `TblVoiceMail`");
                db.execSQL("DROP TABLE IF EXISTS `TblCallHistory`");
                db.execSQL("DROP TABLE IF EXISTS `TblFax`");
                db.execSQL("DROP TABLE IF EXISTS `TblRemoteContact`");
                db.execSQL("DROP TABLE IF EXISTS `TblIMRecordList`");
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Runs only for a newly created file and after createAllTables, so a callback may
                // seed rows into the empty tables.
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker is started before user callbacks
                // run. Any query a callback issues then uses this connection, and its writes are
                // tracked.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, size = mCallbacks.size(); i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS content-sync triggers before migrating. None of the six tables
                // created here is an FTS table, so there is nothing of this code's own to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "8318f59155a12b2a778ce523a9988900");
        Context context = configuration.context;
        String str = configuration.name;
        // Checked before the factory call, so a configuration with no context fails here with a
        // plain message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory opens the file named by configuration.name, and openHelper
        // receives its create, upgrade and open events.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(openHelper).build());
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO maps to an empty list, so none of them needs a type converter instance
        // supplied through the builder.
        HashMap hashMap = new HashMap();
        hashMap.put(UserDataDao.class, Collections.emptyList());
        hashMap.put(RecordDao.class, Collections.emptyList());
        hashMap.put(CallHistoryDao.class, Collections.emptyList());
        hashMap.put(FaxDao.class, Collections.emptyList());
        hashMap.put(RemoteContactDao.class, Collections.emptyList());
        hashMap.put(ImRecordDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final CallHistoryDao getCallHistoryDao() {
        // Double-checked locking: the fast path returns the cached DAO without a lock. The block
        // synchronized on this makes concurrent first calls build only one instance, and the value
        // read under the lock is the one returned.
        CallHistoryDaoImpl callHistoryDaoImpl;
        if (this.callHistoryDao != null) {
            return this.callHistoryDao;
        }
        synchronized (this) {
            if (this.callHistoryDao == null) {
                this.callHistoryDao = new CallHistoryDaoImpl(this);
            }
            callHistoryDaoImpl = this.callHistoryDao;
        }
        return callHistoryDaoImpl;
    }

    @Override
    public final FaxDao getFaxDao() {
        // Same lock-once pattern. The FaxDaoImpl is bound to this database object and reused for
        // its lifetime.
        FaxDaoImpl faxDaoImpl;
        if (this.faxDao != null) {
            return this.faxDao;
        }
        synchronized (this) {
            if (this.faxDao == null) {
                this.faxDao = new FaxDaoImpl(this);
            }
            faxDaoImpl = this.faxDao;
        }
        return faxDaoImpl;
    }

    @Override
    public final ImRecordDao getImRecordDao() {
        // Concurrent first callers share one ImRecordDaoImpl, because creation happens inside the
        // lock after a second null check.
        ImRecordDaoImpl imRecordDaoImpl;
        if (this.imRecordDao != null) {
            return this.imRecordDao;
        }
        synchronized (this) {
            if (this.imRecordDao == null) {
                this.imRecordDao = new ImRecordDaoImpl(this);
            }
            imRecordDaoImpl = this.imRecordDao;
        }
        return imRecordDaoImpl;
    }

    @Override
    public final RemoteContactDao getRemoteContactDao() {
        // The contact DAO is created lazily in the same way and is never replaced once set.
        RemoteContactDaoImpl remoteContactDaoImpl;
        if (this.remoteContactDao != null) {
            return this.remoteContactDao;
        }
        synchronized (this) {
            if (this.remoteContactDao == null) {
                this.remoteContactDao = new RemoteContactDaoImpl(this);
            }
            remoteContactDaoImpl = this.remoteContactDao;
        }
        return remoteContactDaoImpl;
    }

    @Override
    public final RecordDao getVoiceMailDao() {
        // The voicemail getter keeps a concrete VoiceMailDao but returns it as RecordDao, the type
        // AppDatabase declares for this getter.
        VoiceMailDao voiceMailDaoImpl;
        if (this.voiceMailDao != null) {
            return this.voiceMailDao;
        }
        synchronized (this) {
            if (this.voiceMailDao == null) {
                this.voiceMailDao = new VoiceMailDao(this);
            }
            voiceMailDaoImpl = this.voiceMailDao;
        }
        return voiceMailDaoImpl;
    }

    @Override
    public final UserDataDao getUserDataDao() {
        // The user-data DAO follows the same lazy pattern, so the first call from any thread
        // builds it and every later call returns that object.
        UserDataDaoImpl userDataDaoImpl;
        if (this.userDataDao != null) {
            return this.userDataDao;
        }
        synchronized (this) {
            if (this.userDataDao == null) {
                this.userDataDao = new UserDataDaoImpl(this);
            }
            userDataDaoImpl = this.userDataDao;
        }
        return userDataDaoImpl;
    }

    @Override
    public final void clearAllTables() {
        // Room skips this check when main-thread queries are allowed, and AppDatabase's builder
        // allows them, so this can run on the UI thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All six deletes run in one transaction, so a failure part way leaves every table
        // unchanged. Only rows are removed; the tables and room_master_table remain.
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `TblUserData`");
            db.execSQL("DELETE FROM `TblVoiceMail`");
            db.execSQL("DELETE FROM `TblCallHistory`");
            db.execSQL("DELETE FROM `TblFax`");
            db.execSQL("DELETE FROM `TblRemoteContact`");
            db.execSQL("DELETE FROM `TblIMRecordList`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // This runs in finally, so it happens even after a failed delete. The checkpoint
            // copies write-ahead-log pages into the main file. VACUUM then rebuilds the file to
            // release freed pages, but it is skipped while a transaction is still open because
            // SQLite refuses to vacuum inside one. For example, this happens when clearAllTables
            // is called inside an outer transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // The list of auto-migrations is empty, and AppDatabase's builder adds no manual
        // migrations either. Any version change therefore goes through the destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No AutoMigrationSpec is required, so the builder does not have to supply one.
        return new HashSet();
    }
}
