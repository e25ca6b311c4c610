/*
 * Implements the SQLite open-helper interface without a backing database. Every database operation
 * executes "throw null", which raises a NullPointerException. getDelegate is the exception: it
 * returns null normally.
 */
package app.callbacks;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.IOException;

/**
 * Open helper stand-in whose operations are not available.
 */
public final class NullSupportDatabase implements SupportSQLiteOpenHelper, OpenHelperWrapper {

    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase() {
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final SupportSQLiteOpenHelper getDelegate() {
        // The only method here that returns rather than throws.
        return null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    /**
     * Leaves every other database method abstract; close itself always throws.
     */
    public abstract static class NullStatement implements SupportSQLiteDatabase {
        @Override
        public final void close() throws IOException {
            throw null;
        }
    }
}
