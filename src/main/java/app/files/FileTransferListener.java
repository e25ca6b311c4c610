package app.files;

import android.net.Uri;

/**
 * Told by the {@code FileHandler} when a received chat file has been indexed by the media store.
 * The notification code hands one in that does nothing more.
 */
public interface FileTransferListener {
    default void onFileHandled(String path, Uri uri) {
    }
}
