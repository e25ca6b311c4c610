/*
 * Writes ImRecordEntity objects into TblIMRecordList. Room compiles the INSERT once, and for each
 * entity given to insert(...) it calls bind() and executes the statement.
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ImRecordInsertAdapter extends EntityInsertionAdapter {

    public ImRecordInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores NULL for id when rowId is 0 and the value itself otherwise, e.g. 3
        // stays 3. OR ABORT turns a constraint violation into an exception.
        return "INSERT OR ABORT INTO `TblIMRecordList` (`id`,`imRecordId`,`imRecordData`,`lastImRecordId`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        // Bind ImRecordEntity parameters.
        ImRecordEntity item = (ImRecordEntity) obj;
        // Indexes are 1-based and must match the column order in createQuery().
        statement.bindLong(1, item.rowId);
        statement.bindLong(2, item.imRecordId);
        String str2 = item.imRecordData;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        String str3 = item.lastImRecordId;
        if (str3 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str3);
        }
    }
}
