/*
 * Provides the insert SQL and the per-entity binding that VoiceMailDao uses to write RecordEntity
 * rows. Room's EntityInsertionAdapter takes the SQL from createQuery and calls bind once for each
 * entity, filling the four placeholders in column order.
 */
package app.records;

import androidx.room.EntityInsertionAdapter;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class VoiceMailInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        RecordEntity entity = (RecordEntity) o;
        statement.bindLong(1, entity.rowId);
        statement.bindLong(2, entity.recordId);
        String voiceMailData = entity.recordData;
        // Null strings need bindNull. Each placeholder must be bound explicitly, so a null value
        // cannot simply be skipped.
        if (voiceMailData == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, voiceMailData);
        }
        String lastItemId = entity.lastRecordItemId;
        if (lastItemId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, lastItemId);
        }
    }

    public VoiceMailInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores a rowId of 0 as NULL, while a rowId of 7 goes in as 7. OR ABORT
        // makes a constraint conflict fail the statement with an error.
        return "INSERT OR ABORT INTO `TblVoiceMail` (`id`,`voiceMailId`,`voiceMailData`,`lastVoicemailItemId`) VALUES (nullif(?, 0),?,?,?)";
    }
}
