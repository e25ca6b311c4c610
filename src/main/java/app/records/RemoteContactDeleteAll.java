/*
 * Supplies the reusable statement that deletes every TblRemoteContact row; Room compiles it from
 * createQuery() on the first acquire().
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class RemoteContactDeleteAll extends SharedSQLiteStatement {

    public RemoteContactDeleteAll(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM TblRemoteContact";
    }
}
