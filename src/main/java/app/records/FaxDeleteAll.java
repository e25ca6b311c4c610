package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.a0_2;

public final class FaxDeleteAll extends a0_2 {

    public FaxDeleteAll(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String b() {
        // No WHERE clause, so every row of TblFax is removed.
        return "DELETE FROM TblFax";
    }
}
