package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.a0_2;

public final class RemoteContactDeleteAll extends a0_2 {

    public RemoteContactDeleteAll(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String b() {
        // No WHERE clause, so every row of TblRemoteContact is removed.
        return "DELETE FROM TblRemoteContact";
    }
}
