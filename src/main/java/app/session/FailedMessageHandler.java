/*
 * Walks a cursor and passes each row's int from column 0 and string from column 1 to the handler's
 * c method. Rows are tagged MESSAGE_TOO_OLD in mode 0 and MAX_RETRIES_REACHED in any other mode.
 */
package app.session;

import android.database.Cursor;

import app.session.s_2;

public final class FailedMessageHandler implements s_2.a_2 {
    public final int mode;
    public final s_2 handler;

    public FailedMessageHandler(s_2 eventStore, int mode) {
        this.mode = mode;
        this.handler = eventStore;
    }

    @Override
    public final Object apply(Object result) {
        switch (this.mode) {
            case 0: {
                s_2 eventStoreProcessor = this.handler;
                Cursor cursor = (Cursor) result;
                // getClass() only makes a null handler fail early. The loop then reads the cursor
                // from its current position to its end.
                eventStoreProcessor.getClass();
                while (cursor.moveToNext()) {
                    eventStoreProcessor.c(cursor.getInt(0), m3.c_2.a_2.MESSAGE_TOO_OLD, cursor.getString(1));
                }
                return null;
            }
            default: {
                s_2 eventStoreProcessor = this.handler;
                Cursor cursor = (Cursor) result;
                eventStoreProcessor.getClass();
                while (cursor.moveToNext()) {
                    eventStoreProcessor.c(cursor.getInt(0), m3.c_2.a_2.MAX_RETRIES_REACHED, cursor.getString(1));
                }
                return null;
            }
        }
    }
}
