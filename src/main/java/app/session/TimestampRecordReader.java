/*
 * Moves the cursor to its next row and pairs the long in column 0 with the timestamp fixed at
 * construction in an m3.f_2.
 */
package app.session;

import android.database.Cursor;

import app.session.s_2;

public final class TimestampRecordReader implements s_2.a_2 {
    public final long timestamp;

    public TimestampRecordReader(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object t) {
        long currentTimestamp = this.timestamp;
        Cursor cursor = (Cursor) t;
        cursor.moveToNext();
        return new m3.f_2(cursor.getLong(0), currentTimestamp);
    }
}
