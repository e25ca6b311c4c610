package app.records;

import android.database.Cursor;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.w_2;
import app.callbacks.y_2;
import g1.b_2;
import h1.f_2;

import java.util.ArrayList;

/**
 * Every query here closes its cursor and calls z() on its statement in finally, so a failure while
 * reading still runs the cleanup.
 */
public final class CallHistoryDaoImpl implements CallHistoryDao {

    public final w_2 database;

    public final CallHistoryInsertAdapter insertAdapter;

    public final CallHistoryDeleteAll deleteAdapter;

    public CallHistoryDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        insertAdapter = new CallHistoryInsertAdapter(appDatabase);
        deleteAdapter = new CallHistoryDeleteAll(appDatabase);
    }

    @Override
    public void insert(CallHistoryEntity... callHistoryDataArr) {
        database.b();
        database.c();
        // j() is in finally and runs even if inserting throws; l() is reached only after every
        // item was inserted.
        try {
            insertAdapter.e(callHistoryDataArr);
            database.l();
        } finally {
            database.j();
        }
    }

    /**
     * Reads the value for callHistoryId 1, or null when no such row exists or the column is NULL.
     */
    @Override
    public String getLastItemId() {
        String _result = null;
        final String _sql = "SELECT lastCallHistoryItemId from TblCallHistory Where callHistoryId=?";
        final y_2 _statement = y_2.a(1, _sql);
        int _argIndex = 1;
        // The bound value is always the literal 1, whatever the caller wants.
        _statement.B(_argIndex, 1);
        this.database.b();
        final Cursor _cursor = this.database.k(_statement);
        try {
            // With several matching rows only the first is read, and without ORDER BY which one is
            // first is not fixed.
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            }
        } finally {
            _cursor.close();
            _statement.z();
        }
        return _result;
    }

    @Override
    public void deleteAll() {
        database.b();
        // The statement is taken before the try and handed back in finally after j(), even when
        // the delete throws.
        f_2 acquire = deleteAdapter.a();
        database.c();
        try {
            acquire.l();
            database.l();
        } finally {
            database.j();
            deleteAdapter.c(acquire);
        }
    }

    @Override
    public ArrayList getAll() {
        final String _sql = "SELECT * FROM TblCallHistory";
        final y_2 _statement = y_2.a(0, _sql);
        this.database.b();
        final Cursor _cursor = this.database.k(_statement);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter.
            final int _cursorIndexOfRowId = b_2.a(_cursor, "id");
            final int _cursorIndexOfCallHistoryId = b_2.a(_cursor, "callHistoryId");
            final int _cursorIndexOfCallHistoryData = b_2.a(_cursor, "callHistoryData");
            final int _cursorIndexOfLastCallHistoryItemId = b_2.a(_cursor, "lastCallHistoryItemId");
            // Sized to the row count; an empty table yields an empty list.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CallHistoryEntity _item;
                _item = new CallHistoryEntity();
                _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                _item.callHistoryId = _cursor.getInt(_cursorIndexOfCallHistoryId);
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
            _statement.z();
        }
    }
}
