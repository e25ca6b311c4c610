package app.callbacks;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralnorix.hoduphone.database.AppDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands out one shared compiled statement; callers that find it in use get a fresh one.
 */
public abstract class SharedSqlStatement {
    public final RoomDatabase mDatabase;
    public volatile SupportSQLiteStatement mStmt;
    /*
        this flag ensures only a single caller can hold the shared statement at a given time.
    */
    public final AtomicBoolean mLock = new AtomicBoolean(false);

    public SharedSqlStatement(AppDatabase db) {
        mDatabase = db;
    }

    /**
     * @return the SQL that is compiled into the statement
     */
    public abstract String createQuery();

    /**
     * Only the caller that wins the compare-and-set gets the shared statement, compiled on first
     * use. Callers that lose get a freshly compiled one.
     */
    public final SupportSQLiteStatement acquire() {
        mDatabase.assertNotMainThread();
        SupportSQLiteStatement statement;
        if (mLock.compareAndSet(false, true)) {
            if (mStmt == null) {
                String query = createQuery();
                RoomDatabase database = mDatabase;
                database.assertNotMainThread();
                database.assertNotSuspendingTransaction();
                mStmt = database.getOpenHelper().getWritableDatabase().compileStatement(query);
            }
            statement = mStmt;
        } else {
            String query = createQuery();
            RoomDatabase database = mDatabase;
            database.assertNotMainThread();
            database.assertNotSuspendingTransaction();
            statement = database.getOpenHelper().getWritableDatabase().compileStatement(query);
        }
        return statement;
    }

    /**
     * Only handing back the shared statement clears the flag. Statements compiled on the contended
     * path leave it set as it is.
     */
    public final void release(SupportSQLiteStatement statement) {
        if (statement == mStmt) {
            mLock.set(false);
        }
    }
}
