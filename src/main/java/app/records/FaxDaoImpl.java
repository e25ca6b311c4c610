/*
 * Reads and writes the TblFax table through Room. Writes go through FaxInsertAdapter and the
 * shared FaxDeleteAll statement, each inside its own transaction. Reads acquire a pooled
 * RoomSQLiteQuery, run it, and copy the cursor into FaxEntity objects or a String. They close the
 * cursor and release the query in finally, even if reading throws. Each public method asserts it
 * is off the main thread before running SQL.
 */
package app.records;

import android.database.Cursor;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class FaxDaoImpl implements FaxDao {

    /**
     * The same database object both adapters were built with; every query and transaction here
     * uses it.
     */
    public final RoomDatabase database;

    public final FaxInsertAdapter insertAdapter;

    public final FaxDeleteAll deleteAdapter;

    public FaxDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        insertAdapter = new FaxInsertAdapter(appDatabase);
        deleteAdapter = new FaxDeleteAll(appDatabase);
    }

    /**
     * Binds the literal 1, so this looks up only the row whose faxId is 1 and returns its
     * lastFaxItemId. It returns null when no row matches or when the column is NULL, and reads
     * only the first matching row.
     */
    @Override
    public String getLastItemId() {
        String _result = null;
        final String _sql = "SELECT lastFaxItemId from TblFax Where faxId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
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
     * Empties TblFax in one transaction. The deleted-row count is ignored, so an empty table is
     * not an error.
     */
    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        // Acquired before the try and handed back in finally after endTransaction(), even if the delete throws.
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
     * A failure on any item rolls back the items already inserted in this call, because
     * endTransaction() then runs without the success flag.
     */
    @Override
    public void insert(FaxEntity... items) {
        database.assertNotMainThread();
        // endTransaction() is in finally so it runs on failure too; setTransactionSuccessful() runs only after all items were
        // inserted.
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns every row of TblFax as a FaxEntity in SQLite's unspecified order, since there is no
     * ORDER BY; an empty table yields an empty list.
     */
    @Override
    public ArrayList getAll() {
        final String _sql = "SELECT * FROM TblFax";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Indexes are found by column name, so they do not depend on the column order of
            // SELECT *; an absent column throws before any row is read.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "faxId");
            final int _cursorIndexOfFaxData = CursorUtil.getColumnIndexOrThrow(_cursor, "faxData");
            final int _cursorIndexOfLastFaxItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFaxItemId");
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FaxEntity _item;
                _item = new FaxEntity();
                _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                _item.faxId = _cursor.getInt(_cursorIndexOfFaxId);
                // The two text columns keep SQL NULL as Java null.
                if (_cursor.isNull(_cursorIndexOfFaxData)) {
                    _item.faxData = null;
                } else {
                    _item.faxData = _cursor.getString(_cursorIndexOfFaxData);
                }
                if (_cursor.isNull(_cursorIndexOfLastFaxItemId)) {
                    _item.lastFaxItemId = null;
                } else {
                    _item.lastFaxItemId = _cursor.getString(_cursorIndexOfLastFaxItemId);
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
