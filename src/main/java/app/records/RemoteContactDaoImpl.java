/*
 * Stores and queries contact rows in TblRemoteContact through Room. insert(...) and deleteAll()
 * each run inside their own transaction, using RemoteContactInsertAdapter and the shared
 * RemoteContactDeleteAll statement. Every read acquires a pooled RoomSQLiteQuery, binds its
 * arguments, asserts it is off the main thread, runs the query and copies the cursor into
 * ContactEntity objects or a single String. The single-value lookups read only the first row the
 * cursor yields and return null when nothing matches. A null result therefore does not say whether
 * a row exists with a NULL column or is absent.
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
 * Every query closes its cursor and calls release() on its statement in finally, so an exception while
 * reading still runs the cleanup.
 */
public final class RemoteContactDaoImpl implements RemoteContactDao {

    /**
     * The same database object the two adapters were built with; queries and transactions all run
     * on it.
     */
    public final RoomDatabase database;

    /**
     * Compiles and runs the 14-column INSERT, binding one ContactEntity at a time.
     */
    public final RemoteContactInsertAdapter insertAdapter;

    /**
     * Reusable compiled DELETE, borrowed with acquire() and returned with release().
     */
    public final RemoteContactDeleteAll deleteAdapter;

    /**
     * Only stores the database and creates the adapters; their SQL is compiled later, on first
     * use.
     */
    public RemoteContactDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        insertAdapter = new RemoteContactInsertAdapter(appDatabase);
        deleteAdapter = new RemoteContactDeleteAll(appDatabase);
    }

    /**
     * Returns every contact as a fully populated ContactEntity. Order is whatever SQLite yields,
     * since there is no ORDER BY; an empty table yields an empty list.
     */
    @Override
    public ArrayList getAll() {
        final String _sql = "SELECT * FROM TblRemoteContact";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // All fourteen indexes are resolved by column name before the loop, so SELECT * may
            // list columns in any order. A name missing from the table throws here, before any row
            // is copied.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            final int _cursorIndexOfLName = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPbEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "pbEmail");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfCellNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cellNumber");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfStatusLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "statusLabel");
            final int _cursorIndexOfTenantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantId");
            final int _cursorIndexOfProfileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileUrl");
            final int _cursorIndexOfPbType = CursorUtil.getColumnIndexOrThrow(_cursor, "pbType");
            // getCount() only presizes the list; one entity is still added per row.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ContactEntity _item;
                _item = new ContactEntity();
                // Only rowId is read with getInt(); the other thirteen columns are text, and each
                // maps SQL NULL to Java null.
                _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _item.contactId = null;
                } else {
                    _item.contactId = _cursor.getString(_cursorIndexOfContactId);
                }
                if (_cursor.isNull(_cursorIndexOfFName)) {
                    _item.fName = null;
                } else {
                    _item.fName = _cursor.getString(_cursorIndexOfFName);
                }
                if (_cursor.isNull(_cursorIndexOfLName)) {
                    _item.lName = null;
                } else {
                    _item.lName = _cursor.getString(_cursorIndexOfLName);
                }
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _item.displayName = null;
                } else {
                    _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                if (_cursor.isNull(_cursorIndexOfPbEmail)) {
                    _item.pbEmail = null;
                } else {
                    _item.pbEmail = _cursor.getString(_cursorIndexOfPbEmail);
                }
                if (_cursor.isNull(_cursorIndexOfExtension)) {
                    _item.extension = null;
                } else {
                    _item.extension = _cursor.getString(_cursorIndexOfExtension);
                }
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _item.phoneNumber = null;
                } else {
                    _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfCellNumber)) {
                    _item.cellNumber = null;
                } else {
                    _item.cellNumber = _cursor.getString(_cursorIndexOfCellNumber);
                }
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = _cursor.getString(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfStatusLabel)) {
                    _item.statusLabel = null;
                } else {
                    _item.statusLabel = _cursor.getString(_cursorIndexOfStatusLabel);
                }
                if (_cursor.isNull(_cursorIndexOfTenantId)) {
                    _item.tenantId = null;
                } else {
                    _item.tenantId = _cursor.getString(_cursorIndexOfTenantId);
                }
                if (_cursor.isNull(_cursorIndexOfProfileUrl)) {
                    _item.profileUrl = null;
                } else {
                    _item.profileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfPbType)) {
                    _item.pbType = null;
                } else {
                    _item.pbType = _cursor.getString(_cursorIndexOfPbType);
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
     * endTransaction() in finally runs even when an insert throws; setTransactionSuccessful() is reached only after every item was
     * inserted.
     */
    @Override
    public void insert(ContactEntity... items) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // OR ABORT makes a constraint violation on any item throw. That skips
            // setTransactionSuccessful(), so every item this call had already written is rolled
            // back.
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Finds contacts whose extension, phoneNumber or cellNumber equals the given string, e.g.
     * "1001" matches a row holding 1001 in any of the three. Each result carries only rowId,
     * displayName, pbType and profileUrl; its other fields are left unset.
     */
    @Override
    public ArrayList searchByNumber(String number) {
        // Only four columns are selected, so the cursor positions read below are 0 to 3 in this
        // SELECT list order: id, displayName, pbType, profileUrl. Changing the list means changing
        // those positions.
        final String _sql =
                "SELECT TblRemoteContact.id,TblRemoteContact.displayName,TblRemoteContact.pbType, TblRemoteContact.profileUrl from TblRemoteContact Where extension=? OR phoneNumber=? OR cellNumber=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The same number is matched against all three number columns.
        int _argIndex = 1;
        // A null number binds NULL, and NULL never compares equal in SQL, so a null argument
        // matches no row and yields an empty list.
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        _argIndex = 2;
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        _argIndex = 3;
        if (number == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, number);
        }
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // A row that matches more than one of the three columns still appears once, because
            // the WHERE clause filters rows of a single table.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ContactEntity _item;
                _item = new ContactEntity();
                _item.rowId = _cursor.getInt(0);
                if (_cursor.isNull(1)) {
                    _item.displayName = null;
                } else {
                    _item.displayName = _cursor.getString(1);
                }
                if (_cursor.isNull(2)) {
                    _item.pbType = null;
                } else {
                    _item.pbType = _cursor.getString(2);
                }
                if (_cursor.isNull(3)) {
                    _item.profileUrl = null;
                } else {
                    _item.profileUrl = _cursor.getString(3);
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
     * Returns the displayName of the first row whose extension equals the argument. It returns
     * null when no row matches, when that column is NULL, or when extension is null, since = NULL
     * matches nothing.
     */
    @Override
    public String getDisplayNameByExtension(String extension) {
        String _result = null;
        final String _sql = "SELECT displayName from TblRemoteContact Where extension=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (extension == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extension);
        }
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
     * Returns profileUrl of the first row with this displayName. If several contacts share the
     * name, SQLite decides which one is read, because there is no ORDER BY. Null covers no match,
     * a NULL profileUrl and a null argument alike.
     */
    @Override
    public String getProfileUrlByDisplayName(String displayName) {
        String _result = null;
        final String _sql = "SELECT profileUrl from TblRemoteContact Where displayName=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (displayName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, displayName);
        }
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
     * Works as an existence check, because it selects the same column it filters on. It returns a
     * value equal to the argument when some row has that displayName, e.g. "Front Desk" gives back
     * "Front Desk". It returns null when no row does or when the argument is null.
     */
    @Override
    public String findDisplayName(String displayName) {
        String _result = null;
        final String _sql = "SELECT displayName from TblRemoteContact Where displayName=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (displayName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, displayName);
        }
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
     * Empties TblRemoteContact in one transaction. The deleted-row count from
     * executeUpdateDelete() is ignored, so an already empty table is not an error.
     */
    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        // The statement is taken before the try and handed back in finally after endTransaction(), even when
        // the delete fails.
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
     * Returns profileUrl of the first row whose extension equals the argument, or null when
     * nothing matches, the column is NULL, or extension is null.
     */
    @Override
    public String getProfileUrlByExtension(String extension) {
        String _result = null;
        final String _sql = "SELECT profileUrl from TblRemoteContact Where extension=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (extension == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, extension);
        }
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
     * Returns the first row with this contactId as a fully populated ContactEntity, or null when
     * none matches, including when contactId is null. Any further matching rows are ignored.
     */
    @Override
    public ContactEntity getByContactId(String contactId) {
        final String _sql = "SELECT * FROM TblRemoteContact WHERE contactId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (contactId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contactId);
        }
        this.database.assertNotMainThread();
        final Cursor _cursor = this.database.query(_statement);
        try {
            // Indexes are resolved by name before moveToFirst(), so a missing column throws even
            // when no row matches.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfFName = CursorUtil.getColumnIndexOrThrow(_cursor, "fName");
            final int _cursorIndexOfLName = CursorUtil.getColumnIndexOrThrow(_cursor, "lName");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfPbEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "pbEmail");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfCellNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cellNumber");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfStatusLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "statusLabel");
            final int _cursorIndexOfTenantId = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantId");
            final int _cursorIndexOfProfileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profileUrl");
            final int _cursorIndexOfPbType = CursorUtil.getColumnIndexOrThrow(_cursor, "pbType");
            final ContactEntity _result;
            // When moveToFirst() is false the result set is empty, and the else branch returns
            // null rather than an empty entity.
            if(_cursor.moveToFirst()) {
                _result = new ContactEntity();
                // Same mapping as getAll(): rowId through getInt(), and the thirteen text columns
                // with SQL NULL kept as Java null.
                _result.rowId = _cursor.getInt(_cursorIndexOfRowId);
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _result.contactId = null;
                } else {
                    _result.contactId = _cursor.getString(_cursorIndexOfContactId);
                }
                if (_cursor.isNull(_cursorIndexOfFName)) {
                    _result.fName = null;
                } else {
                    _result.fName = _cursor.getString(_cursorIndexOfFName);
                }
                if (_cursor.isNull(_cursorIndexOfLName)) {
                    _result.lName = null;
                } else {
                    _result.lName = _cursor.getString(_cursorIndexOfLName);
                }
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _result.displayName = null;
                } else {
                    _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                if (_cursor.isNull(_cursorIndexOfPbEmail)) {
                    _result.pbEmail = null;
                } else {
                    _result.pbEmail = _cursor.getString(_cursorIndexOfPbEmail);
                }
                if (_cursor.isNull(_cursorIndexOfExtension)) {
                    _result.extension = null;
                } else {
                    _result.extension = _cursor.getString(_cursorIndexOfExtension);
                }
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _result.phoneNumber = null;
                } else {
                    _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfCellNumber)) {
                    _result.cellNumber = null;
                } else {
                    _result.cellNumber = _cursor.getString(_cursorIndexOfCellNumber);
                }
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _result.status = null;
                } else {
                    _result.status = _cursor.getString(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfStatusLabel)) {
                    _result.statusLabel = null;
                } else {
                    _result.statusLabel = _cursor.getString(_cursorIndexOfStatusLabel);
                }
                if (_cursor.isNull(_cursorIndexOfTenantId)) {
                    _result.tenantId = null;
                } else {
                    _result.tenantId = _cursor.getString(_cursorIndexOfTenantId);
                }
                if (_cursor.isNull(_cursorIndexOfProfileUrl)) {
                    _result.profileUrl = null;
                } else {
                    _result.profileUrl = _cursor.getString(_cursorIndexOfProfileUrl);
                }
                if (_cursor.isNull(_cursorIndexOfPbType)) {
                    _result.pbType = null;
                } else {
                    _result.pbType = _cursor.getString(_cursorIndexOfPbType);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
