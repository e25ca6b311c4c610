package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.a0_2;

public final class CallHistoryDeleteAll extends a0_2 {

    public CallHistoryDeleteAll(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String b() {
        // No WHERE clause, so every row of TblCallHistory is removed.
        return "DELETE FROM TblCallHistory";
    }
}
