package app.records;

import android.database.Cursor;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.w_2;
import app.callbacks.y_2;
import g1.b_2;
import h1.f_2;

import java.util.ArrayList;

/**
 * Each query frees its cursor and statement in finally, so cleanup also runs when reading fails.
 */
public final class FaxDaoImpl implements FaxDao {

    public final w_2 database;

    public final FaxInsertAdapter insertAdapter;

    public final FaxDeleteAll deleteAdapter;

    public FaxDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        insertAdapter = new FaxInsertAdapter(appDatabase);
        deleteAdapter = new FaxDeleteAll(appDatabase);
    }

    /**
     * Reads the value for faxId 1 only, or null when no row matches or the column is NULL.
     */
    @Override
    public String getLastItemId() {
        String _result = null;
        final String _sql = "SELECT lastFaxItemId from TblFax Where faxId=?";
        final y_2 _statement = y_2.a(1, _sql);
        int _argIndex = 1;
        // The bound value is always the literal 1; no caller input reaches this query.
        _statement.B(_argIndex, 1);
        this.database.b();
        final Cursor _cursor = this.database.k(_statement);
        try {
            // Only the first matching row is read, and without ORDER BY which row that is is not
            // fixed.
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
        // Acquired before the try and handed back in finally after j(), even if the delete throws.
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
    public void insert(FaxEntity... items) {
        database.b();
        // j() is in finally so it runs on failure too; l() runs only after all items were
        // inserted.
        database.c();
        try {
            insertAdapter.e(items);
            database.l();
        } finally {
            database.j();
        }
    }

    @Override
    public ArrayList getAll() {
        final String _sql = "SELECT * FROM TblFax";
        final y_2 _statement = y_2.a(0, _sql);
        this.database.b();
        final Cursor _cursor = this.database.k(_statement);
        try {
            // Lookup by column name keeps this independent of the column order of SELECT *.
            final int _cursorIndexOfRowId = b_2.a(_cursor, "id");
            final int _cursorIndexOfFaxId = b_2.a(_cursor, "faxId");
            final int _cursorIndexOfFaxData = b_2.a(_cursor, "faxData");
            final int _cursorIndexOfLastFaxItemId = b_2.a(_cursor, "lastFaxItemId");
            // Pre-sized to the row count; an empty table gives an empty list.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FaxEntity _item;
                _item = new FaxEntity();
                _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                _item.faxId = _cursor.getInt(_cursorIndexOfFaxId);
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
            _statement.z();
        }
    }
}
