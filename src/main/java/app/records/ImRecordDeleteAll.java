/*
 * Supplies the reusable statement that deletes every TblIMRecordList row, compiled from
 * createQuery() when first acquired.
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ImRecordDeleteAll extends SharedSQLiteStatement {

    public ImRecordDeleteAll(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM TblIMRecordList";
    }
}
