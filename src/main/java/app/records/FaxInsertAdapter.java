package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.i_2;
import h1.f_2;

public final class FaxInsertAdapter extends i_2 {

    public FaxInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String b() {
        // nullif maps a bound 0 to NULL so SQLite assigns the id; OR ABORT fails the statement on
        // a constraint clash.
        return "INSERT OR ABORT INTO `TblFax` (`id`,`faxId`,`faxData`,`lastFaxItemId`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void d(f_2 statement, Object obj) {
        // Bind FaxEntity parameters.
        FaxEntity entity = (FaxEntity) obj;
        // Parameter n must stay the n-th column listed in b().
        statement.B(1, entity.rowId);
        statement.B(2, entity.faxId);
        String str2 = entity.faxData;
        // Null strings become SQL NULL, so no placeholder is left unbound.
        if (str2 == null) {
            statement.Q(3);
        } else {
            statement.j(3, str2);
        }
        String str3 = entity.lastFaxItemId;
        if (str3 == null) {
            statement.Q(4);
        } else {
            statement.j(4, str3);
        }
    }
}
