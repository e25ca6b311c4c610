/*
 * Turns CallHistoryEntity objects into TblCallHistory rows. Room compiles the INSERT from
 * createQuery() once, and for each entity passed to insert(...) it calls bind() to fill the four
 * parameters, then executes the statement.
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CallHistoryInsertAdapter extends EntityInsertionAdapter {

    public CallHistoryInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) writes NULL into id when rowId is 0 and writes any other rowId as given,
        // e.g. 7 stays 7. OR ABORT makes a constraint violation throw.
        return "INSERT OR ABORT INTO `TblCallHistory` (`id`,`callHistoryId`,`callHistoryData`,`lastCallHistoryItemId`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        // Bind CallHistoryEntity parameters.
        CallHistoryEntity entity = (CallHistoryEntity) obj;
        // Indexes are 1-based and must follow the column order in createQuery(); changing one side alone
        // swaps values.
        statement.bindLong(1, entity.rowId);
        statement.bindLong(2, entity.callHistoryId);
        String str2 = entity.callHistoryData;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        String str3 = entity.lastCallHistoryItemId;
        if (str3 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str3);
        }
    }
}
