/*
 * Reads and writes the TblVoiceMail table through Room for the RecordDao interface. getLastItemId
 * reads one column of the row whose voiceMailId is 1, and getAll maps every row into a
 * RecordEntity. deleteAll and insert hand the SQL to the two adapter objects made in the
 * constructor and run it inside a transaction. Each of the four methods calls assertNotMainThread
 * before touching the database.
 */
package app.records;

import android.database.Cursor;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;

public final class VoiceMailDao implements RecordDao {
    public final RoomDatabase db;
    public final VoiceMailInsertAdapter insertAdapter;
    public final VoiceMailDeleteAdapter deleteAdapter;

    public VoiceMailDao(AppDatabase database) {
        this.db = database;
        insertAdapter = new VoiceMailInsertAdapter(database);
        deleteAdapter = new VoiceMailDeleteAdapter(database);
    }

    @Override
    public final String getLastItemId() {
        // The parameter is bound to the constant 1, so only the row with voiceMailId 1 is ever
        // consulted.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT lastVoicemailItemId from TblVoiceMail Where voiceMailId=?", 1);
        statement.bindLong(1, 1);
        db.assertNotMainThread();
        Cursor cursor = db.query(statement);
        try {
            // Only the first matching row is read. The result is null both when no row matches and
            // when the column holds NULL.
            return cursor.moveToFirst() ? cursor.isNull(0) ? null : cursor.getString(0) : null;
        } finally {
            // Both cleanups sit in finally, so the cursor is closed and the pooled query is handed
            // back even when reading throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final ArrayList getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM TblVoiceMail", 0);
        this.db.assertNotMainThread();
        Cursor cursor = this.db.query(statement);
        try {
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            int voiceMailIdIndex = CursorUtil.getColumnIndex(cursor, "voiceMailId");
            int voiceMailDataIndex = CursorUtil.getColumnIndex(cursor, "voiceMailData");
            int lastItemIdIndex = CursorUtil.getColumnIndex(cursor, "lastVoicemailItemId");
            // The list is sized from the row count up front, so it does not grow while rows are
            // added.
            ArrayList<RecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RecordEntity entity = new RecordEntity();
                entity.rowId = cursor.getInt(idIndex);
                entity.recordId = cursor.getInt(voiceMailIdIndex);
                // The two text columns may be NULL and are mapped to null rather than read as
                // strings. The two int columns are read directly.
                if (cursor.isNull(voiceMailDataIndex)) {
                    entity.recordData = null;
                } else {
                    entity.recordData = cursor.getString(voiceMailDataIndex);
                }
                if (cursor.isNull(lastItemIdIndex)) {
                    entity.lastRecordItemId = null;
                } else {
                    entity.lastRecordItemId = cursor.getString(lastItemIdIndex);
                }
                arrayList.add(entity);
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final void deleteAll() {
        db.assertNotMainThread();
        SupportSQLiteStatement statement = deleteAdapter.acquire();
        // setTransactionSuccessful is reached only if the delete did not throw, so a failure makes
        // endTransaction roll back. The shared statement is then released for reuse.
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAdapter.release(statement);
        }
    }

    @Override
    public final void insert(RecordEntity... entities) {
        db.assertNotMainThread();
        // All entities are written in one transaction. If any single insert throws, the whole
        // batch is rolled back and none are kept.
        db.beginTransaction();
        try {
            insertAdapter.insert(entities);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
