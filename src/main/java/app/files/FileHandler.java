package app.files;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Makes files received in chat visible to the phone's gallery and file apps by having the media
 * store index them.
 */
public final class FileHandler {

    public final Context context;

    public FileHandler(Context context) {
        this.context = context;
    }

    public final void handleFile(File file, FileTransferListener listener) {
        if (file == null || !file.exists()) return;
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                (path, uri) -> {
                    if (listener != null) listener.onFileHandled(path, uri);
                });
    }
}
