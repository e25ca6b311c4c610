package tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ralnorix.hoduphone.database.AppDatabase;

import app.records.FaxDao;
import app.records.FaxEntity;

/**
 * Keeps the last fax page received from the server in TblFax, replacing the row kept before. The
 * row holds the JSON of the whole FaxListResponse and, in lastFaxItemId, the page number, under
 * faxId 1, which is the row FaxDao.getLastItemId reads.
 */
public final class FaxCacheTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final String json;
    public final String pageNo;

    public FaxCacheTask(Context context, String json, String pageNo) {
        this.context = context;
        this.json = json;
        this.pageNo = pageNo;
    }

    @Override
    public Void doInBackground(Void... voids) {
        FaxDao faxDao = AppDatabase.getDatabase(context).getFaxDao();
        faxDao.deleteAll();
        FaxEntity row = new FaxEntity();
        row.faxId = 1;
        row.faxData = json;
        row.lastFaxItemId = pageNo;
        faxDao.insert(row);
        return null;
    }
}
