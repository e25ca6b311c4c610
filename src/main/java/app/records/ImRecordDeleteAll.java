package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.a0_2;

public final class ImRecordDeleteAll extends a0_2 {

    public ImRecordDeleteAll(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String b() {
        // No WHERE clause, so every row of TblIMRecordList is removed.
        return "DELETE FROM TblIMRecordList";
    }
}
