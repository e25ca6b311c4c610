package com.ralnorix.hoduphone.database;

import android.content.Context;

import app.callbacks.g_2;
import app.callbacks.n;
import app.callbacks.x;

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
import app.records.VoiceMailDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fixed six-table schema. Each table keeps an AUTOINCREMENT integer key; every DAO is created
 * lazily, once per database instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked reads in the getters never see a half-built DAO.
     */
    public volatile VoiceMailDao voiceMailDao;
    public volatile CallHistoryDaoImpl callHistoryDao;
    public volatile FaxDaoImpl faxDao;
    public volatile RemoteContactDaoImpl remoteContactDao;
    public volatile ImRecordDaoImpl imRecordDao;

    @Override
    public final n d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // These six names must match the tables created in a() and checked in b(); both maps stay
        // empty.
        return new n(this, hashMap, hashMap2, "TblUserData", "TblVoiceMail", "TblCallHistory", "TblFax", "TblRemoteContact", "TblIMRecordList");
    }

    @Override
    public final h1.c_2 e(g_2 configuration) {
        x openHelper = new x(configuration, new x.a_2() {
            @Override
            public final void a(i1.a_2 db) {
                // IF NOT EXISTS lets this run against a file that already holds some tables
                // without failing.
                db.i("CREATE TABLE IF NOT EXISTS `TblUserData` (`userId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_data` TEXT, `is_user_logged_in` INTEGER NOT NULL)");
                db.i("CREATE TABLE IF NOT EXISTS `TblVoiceMail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `voiceMailId` INTEGER NOT NULL, `voiceMailData` TEXT, `lastVoicemailItemId` TEXT)");
                db.i("CREATE TABLE IF NOT EXISTS `TblCallHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callHistoryId` INTEGER NOT NULL, `callHistoryData` TEXT, `lastCallHistoryItemId` TEXT)");
                db.i("CREATE TABLE IF NOT EXISTS `TblFax` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `faxId` INTEGER NOT NULL, `faxData` TEXT, `lastFaxItemId` TEXT)");
                db.i("CREATE TABLE IF NOT EXISTS `TblRemoteContact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactId` TEXT, `fName` TEXT, `lName` TEXT, `displayName` TEXT, `pbEmail` TEXT, `extension` TEXT, `phoneNumber` TEXT, `cellNumber` TEXT, `status` TEXT, `statusLabel` TEXT, `tenantId` TEXT, `profileUrl` TEXT, `pbType` TEXT)");
                db.i("CREATE TABLE IF NOT EXISTS `TblIMRecordList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imRecordId` INTEGER NOT NULL, `imRecordData` TEXT, `lastImRecordId` TEXT)");
                // room_master_table holds one row, keyed by the fixed id 42.
                db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on id 42 overwrites the single row instead of adding a second.
                db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8318f59155a12b2a778ce523a9988900')");
            }

            @Override
            public final x.b_2 b(i1.a_2 db) {
                // The initial capacity equals the column count: 3 here, 4 for the record tables,
                // 14 for TblRemoteContact.
                HashMap hashMap = new HashMap(3);
                // In each descriptor the boolean is true exactly for NOT NULL columns, and the
                // number after it is 1 only for the primary key. For example, userId is INTEGER
                // PRIMARY KEY NOT NULL, so it is true, 1; user_data is nullable TEXT, so it is
                // false, 0.
                hashMap.put("userId", new g1.c_2.a_2("userId", "INTEGER", true, 1, null, 1));
                hashMap.put("user_data", new g1.c_2.a_2("user_data", "TEXT", false, 0, null, 1));
                hashMap.put("is_user_logged_in", new g1.c_2.a_2("is_user_logged_in", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                g1.c_2 userDataExpected = new g1.c_2("TblUserData", hashMap, hashSet, hashSet2);
                g1.c_2 userDataFound = g1.c_2.a(db, "TblUserData");
                // Written as expected.equals(found), so a null found value simply fails to match
                // instead of throwing.
                if (!userDataExpected.equals(userDataFound)) {
                    return new x.b_2("TblUserData(com.ralnorix.hoduphone.database.TblUserData).\n Expected:\n" + userDataExpected + "\n Found:\n" + userDataFound, false);
                }
                HashMap hashMap2 = new HashMap(4);
                hashMap2.put("id", new g1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("voiceMailId", new g1.c_2.a_2("voiceMailId", "INTEGER", true, 0, null, 1));
                hashMap2.put("voiceMailData", new g1.c_2.a_2("voiceMailData", "TEXT", false, 0, null, 1));
                hashMap2.put("lastVoicemailItemId", new g1.c_2.a_2("lastVoicemailItemId", "TEXT", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                g1.c_2 voiceMailExpected = new g1.c_2("TblVoiceMail", hashMap2, hashSet3, hashSet4);
                g1.c_2 voiceMailFound = g1.c_2.a(db, "TblVoiceMail");
                if (!voiceMailExpected.equals(voiceMailFound)) {
                    return new x.b_2("TblVoiceMail(com.ralnorix.hoduphone.database.TblVoiceMail).\n Expected:\n" + voiceMailExpected + "\n Found:\n" + voiceMailFound, false);
                }
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("id", new g1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("callHistoryId", new g1.c_2.a_2("callHistoryId", "INTEGER", true, 0, null, 1));
                hashMap3.put("callHistoryData", new g1.c_2.a_2("callHistoryData", "TEXT", false, 0, null, 1));
                hashMap3.put("lastCallHistoryItemId", new g1.c_2.a_2("lastCallHistoryItemId", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                g1.c_2 callHistoryExpected = new g1.c_2("TblCallHistory", hashMap3, hashSet5, hashSet6);
                g1.c_2 callHistoryFound = g1.c_2.a(db, "TblCallHistory");
                if (!callHistoryExpected.equals(callHistoryFound)) {
                    return new x.b_2("TblCallHistory(com.ralnorix.hoduphone.database.TblCallHistory).\n Expected:\n" + callHistoryExpected + "\n Found:\n" + callHistoryFound, false);
                }
                HashMap hashMap4 = new HashMap(4);
                hashMap4.put("id", new g1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("faxId", new g1.c_2.a_2("faxId", "INTEGER", true, 0, null, 1));
                hashMap4.put("faxData", new g1.c_2.a_2("faxData", "TEXT", false, 0, null, 1));
                hashMap4.put("lastFaxItemId", new g1.c_2.a_2("lastFaxItemId", "TEXT", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                g1.c_2 faxExpected = new g1.c_2("TblFax", hashMap4, hashSet7, hashSet8);
                g1.c_2 faxFound = g1.c_2.a(db, "TblFax");
                if (!faxExpected.equals(faxFound)) {
                    return new x.b_2("TblFax(com.ralnorix.hoduphone.database.TblFax).\n Expected:\n" + faxExpected + "\n Found:\n" + faxFound, false);
                }
                // Every TblRemoteContact column except id is nullable TEXT, so a row may carry any
                // subset of contact fields.
                HashMap hashMap5 = new HashMap(14);
                hashMap5.put("id", new g1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("contactId", new g1.c_2.a_2("contactId", "TEXT", false, 0, null, 1));
                hashMap5.put("fName", new g1.c_2.a_2("fName", "TEXT", false, 0, null, 1));
                hashMap5.put("lName", new g1.c_2.a_2("lName", "TEXT", false, 0, null, 1));
                hashMap5.put("displayName", new g1.c_2.a_2("displayName", "TEXT", false, 0, null, 1));
                hashMap5.put("pbEmail", new g1.c_2.a_2("pbEmail", "TEXT", false, 0, null, 1));
                hashMap5.put("extension", new g1.c_2.a_2("extension", "TEXT", false, 0, null, 1));
                hashMap5.put("phoneNumber", new g1.c_2.a_2("phoneNumber", "TEXT", false, 0, null, 1));
                hashMap5.put("cellNumber", new g1.c_2.a_2("cellNumber", "TEXT", false, 0, null, 1));
                hashMap5.put("status", new g1.c_2.a_2("status", "TEXT", false, 0, null, 1));
                hashMap5.put("statusLabel", new g1.c_2.a_2("statusLabel", "TEXT", false, 0, null, 1));
                hashMap5.put("tenantId", new g1.c_2.a_2("tenantId", "TEXT", false, 0, null, 1));
                hashMap5.put("profileUrl", new g1.c_2.a_2("profileUrl", "TEXT", false, 0, null, 1));
                hashMap5.put("pbType", new g1.c_2.a_2("pbType", "TEXT", false, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                g1.c_2 remoteContactExpected = new g1.c_2("TblRemoteContact", hashMap5, hashSet9, hashSet10);
                g1.c_2 remoteContactFound = g1.c_2.a(db, "TblRemoteContact");
                if (!remoteContactExpected.equals(remoteContactFound)) {
                    return new x.b_2("TblRemoteContact(com.ralnorix.hoduphone.database.TblRemoteContact).\n Expected:\n" + remoteContactExpected + "\n Found:\n" + remoteContactFound, false);
                }
                HashMap hashMap6 = new HashMap(4);
                hashMap6.put("id", new g1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap6.put("imRecordId", new g1.c_2.a_2("imRecordId", "INTEGER", true, 0, null, 1));
                hashMap6.put("imRecordData", new g1.c_2.a_2("imRecordData", "TEXT", false, 0, null, 1));
                hashMap6.put("lastImRecordId", new g1.c_2.a_2("lastImRecordId", "TEXT", false, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                g1.c_2 imRecordExpected = new g1.c_2("TblIMRecordList", hashMap6, hashSet11, hashSet12);
                g1.c_2 imRecordFound = g1.c_2.a(db, "TblIMRecordList");
                if (!imRecordExpected.equals(imRecordFound)) {
                    return new x.b_2("TblIMRecordList(com.ralnorix.hoduphone.database.TblIMRecordList).\n Expected:\n" + imRecordExpected + "\n Found:\n" + imRecordFound, false);
                }
                return new x.b_2(null, true);
            }
        });
        Context context = configuration.b;
        String str = configuration.c;
        // A null context is rejected here with a clear message, before any open helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        ((i1.c_2) configuration.a).getClass();
        return new i1.b_2(context, str, openHelper, false);
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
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
        // Same lazy pattern in all five getters: a fast unlocked read, then a locked
        // check-and-create. The value is copied inside the lock, so the caller gets the instance
        // the lock saw.
        CallHistoryDaoImpl callHistoryDaoImpl;
        if (this.callHistoryDao != null) {
            return this.callHistoryDao;
        }
        synchronized (this) {
            if (this.callHistoryDao == null) {
                // Created at most once per database, because creation happens only while holding
                // this object's monitor.
                this.callHistoryDao = new CallHistoryDaoImpl(this);
            }
            callHistoryDaoImpl = this.callHistoryDao;
        }
        return callHistoryDaoImpl;
    }

    @Override
    public final FaxDao getFaxDao() {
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
        // Declared as VoiceMailDao but returned through the RecordDao type that AppDatabase
        // declares.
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
    public final List f() {
        // An empty list; nothing is supplied here.
        return Arrays.asList(new f1.b_2[0]);
    }

    @Override
    public final Set<Class<? extends f1.a_2>> g() {
        // A new empty set on every call.
        return new HashSet();
    }
}
