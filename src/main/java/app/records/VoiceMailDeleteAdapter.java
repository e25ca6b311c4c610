/*
 * Supplies the reusable Room statement that deletes every TblVoiceMail row. VoiceMailDao acquires
 * it, runs it, then releases it.
 */
package app.records;

import com.ralnorix.hoduphone.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class VoiceMailDeleteAdapter extends SharedSQLiteStatement {
    public VoiceMailDeleteAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM TblVoiceMail";
    }
}
