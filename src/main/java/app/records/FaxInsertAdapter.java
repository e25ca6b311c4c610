/*
 * Maps FaxEntity objects onto TblFax rows. Room compiles the INSERT once, and insert(...) calls
 * bind() for each entity before executing the statement.
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FaxInsertAdapter extends EntityInsertionAdapter {

    public FaxInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        // A rowId of 0 becomes NULL in the id column through nullif; any other value, e.g. 12, is
        // written as is. A constraint violation aborts with an exception.
        return "INSERT OR ABORT INTO `TblFax` (`id`,`faxId`,`faxData`,`lastFaxItemId`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        // Bind FaxEntity parameters.
        FaxEntity entity = (FaxEntity) obj;
        // Parameter n must stay the n-th column listed in createQuery().
        statement.bindLong(1, entity.rowId);
        statement.bindLong(2, entity.faxId);
        String str2 = entity.faxData;
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        String str3 = entity.lastFaxItemId;
        if (str3 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str3);
        }
    }
}
