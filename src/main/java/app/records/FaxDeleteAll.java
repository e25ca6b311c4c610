/*
 * Provides the reusable DELETE statement for all TblFax rows, compiled from createQuery() on the
 * first acquire().
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class FaxDeleteAll extends SharedSQLiteStatement {

    public FaxDeleteAll(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM TblFax";
    }
}
