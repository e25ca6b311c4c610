/*
 * Supplies the shared, reusable statement that deletes every TblCallHistory row; Room compiles it
 * from createQuery() on the first acquire().
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class CallHistoryDeleteAll extends SharedSQLiteStatement {

    public CallHistoryDeleteAll(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM TblCallHistory";
    }
}
