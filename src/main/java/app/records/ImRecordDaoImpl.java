package app.records;

import android.database.Cursor;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.w_2;
import app.callbacks.y_2;
import g1.b_2;
import h1.f_2;

import java.util.ArrayList;

/**
 * Every query closes its cursor and calls z() on its statement in finally, even when reading
 * throws.
 */
public final class ImRecordDaoImpl implements ImRecordDao {

    public final w_2 database;

    public final ImRecordInsertAdapter insertAdapter;

    public final ImRecordDeleteAll deleteAdapter;

    public ImRecordDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        insertAdapter = new ImRecordInsertAdapter(appDatabase);
        deleteAdapter = new ImRecordDeleteAll(appDatabase);
    }

    @Override
    public ArrayList getAll() {
        final String _sql = "SELECT * FROM TblIMRecordList";
        final y_2 _statement = y_2.a(0, _sql);
        this.database.b();
        final Cursor _cursor = this.database.k(_statement);
        try {
            // Columns are resolved by name, so SELECT * column order does not matter.
            final int _cursorIndexOfRowId = b_2.a(_cursor, "id");
            final int _cursorIndexOfImRecordId = b_2.a(_cursor, "imRecordId");
            final int _cursorIndexOfImRecordData = b_2.a(_cursor, "imRecordData");
            final int _cursorIndexOfLastImRecordId = b_2.a(_cursor, "lastImRecordId");
            // Capacity is the row count; an empty table gives an empty list.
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
            _statement.z();
        }
    }

    @Override
    public void deleteAll() {
        database.b();
        // Acquired before the try and returned in finally after j(), whether or not the delete
        // succeeds.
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
    public void insert(ImRecordEntity... items) {
        database.b();
        // j() in finally runs even if an insert throws; l() only follows a complete insert.
        database.c();
        try {
            insertAdapter.e(items);
            database.l();
        } finally {
            database.j();
        }
    }
}
