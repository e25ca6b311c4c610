package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.i_2;
import h1.f_2;

public final class ImRecordInsertAdapter extends i_2 {

    public ImRecordInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String b() {
        // nullif makes a bound 0 into NULL so SQLite assigns the id; OR ABORT fails the statement
        // on a constraint clash.
        return "INSERT OR ABORT INTO `TblIMRecordList` (`id`,`imRecordId`,`imRecordData`,`lastImRecordId`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void d(f_2 statement, Object obj) {
        // Bind ImRecordEntity parameters.
        ImRecordEntity item = (ImRecordEntity) obj;
        // Indexes are 1-based and must match the column order in b().
        statement.B(1, item.rowId);
        statement.B(2, item.imRecordId);
        String str2 = item.imRecordData;
        // Null strings are bound as SQL NULL so each placeholder gets a value.
        if (str2 == null) {
            statement.Q(3);
        } else {
            statement.j(3, str2);
        }
        String str3 = item.lastImRecordId;
        if (str3 == null) {
            statement.Q(4);
        } else {
            statement.j(4, str3);
        }
    }
}
