/*
 * Reads and writes the TblCallHistory table through Room. Writes go through the insert adapter and
 * the shared delete statement, each inside its own transaction. Reads acquire a pooled
 * RoomSQLiteQuery, run it, and copy the cursor into CallHistoryEntity objects or a single String.
 * The constructor builds both adapters from the same database, so adapters and queries share its
 * connection and transaction state. Every public method calls assertNotMainThread() before running
 * SQL, so callers must stay off the main thread unless the database allows main-thread queries.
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
 * Every query here closes its cursor and calls release() on its statement in finally, so a failure while
 * reading still runs the cleanup.
 */
public final class CallHistoryDaoImpl implements CallHistoryDao {

    /**
     * The same database object both adapters were built with; all queries and transactions here
     * run on it.
     */
    public final RoomDatabase database;

    /**
     * Owns the compiled INSERT; its insert(...) binds and executes it once per entity.
     */
    public final CallHistoryInsertAdapter insertAdapter;

    /**
     * Holds one reusable compiled DELETE, borrowed with acquire() and given back with release().
     */
    public final CallHistoryDeleteAll deleteAdapter;

    /**
     * Only stores the database and creates the adapters; their SQL is compiled later, on first
     * use.
     */
    public CallHistoryDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        insertAdapter = new CallHistoryInsertAdapter(appDatabase);
        deleteAdapter = new CallHistoryDeleteAll(appDatabase);
    }

    /**
     * All given entities are written as one unit. If the INSERT OR ABORT fails on any of them,
     * endTransaction() runs without the success flag and rolls back those already written in this
     * call. An empty argument list commits an empty transaction.
     */
    @Override
    public void insert(CallHistoryEntity... callHistoryDataArr) {
        database.assertNotMainThread();
        database.beginTransaction();
        // endTransaction() is in finally and runs even if inserting throws; setTransactionSuccessful() is reached only after every
        // item was inserted.
        try {
            insertAdapter.insert(callHistoryDataArr);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The result is null both when no matching row exists and when the column holds NULL, so
     * callers cannot tell the two apart. If several rows match, only the first one the cursor
     * yields is read.
     */
    @Override
    public String getLastItemId() {
        String _result = null;
        final String _sql = "SELECT lastCallHistoryItemId from TblCallHistory Where callHistoryId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The literal 1 is bound rather than a caller value, so this always looks up the row whose
        // callHistoryId is 1.
        _statement.bindLong(_argIndex, 1);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_statement);
        try {
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Empties the table in one transaction. The row count from executeUpdateDelete() is ignored,
     * so an already empty table is not an error.
     */
    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        // The statement is taken before the try and handed back in finally after endTransaction(), even when
        // the delete throws.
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
     * Returns every row as a new CallHistoryEntity, in whatever order SQLite yields them, since
     * the query has no ORDER BY; an empty table gives an empty list.
     */
    @Override
    public ArrayList getAll() {
        final String _sql = "SELECT * FROM TblCallHistory";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Columns are looked up by name, not position, so SELECT * keeps working if the
            // table's column order changes; a missing column throws before any row is read.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCallHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "callHistoryId");
            final int _cursorIndexOfCallHistoryData = CursorUtil.getColumnIndexOrThrow(_cursor, "callHistoryData");
            final int _cursorIndexOfLastCallHistoryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCallHistoryItemId");
            // getCount() only sizes the list up front; the loop still adds exactly one item per
            // row.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CallHistoryEntity _item;
                _item = new CallHistoryEntity();
                _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                _item.callHistoryId = _cursor.getInt(_cursorIndexOfCallHistoryId);
                // The two text columns map SQL NULL to Java null explicitly rather than relying on
                // getString() for a NULL value.
                if (_cursor.isNull(_cursorIndexOfCallHistoryData)) {
                    _item.callHistoryData = null;
                } else {
                    _item.callHistoryData = _cursor.getString(_cursorIndexOfCallHistoryData);
                }
                if (_cursor.isNull(_cursorIndexOfLastCallHistoryItemId)) {
                    _item.lastCallHistoryItemId = null;
                } else {
                    _item.lastCallHistoryItemId = _cursor.getString(_cursorIndexOfLastCallHistoryItemId);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
