package app.callbacks;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * An open helper that wraps another one and hands it out.
 */
public interface OpenHelperWrapper {

    SupportSQLiteOpenHelper getDelegate();
}
