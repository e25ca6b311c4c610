/*
 * Reads and writes the TblIMRecordList table through Room. insert(...) and deleteAll() each run in
 * their own transaction, using ImRecordInsertAdapter and the shared ImRecordDeleteAll statement.
 * getAll() copies every row into an ImRecordEntity. All three methods assert they are off the main
 * thread before any SQL runs.
 */
package app.records;

import android.database.Cursor;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

/**
 * Every query closes its cursor and calls release() on its statement in finally, even when reading
 * throws.
 */
public final class ImRecordDaoImpl implements ImRecordDao {

    /**
     * The same database object the two adapters were built from.
     */
    public final RoomDatabase database;

    public final ImRecordInsertAdapter insertAdapter;

    public final ImRecordDeleteAll deleteAdapter;

    public ImRecordDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        insertAdapter = new ImRecordInsertAdapter(appDatabase);
        deleteAdapter = new ImRecordDeleteAll(appDatabase);
    }

    /**
     * Rows come back in SQLite's unspecified order, since there is no ORDER BY. An empty table
     * gives an empty list, which is sized up front from getCount().
     */
    @Override
    public ArrayList getAll() {
        final String _sql = "SELECT * FROM TblIMRecordList";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Resolving indexes by name makes SELECT * independent of column order; a missing
            // column throws before any row is read.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "imRecordId");
            final int _cursorIndexOfImRecordData = CursorUtil.getColumnIndexOrThrow(_cursor, "imRecordData");
            final int _cursorIndexOfLastImRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastImRecordId");
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ImRecordEntity _item;
                _item = new ImRecordEntity();
                _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                _item.imRecordId = _cursor.getInt(_cursorIndexOfImRecordId);
                if (_cursor.isNull(_cursorIndexOfImRecordData)) {
                    _item.imRecordData = null;
                } else {
                    _item.imRecordData = _cursor.getString(_cursorIndexOfImRecordData);
                }
                if (_cursor.isNull(_cursorIndexOfLastImRecordId)) {
                    _item.lastImRecordId = null;
                } else {
                    _item.lastImRecordId = _cursor.getString(_cursorIndexOfLastImRecordId);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Clears the table in one transaction and ignores the deleted-row count, so calling it on an
     * empty table does nothing further.
     */
    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        // Acquired before the try and returned in finally after endTransaction(), whether or not the delete
        // succeeds.
        SupportSQLiteStatement acquire = deleteAdapter.acquire();
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAdapter.release(acquire);
        }
    }

    /**
     * If any item fails the OR ABORT insert, endTransaction() runs without the success flag, and
     * the items already written by this call are rolled back.
     */
    @Override
    public void insert(ImRecordEntity... items) {
        database.assertNotMainThread();
        // endTransaction() in finally runs even if an insert throws; setTransactionSuccessful() only follows a complete insert.
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
