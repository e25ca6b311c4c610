package app.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.records.ImRecordDao;
import app.records.ImRecordEntity;

/**
 * Keeps the last chat list received from the server in TblIMRecordList, replacing the row kept
 * before. The row holds the JSON of the whole ChatListResponse and, as its last record id, the
 * reply's status, under imRecordId 1; the chat screen shows the first row while it waits for the
 * server.
 */
public final class ChatListTask extends AsyncTask<Void, Void, Void> {
    public final Activity activity;
    public final String json;
    public final String status;

    public ChatListTask(Activity activity, String json, String status) {
        this.activity = activity;
        this.json = json;
        this.status = status;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ImRecordDao imRecordDao = AppDatabase.getDatabase(activity).getImRecordDao();
        imRecordDao.deleteAll();
        ImRecordEntity row = new ImRecordEntity();
        row.imRecordId = 1;
        row.imRecordData = json;
        row.lastImRecordId = status;
        imRecordDao.insert(row);
        return null;
    }
}
