package app.callbacks;

import app.sqlite.SqlDatabase;
import app.sqlite.SqlOpenHelper;

import java.io.IOException;

/**
 * Open helper stand-in whose operations are not available.
 */
public final class NullSupportDatabase implements SqlOpenHelper, OpenHelperWrapper {

    /**
     * Every operation throws NullPointerException through throw null, except getDelegate, which
     * returns null.
     */
    @Override
    public final SqlDatabase openDatabase() {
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
    public final SqlOpenHelper getDelegate() {
        return null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    /**
     * close also throws NullPointerException.
     */
    public static final class NullStatement implements SqlDatabase {
        @Override
        public final void close() throws IOException {
            throw null;
        }
    }
}
