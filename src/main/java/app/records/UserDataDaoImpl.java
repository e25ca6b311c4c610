/*
 * Empties TblUserData inside one transaction, using a shared DELETE statement that is acquired and
 * released on every call.
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDataDaoImpl implements UserDataDao {

    public final RoomDatabase database;

    public final UserDataDeleteAll deleteAdapter;

    public UserDataDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        deleteAdapter = new UserDataDeleteAll(appDatabase);
    }

    @Override
    public void deleteAll() {
        // Throws when called on the main thread, so callers must run this in the background.
        database.assertNotMainThread();
        SupportSQLiteStatement acquire = deleteAdapter.acquire();
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is released, and both happen in finally,
            // so a failed delete rolls back and the statement is still returned to the pool.
            database.endTransaction();
            deleteAdapter.release(acquire);
        }
    }
}
