package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.callbacks.i_2;
import h1.f_2;

public final class RemoteContactInsertAdapter extends i_2 {

    public RemoteContactInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String b() {
        // Fourteen columns and fourteen placeholders; nullif maps a 0 rowId to NULL so SQLite
        // assigns the id, and OR ABORT fails the statement on a constraint clash.
        return "INSERT OR ABORT INTO `TblRemoteContact` (`id`,`contactId`,`fName`,`lName`,`displayName`,`pbEmail`,`extension`,`phoneNumber`,`cellNumber`,`status`,`statusLabel`,`tenantId`,`profileUrl`,`pbType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void d(f_2 statement, Object obj) {
        // Bind ContactEntity parameters.
        ContactEntity item = (ContactEntity) obj;
        // Only the id is bound as a number; the other thirteen fields, status and tenantId among
        // them, are bound as text.
        statement.B(1, item.rowId);
        String str2 = item.contactId;
        // A null field is bound as SQL NULL. Parameter n must stay the n-th column in b(), so
        // adding a column means shifting every later index in both places.
        if (str2 == null) {
            statement.Q(2);
        } else {
            statement.j(2, str2);
        }
        String str3 = item.fName;
        if (str3 == null) {
            statement.Q(3);
        } else {
            statement.j(3, str3);
        }
        String str4 = item.lName;
        if (str4 == null) {
            statement.Q(4);
        } else {
            statement.j(4, str4);
        }
        String str5 = item.displayName;
        if (str5 == null) {
            statement.Q(5);
        } else {
            statement.j(5, str5);
        }
        String str6 = item.pbEmail;
        if (str6 == null) {
            statement.Q(6);
        } else {
            statement.j(6, str6);
        }
        String str7 = item.extension;
        if (str7 == null) {
            statement.Q(7);
        } else {
            statement.j(7, str7);
        }
        String str8 = item.phoneNumber;
        if (str8 == null) {
            statement.Q(8);
        } else {
            statement.j(8, str8);
        }
        String str9 = item.cellNumber;
        if (str9 == null) {
            statement.Q(9);
        } else {
            statement.j(9, str9);
        }
        String str10 = item.status;
        if (str10 == null) {
            statement.Q(10);
        } else {
            statement.j(10, str10);
        }
        String str11 = item.statusLabel;
        if (str11 == null) {
            statement.Q(11);
        } else {
            statement.j(11, str11);
        }
        String str12 = item.tenantId;
        if (str12 == null) {
            statement.Q(12);
        } else {
            statement.j(12, str12);
        }
        String str13 = item.profileUrl;
        if (str13 == null) {
            statement.Q(13);
        } else {
            statement.j(13, str13);
        }
        String str14 = item.pbType;
        if (str14 == null) {
            statement.Q(14);
        } else {
            statement.j(14, str14);
        }
    }
}
