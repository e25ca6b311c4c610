/*
 * Writes ContactEntity objects as TblRemoteContact rows. Room compiles the INSERT from
 * createQuery() once, and insert(...) calls bind() for each entity to fill all fourteen parameters
 * before executing the statement. Only rowId is bound as a number; the other thirteen fields are
 * strings.
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RemoteContactInsertAdapter extends EntityInsertionAdapter {

    public RemoteContactInsertAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public String createQuery() {
        // Fourteen columns and fourteen placeholders. nullif(?, 0) stores NULL in id when rowId is
        // 0 and the value itself otherwise, e.g. 42 stays 42. OR ABORT makes a constraint
        // violation throw, which the DAO's transaction turns into a rollback of the whole call.
        return "INSERT OR ABORT INTO `TblRemoteContact` (`id`,`contactId`,`fName`,`lName`,`displayName`,`pbEmail`,`extension`,`phoneNumber`,`cellNumber`,`status`,`statusLabel`,`tenantId`,`profileUrl`,`pbType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        // Bind ContactEntity parameters.
        ContactEntity item = (ContactEntity) obj;
        // rowId is an int widened to long for bindLong(); a 0 here is what nullif in the query
        // turns into NULL.
        statement.bindLong(1, item.rowId);
        String str2 = item.contactId;
        // A null field is bound as SQL NULL. Parameter n must stay the n-th column in createQuery(), so
        // adding a column means shifting every later index in both places.
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = item.fName;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        String str4 = item.lName;
        if (str4 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str4);
        }
        String str5 = item.displayName;
        if (str5 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str5);
        }
        String str6 = item.pbEmail;
        if (str6 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str6);
        }
        // Parameters 7 to 9 hold extension, phoneNumber and cellNumber, the three columns
        // searchByNumber matches against.
        String str7 = item.extension;
        if (str7 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str7);
        }
        String str8 = item.phoneNumber;
        if (str8 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, str8);
        }
        String str9 = item.cellNumber;
        if (str9 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, str9);
        }
        String str10 = item.status;
        if (str10 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, str10);
        }
        String str11 = item.statusLabel;
        if (str11 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str11);
        }
        String str12 = item.tenantId;
        if (str12 == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, str12);
        }
        // Parameter 13 is profileUrl, the column the two profile lookups return.
        String str13 = item.profileUrl;
        if (str13 == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, str13);
        }
        String str14 = item.pbType;
        if (str14 == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, str14);
        }
    }
}
