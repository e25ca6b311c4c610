package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UserDataDeleteAll extends SharedSQLiteStatement {

    public UserDataDeleteAll(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        // No WHERE clause, so every row of TblUserData is removed.
        return "DELETE FROM TblUserData";
    }
}
