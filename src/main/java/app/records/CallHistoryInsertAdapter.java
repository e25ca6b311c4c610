package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.i_2;
import h1.f_2;

public final class CallHistoryInsertAdapter extends i_2 {

    public CallHistoryInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String b() {
        // nullif turns a bound 0 into NULL so SQLite assigns the id; OR ABORT makes a constraint
        // clash fail the statement.
        return "INSERT OR ABORT INTO `TblCallHistory` (`id`,`callHistoryId`,`callHistoryData`,`lastCallHistoryItemId`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void d(f_2 statement, Object obj) {
        // Bind CallHistoryEntity parameters.
        CallHistoryEntity entity = (CallHistoryEntity) obj;
        // Indexes are 1-based and must follow the column order in b(); changing one side alone
        // swaps values.
        statement.B(1, entity.rowId);
        statement.B(2, entity.callHistoryId);
        String str2 = entity.callHistoryData;
        // A null string is bound as SQL NULL, so every placeholder still receives a value.
        if (str2 == null) {
            statement.Q(3);
        } else {
            statement.j(3, str2);
        }
        String str3 = entity.lastCallHistoryItemId;
        if (str3 == null) {
            statement.Q(4);
        } else {
            statement.j(4, str3);
        }
    }
}
