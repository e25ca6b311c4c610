package app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.records.RecordDao;
import app.records.RecordEntity;

/**
 * Keeps the first voicemail page received from the server in TblVoiceMail, replacing the row kept
 * before. The row holds the JSON of the whole VoiceMailListResponse and, as its last item id, the
 * total count, under voiceMailId 1, the row VoiceMailActivity's load task reads first.
 */
public final class VoiceMailTranscriptTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final String json;
    public final String total;

    public VoiceMailTranscriptTask(Context context, String json, String total) {
        this.context = context;
        this.json = json;
        this.total = total;
    }

    @Override
    public Void doInBackground(Void... voids) {
        RecordDao recordDao = AppDatabase.getDatabase(context).getVoiceMailDao();
        recordDao.deleteAll();
        RecordEntity row = new RecordEntity();
        row.recordId = 1;
        row.recordData = json;
        row.lastRecordItemId = total;
        recordDao.insert(row);
        return null;
    }
}
