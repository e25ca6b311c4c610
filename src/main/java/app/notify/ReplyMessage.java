/*
 * Holds one sent reply's text and time; the only constructor leaves sender name, avatar URI and
 * MIME type null.
 */
package app.notify;

import android.net.Uri;

public final class ReplyMessage {
    public final String text;
    public final String senderName;
    public final Uri avatarUri;
    public final String mimeType;
    public final long timestamp;

    public ReplyMessage(String msg, long ts) {
        text = msg;
        senderName = null;
        timestamp = ts;
        avatarUri = null;
        mimeType = null;
    }
}
